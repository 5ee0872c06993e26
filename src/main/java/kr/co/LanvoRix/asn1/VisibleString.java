/*
 * Holds an ASN.1 VisibleString, decoding the content bytes into a Java String and encoding it back
 * the same way.
 */
package kr.co.LanvoRix.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kr.co.LanvoRix.crypto.util.ByteUtils;

public final class VisibleString extends Asn1Element {
    private String value;

    public VisibleString() {
        tag = Asn1Tag.VISIBLE_STRING;
    }

    @Override
    protected final void decodeContent(InputStream in, int length)throws IOException {
        // A negative length is rejected, while zero yields an empty string.
        if (length < 0) {
            throw new IOException("invalid length: " + length);
        }
        byte[] s = new byte[length];
        ByteUtils.readFully(s, in);
        // The platform default charset converts the bytes, and no check limits them to the visible
        // character range.
        value = new String(s);
    }

    @Override
    protected final void encode(OutputStream o)throws IOException {
        // The same default charset produces the output bytes, so the round trip depends on that
        // charset.
        o.write(value.getBytes());
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return super.toString() + " :: " + "\"" + value + "\"";
    }
}
