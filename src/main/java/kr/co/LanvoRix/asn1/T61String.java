/*
 * Holds an ASN.1 T61String, turning the content bytes into a Java String and back again.
 */
package kr.co.LanvoRix.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kr.co.LanvoRix.crypto.util.ByteUtils;

public final class T61String extends Asn1Element {

    private String value;

    public T61String() {
        tag = Asn1Tag.T61_STRING;
    }

    @Override
    protected final void decodeContent(InputStream in, int length)
            throws IOException {
        // A negative length is rejected, while zero gives an empty string.
        if (length < 0) {
            throw new IOException("invalid length: " + length);
        }
        byte[] s = new byte[length];
        ByteUtils.readFully(s, in);
        // The bytes are decoded with the platform default charset rather than any T.61-specific
        // mapping.
        value = new String(s);
    }

    @Override
    protected final void encode(OutputStream o)
            throws IOException {
        // Re-encoding uses that same default charset, so characters it cannot represent will not
        // round-trip to the original bytes.
        o.write(value.getBytes());
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return super.toString() + " :: \"" + value + "\"";
    }
}
