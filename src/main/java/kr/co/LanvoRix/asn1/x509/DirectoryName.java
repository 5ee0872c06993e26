/*
 * Parses a SEQUENCE of SETs, each holding a SEQUENCE of OID and value, into an ordered list of
 * AttributeTypeAndValue entries, and turns that list back into ASN.1 or text. Entry order follows
 * the encoded order. toAsn1 rebuilds one SET per entry, toString lists the entries one per line,
 * and toDnString lists them backwards.
 */
package kr.co.LanvoRix.asn1.x509;

import java.util.Vector;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.asn1.SetElement;
import kr.co.LanvoRix.crypto.exception.CryptoException;

public final class DirectoryName
{
    private Vector entries;

    public DirectoryName()
    {
        this.entries = new Vector();
    }

    public DirectoryName(Asn1Element asn1) throws CryptoException
    {
        this.entries = new Vector();
        
        parse(asn1);
    }

    private void parse(Asn1Element asn1) throws CryptoException
    {
        try
        {
            entries.removeAllElements();
            for(int loop = 0; loop < asn1.getChildCount(); loop++)
            {
                Asn1Element entryAsn1 = asn1.getChild(loop);
                AttributeTypeAndValue entry = new AttributeTypeAndValue();

                // Only the first SEQUENCE in each SET is read, so extra members of a multi-valued
                // SET are dropped; a child that is not a SET is rejected.
                if (entryAsn1 instanceof SetElement)
                {
                    try
                    {
                        SequenceValue entry_data = (SequenceValue)entryAsn1.getChild(0);

                        entry.type = (ObjectIdentifier)entry_data.getChild(0);
                        entry.value = entry_data.getChild(1);
                    }
                    catch (CryptoException er)
                    {
                        throw new CryptoException("올바른 Directoriy String Syntax가 아님");
                    }
                }
                else
                {
                    throw new CryptoException("올바른 Directoriy String Syntax가 아님");
                }
                entries.add(entry);
            }
        }
        catch (CryptoException er)
        {
            // Any CryptoException raised in the loop, including the two thrown above, is replaced
            // by this one.
            throw new CryptoException("올바르지 않은 DN 구문");
        }
    }

    public final Asn1Element toAsn1()
    {
        SequenceValue v = new SequenceValue();

        for(int loop = 0; loop < entries.size(); loop++)
        {
            // Each entry adds its own single-member SET, the same layout that parse accepts.
            v.addChild(((AttributeTypeAndValue)entries.get(loop)).toAsn1());
        }
        return v;
    }

    @Override
    public final String toString()
    {
        StringBuffer re = new StringBuffer();
        for(int loop = 0; loop < entries.size(); loop++)
        {
            re.append( ((AttributeTypeAndValue)entries.get(loop)).toString() );
            if(loop != entries.size() - 1)
                re.append( "\n" );
        }
        return re.toString();
    }
    
    // entries in reverse order, joined as "type=value" pairs
    public final String toDnString()
    {
        StringBuffer re = new StringBuffer();
        // Example: entries read in order e0, e1, e2 give the e2, e1, e0 pairs; a comma follows
        // every pair but the last, so there is no trailing comma.
        for(int loop = entries.size() - 1; loop >= 0; loop--)
        {
        	AttributeTypeAndValue ent = (AttributeTypeAndValue)entries.get(loop); 
            re.append( ent.type.lookupName() + "=" + ent.value.getValue() );
            
            if(loop != 0)
                re.append( "," );
        }
        
        return re.toString();
    }
}
