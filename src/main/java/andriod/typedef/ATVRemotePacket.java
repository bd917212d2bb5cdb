/*
 * Encodes a type 2 packet that carries a single key byte at offset 8 after the header, 9 bytes in
 * all.
 */
package andriod.typedef;

public class ATVRemotePacket 
{
	public NetHeader head = new NetHeader((short)1, (short)2);
	public byte key = 0;
	
	public void SetData( byte _key )
	{
		this.key = _key;
	}
	
	public void Format(byte[] buf)
	{
		this.head.Format(buf, 0);
		buf[NetHeader.SizeOf()+0] = this.key;
	}
	
	public static int SizeOf()
	{
		return NetHeader.SizeOf() + 1;
	}
	
	public String Printf(byte[] buf)
	{
		String str = null;
		
		String str_head = NetHeader.Printf(buf);
		byte[] dword = new byte[5];
		System.arraycopy(buf, NetHeader.SizeOf(), 
			 		 	 dword, 0, 1);
		dword[1] = 0;
		// The byte is printed as a signed value, so 0xC8 shows as -56.
		str = dword[0]+",";
		
		str = str_head + str;
		return str;
	}
}
