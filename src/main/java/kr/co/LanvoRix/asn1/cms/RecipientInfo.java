/*
 * One recipient entry for EnvelopedData: the caller sets the version, issuer and serial,
 * key-encryption algorithm and encrypted key, and toAsn1 writes them as a SEQUENCE in that order.
 */
package kr.co.LanvoRix.asn1.cms;

import java.math.BigInteger;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.IntegerValue;
import kr.co.LanvoRix.asn1.OctetString;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.asn1.x509.AlgorithmIdentifier;

/**
 * CMS RecipientInfo: SEQUENCE { version, IssuerAndSerialNumber, keyEncryptionAlgorithm, encryptedKey }
 */
public final class RecipientInfo
{
    public BigInteger version;
    public IssuerAndSerialNumber issuerAndSerial;
    public AlgorithmIdentifier keyEncryptionAlgorithm;
    public byte[] encryptedKey;

    public RecipientInfo()
    {
        this.version = null;
        this.issuerAndSerial = null;
        this.keyEncryptionAlgorithm = null;
        this.encryptedKey = null;
    }

    public final Asn1Element toAsn1()
    {
        SequenceValue seq = new SequenceValue();
        seq.addChild( new IntegerValue( version ) );
        seq.addChild( issuerAndSerial.toAsn1() );
        seq.addChild( keyEncryptionAlgorithm.toAsn1() );
        // Unlike the content in EncryptedContentInfo, the encrypted key keeps the plain OCTET
        // STRING tag; encryptedKey must be set, since its length is read.
        seq.addChild( new OctetString( encryptedKey, 0, encryptedKey.length ) );
        return seq;
    }
}
