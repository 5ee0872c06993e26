/*
 * Holds an ASN.1 BIT STRING whose first content byte is the count of unused trailing bits and
 * whose remaining bytes are the bit data. decodeContent reads them in that order and encode emits
 * them the other way round. getValue hands back the data array only, without the unused-bits
 * count.
 */
package kr.co.LanvoRix.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kr.co.LanvoRix.crypto.util.ByteUtils;

public final class BitString extends Asn1Element {

    /**
     * Stored exactly as read from the first content byte, with no check on its range.
     */
    private int unusedBits;

    private byte[] value = null;

    public BitString() {
        tag = Asn1Tag.BIT_STRING;
    }

    @Override
    protected final void decodeContent(InputStream in, int length) throws IOException {
        // The length includes the unused-bits byte, so length 1 is valid and yields an empty data
        // array.
        if (length < 1) {
            throw new IOException("BIT STRING length must be at least 1: " + length);
        }

        unusedBits = in.read();

        // For example, length 5 gives one unused-bits byte followed by 4 data bytes.
        value = new byte[length - 1];
        ByteUtils.readFully(value, in);

    }

    // written in reverse order: data first, then the unused-bits byte
    @Override
    protected final void encode(OutputStream o) throws IOException {
        o.write(value);
        o.write(unusedBits);
    }

    @Override
    public final Object getValue() {
        // Returns the field's own array, so changes made by the caller are seen by this element.
        return value;
    }

    @Override
    public final String toString() {
        // More than 6 bytes shows only the first 5 followed by " ~". For example, 10 bytes prints
        // 5, while exactly 6 bytes prints all 6.
        return super.toString() + " :: " + value.length
                + " bytes, unused bits : " + unusedBits
                + " >> "
                + ByteUtils.toString(value,
                        0,
                        value.length > 6 ? 5 : value.length)

                + (value.length > 6 ? " ~" : "");
    }
}
