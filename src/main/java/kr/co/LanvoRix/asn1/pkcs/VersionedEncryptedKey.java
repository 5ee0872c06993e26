/*
 * Decodes a SEQUENCE whose first child carries a BigInteger version and whose second carries the
 * encrypted key bytes; it has no encoder.
 */
package kr.co.LanvoRix.asn1.pkcs;

import java.math.BigInteger;

import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.crypto.exception.CryptoException;

public final class VersionedEncryptedKey
{
    private BigInteger version;
    public byte[] encryptedKey;

    public VersionedEncryptedKey()
    {
        this.version = null;
        this.encryptedKey = null;
    }

    public VersionedEncryptedKey(Asn1Element asn1) throws CryptoException
    {
        this.version = null;
        this.encryptedKey = null;

        // Any further children are ignored, and mismatched value types fail the casts.
        this.version = (BigInteger)asn1.getChild(0).getValue();
        this.encryptedKey = (byte[])asn1.getChild(1).getValue();
    }
}
