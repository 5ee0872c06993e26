package kr.co.LanvoRix.session;

public final class ConfirmRecord {
  String code;
  
  // Reads a 4-byte code at offset and returns the offset after it
  public final int readCode(byte[] bytes, int offset) {
    int i = offset;
    String str = "";
    // Needs offset+4 <= bytes.length, otherwise ArrayIndexOutOfBoundsException.
    for (int j = offset; j < offset + 4; j++) {
      // Each byte is cast straight to char, so a byte above 0x7F becomes U+FF80..U+FFFF rather
      // than a decoded character.
      str = str + (char)bytes[j];
    }
    this.code = str.trim();
    i += 4;
    return i;
  }
}
