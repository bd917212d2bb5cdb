/*
 * Holds the 8-byte header that starts every packet: data_len and data_type as shorts at offsets 0
 * and 2, then seri_number as an int at offset 4. All three are written in Protocol's byte order.
 */
package andriod.typedef;

public class NetHeader
{
	public short data_len = 0;
	public short data_type = 0;
	public int seri_number = 0;
	
	public NetHeader( short len, short type )
	{
		this.data_len    = len;
		this.data_type   = type;
		// Math.random is in [0, 1), so the serial number ends up between -268435456 and 0.
		this.seri_number = (int)( Math.random() * -268435457.0 );
	}
	
	public static int SizeOf()
	{
		return 8;
	}
	
	public void Format(byte[] buf, int start)
	{
		Protocol.shortToByte(this.data_len, buf, start+0);
		Protocol.shortToByte(this.data_type, buf, start+2);
		Protocol.intToByte(this.seri_number, buf, start+4);
	}
	
	public static String Printf(byte[] buf)
	{
		String str = null;
		
		byte[] dword = new byte[5];
		System.arraycopy(buf, 0, 
	 		 	dword, 0, 2);
		dword[2] = 0;
		str = Short.toString(Protocol.byteToShort(dword))+",";
		
		System.arraycopy(buf, 2, 
	 		 	dword, 0, 2);
		dword[2] = 0;
		str += Short.toString(Protocol.byteToShort(dword))+",";
		
		// The serial number takes bytes 4 to 7, so buf needs at least 8 bytes.
		System.arraycopy(buf, 4, 
	 		 	dword, 0, 4);
		dword[4] = 0;
		str += Integer.toString(Protocol.byteToInt(dword))+",";
		
		return str;
	}
}
