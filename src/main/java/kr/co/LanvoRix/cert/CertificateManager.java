package kr.co.LanvoRix.cert;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kr.co.LanvoRix.asn1.Asn1Codec;
import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.asn1.UtcTime;
import kr.co.LanvoRix.keyformat.AlgorithmKeyInfo;
import kr.co.LanvoRix.keyformat.DsaPrivateKey;
import kr.co.LanvoRix.keyformat.PasswordCipher;
import kr.co.LanvoRix.keyformat.RsaPrivateKey;
import kr.co.LanvoRix.x509.certificate.Certificate;
import kr.co.LanvoRix.x509.certificate.Extension;
import kr.co.LanvoRix.x509.certificate.Extensions;
import kr.co.LanvoRix.x509.certificate.TbsCertificate;
import kr.co.LanvoRix.x509.certificate.extension.CertificatePolicies;
import kr.co.LanvoRix.x509.certificate.extension.KeyUsage;
import kr.co.LanvoRix.x509.certificate.extension.PolicyInformation;
import kr.co.LanvoRix.crypto.block.SymCipher;
import kr.co.LanvoRix.crypto.random.HashRandomGenerator;
import kr.co.LanvoRix.crypto.exception.CryptoError;
import kr.co.LanvoRix.crypto.exception.CryptoException;
import kr.co.LanvoRix.crypto.util.Base64;

/**
 * X.509 v3 인증서 및 개인키를 처리하고 이용하는 <code>CertificateManager</code> 클래스
 */
public final class CertificateManager {
  /**
   * Every getter that reads certificate needs a successful setCert first, otherwise it throws
   * NullPointerException.
   */
  private Certificate certificate = null;
  
  private PasswordCipher privateKey = null;
  
  private byte[] key = null;
  
  private byte[] iv = null;
  
  private SymCipher cipher = null;
  
  /**
   * CertificateManager 생성
   */
  public CertificateManager() {
    // Key and IV are fixed at 16 bytes. generateKeys and setKeyAndIv copy into these arrays rather
    // than replacing them.
    key = new byte[16];
    iv = new byte[16];
    cipher = null;
  }
  
  /**
   * 인증서 디코딩
   *
   * 이 메쏘드는 BER/DER 코드로 부호화된 인증서 정보를 CertificateManager에 등록한다. 이 메쏘드를 사용하여 올바른 인증서를 등록한/설정한
   * 경우에 한해서 다른 메쏘드를 사용할 수 있다.
   *
   * @param b BER/DER 형태로 부호화된 인증서 정보
   * @throws CryptoException 인증서 정보를 디코딩(해석)하는 도중 오류가 발생한 경우
   */
  public final void setCert(byte[] b) throws CryptoException {
    try {
      Asn1Element element = Asn1Codec.decode(b);
      // certificate is assigned only after decoding succeeds, so a failed call keeps the previous
      // certificate.
      certificate = new Certificate(element);
    } catch (Exception e) {
      throw new CryptoException("인증서 초기화에 에러 발생 :: " + e.getMessage());
    } 
  }
  
  /**
   * 개인키 디코딩
   *
   * 이 메쏘드는 BER/DER 코드로 부호화된 개인키 정보를 CertificateManager에 등록한다. 이 메쏘드를 사용하여 올바른 개인키를 등록한/설정한
   * 경우에 한해서 개인키 해독 메쏘드를 사용할 수 있다.
   *
   * @param b BER/DER 형태로 부호화된 개인키 정보
   * @throws CryptoException 개인키 정보를 디코딩(해석)하는 도중 오류가 발생한 경우
   */
  public final void setPrivateKey(byte[] b) throws CryptoException {
    try {
      Asn1Element element = Asn1Codec.decode(b);
      // privateKey is assigned only after decoding succeeds, so a failed call keeps the previous
      // key.
      privateKey = new PasswordCipher(element);
    } catch (Exception e) {
      throw new CryptoException("개인키 초기화에 에러 발생 :: " + e.getMessage());
    } 
  }
  
  /**
   * 등록된 인증서의 SubjetName(인증서 주인 정보)을 얻는다.
   *
   * @return 등록된 인증서의 SubjetName
   */
  public final String getSubjectName() {
    TbsCertificate tbscertificate = certificate.getTbsCertificate();
    return tbscertificate.getSubject().toDnString();
  }
  
  /**
   * 등록된 인증서의 인증기관 정보를 얻는다.
   *
   * @return 등록된 인증서의 인증기관 정보
   */
  public final String getIssuerName() {
    TbsCertificate tbscertificate = certificate.getTbsCertificate();
    return tbscertificate.getIssuer().toDnString();
  }
  
  /**
   * 등록된 인증서의 만료일을 얻는다.
   *
   * @return 등록된 인증서의 만료일
   */
  public final Date getNotAfter() {
    Calendar cal = null;
    TbsCertificate tbsCert = certificate.getTbsCertificate();
    UtcTime notAfter = tbsCert.getNotAfter();
    cal = Calendar.getInstance(Locale.KOREA);
    // notAfter holds seconds, and multiplying by the long 1000L gives milliseconds. The locale
    // does not change the instant the returned Date represents.
    cal.setTimeInMillis(notAfter.epochSeconds * 1000L);
    return cal.getTime();
  }
  
