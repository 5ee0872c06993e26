package kr.co.LanvoRix.x509.certificate.extension;

import java.util.Vector;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.crypto.exception.CryptoException;

/**
 * CertificatePolicies
 */
public final class CertificatePolicies {
	/**
	 * 정책정보들
	 */
	public Vector policies = new Vector();
	
	/**
	 * 일반적인 정보를 생성한다.
	 */
	public CertificatePolicies() {
		super();
	}

	/**
	 * 일반적인 정보를 해당 ASN1 요소로부터 생성한다.
	 * 
	 * @param  asn1  ASN1 요소
	 * @throws  CryptoException  입력받은 ASN1요소가 적절치 않을 때
	 */
	public CertificatePolicies(Asn1Element asn1) throws CryptoException {
		this();
		this.parsePolicies(asn1);
	}

	/**
	 * 일반적인 정보를 해당 ASN.1 형태로부터 생성한다.
	 * 
	 * @param  asn1  ASN.1
	 * @throws  CryptoException  입력받은 ASN.1이 적절치 않을 때
	 */
	private void parsePolicies(Asn1Element asn1) throws CryptoException {
		try {
			// Unlike Extensions, the element itself is the policy sequence, not a wrapper.
			Asn1Element policiesElement = asn1;
			int index, index2, index3;
			// Clearing keeps a repeated parse from doubling the list.
			this.policies.removeAllElements();
			
			for (index = 0; index < policiesElement.getChildCount(); index++) {
				// policy 항목들을 처리한다.
				PolicyInformation policy = new PolicyInformation();
				Asn1Element policyElement = policiesElement.getChild(index);
				index2 = 0;
				// policyIdentifier
				policy.policyIdentifier = (ObjectIdentifier)policyElement.getChild(index2++);
				// policyQualifiers
				if (policyElement.getChildCount() > 1) {
					// A non-SequenceValue second child throws ClassCastException, which is not
					// rewrapped below.
					SequenceValue policyQualifiers = (SequenceValue) policyElement.getChild(index2++);
					for (index3=0; index3<policyQualifiers.getChildCount(); index3++)
						policy.policyQualifiers.add(new GeneralName(policyQualifiers.getChild(index3)));
				}

				this.policies.add(policy);
			}
		}
		catch (CryptoException e) {
			throw new CryptoException("\uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 X509 Extension \uad6c\ubb38");
		}
	}

	/**
	 * 인증서 정책확장의 이름을 문자열로 출력하기 위한 처리
	 * 
	 * @return 인증서 정책이 문자열로 풀어져 쓰여진다.
	 */
	@Override
	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		
		for (int i = 0; i < this.policies.size(); i++) {
			buffer.append(((PolicyInformation) this.policies.get(i)).toString());
			// Newlines separate entries with none trailing; no policies give an empty string.
			if (i != this.policies.size() - 1)
				buffer.append("\n");
		}
		
		return buffer.toString();
	}

}
