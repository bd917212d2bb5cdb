/*
 * Encodes a type 8 key packet: the 8-byte header followed by keycode and modify as two shorts at
 * offsets 8 and 10, 12 bytes in all, in Protocol's byte order.
 */
package andriod.typedef;

import andriod.util.CLog;

public class AKeyPacket 
{
	public NetHeader head = new NetHeader((short)4, (short)8);
	public short keycode = 0;
	public short modify = 0;
	
	public void SetData(short _keycode, short _modify)
	{
		keycode = _keycode;
		modify = _modify;
		CLog.vLog("AKeyPacket", "SetData "+keycode);
	}
	
	public void Format(byte[] buf)
	{
		this.head.Format(buf, 0);
		Protocol.shortToByte(this.keycode, buf, NetHeader.SizeOf());
		Protocol.shortToByte(this.modify, buf, NetHeader.SizeOf()+2);
	}
	
	public static int SizeOf()
	{
		return NetHeader.SizeOf() + 4;
	}
	
	public String Printf(byte[] buf)
	{
		String str = null;
		
		String str_head = NetHeader.Printf(buf);
		byte[] dword = new byte[5];
		System.arraycopy(buf, NetHeader.SizeOf(), 
			 		 	 dword, 0, 2);
		dword[2] = 0;
		// Only the first two bytes of dword are read by byteToShort; the extra zero bytes do not
		// change the value.
		str = Short.toString(Protocol.byteToShort(dword))+",";
		
		System.arraycopy(buf, NetHeader.SizeOf()+2, 
				 		 dword, 0, 2);
		dword[2] = 0;
		str += Short.toString(Protocol.byteToShort(dword))+",";
		
		str = str_head + str;
		return str;
	}
}