  /**
   * 등록된 인증서의 키 용도(KeyUsage)를 얻는다.
   *
   * @return 등록된 인증서의 키 용도
   */
  public final String getKeyUsage() {
    TbsCertificate tbsCert = certificate.getTbsCertificate();
    Extension extension = null;
    StringBuffer keyUsageStr = new StringBuffer();
    Extensions extensions = tbsCert.getExtensions();
    extension = extensions.getExtension(ObjectIdentifier.keyUsage);
    // A missing extension yields "No Extension", while an extension with no bits set yields an
    // empty string.
    if (extension == null)
      return "No Extension"; 
    Asn1Element element = Asn1Codec.decode(extension.value);
    KeyUsage keyUsage = new KeyUsage(element);
    String[] bitDesc = { "digitalSignature", "nonRepudiation", "keyEncipherment", "dataEncipherment", "keyAgreement", "keyCertSign", "crlSign", "encipherOnly", "decipherOnly" };
    // Names are listed in bitDesc order, separated by ", ". Setting digitalSignature and
    // keyEncipherment gives "digitalSignature, keyEncipherment".
    if (keyUsage.digitalSignature)
      keyUsageStr.append(bitDesc[0]); 
    if (keyUsage.nonRepudiation) {
      if (keyUsageStr.length() > 0)
        keyUsageStr.append(", "); 
      keyUsageStr.append(bitDesc[1]);
    } 
    if (keyUsage.keyEncipherment) {
      if (keyUsageStr.length() > 0)
        keyUsageStr.append(", "); 
      keyUsageStr.append(bitDesc[2]);
    } 
    if (keyUsage.dataEncipherment) {
      if (keyUsageStr.length() > 0)
        keyUsageStr.append(", "); 
      keyUsageStr.append(bitDesc[3]);
    } 
    if (keyUsage.keyAgreement) {
      if (keyUsageStr.length() > 0)
        keyUsageStr.append(", "); 
      keyUsageStr.append(bitDesc[4]);
    } 
    if (keyUsage.keyCertSign) {
      if (keyUsageStr.length() > 0)
        keyUsageStr.append(", "); 
      keyUsageStr.append(bitDesc[5]);
    } 
    if (keyUsage.cRLSign) {
      if (keyUsageStr.length() > 0)
        keyUsageStr.append(", "); 
      keyUsageStr.append(bitDesc[6]);
    } 
    if (keyUsage.encipherOnly) {
      if (keyUsageStr.length() > 0)
        keyUsageStr.append(", "); 
      keyUsageStr.append(bitDesc[7]);
    } 
    if (keyUsage.decipherOnly) {
      if (keyUsageStr.length() > 0)
        keyUsageStr.append(", "); 
      keyUsageStr.append(bitDesc[8]);
    } 
    return keyUsageStr.toString();
  }
  
  /**
   * 등록된 인증서의 인증서 정책(CertificatePolicies) OID 목록을 쉼표로 구분하여 얻는다.
   *
   * @return 등록된 인증서의 정책 OID 목록, 해당 확장이 없으면 "No Extension"
   * @throws CryptoException 정책 정보를 구하는 도중 오류가 발생한 경우
   */
  public final String getCertificatePolicies() throws CryptoException {
    TbsCertificate tbsCert = certificate.getTbsCertificate();
    Extension extension = null;
    StringBuffer policyStr = new StringBuffer();
    Extensions extensions = tbsCert.getExtensions();
    extension = extensions.getExtension(ObjectIdentifier.certificatePolicy);
    if (extension == null)
      return "No Extension"; 
    Asn1Element element = Asn1Codec.decode(extension.value);
    CertificatePolicies policies = new CertificatePolicies(element);
    // OIDs are joined with a bare comma, so two policies give "oid1,oid2". An empty policy list
    // gives an empty string.
    for (int i = 0; i < policies.policies.size(); i++) {
      policyStr.append(((PolicyInformation)policies.policies.get(i)).policyIdentifier.getValue());
      if (i != policies.policies.size() - 1)
        policyStr.append(","); 
    } 
    return policyStr.toString();
  }
  
