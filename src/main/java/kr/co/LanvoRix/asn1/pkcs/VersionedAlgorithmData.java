/*
 * Reads and writes a SEQUENCE of a version INTEGER and a content OCTET STRING, optionally followed
 * by a nested SEQUENCE holding an algorithm identifier and signature bytes. The constructor and
 * toAsn1 mirror each other, so the nested part survives a round trip when both of its fields are
 * present.
 */
package kr.co.LanvoRix.asn1.pkcs;

import java.math.BigInteger;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.IntegerValue;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.asn1.OctetString;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.crypto.exception.CryptoException;

public final class VersionedAlgorithmData 
{
    public BigInteger version;
    public byte[] content;
    public ObjectIdentifier algorithm;
    public byte[] signature;

    public VersionedAlgorithmData()
    {
        this.version = null;
        this.content = null;
        this.algorithm = null;
        this.signature = null;
    }

    public VersionedAlgorithmData(Asn1Element asn1) throws CryptoException
    {
        this.version = null;
        this.content = null;
        this.algorithm = null;
        this.signature = null;
        
        // Children 0 and 1 must carry BigInteger and byte[] values; otherwise the casts fail.
        this.version = (BigInteger)asn1.getChild(0).getValue();
        this.content = (byte[])asn1.getChild(1).getValue();

        // optional trailing sequence: algorithm and signature
        if(asn1.getChildCount() > 2)
        {
            SequenceValue sigdata = (SequenceValue)asn1.getChild(2);
            // The ObjectIdentifier element itself is kept, not its value, so toAsn1 can add it
            // back unchanged.
            this.algorithm = (ObjectIdentifier)sigdata.getChild(0);
            this.signature = (byte[])sigdata.getChild(1).getValue();
        }
    }

    public final Asn1Element toAsn1()
    {
        SequenceValue seq = new SequenceValue();
        seq.addChild( new IntegerValue( version ) );
        seq.addChild( new OctetString( content, 0, content.length ) );
        
        // If either field is null the nested sequence is left out, giving a two-child SEQUENCE.
        if(algorithm != null && signature != null)
        {
            SequenceValue sigdata = new SequenceValue();
            sigdata.addChild(algorithm);
            sigdata.addChild(new OctetString(signature, 0, signature.length));
            seq.addChild(sigdata);
        }
        return seq;
    }
}
