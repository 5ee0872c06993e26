/*
 * Holds an algorithm OID with optional parameters, parsed from and encoded as a SEQUENCE; encoding
 * always writes two children and supplies an ASN.1 NULL when no parameters are set.
 */
package kr.co.LanvoRix.asn1.x509;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.NullValue;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.crypto.exception.CryptoException;

public class AlgorithmIdentifier 
{
    public ObjectIdentifier algorithm;
    public Asn1Element parameters;

    public AlgorithmIdentifier()
    {
        this.algorithm = null;
        this.parameters = null;
    }

    public AlgorithmIdentifier(Asn1Element asn1) throws CryptoException
    {
        this.algorithm = null;
        this.parameters = null;
        
        parse(asn1);
    }

    public void parse(Asn1Element asn1) throws CryptoException
    {
        // Only a CryptoException is rewrapped with the generic message. algorithm may already be
        // assigned when a later step fails, and parameters keeps its earlier value when the
        // element has one child.
        try
        {
            this.algorithm = (ObjectIdentifier)asn1.getChild(0);
            // Parameters are optional: absent ones stay null, an explicit NULL element is kept as it is.
            if (asn1.getChildCount() > 1)
                this.parameters = asn1.getChild(1);
        }
        catch (CryptoException er)
        {
            throw new CryptoException("잘못된 ASN1 Algorithm Identifier 형태");
        }
    }

    public Asn1Element toAsn1()
    {
        SequenceValue re = new SequenceValue();
        re.addChild(algorithm);
        if(parameters == null)
            parameters = new NullValue();
        re.addChild(parameters);
        return re;
    }
}