  /**
   * 개인키를 해독(decrypt)한다.
   *
   * 이 메쏘드는 등록된 개인키를 해독한다.
   *
   * @param passwd 개인키의 해독을 위한 password
   * @throws CryptoException 해독된 개인키 정보를 해석하는 도중 오류가 발생한 경우
   * @throws CryptoError 개인키 정보가 등록되지 않았거나, 올바르지 않은 password가 입력되었거나 개인키 데이터가 올바르지 않은 경우
   */
  public final void unlockPrivateKey(String passwd) throws CryptoException, CryptoError {
    byte[] decryptedDer = null;
    if (privateKey == null)
      throw new CryptoError("개인키 정보가 지정되지 않음."); 
    // A null password is treated as the empty string.
    if (passwd == null)
      passwd = ""; 
    try {
      decryptedDer = privateKey.decrypt(passwd);
    } catch (CryptoError e) {
      throw new CryptoError("잘못된 패스워드이거나 올바르지 않은 개인키가 입력됨");
    } 
    Asn1Element element = Asn1Codec.decode(decryptedDer);
    AlgorithmKeyInfo algorithmKeyInfo = new AlgorithmKeyInfo(element);
    // Only rsaEncryption and kcdsa1 keys are recognised. Any other algorithm returns without an
    // exception.
    if (algorithmKeyInfo.algorithmIdentifier.algorithm.equals(ObjectIdentifier.rsaEncryption)) {
      new RsaPrivateKey(algorithmKeyInfo);
    } else if (algorithmKeyInfo.algorithmIdentifier.algorithm.equals(ObjectIdentifier.kcdsa1)) {
      new DsaPrivateKey(algorithmKeyInfo);
    } 
  }
  
  /**
   * 하나의 대칭키를 생성한다.
   * 
   * 이 메쏘드는 데이터의 송수신 시 암호화/복호화에 사용될 하나의 대칭키와 IV를 랜덤하게 생성합니다. 이 대칭키는 다음의
   * 두 가지 일에 응용됩니다.
   * 
   * - 서버로 전송할 데이터를 암호화한다. 
   * - 서버로부터 전송받은 데이터를 복호화한다.
   */
  public final void generateKeys() {
    // Of the 32 random bytes, bytes 0-15 become the key and bytes 16-31 the IV.
    byte[] random = HashRandomGenerator.generate(32);
    System.arraycopy(random, 0, key, 0, 16);
    System.arraycopy(random, 16, iv, 0, 16);
  }
  
  /**
   * 생성된 대칭키를 얻는다.
   *
   * @return 대칭키
   */
  public final byte[] getKey() {
    // This returns the internal array, so changes made by the caller alter the key used by encrypt
    // and decrypt.
    return key;
  }
  
  /**
   * 대칭키를 암복호화할 때 사용될 IV를 얻는다.
   *
   * @return 대칭키를 암복호화할 때 사용될 IV
   */
  public final byte[] getIv() {
    return iv;
  }
  
  /**
   * 대칭키 및 IV를 설정한다.
   *
   * 이 메쏘드는 대칭키 및 IV를 재설정한다.
   *
   * @param newkey 대칭키
   * @param newiv  대칭키를 암복호화할 때 사용될 IV
   */
  public final void setKeyAndIv(byte[] newkey, byte[] newiv) {
    // Only the first 16 bytes are copied. Longer arrays are truncated, and shorter ones throw
    // ArrayIndexOutOfBoundsException.
    System.arraycopy(newkey, 0, key, 0, 16);
    System.arraycopy(newiv, 0, iv, 0, 16);
  }
  
  /**
   * 대칭키 알고리듬으로 데이터를 암호화한다.
   *
   * 이 메쏘드는 대칭키 알고리듬의 사용시 하나의 대칭키 및 IV를 이용하여 데이터를 암호화한다. 
   * 대칭키는 CertificateManager의 고유 멤버로 존재하며, 이 값이 복호화를 수행하는 측과 동일해야 한다.
   *
   * @param in 암호화하고자 하는 원문 데이터
   * @return 암호화 수행 후의 암호문
   * @throws CryptoError 암호화 수행 중 오류 발생 시
   */
  public final byte[] encrypt(byte[] in) throws CryptoError {
    // One cipher is shared by encrypt and decrypt and reinitialised on every call. The current
    // key, IV and direction therefore always apply.
    if (this.cipher == null)
      this.cipher = new SymCipher(); 
    this.cipher.init(true, key, iv);
    return this.cipher.process(in);
  }
  
  /**
   * 대칭키 알고리듬으로 데이터를 복호화한다.
   *
   * 이 메쏘드는 대칭키 알고리듬의 사용 시에 하나의 대칭키 및 IV를 이용하여 암호문을 복호화하는 기능을 수행한다. 대칭키는 CertificateManager의
   * 고유 멤버로 존재하며, 이 값이 암호화를 수행하는 측과 동일해야 한다.
   *
   * @param in 암호화된 암호문
   * @return 복호화 수행 후의 원문 데이터
   * @throws CryptoError 복호화 수행 중 오류 발생 시
   */
  public final byte[] decrypt(byte[] in) throws CryptoError {
    if (this.cipher == null)
      this.cipher = new SymCipher(); 
    this.cipher.init(false, key, iv);
    return this.cipher.process(in);
  }
  
  /**
   * Base64 방식으로 부호화된 정보를 해독(decode)한다.
   * 
   * 이 메쏘드는 Base64 방식으로 부호화된 정보를 원래의 바이너리 데이터로 해독한다.
   * 
   * @param in Base64 방식의 부호화된 데이터
   * @return 해독된 데이터
   */
  public static byte[] decodeBase64(byte[] in) {
    return Base64.decode(in);
  }
}
