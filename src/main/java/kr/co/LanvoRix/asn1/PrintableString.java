/*
 * Holds an ASN.1 PrintableString, decoding the content bytes into a Java String and encoding the
 * string back to bytes.
 */
package kr.co.LanvoRix.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kr.co.LanvoRix.crypto.util.ByteUtils;

public final class PrintableString extends Asn1Element {
    private String value;

    public PrintableString() {
        tag = Asn1Tag.PRINTABLE_STRING;
    }

    @Override
    protected final void decodeContent(InputStream in, int length)
            throws IOException {
        // A negative length is rejected, while zero yields an empty string.
        if (length < 0) {
            throw new IOException("invalid length: " + length);
        }
        byte[] s = new byte[length];
        ByteUtils.readFully(s, in);
        // Decoding uses the platform default charset, and no check is made that the characters
        // belong to the printable set.
        value = new String(s);
    }

    @Override
    protected final void encode(OutputStream o)
            throws IOException {
        // Encoding also uses the default charset, so a decode-encode round trip keeps the bytes
        // only when that charset maps them both ways.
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
