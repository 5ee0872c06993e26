/*
 * Computes SHA-1 digests by streaming input through a 64-byte block buffer into a five-word
 * chaining state. Callers feed bytes with update in any number of pieces. update sends each
 * complete 64-byte block to transform, either straight from the caller's array or from buf once a
 * partial block fills. doFinal appends the padding and the 64-bit bit count through update itself,
 * so the last blocks take the same path. It then writes the state big-endian and calls init,
 * leaving the instance ready for a new message.
 */
package kr.co.LanvoRix.crypto.hash.sha1;

import kr.co.LanvoRix.crypto.exception.CryptoError;
import kr.co.LanvoRix.crypto.util.ByteUtils;

/**
 * Holds one in-progress hash; the arrays and counter are per instance and change on every update,
 * so one instance should not be fed from two message streams at once.
 */
public final class Sha1Digest extends Digest {

	/**
	 * Five 32-bit chaining words; transform adds each block's result into them, and doFinal
	 * serialises them as the 20-byte digest.
	 */
	private int[] state;
	private int[] data = new int[80];
	/**
	 * Total bytes accepted since init; its low six bits give how many bytes of a partial block
	 * currently sit in buf.
	 */
	private long byteCount;
	/**
	 * Padding source: a single 0x80 byte followed by zeros; doFinal takes between 1 and 64 bytes
	 * of it, so 64 bytes always suffice.
	 */
	private static final byte[] PADDING;
	/**
	 * Holds the bytes of the current incomplete block until 64 are gathered; only the first
	 * byteCount mod 64 entries are meaningful.
	 */
	private byte[] buf;

	static {
		// Only the first byte is set; the remaining 63 stay at Java's default zero.
		PADDING = new byte[64];
		PADDING[0] = (byte) 0x80;
	}

	/**
	 * The inherited size fields are set first because the state and buffer arrays below are sized
	 * from them: 20 / 4 gives 5 state words and 64 gives the block buffer.
	 */
	public Sha1Digest() {
		digestSize = 20;
		blockSize = 64;
		state = new int[digestSize / 4];
		buf = new byte[blockSize];
		init();
	}

	/**
	 * Resets the instance to the empty-message condition: zero byte count, the standard SHA-1
	 * initial chaining values, and a cleared block buffer.
	 */
	public final void init() {
		byteCount = 0L;

		state[0] = 0x67452301;
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;
		state[4] = 0xc3d2e1f0;
		

		ByteUtils.fillZero(buf, (byte) 0x00, 0, buf.length);

	}

	/**
	 * Appends length bytes from input starting at offset, processing whole blocks immediately and
	 * keeping any tail in buf.
	 */
	@Override
	public final void update(byte[] input, int offset, int length) {

		// Bytes already waiting in buf, read before byteCount is advanced by this call.
		int index = (int) (byteCount & 0x3f);
		// The count is advanced up front for the full length, since every byte below either goes
		// into a transform or into buf.
		byteCount += length;

		// Example: with 50 bytes buffered and length 20, r is 14. The first 14 bytes complete the
		// block and it is transformed. The remaining 6 skip the loop and land at buf[0..5].
		if (index != 0) {
			int r;
			// When the new bytes cannot fill the block, they are only appended to buf. Zero length
			// also goes this way, since r is at least 1.
			if ((r = blockSize - index) <= length) {
				System.arraycopy(input, offset, buf, index, r);
				transform(buf, 0);
				length -= r;
				offset += r;
			} else {
				System.arraycopy(input, offset, buf, index, length);
				length = 0;
			}
			// Either the whole input was absorbed into buf, or it exactly completed the pending
			// block; nothing is left for the block loop.
			if (length == 0)
				return;
		}

		// With buf now empty, full blocks are hashed directly from the caller's array without
		// copying.
		while (length >= blockSize) {
			transform(input, offset);
			offset += blockSize;
			length -= blockSize;
		}

		// The leftover of fewer than 64 bytes starts a fresh partial block at buf[0]. Older bytes
		// past it are stale but will be overwritten before buf is next transformed.
		if (length > 0)
			System.arraycopy(input, offset, buf, 0, length);

	}

