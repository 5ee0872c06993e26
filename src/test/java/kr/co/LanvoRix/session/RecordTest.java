/*
 * Parses a ShortRecord and a ReqRecord from EUC-KR bytes and checks that toBytes gives back the
 * same bytes.
 */
package kr.co.LanvoRix.session;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

public class RecordTest {
	// parsed fields are trimmed; written again they keep their fixed widths, Korean text included
	@Test
	public void writesBackTheFixedWidthFieldsItParses() throws Exception {
		byte[] shortRecord = String.format("%-6s%-12s%-1s%-40s%-40s%-4s", "000000", "01012345678", "1", "DEMO", "", "0010").getBytes("EUC-KR");
		ShortRecord s = new ShortRecord();
		s.parse(shortRecord);
		assertArrayEquals(shortRecord, s.toBytes());

		// The 99 formatted characters make 103 EUC-KR bytes, because each of the four Hangul
		// characters takes two bytes. copyOf then appends three zero bytes to reach 106, and
		// toBytes must reproduce those bytes too.
		byte[] reqRecord = Arrays.copyOf(String.format("%-6s%-3s%-12s%-1s%-1s%-36s%-40s", "000000", "SKT", "01012345678", "1", "N", "데모채널", "DREAMSECURE").getBytes("EUC-KR"), 106);
		ReqRecord r = new ReqRecord();
		r.parse(reqRecord);
		assertArrayEquals(reqRecord, r.toBytes());
	}
}
