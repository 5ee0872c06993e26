/*
 * Holds a CMS EnvelopedData: the caller sets version, adds RecipientInfo objects to recipientInfos
 * and sets encryptedContentInfo, then toAsn1 nests each part's own encoding in a SEQUENCE.
 */
package kr.co.LanvoRix.asn1.cms;

import java.math.BigInteger;
import java.util.Vector;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.IntegerValue;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.asn1.SetElement;

/**
 * CMS EnvelopedData: SEQUENCE { version, SET OF RecipientInfo, EncryptedContentInfo }
 */
public final class EnvelopedData
{
    public BigInteger version;
    public Vector recipientInfos;
    public EncryptedContentInfo encryptedContentInfo;

    public EnvelopedData()
    {
        this.version = null;
        this.recipientInfos = new Vector();
        this.encryptedContentInfo = null;
    }

    public final Asn1Element toAsn1()
    {
        SequenceValue seq = new SequenceValue();
        seq.addChild( new IntegerValue( version ) );
        SetElement recipients = new SetElement();
        for(int loop = 0; loop < recipientInfos.size(); loop++)
        {
            // recipientInfos is a raw Vector, so an element that is not a RecipientInfo throws
            // ClassCastException here; elements go into the SET in Vector order, and an empty
            // Vector gives an empty SET.
            recipients.addChild( ((RecipientInfo)recipientInfos.get(loop)).toAsn1() );
        }
        seq.addChild( recipients );
        seq.addChild( encryptedContentInfo.toAsn1() );
        return seq;
    }
}
