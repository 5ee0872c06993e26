/*
 * Pairs a version number with a byte array and encodes them, in that order, as a SEQUENCE of an
 * INTEGER and an OCTET STRING; nothing here decodes it.
 */
package kr.co.LanvoRix.asn1.pkcs;

import java.math.BigInteger;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.IntegerValue;
import kr.co.LanvoRix.asn1.OctetString;
import kr.co.LanvoRix.asn1.SequenceValue;

public final class Versioned
{
    public BigInteger version;
    public byte[] data;

    public Versioned()
    {
        this.version = null;
        this.data = null;
    }

    public final Asn1Element toAsn1()
    {
        SequenceValue seq = new SequenceValue();
        seq.addChild( new IntegerValue( version ) );
        // data must be set before calling toAsn1, since its length is read here.
        seq.addChild( new OctetString( data, 0, data.length ) );
        return seq;
    }
}
