/*
 * Tests CertFileScanner against the sample NPKI tree under example/ and a temporary folder. The
 * first test relies on the configuration from LanvoRixManager.getPropertyMgr() pointing at that
 * sample tree, so it expects exactly one entry with its subject, issuer, policy OID, expiry date
 * and absolute path. The second builds a drive layout with an unparseable USER file, a valid .cer
 * under USER and a valid file under CA, and expects only the .cer to be listed.
 */
package kr.co.LanvoRix.UI;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import kr.co.LanvoRix.LanvoRixManager;
import kr.co.LanvoRix.cert.CertificateManager;

public class CertFileScannerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final CertFileScanner scanner = new CertFileScanner(LanvoRixManager.getPropertyMgr(), new CertificateManager());

	@Test
	public void collectsTheCertificatesOfTheConfiguredFolders() {
		scanner.collectCertificates();
		assertEquals(1, scanner.certEntries.size());
		HashMap entry = (HashMap) scanner.certEntries.get(0);
		assertEquals("홍길동()0001234567890123", entry.get("SUBJECT_CN"));
		assertEquals("XYZ", entry.get("SUBJECT_OU"));
		assertEquals("yessignCA", entry.get("ISSUER_CN"));
		assertEquals("1.2.410.200005.1.1.1", entry.get("POLICYNAME"));
		assertEquals("2027-12-12", entry.get("ENDDATE"));
		assertEquals(new File("example/NPKI/yessign/USER/홍길동()0001234567890123/signCert.der").getAbsolutePath(),
				new File((String) entry.get("FILEPATH")).getAbsolutePath());
	}

	// a removable drive: only USER folders count, and a file that does not parse is passed over
	@Test
	public void walksTheNpkiFolderOfARemovableDriveAndSkipsWhatDoesNotParse() throws Exception {
		byte[] der = Files.readAllBytes(Paths.get("example/NPKI/yessign/USER/홍길동()0001234567890123/signCert.der"));
		put("NPKI/yessign/USER/a/signCert.der", "not a certificate".getBytes());
		put("NPKI/yessign/USER/b/b.cer", der);
		put("NPKI/yessign/CA/signCert.der", der);
		scanner.collectCertificates();
		// collectCertificates runs first, so the single-entry check also shows that
		// loadFromBaseDir drops earlier entries; the trailing separator is needed because the
		// scanner appends NPKI directly.
		scanner.loadFromBaseDir(tmp.getRoot().getPath() + File.separator);
		assertEquals(1, scanner.certEntries.size());
		assertEquals(new File(tmp.getRoot(), "NPKI/yessign/USER/b/b.cer").getPath(),
				((HashMap) scanner.certEntries.get(0)).get("FILEPATH"));
	}

	private void put(String name, byte[] data) throws Exception {
		Path path = tmp.getRoot().toPath().resolve(name);
		Files.createDirectories(path.getParent());
		Files.write(path, data);
	}
}
