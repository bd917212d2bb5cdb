/*
 * Encodes a type 4 mouse packet announcing 7 payload bytes. It holds an action byte at offset 8
 * followed by x, y and wheel shorts at offsets 9, 11 and 13, making 15 bytes in all. Printf
 * decodes the fields in the same order, so the offsets in Format and Printf must stay in step.
 */
package andriod.typedef;

public class MouseEvent 
{
	public NetHeader head = new NetHeader((short)7, (short)4);
	public byte mouse_act = 0;
	public short x = 0;
	public short y = 0;
	public short w = 0;
	
	public void SetData(byte action, short posx, short posy, short wheel)
	{
		this.mouse_act = action;
		this.x = posx;
		this.y = posy;
		this.w = wheel;
	}
	
	public void Format(byte[] buf)
	{
		this.head.Format(buf, 0);
		buf[NetHeader.SizeOf()+0] = this.mouse_act;
		// The shorts start at odd offsets because the action byte takes only one byte.
		Protocol.shortToByte(this.x, buf, NetHeader.SizeOf()+1);
		Protocol.shortToByte(this.y, buf, NetHeader.SizeOf()+3);
		Protocol.shortToByte(this.w, buf, NetHeader.SizeOf()+5);
	}
	
	public static int SizeOf()
	{
		return NetHeader.SizeOf() + 1 + 2 + 2 + 2;
	}
	
	public String Printf(byte[] buf)
	{
		String str = null;
		
		String str_head = NetHeader.Printf(buf);
		byte[] dword = new byte[5];
		System.arraycopy(buf, NetHeader.SizeOf(), 
			 		 	 dword, 0, 1);
		dword[1] = 0;
		// The action byte is printed signed, so a value above 127 appears negative.
		str = dword[0]+",";
		
		System.arraycopy(buf, NetHeader.SizeOf()+1, 
			 		 	 dword, 0, 2);
		dword[2] = 0;
		str += Short.toString(Protocol.byteToShort(dword))+",";
		
		System.arraycopy(buf, NetHeader.SizeOf()+3, 
					 	 dword, 0, 2);
		dword[2] = 0;
		str += Short.toString(Protocol.byteToShort(dword))+",";		
		
		System.arraycopy(buf, NetHeader.SizeOf()+5, 
			 		 	 dword, 0, 2);
		dword[2] = 0;
		str += Short.toString(Protocol.byteToShort(dword))+",";
		
		str = str_head + str;
		return str;
	}
}
