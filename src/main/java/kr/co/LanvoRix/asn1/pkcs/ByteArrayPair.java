/*
 * Holds two byte arrays read from the first two children of an ASN.1 element, and writes them back
 * as a SEQUENCE of two OCTET STRINGs, first then second.
 */
package kr.co.LanvoRix.asn1.pkcs;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.OctetString;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.crypto.exception.CryptoException;

public final class ByteArrayPair
{
    public byte[] firstPart;
    public byte[] secondPart;

    public ByteArrayPair()
    {
        this.firstPart = null;
        this.secondPart = null;
    }

    public ByteArrayPair(Asn1Element asn1) throws CryptoException
    {
        this.firstPart = null;
        this.secondPart = null;
        
        // Each child's value must already be a byte[] or the cast fails, and any children past
        // index 1 are ignored.
        this.firstPart = (byte[])asn1.getChild(0).getValue();
        this.secondPart = (byte[])asn1.getChild(1).getValue();
    }

    public final Asn1Element toAsn1()
    {
        SequenceValue seq = new SequenceValue();
        seq.addChild( new OctetString( firstPart, 0, firstPart.length ) );
        seq.addChild( new OctetString( secondPart, 0, secondPart.length ) );
        return seq;
    }
}
