package kr.co.LanvoRix.cert;

import java.math.BigInteger;

import kr.co.LanvoRix.asn1.Asn1Codec;
import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.asn1.pkcs.ByteArrayPair;
import kr.co.LanvoRix.asn1.pkcs.Versioned;
import kr.co.LanvoRix.asn1.pkcs.VersionedAlgorithmData;
import kr.co.LanvoRix.asn1.pkcs.VersionedEncryptedKey;
import kr.co.LanvoRix.crypto.block.SymCipher;
import kr.co.LanvoRix.crypto.hash.sha1.Hmac;
import kr.co.LanvoRix.crypto.hash.sha1.Sha1Digest;
import kr.co.LanvoRix.crypto.core.rsa.RsaCipher;
import kr.co.LanvoRix.crypto.core.rsa.RsaKey;
import kr.co.LanvoRix.crypto.exception.CryptoError;
import kr.co.LanvoRix.crypto.exception.CryptoException;
import kr.co.LanvoRix.crypto.util.ByteUtils;

/**
 * 서버와 클라이언트 간 보안통신을 처리하는 <code>SecureSessionManager</code> 클래스.
 */
public final class SecureSessionManager {
  /**
   * createRegistrationRequest sets sessionKey and keyPair, and processServerResponse then sets
   * sharedKey. buildSecureMessage and verifyMessage need both.
   */
  private RsaKey keyPair = null;
  
  private byte[] sessionKey = null;
  
  private byte[] sharedKey = null;
  
  private Sha1Digest sha1 = new Sha1Digest();
  
  private SymCipher cipher = new SymCipher();
  
  private RsaCipher rsaCipher = null;
  
  private byte[] senderId;
  
  private byte[] senderNonce;
  
  public SecureSessionManager() {
    rsaCipher = new RsaCipher();
  }
  
  /**
   * 서버로 전송할 등록 요청 데이터를 형성한다.
   *
   * @param passwd 등록 요청 데이터 형성을 위하여 필요한 패스워드
   * @return 서버로 전송할 등록 요청 데이터
   * @throws CryptoException 등록 요청 데이터를 형성하는 도중 오류가 발생한 경우
   * @throws CryptoError 올바르지 않은 패스워드가 입력된 경우
   */
  public final byte[] createRegistrationRequest(String passwd) throws CryptoException, CryptoError {
    boolean validPassword = true;
    // passwd must not be null; the StringBuffer constructor throws NullPointerException for it.
    StringBuffer b = new StringBuffer(passwd);
    // 16자리 패스워드의 마지막 자리가 앞 15자리의 가중합으로 구한 검사 숫자와 같은지 확인한다.
    if (b.length() == 16) {
      int i, w;
      int checksum = 0;
      // Weights run 2..9 and then 2..8 over the first 15 digits. With fifteen 1s the sum is 44 +
      // 35 = 79, 79 % 11 = 2 and (11 - 2) % 10 = 9, so "1111111111111119" passes.
      for (i = 0; i < 15; i++) {
        w = b.charAt(i) - 48;
        checksum += (i % 8 + 2) * w;
      } 
      int digit = (11 - checksum % 11) % 10;
      if (digit != b.charAt(15) - 48)
        validPassword = false; 
    } else {
      validPassword = false;
    } 
    if (validPassword) {
      sha1.init();
      // getBytes uses the platform default charset. The session key is the first 16 of the 20
      // SHA-1 bytes.
      byte[] data = passwd.getBytes();
      sha1.update(data, 0, data.length);
      data = sha1.digest();
      sessionKey = new byte[16];
      System.arraycopy(data, 0, sessionKey, 0, 16);
      keyPair = RsaKey.generate(BigInteger.valueOf(3L), 1024);
      cipher.init(true, sessionKey, null);
      byte[] src = keyPair.getModulus().toByteArray();
      byte[] modulus = null;
      // toByteArray adds a leading sign byte when the top bit is set, giving 129 bytes. Dropping
      // it leaves the 128-byte modulus.
      if (src.length > 128) {
        modulus = new byte[128];
        System.arraycopy(keyPair.getModulus().toByteArray(), 1, modulus, 0, 128);
      } else {
        modulus = src;
      } 
      modulus = cipher.process(modulus);
      Versioned versioned = new Versioned();
      versioned.version = BigInteger.ONE;
      versioned.data = modulus;
      return versioned.toAsn1().getEncoded();
    } 
    throw new CryptoError("입력된 패스워드가 올바르지 않습니다.");
  }
  
