/*
 * Checks CertificateManager against a sample signing certificate from the example folder and four
 * encrypted private keys in src/test/resources/keys. The getters must give the names as
 * comma-joined attributes from CN up to C, the expiry day, the key usage names and the policy OID.
 */
package kr.co.LanvoRix.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;

import org.junit.Test;

import kr.co.LanvoRix.crypto.exception.CryptoError;

public class CertificateManagerTest {
	static final String USER_DIR = "example/NPKI/yessign/USER/홍길동()0001234567890123/";

	@Test
	public void readsTheCertificate() throws Exception {
		CertificateManager mgr = new CertificateManager();
		mgr.setCert(Files.readAllBytes(Paths.get(USER_DIR + "signCert.der")));
		assertEquals("CN=홍길동()0001234567890123,OU=XYZ,OU=personal4IB,O=yessign,C=kr", mgr.getSubjectName());
		assertEquals("CN=yessignCA,OU=AccreditedCA,O=yessign,C=kr", mgr.getIssuerName());
		// SimpleDateFormat uses the JVM's default time zone, so the expected day assumes notAfter
		// does not cross midnight in that zone.
		assertEquals("2027-12-12", new SimpleDateFormat("yyyy-MM-dd").format(mgr.getNotAfter()));
		assertEquals("digitalSignature, nonRepudiation", mgr.getKeyUsage());
		assertEquals("1.2.410.200005.1.1.1", mgr.getCertificatePolicies());
	}

	// pbeWithSHA1AndSEED-CBC, seedCBC, PBES2 with SEED and PBES2 with ARIA, all under "test1234!"
	@Test
	public void unlocksEveryKeyFormatAndRefusesAWrongPassword() throws Exception {
		for (String format : new String[] { "seedpbe", "seedcbc", "pbes2seed", "pbes2aria" }) {
			CertificateManager mgr = new CertificateManager();
			mgr.setPrivateKey(Files.readAllBytes(Paths.get("src/test/resources/keys/" + format + ".key")));
			mgr.unlockPrivateKey("test1234!");
			try {
				// The wrong password differs only in its last character. The manager has just been
				// unlocked, and it must still throw CryptoError. Any other exception propagates
				// and errors the test instead of failing it.
				mgr.unlockPrivateKey("test1234?");
				fail(format + " opened with a wrong password");
			} catch (CryptoError expected) {
			}
		}
	}
}
