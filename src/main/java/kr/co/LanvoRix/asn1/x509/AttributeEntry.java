/*
 * Plain holder pairing an OID type with any ASN.1 value, filled in by DistinguishedName as it
 * parses entries.
 */
package kr.co.LanvoRix.asn1.x509;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.ObjectIdentifier;

public final class AttributeEntry 
{
    public ObjectIdentifier type;
    public Asn1Element value;

    public AttributeEntry()
    {
        this.type = null;
        this.value = null;
    }
}
