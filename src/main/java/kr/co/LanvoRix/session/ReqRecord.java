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
   * Fields are written in order at their fixed widths (103 bytes), space padded; a field longer
   * than its width is cut at that width. Bytes after the last field stay zero.
   */
  public final byte[] toBytes(){
    // 106 bytes hold 103 bytes of fields, so the last 3 bytes are always zero.
    byte[] result = new byte[106];
    int index = 0;
    // Each call returns the next offset: 6, 9, 21, 22, 23, 63, and finally 103.
    index = ShortRecord.writeText(result, index, headerCode, 6);
    index = ShortRecord.writeText(result, index, typeCode, 3);
    index = ShortRecord.writeText(result, index, serialNo, 12);
    index = ShortRecord.writeText(result, index, statusA, 1);
    index = ShortRecord.writeText(result, index, statusB, 1);
    index = ShortRecord.writeText(result, index, textOne, 40);
    ShortRecord.writeText(result, index, textTwo, 40);
    return result;
  }
  
  // Fixed-width fields, 103 bytes in total
  public final int parse(byte[] bytes) {
    int i = 0;
    // Each field is trimmed; toBytes pads it back to its fixed width.
    this.headerCode = ShortRecord.readText(bytes, i, 6).trim();i += 6;
    this.typeCode = ShortRecord.readText(bytes, i, 3).trim();i += 3;
    this.serialNo = ShortRecord.readText(bytes, i, 12).trim();i += 12;
    this.statusA = ShortRecord.readText(bytes, i, 1).trim();i += 1;
    this.statusB = ShortRecord.readText(bytes, i, 1).trim();i += 1;
    this.textOne = ShortRecord.readText(bytes, i, 40).trim();i += 40;
    this.textTwo = ShortRecord.readText(bytes, i, 40).trim();
    // The widths are 6+3+12+1+1+40+40 = 103. Input shorter than 103 bytes throws
    // ArrayIndexOutOfBoundsException.
    return 103;
  }
}
