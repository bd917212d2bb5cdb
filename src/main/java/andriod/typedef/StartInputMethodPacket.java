/*
 * Holds a type 10 header followed by a single type byte, 9 bytes in all, and prints such a packet
 * from a buffer.
 */
package andriod.typedef;

public class StartInputMethodPacket 
{
	public NetHeader head = null;
	public byte type = 0;
	
	public StartInputMethodPacket( int length )
	{
		// The header announces length payload bytes; the no-argument constructor below announces
		// 1.
		this.head = new NetHeader((short)length, 
								  (short)10);
	}
	
	public StartInputMethodPacket(  )
	{
		this.head = new NetHeader((short)1, 
				  (short)10);
	}
	
	public static int SizeOf()
	{
		return NetHeader.SizeOf() + 1;
	}
	
	public static String Printf(byte[] buf)
	{
		String str = null;
		
		String str_head = NetHeader.Printf(buf);
		byte[] dword = new byte[2];
		System.arraycopy(buf, NetHeader.SizeOf(), 
			 		 	 dword, 0, 1);
		dword[1] = 0;
		// The byte at offset 8 is printed as a signed value.
		str = String.valueOf(dword[0])+",";
		
		str = str_head + str;
		return str;
	}
}
