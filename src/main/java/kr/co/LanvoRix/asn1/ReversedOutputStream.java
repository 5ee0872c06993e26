package kr.co.LanvoRix.asn1;

import java.io.ByteArrayOutputStream;

/**
 * 입력된 데이터를 뒤집은 상태로 저장하는 ByteArrayOutputStream. <br>
 * DER 인코딩 시 값, 길이, 태그 순서로 기록한 뒤 toByteArray()에서 전체를 다시 뒤집어
 * 태그, 길이, 값 순서의 DER 데이터를 얻는다.<br>
 */
final class ReversedOutputStream extends ByteArrayOutputStream
{
	/**
	 * 그동안 입력된 모든 데이터를 반대방향으로 뒤집은 상태로 리턴한다.
	 * @return 입력된 모든 데이터를 뒤집은 배열
	 */
	@Override
	public synchronized byte[] toByteArray()
	{
		byte[] data = super.toByteArray();
		// Swaps from both ends toward the middle; with an odd length the centre byte stays in
		// place.
		int mid = data.length - 1;
		byte[] ret = new byte[data.length];
		System.arraycopy(data, 0, ret, 0, data.length);
		for(int i=0 ; i < mid ; i++)
		{
			byte rev = ret[i];
			ret[i] = ret[mid];
			ret[mid--] = rev;
		}
		return ret;
	}
	
	/**
	 * Sends whole arrays through the reversing overload; single-byte write(int) is inherited,
	 * since one byte needs no reversal.
	 */
	@Override
	public synchronized void write(byte[] data)
	{
		write(data, 0, data.length);
	}
	
	/**
	 * 입력된 구간을 뒤집어서 기록한다.
	 */
	@Override
	public synchronized void write(byte[] data, int offs, int len)
	{
		// Each block is reversed before it is appended, so multi-byte blocks such as length octets
		// read in their original order after the final full reversal.
		int mid = len - 1;
		byte[] ret = new byte[len];
		System.arraycopy(data, offs, ret, 0, len);
		for(int i=0 ; i < mid ; i++)
		{
			byte rev = ret[i];
			ret[i] = ret[mid];
			ret[mid--] = rev;
		}
		super.write(ret, 0, len);
	}
}
