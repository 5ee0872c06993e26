/*
 * ASN.1 NULL element with empty content: it reads nothing, writes nothing and returns null as its
 * value.
 */
package kr.co.LanvoRix.asn1;

import java.io.InputStream;
import java.io.OutputStream;

public final class NullValue extends Asn1Element {
    public NullValue() {
        tag = Asn1Tag.NULL;
    }

    @Override
    protected final void decodeContent(InputStream in, int length) {
    }

    @Override
    protected final void encode(OutputStream o) {
    }

    @Override
    public final Object getValue() {
        return null;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

}
