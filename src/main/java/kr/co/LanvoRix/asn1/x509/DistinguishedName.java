/*
 * Parses a sequence of attribute elements into a public Vector of AttributeEntry objects and
 * prints them one per line; it reads but does not encode.
 */
package kr.co.LanvoRix.asn1.x509;

import java.util.Vector;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.crypto.exception.CryptoException;

public final class DistinguishedName 
{
    public Vector entries;

    public DistinguishedName()
    {
        this.entries = new Vector();
    }

    public DistinguishedName(Asn1Element asn1) throws CryptoException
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
                AttributeEntry entry = new AttributeEntry();
                // Unlike DirectoryName, each child is read directly as type then value, with no
                // SET wrapper check; children past index 1 are ignored.
                entry.type = (ObjectIdentifier)entryAsn1.getChild(0);
                entry.value = entryAsn1.getChild(1);
                entries.add( entry );
            }
        }
        catch (CryptoException er)
        {
            // Any CryptoException from the loop is replaced by this one; a failed cast is not
            // caught here.
            throw new CryptoException("올바르지 않은 DN 구문");
        }
    }

    @Override
    public final String toString()
    {
        StringBuffer re = new StringBuffer();
        for(int loop = 0; loop < entries.size(); loop++)
        {
            re.append( ((AttributeEntry)entries.get(loop)).toString() );
            if(loop != entries.size() - 1)
                re.append( "\n" );
        }
        return re.toString();
    }
}
