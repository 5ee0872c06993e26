/*
 * Represents an ASN.1 OBJECT IDENTIFIER as a dotted decimal string and converts it to and from
 * content bytes. A static initializer creates known identifiers through private constructors, and
 * each one registers its dotted value and labels in an ObjectIdTable. Some of these are kept in
 * public constants for comparison via equals. decodeContent rebuilds the dotted string from the
 * bytes. encode emits the bytes last component first, and toString and lookupName map the value
 * back to a registered label.
 */
package kr.co.LanvoRix.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

public final class ObjectIdentifier extends Asn1Element {

	/**
	 * Dotted form such as "1.2.840.113549.1.7.1". It is null until set by a constructor or by
	 * decodeContent.
	 */
	private String value;

	/**
	 * Each instance creates its own table. Registration in the private constructors and the
	 * lookups in lookupName and toString all go through this field.
	 */
	private ObjectIdTable registry = new ObjectIdTable();

	public static final ObjectIdentifier pkcs7Data;

	public static final ObjectIdentifier pkcs7EnvelopedData;

	public static final ObjectIdentifier pkcs7EncryptedData;

	public final static ObjectIdentifier rsaEncryption;

	public final static ObjectIdentifier pbeWithSha1AndSeedCbc;

	public final static ObjectIdentifier kcdsa1;

	public final static ObjectIdentifier pbes2;

	public final static ObjectIdentifier seedCbc;

	public final static ObjectIdentifier hmacWithSha1;

	public static final ObjectIdentifier ariaCbc;

	public final static ObjectIdentifier keyUsage;

	public final static ObjectIdentifier certificatePolicy;

	public final static ObjectIdentifier policyQualifierCps;

	public final static ObjectIdentifier policyQualifierUserNotice;

