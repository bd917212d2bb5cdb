/*
 * Builds and prints type 9 packets that carry a variable-length byte payload, such as UTF-8 text,
 * after the 8-byte NetHeader. A caller fills the payload with a SetData overload, then sizes a
 * buffer with SizeOf and writes it with Format. Each SetData overload keeps length and
 * head.data_len equal to the bytes actually stored. Printf turns a received buffer back into a
 * header string followed by the payload as text.
 */
package andriod.typedef;

import andriod.util.CLog;

/**
 * Packet type 9: an 8-byte header followed by up to length payload bytes. length is the count in
 * use; byteArr.length is the capacity.
 */
public class AInputMethodPacket 
{
	public NetHeader head = null;
	public byte[] byteArr = null;
	public int length = 2048;
	
	public AInputMethodPacket()
	{
		// The header announces the full 2048-byte capacity until a SetData call sets data_len to
		// the bytes actually stored.
		this.head = new NetHeader((short)2048, (short)9);
		this.byteArr = new byte[this.length];
	}
	
	public AInputMethodPacket(int _length)
	{
		this.head = new NetHeader((short)_length, (short)9);
		this.byteArr = new byte[_length];
		this.length = _length;
	}
	
	public void SetData(byte[] _src)
	{
		CLog.iLog("AInputMethodPacket", "str len " + _src.length);
		// A shorter input is copied whole. Anything else is cut to capacity: a 3000-byte array put
		// into the default 2048-byte buffer keeps 2048 bytes.
		if ( _src.length < this.byteArr.length )
		{
			System.arraycopy(_src, 0, this.byteArr, 0, _src.length);
			this.length = _src.length;
		}
		else
		{
			System.arraycopy(_src, 0, this.byteArr, 0, this.byteArr.length);
			this.length = this.byteArr.length;
		}
		this.head.data_len = (short)this.length;
	}
	
	public void SetData(String _src)
	{
		this.head.Format(this.byteArr, 0);
		CLog.iLog("AInputMethodPacket", "str len " + _src.length() + " " + _src);
		byte[] dst = null;
		try 
		{
			// The payload is the UTF-8 bytes, not the characters, so a 2-character Chinese string
			// takes 6 bytes.
			dst = _src.getBytes("UTF-8");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		CLog.iLog("AInputMethodPacket", "UTF-8 len " + dst.length + " " + _src);
		// compare the encoded byte count, not the character count
		if ( dst.length < this.byteArr.length )
		{
			System.arraycopy(dst, 0, this.byteArr, 0, dst.length);
			this.length = dst.length;
		}
		else
		{
			System.arraycopy(dst, 0, this.byteArr, 0, this.byteArr.length);
			this.length = this.byteArr.length;
		}
		this.head.data_len = (short)this.length;
	}
	
	public void Format(byte[] buf)
	{
		this.head.Format(buf, 0);
		// buf must hold NetHeader.SizeOf() + length bytes, e.g. 8 + 5 = 13 for a 5-byte payload.
		System.arraycopy(this.byteArr, 0, buf, NetHeader.SizeOf(), this.length);
	}
	
	public int SizeOf()
	{
		return NetHeader.SizeOf() + this.length;
	}
	
	public static String Printf(byte[] buf)
	{
		String str = null;
		String str_head = NetHeader.Printf(buf);
		
		// Everything after the header is taken as payload, so buf must be exactly the packet
		// length: a 13-byte buffer yields 5 payload bytes. They are decoded with the platform
		// default charset.
		int len = buf.length - NetHeader.SizeOf();
		byte[] data = new byte[len + 1];
		System.arraycopy(buf, NetHeader.SizeOf(),
						 data, 0, len);
		data[len] = 0;
		str = new String(data, 0, len) + ",";
		
		str =str_head + str;
		return str;
	}
}
