package kr.co.LanvoRix.session;

public final class ReqRecord {
  String headerCode;
  String typeCode;
  String serialNo;
  String statusA;
  String statusB;
  String textOne;
  String textTwo;
  
  /**
   * Fields are copied in order with no padding, so each field's length sets the offsets. Bytes
   * after the last field stay zero.
   */
  public final byte[] toBytes(){
    byte[] result = new byte[106];
    int index = 0;
    
    // The copy length is the char count, so each field must encode to at least that many bytes.
    System.arraycopy(headerCode.getBytes(), 0, result, index, headerCode.length());
    index += headerCode.length();
    
    System.arraycopy(typeCode.getBytes(), 0, result, index, typeCode.length());
    index += typeCode.length();
    
    System.arraycopy(serialNo.getBytes(), 0, result, index, serialNo.length());
    index += serialNo.length();
    
    System.arraycopy(statusA.getBytes(), 0, result, index, statusA.length());
    index += statusA.length();
    
    System.arraycopy(statusB.getBytes(), 0, result, index, statusB.length());
    index += statusB.length();
    
    System.arraycopy(textOne.getBytes(), 0, result, index, textOne.length());
    index += textOne.length();
    
    System.arraycopy(textTwo.getBytes(), 0, result, index, textTwo.length());
    return result;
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
    // Each field is trimmed, so parsing and then calling toBytes does not keep the fixed widths.
    this.headerCode = readAscii(bytes, i, 6).trim();i += 6;
    this.typeCode = readAscii(bytes, i, 3).trim();i += 3;
    this.serialNo = readAscii(bytes, i, 12).trim();i += 12;
    this.statusA = readAscii(bytes, i, 1).trim();i += 1;
    this.statusB = readAscii(bytes, i, 1).trim();i += 1;
    this.textOne = readAscii(bytes, i, 40).trim();i += 40;
    this.textTwo = readAscii(bytes, i, 40).trim();
    // The widths are 6+3+12+1+1+40+40 = 103. Input shorter than 103 bytes throws
    // ArrayIndexOutOfBoundsException.
    return 103;
  }
}