	static {
		// Runs once at class load. Entries kept only for registration are discarded after their
		// constructor runs, while the assigned ones stay as constants. The label "SHA1withRSA" is
		// registered for two different dotted values.
		new ObjectIdentifier("CN", "CommonName", "2.5.4.3");

		new ObjectIdentifier("C", "Country", "2.5.4.6");

		new ObjectIdentifier("L", "Locality", "2.5.4.7");

		new ObjectIdentifier("O", "Organization", "2.5.4.10");

		new ObjectIdentifier("OU", "OrganizationalUnit",
				"2.5.4.11");

		new ObjectIdentifier("T", "Title", "2.5.4.12");

		new ObjectIdentifier("UniqueIdentifier", "2.5.4.45");

		new ObjectIdentifier("DnQualifier", "2.5.4.46");

		new ObjectIdentifier("PKCS#7", "1.2.840.113549.1.7");

		pkcs7Data = new ObjectIdentifier("PKCS#7 data",
				"1.2.840.113549.1.7.1");

		new ObjectIdentifier("PKCS#7 signedData",
				"1.2.840.113549.1.7.2");

		pkcs7EnvelopedData = new ObjectIdentifier("PKCS#7 envelopedData",
				"1.2.840.113549.1.7.3");

		new ObjectIdentifier(
				"PKCS#7 signedAndEnvelopedData", "1.2.840.113549.1.7.4");

		new ObjectIdentifier("PKCS#7 digestedData",
				"1.2.840.113549.1.7.5");

		pkcs7EncryptedData = new ObjectIdentifier("PKCS#7 encryptedData",
				"1.2.840.113549.1.7.6");

		new ObjectIdentifier("ContentType",
				"1.2.840.113549.1.9.3");

		new ObjectIdentifier("PKCS#12 CertBagIds",
				"1.2.840.113549.1.12.4");

		new ObjectIdentifier("PKCS#12 Version1",
				"1.2.840.113549.1.12.10");

		new ObjectIdentifier("PKCS#12 KeyBag",
				"1.2.840.113549.1.12.10.1.1");

		new ObjectIdentifier(
				"PKCS#12 PKCS8ShroudedKeyBag",
				"1.2.840.113549.1.12.10.1.2");

		new ObjectIdentifier("PKCS#12 CertBag",
				"1.2.840.113549.1.12.10.1.3");

		new ObjectIdentifier("PKCS#12 SecretBag",
				"1.2.840.113549.1.12.10.1.5");

		new ObjectIdentifier(
				"PKCS#12 SafeContentsBag",
				"1.2.840.113549.1.12.10.1.6");

		new ObjectIdentifier("SHA1", "SHA1", "1.3.14.3.2.26");

		rsaEncryption = new ObjectIdentifier("RSA", "RSAEncryption",
				"1.2.840.113549.1.1.1");

		new ObjectIdentifier("SHA1withRSA",
				"SHA1withRSAEncryption", "1.2.840.113549.1.1.5");

		new ObjectIdentifier("SHA1withRSA",
				"SHA1withRSAEncryption", "1.3.14.3.2.29");

		pbeWithSha1AndSeedCbc = new ObjectIdentifier("PBEWithSHA1AndSEED",
				"PBEwithSHA1andSEED-CBC",
				"1.2.410.200004.1.15");

		kcdsa1 = new ObjectIdentifier("kcdsa1", "KCDSA1",
				"1.2.410.200004.1.21");

		new ObjectIdentifier("GPKIpbeWithSHA1AndSEED-CBC",
				"GPKIpbeWithSHA1AndSEED-CBC", "1.2.410.200004.1.4.2");

		pbes2 = new ObjectIdentifier("PBES2",
				"PasswordBasedEncryptionStandard2", "1.2.840.113549.1.5.13");

		new ObjectIdentifier("PBKDF2",
				"PasswordBasedKeyDerivationFinction",
				"1.2.840.113549.1.5.12");

		seedCbc = new ObjectIdentifier("seedCBC", "seedCBC",
				"1.2.410.200004.1.4");

		hmacWithSha1 = new ObjectIdentifier("hmacWithSHA1", "hmacWithSHA1",
				"1.3.6.1.5.5.8.1.2");

		ariaCbc = new ObjectIdentifier("airaCBC", "airaCBC",
				"1.2.410.100001.1.20");

		new ObjectIdentifier("subjectKeyIdentifier",
				"X509v3 Subject Key Identifier", "2.5.29.14");

		keyUsage = new ObjectIdentifier("keyUsage", "X509v3 Key Usage",
				"2.5.29.15");

		new ObjectIdentifier("subjectAltName",
				"X509v3 Subject Alternative Name", "2.5.29.17");

		new ObjectIdentifier("issuerAltName",
				"X509v3 Issuer Alternative Name",
				"2.5.29.18");

		new ObjectIdentifier("basicConstraints",
				"X509v3 Basic Constraints", "2.5.29.19");

		new ObjectIdentifier("crlNumber", "X509v3 CRL Number",
				"2.5.29.20");

		certificatePolicy = new ObjectIdentifier("certificatePolicies",
				"X509v3 Certificate Policies",
				"2.5.29.32");

		new ObjectIdentifier(
				"authorityKeyIdentifier", "X509v3 Authority Key Identifier",
				"2.5.29.35");

		new ObjectIdentifier("crlDistributionPoints",
				"X509v3 CRL Distribution Points", "2.5.29.31");

		new ObjectIdentifier("extendedKeyUsage",
				"X509v3 Extended Key Usage",
				"2.5.29.37");

		policyQualifierCps = new ObjectIdentifier("id-pkix-cps",
				"Policy Qualifier CPS",
				"1.3.6.1.5.5.7.2.1");

		policyQualifierUserNotice = new ObjectIdentifier("id-pkix-unotice",
				"Policy Qualifier User Notice",
				"1.3.6.1.5.5.7.2.2");

		new ObjectIdentifier("id-kisa-identifyData",
				"1.2.410.200004.10.1.1");

		new ObjectIdentifier("id-VID", "1.2.410.200004.10.1.1.1");
	}

	public ObjectIdentifier() {
		tag = Asn1Tag.OBJECT_IDENTIFIER;
	}

	/**
	 * Passes the single label in the position the three-argument form uses for the alias, with an
	 * empty string in the other position.
	 */
	private ObjectIdentifier(String name, String oid) {
		this();

		value = oid;
		registry.register(value, name, "");
	}

	/**
	 * Note the reordering: parameters come in as (name, alias, oid) but are registered as (oid,
	 * alias, name).
	 */
	private ObjectIdentifier(String name, String alias, String oid) {
		this();
		value = oid;
		registry.register(value, alias, name);
	}