	/**
	 * Finishes the message and writes 20 digest bytes at output[offset..offset+19]. The instance
	 * is then reset, so a second call without new input yields the empty-message digest.
	 */
	@Override
	public final void doFinal(byte[] output, int offset) throws CryptoError {

		byte[] bits = new byte[8];

		// The check happens before any state is touched, so a too-short buffer leaves the hash in
		// progress unchanged.
		if (output.length - offset < digestSize) {
			throw new CryptoError("출력 버퍼가 너무 짧습니다.");
		}

		// The bit length is captured before padding is fed in, because the update calls below
		// raise byteCount. Shifting by 3 multiplies by 8 and keeps the low 64 bits.
		long tmp = byteCount;
		tmp = tmp << 3;
		// Stores the bit count big-endian: bits[7] gets the lowest byte. For example, 3 input
		// bytes give 24 bits, so bits[7] is 0x18 and the rest are zero.
		for (int i = 0; i != bits.length; i++) {
			bits[bits.length - 1 - i] = (byte) (tmp >>> (i << 3));
		}

		// Position within the current block; padding must leave it at 56 so the 8 length bytes end
		// exactly on a block boundary.
		int index = (int) (byteCount & 0x3f);
		int paddingLength;
		// At 56 or more there is no room for the length in this block, so padding runs into the
		// next one. At index 60, 60 padding bytes give 120, which is 56 mod 64. At index 0 the
		// padding is 56 bytes; it never exceeds 64.
		if (index >= 56) {
			paddingLength = 120 - index;
		} else {
			paddingLength = 56 - index;
		}

		// Padding flows through update, which transforms the completed block when the padding
		// crosses a boundary.
		update(PADDING, 0, paddingLength);
		// These 8 bytes bring the count to a multiple of 64, so update transforms the final block
		// and buf is left empty.
		update(bits, 0, bits.length);

		int ind = 0;
		// Each state word is written most significant byte first. The cast to byte keeps only the
		// low 8 bits, so the sign-extending shifts do not affect the output.
		for (int i = 0; i < this.digestSize; i += 4) {
			output[i + offset] = (byte) (state[ind] >> 24);
			output[i + offset + 1] = (byte) (state[ind] >> 16);
			output[i + offset + 2] = (byte) (state[ind] >> 8);
			output[i + offset + 3] = (byte) (state[ind]);
			ind++;
		}

		// Clears the state so the same instance can begin a new message right away.
		init();

	}

