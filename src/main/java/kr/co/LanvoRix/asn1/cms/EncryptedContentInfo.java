/*
 * Holds a CMS EncryptedContentInfo whose public fields the caller sets before toAsn1 builds a
 * SEQUENCE of the content type, the algorithm's own encoding and the ciphertext.
 */
package kr.co.LanvoRix.asn1.cms;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.asn1.OctetString;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.asn1.x509.AlgorithmIdentifier;

/**
 * CMS EncryptedContentInfo: SEQUENCE { contentType, contentEncryptionAlgorithm, [0] IMPLICIT encryptedContent }
 */
public final class EncryptedContentInfo
{
    public ObjectIdentifier contentType;
    public AlgorithmIdentifier contentEncryptionAlgorithm;
    public byte[] encryptedContent;

    public EncryptedContentInfo()
    {
        this.contentType = null;
        this.contentEncryptionAlgorithm = null;
        this.encryptedContent = null;
    }

    public final Asn1Element toAsn1()
    {
        SequenceValue seq = new SequenceValue();
        seq.addChild( contentType );
        seq.addChild( contentEncryptionAlgorithm.toAsn1() );
        // contentEncryptionAlgorithm and encryptedContent must be set before this call, since the
        // algorithm is encoded and the content's length is read.
        OctetString content = new OctetString( encryptedContent, 0, encryptedContent.length );
        // resetTag(0) makes the OCTET STRING the [0] IMPLICIT field that the structure requires.
        content.resetTag(0);
        seq.addChild( content );
        return seq;
    }
}
