/*
 * Pairs an issuer DirectoryName with a serial number; toAsn1 writes the issuer's encoding and then
 * the serial as an INTEGER, and RecipientInfo embeds the result.
 */
package kr.co.LanvoRix.asn1.cms;

import java.math.BigInteger;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.IntegerValue;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.asn1.x509.DirectoryName;

/**
 * CMS IssuerAndSerialNumber: SEQUENCE { issuer Name, serialNumber INTEGER }
 */
public final class IssuerAndSerialNumber
{
    public DirectoryName issuer;
    public BigInteger serialNumber;

    public IssuerAndSerialNumber()
    {
        this.issuer = null;
        this.serialNumber = null;
    }

    public final Asn1Element toAsn1()
    {
        SequenceValue seq = new SequenceValue();
        seq.addChild( issuer.toAsn1() );
        seq.addChild( new IntegerValue( serialNumber ) );
        return seq;
    }
}