	/**
	 * One-shot helper: hashes the whole array in a fresh instance and returns what the inherited
	 * digest() produces for that state.
	 */
	public static byte[] digest(byte[] input) {
		Sha1Digest digest = new Sha1Digest();
		digest.init();
		digest.update(input, 0, input.length);
		byte[] result = digest.digest();
		return result;
	}
	/**
	 * Do the SHA-1 block transform 
	 */ 
	private void transform(byte[] in, int inOffset) {
		// Expands one 64-byte block into 80 schedule words held in locals, then runs 80
		// compression steps; the block is read from in at inOffset and is not modified.
		int w0, w1, w2, w3, w4, w5, w6, w7, w8, w9, w10, w11, w12, w13, w14, w15, w16, w17, w18, w19, w20, w21, w22, w23, w24, w25, w26, w27, w28, w29, w30, w31, w32, w33, w34, w35, w36, w37, w38, w39, w40, w41, w42, w43, w44, w45, w46, w47, w48, w49, w50, w51, w52, w53, w54, w55, w56, w57, w58, w59, w60, w61, y62, w63, w64, w65, w66, w67, w68, w69, w70, w71, w72, w73, w74, w75, w76, w77, w78, w79;
		
		// Each word is read big-endian from four bytes. The first byte is left unmasked because
		// its sign-extended high bits are shifted out by the << 24.
		w0 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w1 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w2 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w3 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w4 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w5 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w6 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w7 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w8 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w9 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w10 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w11 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w12 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w13 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w14 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		w15 = ((in[inOffset++]) << 24) | ((in[inOffset++] & 0xff) << 16) | ((in[inOffset++] & 0xff) << 8) | (in[inOffset++] & 0xff);
		
		// Schedule words 16 to 79 follow w[t] = rotl1(w[t-3] ^ w[t-8] ^ w[t-14] ^ w[t-16]). For
		// w16 that is w13, w8, w2 and w0; the two shifts OR'd together form the 1-bit left
		// rotation.
		w16 = (w0 ^ w13 ^ w8 ^ w2) << 1 | (w0 ^ w13 ^ w8 ^ w2) >>> (32 - 1);
		w17 = (w1 ^ w14 ^ w9 ^ w3) << 1 | (w1 ^ w14 ^ w9 ^ w3) >>> (32 - 1);
		w18 = (w2 ^ w15 ^ w10 ^ w4) << 1 | (w2 ^ w15 ^ w10 ^ w4) >>> (32 - 1);
		w19 = (w3 ^ w16 ^ w11 ^ w5) << 1 | (w3 ^ w16 ^ w11 ^ w5) >>> (32 - 1);
		w20 = (w4 ^ w17 ^ w12 ^ w6) << 1 | (w4 ^ w17 ^ w12 ^ w6) >>> (32 - 1);
		w21 = (w5 ^ w18 ^ w13 ^ w7) << 1 | (w5 ^ w18 ^ w13 ^ w7) >>> (32 - 1);
		w22 = (w6 ^ w19 ^ w14 ^ w8) << 1 | (w6 ^ w19 ^ w14 ^ w8) >>> (32 - 1);
		w23 = (w7 ^ w20 ^ w15 ^ w9) << 1 | (w7 ^ w20 ^ w15 ^ w9) >>> (32 - 1);
		w24 = (w8 ^ w21 ^ w16 ^ w10) << 1 | (w8 ^ w21 ^ w16 ^ w10) >>> (32 - 1);
		w25 = (w9 ^ w22 ^ w17 ^ w11) << 1 | (w9 ^ w22 ^ w17 ^ w11) >>> (32 - 1);
		w26 = (w10 ^ w23 ^ w18 ^ w12) << 1 | (w10 ^ w23 ^ w18 ^ w12) >>> (32 - 1);
		w27 = (w11 ^ w24 ^ w19 ^ w13) << 1 | (w11 ^ w24 ^ w19 ^ w13) >>> (32 - 1);
		w28 = (w12 ^ w25 ^ w20 ^ w14) << 1 | (w12 ^ w25 ^ w20 ^ w14) >>> (32 - 1);
		w29 = (w13 ^ w26 ^ w21 ^ w15) << 1 | (w13 ^ w26 ^ w21 ^ w15) >>> (32 - 1);
		w30 = (w14 ^ w27 ^ w22 ^ w16) << 1 | (w14 ^ w27 ^ w22 ^ w16) >>> (32 - 1);
		w31 = (w15 ^ w28 ^ w23 ^ w17) << 1 | (w15 ^ w28 ^ w23 ^ w17) >>> (32 - 1);
		w32 = (w16 ^ w29 ^ w24 ^ w18) << 1 | (w16 ^ w29 ^ w24 ^ w18) >>> (32 - 1);
		w33 = (w17 ^ w30 ^ w25 ^ w19) << 1 | (w17 ^ w30 ^ w25 ^ w19) >>> (32 - 1);
		w34 = (w18 ^ w31 ^ w26 ^ w20) << 1 | (w18 ^ w31 ^ w26 ^ w20) >>> (32 - 1);
		w35 = (w19 ^ w32 ^ w27 ^ w21) << 1 | (w19 ^ w32 ^ w27 ^ w21) >>> (32 - 1);
		w36 = (w20 ^ w33 ^ w28 ^ w22) << 1 | (w20 ^ w33 ^ w28 ^ w22) >>> (32 - 1);
		w37 = (w21 ^ w34 ^ w29 ^ w23) << 1 | (w21 ^ w34 ^ w29 ^ w23) >>> (32 - 1);
		w38 = (w22 ^ w35 ^ w30 ^ w24) << 1 | (w22 ^ w35 ^ w30 ^ w24) >>> (32 - 1);
		w39 = (w23 ^ w36 ^ w31 ^ w25) << 1 | (w23 ^ w36 ^ w31 ^ w25) >>> (32 - 1);
		w40 = (w24 ^ w37 ^ w32 ^ w26) << 1 | (w24 ^ w37 ^ w32 ^ w26) >>> (32 - 1);
		w41 = (w25 ^ w38 ^ w33 ^ w27) << 1 | (w25 ^ w38 ^ w33 ^ w27) >>> (32 - 1);
		w42 = (w26 ^ w39 ^ w34 ^ w28) << 1 | (w26 ^ w39 ^ w34 ^ w28) >>> (32 - 1);
		w43 = (w27 ^ w40 ^ w35 ^ w29) << 1 | (w27 ^ w40 ^ w35 ^ w29) >>> (32 - 1);
		w44 = (w28 ^ w41 ^ w36 ^ w30) << 1 | (w28 ^ w41 ^ w36 ^ w30) >>> (32 - 1);
		w45 = (w29 ^ w42 ^ w37 ^ w31) << 1 | (w29 ^ w42 ^ w37 ^ w31) >>> (32 - 1);
		w46 = (w30 ^ w43 ^ w38 ^ w32) << 1 | (w30 ^ w43 ^ w38 ^ w32) >>> (32 - 1);
		w47 = (w31 ^ w44 ^ w39 ^ w33) << 1 | (w31 ^ w44 ^ w39 ^ w33) >>> (32 - 1);
		w48 = (w32 ^ w45 ^ w40 ^ w34) << 1 | (w32 ^ w45 ^ w40 ^ w34) >>> (32 - 1);
		w49 = (w33 ^ w46 ^ w41 ^ w35) << 1 | (w33 ^ w46 ^ w41 ^ w35) >>> (32 - 1);
		w50 = (w34 ^ w47 ^ w42 ^ w36) << 1 | (w34 ^ w47 ^ w42 ^ w36) >>> (32 - 1);
		w51 = (w35 ^ w48 ^ w43 ^ w37) << 1 | (w35 ^ w48 ^ w43 ^ w37) >>> (32 - 1);
		w52 = (w36 ^ w49 ^ w44 ^ w38) << 1 | (w36 ^ w49 ^ w44 ^ w38) >>> (32 - 1);
		w53 = (w37 ^ w50 ^ w45 ^ w39) << 1 | (w37 ^ w50 ^ w45 ^ w39) >>> (32 - 1);
		w54 = (w38 ^ w51 ^ w46 ^ w40) << 1 | (w38 ^ w51 ^ w46 ^ w40) >>> (32 - 1);
		w55 = (w39 ^ w52 ^ w47 ^ w41) << 1 | (w39 ^ w52 ^ w47 ^ w41) >>> (32 - 1);
		w56 = (w40 ^ w53 ^ w48 ^ w42) << 1 | (w40 ^ w53 ^ w48 ^ w42) >>> (32 - 1);
		w57 = (w41 ^ w54 ^ w49 ^ w43) << 1 | (w41 ^ w54 ^ w49 ^ w43) >>> (32 - 1);
		w58 = (w42 ^ w55 ^ w50 ^ w44) << 1 | (w42 ^ w55 ^ w50 ^ w44) >>> (32 - 1);
		w59 = (w43 ^ w56 ^ w51 ^ w45) << 1 | (w43 ^ w56 ^ w51 ^ w45) >>> (32 - 1);
		w60 = (w44 ^ w57 ^ w52 ^ w46) << 1 | (w44 ^ w57 ^ w52 ^ w46) >>> (32 - 1);
		w61 = (w45 ^ w58 ^ w53 ^ w47) << 1 | (w45 ^ w58 ^ w53 ^ w47) >>> (32 - 1);
		y62 = (w46 ^ w59 ^ w54 ^ w48) << 1 | (w46 ^ w59 ^ w54 ^ w48) >>> (32 - 1);
		w63 = (w47 ^ w60 ^ w55 ^ w49) << 1 | (w47 ^ w60 ^ w55 ^ w49) >>> (32 - 1);
		w64 = (w48 ^ w61 ^ w56 ^ w50) << 1 | (w48 ^ w61 ^ w56 ^ w50) >>> (32 - 1);
		w65 = (w49 ^ y62 ^ w57 ^ w51) << 1 | (w49 ^ y62 ^ w57 ^ w51) >>> (32 - 1);
		w66 = (w50 ^ w63 ^ w58 ^ w52) << 1 | (w50 ^ w63 ^ w58 ^ w52) >>> (32 - 1);
		w67 = (w51 ^ w64 ^ w59 ^ w53) << 1 | (w51 ^ w64 ^ w59 ^ w53) >>> (32 - 1);
		w68 = (w52 ^ w65 ^ w60 ^ w54) << 1 | (w52 ^ w65 ^ w60 ^ w54) >>> (32 - 1);
		w69 = (w53 ^ w66 ^ w61 ^ w55) << 1 | (w53 ^ w66 ^ w61 ^ w55) >>> (32 - 1);
		w70 = (w54 ^ w67 ^ y62 ^ w56) << 1 | (w54 ^ w67 ^ y62 ^ w56) >>> (32 - 1);
		w71 = (w55 ^ w68 ^ w63 ^ w57) << 1 | (w55 ^ w68 ^ w63 ^ w57) >>> (32 - 1);
		w72 = (w56 ^ w69 ^ w64 ^ w58) << 1 | (w56 ^ w69 ^ w64 ^ w58) >>> (32 - 1);
		w73 = (w57 ^ w70 ^ w65 ^ w59) << 1 | (w57 ^ w70 ^ w65 ^ w59) >>> (32 - 1);
		w74 = (w58 ^ w71 ^ w66 ^ w60) << 1 | (w58 ^ w71 ^ w66 ^ w60) >>> (32 - 1);
		w75 = (w59 ^ w72 ^ w67 ^ w61) << 1 | (w59 ^ w72 ^ w67 ^ w61) >>> (32 - 1);
		w76 = (w60 ^ w73 ^ w68 ^ y62) << 1 | (w60 ^ w73 ^ w68 ^ y62) >>> (32 - 1);
		w77 = (w61 ^ w74 ^ w69 ^ w63) << 1 | (w61 ^ w74 ^ w69 ^ w63) >>> (32 - 1);
		w78 = (y62 ^ w75 ^ w70 ^ w64) << 1 | (y62 ^ w75 ^ w70 ^ w64) >>> (32 - 1);
		w79 = (w63 ^ w76 ^ w71 ^ w65) << 1 | (w63 ^ w76 ^ w71 ^ w65) >>> (32 - 1);
		
		// Working copies of the chaining words. The steps below rotate register roles instead of
		// shifting five values per step, so the variable receiving each new value cycles E, D, C,
		// B, A.
		int A = state[0];
        int B = state[1];
        int C = state[2];
        int D = state[3];
        int E = state[4];
        int t;
        
        // Round 1
		t = A << 5 | A >>> (32 - 5);
		// Each step adds rotl5 of the newest register, the round function, the oldest register,
		// the schedule word and the round constant. Java int addition wraps, giving the required
		// mod 2^32 sums. Rounds 1 uses the choose function: bits of B select between C and D.
		E = t + ((B & C) | ((~B) & D)) + E + w0 + 0x5a827999;
		// The register that just fed the round function is rotated left by 30 in place before it
		// takes the next role.
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + ((A & B) | ((~A) & C)) + D + w1 + 0x5a827999;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + ((E & A) | ((~E) & B)) + C + w2 + 0x5a827999;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + ((D & E) | ((~D) & A)) + B + w3 + 0x5a827999;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + ((C & D) | ((~C) & E)) + A + w4 + 0x5a827999;
		C = C << 30 | C >>> (32 - 30);

		t = A << 5 | A >>> (32 - 5);
		E = t + ((B & C) | ((~B) & D)) + E + w5 + 0x5a827999;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + ((A & B) | ((~A) & C)) + D + w6 + 0x5a827999;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + ((E & A) | ((~E) & B)) + C + w7 + 0x5a827999;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + ((D & E) | ((~D) & A)) + B + w8 + 0x5a827999;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + ((C & D) | ((~C) & E)) + A + w9 + 0x5a827999;
		C = C << 30 | C >>> (32 - 30);

		t = A << 5 | A >>> (32 - 5);
		E = t + ((B & C) | ((~B) & D)) + E + w10 + 0x5a827999;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + ((A & B) | ((~A) & C)) + D + w11 + 0x5a827999;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + ((E & A) | ((~E) & B)) + C + w12 + 0x5a827999;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + ((D & E) | ((~D) & A)) + B + w13 + 0x5a827999;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + ((C & D) | ((~C) & E)) + A + w14 + 0x5a827999;
		C = C << 30 | C >>> (32 - 30);

		t = A << 5 | A >>> (32 - 5);
		E = t + ((B & C) | ((~B) & D)) + E + w15 + 0x5a827999;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + ((A & B) | ((~A) & C)) + D + w16 + 0x5a827999;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + ((E & A) | ((~E) & B)) + C + w17 + 0x5a827999;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + ((D & E) | ((~D) & A)) + B + w18 + 0x5a827999;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + ((C & D) | ((~C) & E)) + A + w19 + 0x5a827999;
		C = C << 30 | C >>> (32 - 30);

		// Round 2
		t = A << 5 | A >>> (32 - 5);
		// Steps 20 to 39 replace the choose function with a plain three-way XOR and use the second
		// round constant.
		E = t + (B ^ C ^ D) + E + w20 + 0x6ed9eba1;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + (A ^ B ^ C) + D + w21 + 0x6ed9eba1;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + (E ^ A ^ B) + C + w22 + 0x6ed9eba1;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + (D ^ E ^ A) + B + w23 + 0x6ed9eba1;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + (C ^ D ^ E) + A + w24 + 0x6ed9eba1;
		C = C << 30 | C >>> (32 - 30);

		t = A << 5 | A >>> (32 - 5);
		E = t + (B ^ C ^ D) + E + w25 + 0x6ed9eba1;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + (A ^ B ^ C) + D + w26 + 0x6ed9eba1;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + (E ^ A ^ B) + C + w27 + 0x6ed9eba1;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + (D ^ E ^ A) + B + w28 + 0x6ed9eba1;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + (C ^ D ^ E) + A + w29 + 0x6ed9eba1;
		C = C << 30 | C >>> (32 - 30);

		t = A << 5 | A >>> (32 - 5);
		E = t + (B ^ C ^ D) + E + w30 + 0x6ed9eba1;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + (A ^ B ^ C) + D + w31 + 0x6ed9eba1;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + (E ^ A ^ B) + C + w32 + 0x6ed9eba1;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + (D ^ E ^ A) + B + w33 + 0x6ed9eba1;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + (C ^ D ^ E) + A + w34 + 0x6ed9eba1;
		C = C << 30 | C >>> (32 - 30);

		t = A << 5 | A >>> (32 - 5);
		E = t + (B ^ C ^ D) + E + w35 + 0x6ed9eba1;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + (A ^ B ^ C) + D + w36 + 0x6ed9eba1;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + (E ^ A ^ B) + C + w37 + 0x6ed9eba1;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + (D ^ E ^ A) + B + w38 + 0x6ed9eba1;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + (C ^ D ^ E) + A + w39 + 0x6ed9eba1;
		C = C << 30 | C >>> (32 - 30);

		// Round 3
		t = A << 5 | A >>> (32 - 5);
		// Steps 40 to 59 use the majority function: each result bit is set when at least two of
		// the three inputs have it set.
		E = t + ((B & C) | (B & D) | (C & D)) + E + w40 + 0x8f1bbcdc;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + ((A & B) | (A & C) | (B & C)) + D + w41 + 0x8f1bbcdc;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + ((E & A) | (E & B) | (A & B)) + C + w42 + 0x8f1bbcdc;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + ((D & E) | (D & A) | (E & A)) + B + w43 + 0x8f1bbcdc;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + ((C & D) | (C & E) | (D & E)) + A + w44 + 0x8f1bbcdc;
		C = C << 30 | C >>> (32 - 30);

		t = A << 5 | A >>> (32 - 5);
		E = t + ((B & C) | (B & D) | (C & D)) + E + w45 + 0x8f1bbcdc;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + ((A & B) | (A & C) | (B & C)) + D + w46 + 0x8f1bbcdc;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + ((E & A) | (E & B) | (A & B)) + C + w47 + 0x8f1bbcdc;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + ((D & E) | (D & A) | (E & A)) + B + w48 + 0x8f1bbcdc;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + ((C & D) | (C & E) | (D & E)) + A + w49 + 0x8f1bbcdc;
		C = C << 30 | C >>> (32 - 30);

		t = A << 5 | A >>> (32 - 5);
		E = t + ((B & C) | (B & D) | (C & D)) + E + w50 + 0x8f1bbcdc;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + ((A & B) | (A & C) | (B & C)) + D + w51 + 0x8f1bbcdc;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + ((E & A) | (E & B) | (A & B)) + C + w52 + 0x8f1bbcdc;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + ((D & E) | (D & A) | (E & A)) + B + w53 + 0x8f1bbcdc;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + ((C & D) | (C & E) | (D & E)) + A + w54 + 0x8f1bbcdc;
		C = C << 30 | C >>> (32 - 30);

		t = A << 5 | A >>> (32 - 5);
		E = t + ((B & C) | (B & D) | (C & D)) + E + w55 + 0x8f1bbcdc;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + ((A & B) | (A & C) | (B & C)) + D + w56 + 0x8f1bbcdc;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + ((E & A) | (E & B) | (A & B)) + C + w57 + 0x8f1bbcdc;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + ((D & E) | (D & A) | (E & A)) + B + w58 + 0x8f1bbcdc;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + ((C & D) | (C & E) | (D & E)) + A + w59 + 0x8f1bbcdc;
		C = C << 30 | C >>> (32 - 30);

		// Round 4
		t = A << 5 | A >>> (32 - 5);
		// Steps 60 to 79 return to the XOR function with the fourth constant; y62 carries schedule
		// word 62.
		E = t + (B ^ C ^ D) + E + w60 + 0xca62c1d6;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + (A ^ B ^ C) + D + w61 + 0xca62c1d6;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + (E ^ A ^ B) + C + y62 + 0xca62c1d6;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + (D ^ E ^ A) + B + w63 + 0xca62c1d6;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + (C ^ D ^ E) + A + w64 + 0xca62c1d6;
		C = C << 30 | C >>> (32 - 30);

		t = A << 5 | A >>> (32 - 5);
		E = t + (B ^ C ^ D) + E + w65 + 0xca62c1d6;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + (A ^ B ^ C) + D + w66 + 0xca62c1d6;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + (E ^ A ^ B) + C + w67 + 0xca62c1d6;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + (D ^ E ^ A) + B + w68 + 0xca62c1d6;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + (C ^ D ^ E) + A + w69 + 0xca62c1d6;
		C = C << 30 | C >>> (32 - 30);

		t = A << 5 | A >>> (32 - 5);
		E = t + (B ^ C ^ D) + E + w70 + 0xca62c1d6;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + (A ^ B ^ C) + D + w71 + 0xca62c1d6;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + (E ^ A ^ B) + C + w72 + 0xca62c1d6;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + (D ^ E ^ A) + B + w73 + 0xca62c1d6;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + (C ^ D ^ E) + A + w74 + 0xca62c1d6;
		C = C << 30 | C >>> (32 - 30);

		t = A << 5 | A >>> (32 - 5);
		E = t + (B ^ C ^ D) + E + w75 + 0xca62c1d6;
		B = B << 30 | B >>> (32 - 30);

		t = E << 5 | E >>> (32 - 5);
		D = t + (A ^ B ^ C) + D + w76 + 0xca62c1d6;
		A = A << 30 | A >>> (32 - 30);

		t = D << 5 | D >>> (32 - 5);
		C = t + (E ^ A ^ B) + C + w77 + 0xca62c1d6;
		E = E << 30 | E >>> (32 - 30);

		t = C << 5 | C >>> (32 - 5);
		B = t + (D ^ E ^ A) + B + w78 + 0xca62c1d6;
		D = D << 30 | D >>> (32 - 30);

		t = B << 5 | B >>> (32 - 5);
		A = t + (C ^ D ^ E) + A + w79 + 0xca62c1d6;
		C = C << 30 | C >>> (32 - 30);

		
		// The block's result is added into the chaining state rather than replacing it; the
		// additions wrap mod 2^32 like the step arithmetic.
		state[0] += A;
		state[1] += B;
		state[2] += C;
		state[3] += D;
		state[4] += E;
	}
	
	/**
	 * Returns the live state array itself, so writes by the caller change the running hash and
	 * later updates show through the returned reference.
	 */
	public final int[] getState(){
		return this.state;
	}
	
}
