package kr.co.LanvoRix.session;

public final class ShortRecord {
  String headerCode;
  String serialNo;
  String statusA;
  String textOne;
  String textTwo;
  String tail;
  
  /**
   * Fields are copied in order with no padding into a 103-byte buffer. If the total is over 103,
   * arraycopy throws.
   */
  public final byte[] toBytes()
  {
    byte[] s = new byte[103];
    int i = 0;
    
    // The copy length is the char count, so each field must encode to at least that many bytes.
    System.arraycopy(headerCode.getBytes(), 0, s, i, headerCode.length());
    i += headerCode.length();
    
    System.arraycopy(serialNo.getBytes(), 0, s, i, serialNo.length());
    i += serialNo.length();
    
    System.arraycopy(statusA.getBytes(), 0, s, i, statusA.length());
    i += statusA.length();
    
    System.arraycopy(textOne.getBytes(), 0, s, i, textOne.length());
    i += textOne.length();
    
    System.arraycopy(textTwo.getBytes(), 0, s, i, textTwo.length());
    i += textTwo.length();
    
    System.arraycopy(tail.getBytes(), 0, s, i, tail.length());
    i += tail.length();
    return s;
  } 
  
    /**
     * Maps each byte to a char with sign extension, so bytes above 0x7F become chars from U+FF80
     * upward.
     */
    private static String readAscii(byte[] bytes, int offset, int length)
  {
    String str = "";
    for (int i = offset; i < offset + length; i++) {
      str = str + (char)bytes[i];
    }
    return str;
  }
  
  // Fixed-width fields, 103 bytes in total
  public final int parse(byte[] bytes) {
    int i = 0;
    this.headerCode = readAscii(bytes, i, 6).trim();i += 6;
    this.serialNo = readAscii(bytes, i, 12).trim();i += 12;
    this.statusA = readAscii(bytes, i, 1).trim();i += 1;
    this.textOne = readAscii(bytes, i, 40).trim();i += 40;
    this.textTwo = readAscii(bytes, i, 40).trim();i += 40;
    // The widths are 6+12+1+40+40+4 = 103. Shorter input throws ArrayIndexOutOfBoundsException.
    this.tail = readAscii(bytes, i, 4).trim();
    return 103;
  }
}
