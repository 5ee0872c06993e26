/*
 * Holds an ASN.1 BOOLEAN, decoding one content byte and encoding the stored flag back as a single
 * byte.
 */
package kr.co.LanvoRix.asn1;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kr.co.LanvoRix.crypto.exception.CryptoException;

public final class BooleanValue extends Asn1Element {
	/** 브리안 밸류 **/
	private boolean value = false;

	public BooleanValue() {
		tag = Asn1Tag.BOOLEAN;
	}

	/** 브리안 밸류 설치. **/
	@Override
	protected final void decodeContent(InputStream inputStream, int length)throws IOException, CryptoException {
		// A wrong length is reported as a CryptoException, while a missing byte is reported as an
		// IOException, so callers may need to catch both.
		if (length != 1) {
			throw new CryptoException("BOOLEAN은 길이가 반드시 1");
		}

		// Any nonzero byte is taken as true; end of stream is an error.
		int b = inputStream.read();
		if (b < 0) {
			throw new IOException("BOOLEAN 값이 없음");
		}
		value = b != 0;
	}

	@Override
	protected final void encode(OutputStream o)throws IOException {
		// True is always written as 0xff. A decoded 0x01 therefore re-encodes as 0xff, not as the
		// byte that was read.
		o.write(value ? 0xff : 0x00);
	}

	@Override
	public final Object getValue() {
		// Each call returns a new wrapper object for the flag.
		return new Boolean(value);
	}

	@Override
	public final String toString() {
		return super.toString() + " :: " + value;
	}
}
