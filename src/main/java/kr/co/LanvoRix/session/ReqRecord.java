package kr.co.LanvoRix.session;

import java.nio.charset.Charset;

public final class ReqRecord {
  // Korean text is sent as EUC-KR, like the certificate info on the same connection
  private static final Charset EUC_KR = Charset.forName("EUC-KR");
  String headerCode;
  String typeCode;
  String serialNo;
  String statusA;
  String statusB;
  String textOne;
  String textTwo;
  
  /**
   * Fields are written in order at their fixed widths (103 bytes), space padded; a field longer
   * than its width is cut at that width. Bytes after the last field stay zero.
   */
  public final byte[] toBytes(){
    byte[] result = new byte[106];
    int index = 0;
    java.util.Arrays.fill(result, 0, 103, (byte)' ');
    
    System.arraycopy(headerCode.getBytes(EUC_KR), 0, result, index, Math.min(headerCode.getBytes(EUC_KR).length, 6));
    index += 6;
    
    System.arraycopy(typeCode.getBytes(EUC_KR), 0, result, index, Math.min(typeCode.getBytes(EUC_KR).length, 3));
    index += 3;
    
    System.arraycopy(serialNo.getBytes(EUC_KR), 0, result, index, Math.min(serialNo.getBytes(EUC_KR).length, 12));
    index += 12;
    
    System.arraycopy(statusA.getBytes(EUC_KR), 0, result, index, Math.min(statusA.getBytes(EUC_KR).length, 1));
    index += 1;
    
    System.arraycopy(statusB.getBytes(EUC_KR), 0, result, index, Math.min(statusB.getBytes(EUC_KR).length, 1));
    index += 1;
    
    System.arraycopy(textOne.getBytes(EUC_KR), 0, result, index, Math.min(textOne.getBytes(EUC_KR).length, 40));
    index += 40;
    
    System.arraycopy(textTwo.getBytes(EUC_KR), 0, result, index, Math.min(textTwo.getBytes(EUC_KR).length, 40));
    return result;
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
    // Each field is trimmed; toBytes pads it back to its fixed width.
    this.headerCode = readText(bytes, i, 6).trim();i += 6;
    this.typeCode = readText(bytes, i, 3).trim();i += 3;
    this.serialNo = readText(bytes, i, 12).trim();i += 12;
    this.statusA = readText(bytes, i, 1).trim();i += 1;
    this.statusB = readText(bytes, i, 1).trim();i += 1;
    this.textOne = readText(bytes, i, 40).trim();i += 40;
    this.textTwo = readText(bytes, i, 40).trim();
    // The widths are 6+3+12+1+1+40+40 = 103. Input shorter than 103 bytes throws
    // ArrayIndexOutOfBoundsException.
    return 103;
  }
}
