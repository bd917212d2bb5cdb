/*
 * Collects up to five key codes and encodes them as shorts after a type 9 header that announces 10
 * payload bytes. pos counts the stored keys. SetData appends until pos reaches 5, Format writes
 * only the first pos keys, and clearData empties the array so collecting can start again.
 */
package andriod.typedef;

/**
 * 用于连击，最大连击数为5
 */
public class KeysPacket
{
	public NetHeader head = null;
	private final int keynum = 5;
	public short[] keysArr = null;
	public short pos = 0;
	
	public KeysPacket()
	{
		this.head = new NetHeader((short)10, (short)9);
		this.keysArr = new short[this.keynum];
		this.pos = 0;
	}
	
	public boolean SetData(short boardKey)
	{
		// When all five slots are used the key is dropped and false is returned, leaving the
		// stored keys unchanged.
		if ( this.pos < this.keynum )
		{
			this.keysArr[this.pos++] = boardKey;
			return true;
		}
		return false;
	}
	
	public void clearData(short boardKey)
	{
		for( int loop=0; loop<this.keynum; loop++ )
		{
			this.keysArr[loop] = 0;
		}
		this.pos = 0;
	}
	
	public void Format(byte[] buf)
	{
		this.head.Format(buf, 0);
		// Key i goes to offset 8 + 2*i, so with pos 3 bytes 8 to 13 are written.
		for( int loop=0; loop<this.pos; loop++ )
		{
			Protocol.shortToByte(this.keysArr[loop], buf, NetHeader.SizeOf() + (loop*2));
		}
	}
	
	public static int SizeOf()
	{
		// This is always 18, whatever pos is.
		return NetHeader.SizeOf() + 10;
	}
	
	public String Printf(byte[] buf)
	{
		String str = "";
		
		String str_head = NetHeader.Printf(buf);
		// The key count comes from the buffer length and is capped at five: an 18-byte buffer
		// gives 5 keys and a 13-byte buffer gives 2.
		int size = (buf.length - NetHeader.SizeOf())/2;
		if ( size > 5 )
		{
			size = 5;
		}
		
		final byte[] dword = new byte[3];
		for( int loop=0; loop<size; loop++ )
		{
			System.arraycopy(buf, NetHeader.SizeOf() + loop*2,
				 		 dword, 0, 2);
			dword[2] = 0;
			str += Short.toString(Protocol.byteToShort(dword))+",";
		}
		
		str = str_head + str;
		
		return str;
	}
}
