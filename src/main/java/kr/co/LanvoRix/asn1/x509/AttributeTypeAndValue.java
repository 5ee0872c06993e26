/*
 * Pairs an OID type with an ASN.1 value and encodes the pair as a single-member SET that wraps a
 * SEQUENCE of type then value.
 */
package kr.co.LanvoRix.asn1.x509;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.asn1.SetElement;

public final class AttributeTypeAndValue
{
    public ObjectIdentifier type;
    public Asn1Element value;

    public AttributeTypeAndValue()
    {
        this.type = null;
        this.value = null;
    }

    public final Asn1Element toAsn1()
    {
        // Returns null, not a partial SET, when either half is missing.
        if ((type == null) || (value == null))
        {
            return null;
        }
        SetElement returnValue = new SetElement();
        SequenceValue entry = new SequenceValue();
        entry.addChild(type);
        entry.addChild(value);

        returnValue.addChild(entry);

        return returnValue;
    }

    @Override
    public final String toString()
    {
        // Both fields must be set here; a null in either throws.
        return type.toString() + " >> " + value.toString();
    }
}
