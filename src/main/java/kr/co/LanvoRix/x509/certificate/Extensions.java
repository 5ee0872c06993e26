package kr.co.LanvoRix.x509.certificate;

import java.util.Vector;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.BooleanValue;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.asn1.OctetString;
import kr.co.LanvoRix.crypto.exception.CryptoException;

/**
 * X.509  Extensions 목록 필드
 */
public final class Extensions {
	/**
	 * 확장명들을 담고 있는 벡터
	 */
	private Vector extensionList = new Vector();

	/**
	 * Extensions을 생성한다.
	 */
	public Extensions() {
		super();
	}

	/**
	 * Extensions을 해당 ASN.1 형태로부터 생성한다.
	 * 
	 * @param  asn1  ASN1 요소
	 * @throws  CryptoException  입력받은 ASN1요소가 적절치 않을 때
	 */
	public Extensions(Asn1Element asn1) throws CryptoException {
		this();
		this.parseExtensions(asn1);

	}

	/**
	 * 확장문 ASN.1을 해석하는 처리를 담당한다.
	 * 
	 * @param  asn1  ASN1 요소
	 * @throws  CryptoException  입력받은 ASN1요소가 적절치 않을 때
	 */
	private void parseExtensions(Asn1Element asn1) throws CryptoException {
		try {
			// The element passed in wraps the extension sequence, so the list is its first child
			// rather than the element itself.
			Asn1Element extensionsElement = asn1.getChild(0);
			
			int index, index2;
			// Clearing keeps a repeated parse from appending to earlier entries.
			this.extensionList.removeAllElements();
			
			for (index = 0; index < extensionsElement.getChildCount(); index++) {
				// extension 항목들을 처리한다.
				Extension extension = new Extension();
				Asn1Element extensionElement = extensionsElement.getChild(index);
				index2 = 0;
				// objectID
				extension.objectId = (ObjectIdentifier)extensionElement.getChild(index2++);
				// critical, default false
				if (extensionElement.getChildCount() > 2) {
					extension.critical = (Boolean)( ((BooleanValue)extensionElement.getChild(index2++)).getValue() ) ;
				}
				// value
				extension.value = (byte[]) ( ((OctetString)extensionElement.getChild(index2)).getValue() );

				this.extensionList.add(extension);
			}
		}
		catch (CryptoException e) {
			// Only CryptoException is rewrapped; casting errors pass through unchanged.
			throw new CryptoException("\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 X509 Extension \uad6c\ubb38");
		}
	}

	/**
	 * 특정 식별명을 갖는 Extension을 리턴한다.
	 * 
	 * @param  oid  특정 식별명
	 * @return  Extension
	 */
	public final Extension getExtension(ObjectIdentifier oid) {
		Extension retValue = null;
		int extensionCount = this.extensionList.size();
		int i;
		if (extensionCount > 0) {
			for (i=0; i<extensionCount; i++) {
				Extension extension = (Extension)this.extensionList.get(i);
				if (extension.objectId.equals(oid)) {
					retValue = extension;
					break;
				}
			}
		}
		return retValue;
	}

}