  /**
   * 서버로부터 전송받은 등록 응답 데이터를 처리하여 공유키를 형성한다.
   * 
   * 이 공유키는 이후 서버와의 데이터 송수신 시에 적용된다.
   *
   * @param in 수신받은 응답 데이터
   * @throws CryptoException 서버로부터 전송받은 등록 응답 데이터를 처리할 수 없는 경우
   * @throws CryptoError 서버로부터 전송받은 등록 응답 데이터의 처리 중 에러 발생할 경우
   */
  public final void processServerResponse(byte[] in) throws CryptoException, CryptoError {
    Asn1Element element = Asn1Codec.decode(in);
    VersionedEncryptedKey vek = new VersionedEncryptedKey(element);
    rsaCipher.setKey(keyPair);
    // keyPair comes from createRegistrationRequest, which must have run first.
    sharedKey = rsaCipher.privateDecrypt(vek.encryptedKey);
  }
  
  /**
   * 서버로 서비스를 요청하고자 하는 서비스 요청 데이터를 형성한다.
   * 각 서비스 요청 데이터는 사용자 아이디와 세션 아이디를 이용하여 형성하게 되며, 공유키로 암호화되고 HMAC 정보가 첨부된다.
   * 
   * @param sender 사용자 아이디
   * @param sessionid 세션 아이디
   * @return 서버로 전송할 서비스 요청 데이터
   * @throws CryptoException 서버로 전송할 서비스 요청 데이터의 형성 중 에러 발생
   * @throws CryptoError 서버로 전송할 서비스 요청 데이터의 형성 중 에러 발생
   */
  public final byte[] buildSecureMessage(byte[] sender, byte[] sessionid) throws CryptoException, CryptoError {
    senderId = sender;
    senderNonce = sessionid;
    ByteArrayPair infoPair = new ByteArrayPair();
    infoPair.firstPart = sender;
    infoPair.secondPart = sessionid;
    cipher.init(true, sharedKey, null);
    byte[] src = infoPair.toAsn1().getEncoded();
    // The HMAC covers the plaintext encoding, not the ciphertext. verifyMessage checks it the same
    // way after decrypting.
    byte[] data = cipher.process(src);
    byte[] mac = computeMac();
    byte[] signature = Hmac.computeHmac(mac, src);
    VersionedAlgorithmData signedData = new VersionedAlgorithmData();
    signedData.algorithm = ObjectIdentifier.hmacWithSha1;
    signedData.signature = signature;
    signedData.version = BigInteger.ONE;
    signedData.content = data;
    return signedData.toAsn1().getEncoded();
  }
  
  /**
   * 서버가 전송해 온 서비스 응답을 처리한다.
   * 
   * @param message 서버가 전송해 온 서비스 응답 데이터
   * @throws CryptoException 응답 데이터를 해석하는 도중 오류가 발생한 경우
   * @throws CryptoError 처리 과정에서 에러 발생
   */
  public final void verifyMessage(byte[] message) throws CryptoException, CryptoError {
    Asn1Element element = Asn1Codec.decode(message);
    VersionedAlgorithmData signedData = new VersionedAlgorithmData(element);
    // Only version 1 with hmacWithSha1 is accepted. senderId and senderNonce change only after the
    // HMAC matches.
    if (signedData.version.compareTo(BigInteger.ONE) == 0) {
      if (signedData.algorithm == null || !signedData.algorithm.equals(ObjectIdentifier.hmacWithSha1))
        throw new CryptoError("지원되지 않는 알고리듬"); 
      cipher.init(false, sharedKey, null);
      byte[] src = cipher.process(signedData.content);
      byte[] mac = computeMac();
      byte[] buf = Hmac.computeHmac(mac, src);
      if (signedData.signature == null || !ByteUtils.equalBytes(signedData.signature, buf))
        throw new CryptoError("HMAC 정보 검증이 실패함"); 
      ByteArrayPair infoPair = new ByteArrayPair(Asn1Codec.decode(src));
      senderId = infoPair.firstPart;
      senderNonce = infoPair.secondPart;
      return;
    } 
    throw new CryptoError("지원되지 않는 버젼");
  }
  
  /**
   * 송신자의 id를 얻는다.
   * 
   * @return 송신자의 id
   */
  public final byte[] getSenderId() {
    return senderId;
  }
  
  /**
   * 세션 아이디를 얻는다.
   * 
   * @return 세션 아이디
   */
  public final byte[] getSenderNonce() {
    return senderNonce;
  }
  
  private byte[] computeMac() {
    // This reads 16 bytes of each key, so both keys must be at least 16 bytes long.
    sha1.init();
    sha1.update(sessionKey, 0, 16);
    sha1.update(sharedKey, 0, 16);
    return sha1.digest();
  }
}
