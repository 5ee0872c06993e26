package kr.co.LanvoRix.x509.certificate.extension;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.crypto.exception.CryptoException;

/**
 * CRL 분배를 위한 지점 정보
 */
public final class DistributionPoint {
	/**
	 * CRL 목록
	 */
	private RevokedCertificateList fullName = null;
	
	/**
	 * DN
	 */
	private DirectoryString relativeName = null;

	/**
	 * 분배를 위한 지점 정보를 생성한다.
	 */
	public DistributionPoint() {
		super();
	}

	/**
	 * 분배를 위한 지점 정보를 해당 ASN1 요소로부터 생성한다.
	 * 
	 * @param  asn1  ASN1 요소
	 * @throws  CryptoException  입력받은 ASN1요소가 적절치 않을 때
	 */
	public DistributionPoint(Asn1Element asn1) throws CryptoException {
		this();

		Asn1Element element;
		element = asn1.getChild(0);
		// A constructed first child is the full name list; a primitive one goes straight to
		// relativeName.
		if (element.constructed) {
			this.fullName = new RevokedCertificateList(element);
			// Only two children are read; any third is ignored.
			if (asn1.getChildCount() > 1)
				element = asn1.getChild(1);
			else 
				return;
		}
		this.relativeName = new DirectoryString(element);
	}
	
}
