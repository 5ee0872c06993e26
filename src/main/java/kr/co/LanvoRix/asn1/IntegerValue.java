/*
 * Holds an ASN.1 INTEGER as a BigInteger. It decodes the content bytes as big-endian two's
 * complement and encodes them back the same way.
 */
package kr.co.LanvoRix.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

import kr.co.LanvoRix.crypto.util.ByteUtils;

public final class IntegerValue extends Asn1Element {
    /**
     * Null after the no-argument constructor until decodeContent runs, so encode and toString need
     * one of those two first.
     */
    private BigInteger number;

    public IntegerValue() {
        tag = Asn1Tag.INTEGER;
    }

    public IntegerValue(BigInteger i) {
        this();
        number = i;
    }

    @Override
    protected final void decodeContent(InputStream in, int length)
            throws IOException {
        if (length < 0) {
            throw new IOException("invalid length: " + length);
        }
        byte[] s = new byte[length];
        ByteUtils.readFully(s, in);
        // BigInteger reads the bytes as signed: 0x00 0xFF gives 255, while 0xFF alone gives -1. A
        // zero length makes BigInteger throw NumberFormatException.
        number = new BigInteger(s);
    }

    @Override
    protected final void encode(OutputStream o)
            throws IOException {
        // toByteArray gives the shortest two's-complement form, so 128 becomes 0x00 0x80 and 0
        // becomes the single byte 0x00.
        o.write(number.toByteArray());
    }

    @Override
    public final Object getValue() {
        return number;
    }

    @Override
    public final String toString() {
        return super.toString() + " :: " + number.toString();
    }
}
