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
    java.util.Arrays.fill(s, (byte)' ');
    
    System.arraycopy(headerCode.getBytes(EUC_KR), 0, s, i, Math.min(headerCode.getBytes(EUC_KR).length, 6));
    i += 6;
    
    System.arraycopy(serialNo.getBytes(EUC_KR), 0, s, i, Math.min(serialNo.getBytes(EUC_KR).length, 12));
    i += 12;
    
    System.arraycopy(statusA.getBytes(EUC_KR), 0, s, i, Math.min(statusA.getBytes(EUC_KR).length, 1));
    i += 1;
    
    System.arraycopy(textOne.getBytes(EUC_KR), 0, s, i, Math.min(textOne.getBytes(EUC_KR).length, 40));
    i += 40;
    
    System.arraycopy(textTwo.getBytes(EUC_KR), 0, s, i, Math.min(textTwo.getBytes(EUC_KR).length, 40));
    i += 40;
    
    System.arraycopy(tail.getBytes(EUC_KR), 0, s, i, Math.min(tail.getBytes(EUC_KR).length, 4));
    i += 4;
    return s;
  } 
  
    /**
     * Decodes the field as EUC-KR, the charset toBytes encodes with.
     */
    private static String readText(byte[] bytes, int offset, int length)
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