	/**
	 * OID 디코딩: 첫 바이트는 앞의 두 요소(40 * 첫째 + 둘째), 나머지 요소는 7비트 단위로 읽으며 최상위 비트가 1이면 다음 바이트가 이어진다.
	 **/
	@Override
	protected final void decodeContent(InputStream in, int length)
			throws IOException {
		StringBuffer oid = new StringBuffer();
		// One byte is used for the first two components, so length 0 leaves the value as an empty
		// string.
		length--;
		if (length >= 0) {
			int sid = in.read() & 0xff;

			int firstid;
			// The first byte is 40 times the first component plus the second. For example, 42
			// gives "1.2", and any byte of 80 or more gives first component 2 with the second
			// equal to byte minus 80.
			if (sid < 40) {
				firstid = 0;
			} else if (sid < 80) {
				firstid = 1;
			} else {
				firstid = 2;
			}

			int secondid = sid - (40 * firstid);

			oid.append(firstid);
			oid.append(".");
			oid.append(secondid);
		}

		// Each later component is built from 7-bit groups, high group first. A group whose top bit
		// is set means another byte follows.
		while (length > 0) {

			oid.append(".");

			int c, id = 0;
			do {
				c = in.read();
				id <<= 7;
				id |= (c & 0x7f);
			} while (--length > 0 && (c & 0x80) == 0x80);

			// Trace for 2A 86 48: after "1.2", 0x86 gives 6 with continuation, then 0x48 gives
			// 6*128+72=840, so the value becomes "1.2.840".
			oid.append(id);
		}

		value = new String(oid);
	}

	/** 요소를 마지막부터 역순으로 기록하고, 끝에 앞의 두 요소를 한 바이트로 기록. **/
	@Override
	protected final void encode(OutputStream o)
			throws IOException {
		String oid = value;
		StringTokenizer st = new StringTokenizer(oid, ".");
		String[] s = new String[st.countTokens()];
		for (int i = 0; i < s.length; ++i) {
			s[i] = st.nextToken();
		}

		long nextid;
		// Components are written from the last one down to index 2. Read backwards, the emitted
		// bytes form the usual high-group-first encoding.
		for (int i = s.length - 1; i > 1; --i) {
			nextid = (i >= s.length) ? 0 : Long.parseLong(s[i]);

			// The lowest 7-bit group is written first without the continuation bit. Each higher
			// group follows with 0x80 set, so once reversed only the final byte lacks it.
			o.write((int) (nextid & 0x7f));
			nextid >>>= 7;

			// For 113549 this emits 0x0D, 0xF7, 0x86, and for 840 it emits 0x48, 0x86. The full
			// "1.2.840.113549" gives 0D F7 86 48 86 2A, which is 2A 86 48 86 F7 0D in reverse.
			while (nextid > 0) {
				o.write((int) (0x80 | (nextid & 0x7f)));
				nextid >>>= 7;
			}
		}

		// The combined first byte is written last. A single-component value such as "1" yields 40
		// here, and an empty value writes nothing.
		if (s.length > 0) {
			long id = (40 * (s.length > 0 ? (Long.parseLong(s[0])) : 0))
					+ (s.length > 1 ? Long.parseLong(s[1]) : 0);
			o.write((int) id);
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof ObjectIdentifier)) {
			return false;
		}
		ObjectIdentifier oid = (ObjectIdentifier) o;
		// Throws NullPointerException if this value is unset.
		return value.equals(oid.value);
	}

	@Override
	public final int hashCode() {
		// Hashes the dotted string, consistent with equals comparing only that string.
		return value.hashCode();
	}

	public final String lookupName() {
		// Returns whatever the table holds under this instance's dotted value, so an identifier
		// decoded from bytes resolves only if that value was registered.
		return registry.getAlias(this.value);
	}

	@Override
	public final Object getValue() {
		return value;
	}

	@Override
	public final String toString() {
		ObjectIdentifier oid = this;

		// Falls back to the dotted value when the table has no name or an empty one, as with
		// entries registered by the two-argument constructor.
		String name = registry.getName(oid.value);
		if (name == null || name.length() == 0) {
			name = oid.value;
		}

		// With a null tag only the label is returned, without the element prefix from the
		// superclass.
		if (tag == null) {
			return name;
		} else {
			return super.toString() + " :: " + name;
		}
	}
}
