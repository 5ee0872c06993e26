package kr.co.LanvoRix.session;

import java.nio.charset.Charset;

public final class ShortRecord {
  // Korean text is sent as EUC-KR, like the certificate info on the same connection
  private static final Charset EUC_KR = Charset.forName("EUC-KR");
  String headerCode;
  String serialNo;
  String statusA;
  String textOne;
  String textTwo;
  String tail;
  
  /**
   * Fields are written in order at their fixed widths into a 103-byte buffer, space padded; a
   * field longer than its width is cut at that width.
   */
  public final byte[] toBytes()
  {
    byte[] s = new byte[103];
    int i = 0;
    i = writeText(s, i, headerCode, 6);
    i = writeText(s, i, serialNo, 12);
    i = writeText(s, i, statusA, 1);
    i = writeText(s, i, textOne, 40);
    i = writeText(s, i, textTwo, 40);
    writeText(s, i, tail, 4);
    return s;
  } 
  
    /**
     * Writes the field as EUC-KR at offset, space padded to width and cut at width; returns the
     * offset after it. ReqRecord uses it too.
     */
    static int writeText(byte[] dest, int offset, String text, int width)
  {
    byte[] b = text.getBytes(EUC_KR);
    java.util.Arrays.fill(dest, offset, offset + width, (byte)' ');
    System.arraycopy(b, 0, dest, offset, Math.min(b.length, width));
    return offset + width;
  }
  
    /**
     * Decodes the field as EUC-KR, the charset toBytes encodes with.
     */
    static String readText(byte[] bytes, int offset, int length)
  {
    return new String(bytes, offset, length, EUC_KR);
  }
  
  // Fixed-width fields, 103 bytes in total
  public final int parse(byte[] bytes) {
    int i = 0;
    this.headerCode = readText(bytes, i, 6).trim();i += 6;
    this.serialNo = readText(bytes, i, 12).trim();i += 12;
    this.statusA = readText(bytes, i, 1).trim();i += 1;
    this.textOne = readText(bytes, i, 40).trim();i += 40;
    this.textTwo = readText(bytes, i, 40).trim();i += 40;
    // The widths are 6+12+1+40+40+4 = 103. Shorter input throws ArrayIndexOutOfBoundsException.
    this.tail = readText(bytes, i, 4).trim();
    return 103;
  }
}
