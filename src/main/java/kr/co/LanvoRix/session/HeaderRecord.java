/*
 * Parses a 29-byte fixed-width ASCII header made of a 4-byte code, a 15-byte host, a 6-byte port
 * and 4 bytes that are read and dropped.
 */
package kr.co.LanvoRix.session;

public final class HeaderRecord {
  String code;
  String host;
  int port;
  
  private static String readAscii(byte[] bytes, int offset, int length)
  {
    String str = "";
    for (int i = offset; i < offset + length; i++) {
      str = str + (char)bytes[i];
    }
    return str;
  }
  
  // Reads the fixed-width header at offset and returns the offset after it
  public final int parse(byte[] bytes, int offset) {
    int i = offset;
    this.code = readAscii(bytes, i, 4).trim();i += 4;
    this.host = readAscii(bytes, i, 15).trim();i += 15;
    String str = readAscii(bytes, i, 6).trim();i += 6;
    // Throws NumberFormatException when the trimmed port field is not a decimal integer, for
    // example when it is all spaces.
    this.port = Integer.parseInt(str);
    readAscii(bytes, i, 4).trim();i += 4;
    return i;
  }
}
