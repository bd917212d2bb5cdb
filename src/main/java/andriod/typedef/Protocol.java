/*
 * Converts shorts and ints to and from bytes for the packet classes, and prints a received packet
 * by looking up its type. The static cpuType flag picks the byte order for every conversion: false
 * puts the most significant byte first, and true puts the least significant first. Both writer and
 * reader must see the same flag, or values come back byte-swapped.
 */
package andriod.typedef;

import andriod.util.CLog;

/**
 * false high low
 * true low high
 */
public class Protocol 
{
	public Protocol()
	{
		// tmp is {1,0,0,0}. The loop packs it most significant byte first, so res becomes
		// 0x01000000, the res == 1 test fails, and cpuType is set false.
		byte[] tmp = new byte[4];
		tmp[0] = 1;
		int res = 0;
		for( int loop=0; loop<4; loop++ )
		{
			res <<= 8;
			res |= (tmp[loop] & 0xff);
		}
		if ( res == 1 )
		{
			Protocol.cpuType = true;
		}
		else
		{
			Protocol.cpuType = false;
		}
		
		CLog.eLog("Protocol", "Printf: "+Protocol.cpuType);
	}
	
	public static boolean cpuType = false;
	
	public static short packetType = 0;
	
	public static String Printf(byte[] buf)
	{
		String str = null;
		
		byte[] b = new byte[2];
		// Bytes 2 and 3 of the header hold data_type. This local hides the static packetType
		// field.
		System.arraycopy(buf, 2, b, 0, 2);
		short packetType = Protocol.byteToShort(b);
		CLog.iLog("Protocol", "packetType: "+packetType);
		switch(packetType)
		{
		case 0x0001:
			AlivePacket packet_0x0001 = new AlivePacket();
			str = packet_0x0001.Printf(buf);
			break;
		// 0x8001 read as a signed short is -32767, so this case is written as -0x7fff.
		case -0x7fff://心跳包
			AlivePacket packet_0x8001 = new AlivePacket();
			str = packet_0x8001.Printf(buf);
			break;
			
		case 0x0002://tv遥控
			ATVRemotePacket packet_0x0002 = new ATVRemotePacket();
			str = packet_0x0002.Printf(buf);
			break;
		case 0x0004://鼠标
			MouseEvent packet_0x0004 = new MouseEvent();
			str = packet_0x0004.Printf(buf);
			break;
		case 0x0008://键盘
			AKeyPacket packet_0x0008 = new AKeyPacket();
			str = packet_0x0008.Printf(buf);
			break;
		case 0x0009:
			AInputMethodPacket packet_0x0009 = new AInputMethodPacket();
			str = packet_0x0009.Printf(buf);
			break;
		// Any other type gives null, including 10, which StartInputMethodPacket uses.
		default:
			str = null;
			break;
		}
		return str;
	}
	
	public static void intToByte(int i, byte[] b, int pos) 
	{
		// With cpuType false, 0x12345678 is written as 12 34 56 78 starting at pos.
		if ( Protocol.cpuType == false )
		{
			// 网络顺序 
	        b[pos+3] = (byte) (0xff & i); 
	        b[pos+2] = (byte) ((0xff00 & i) >> 8); 
	        b[pos+1] = (byte) ((0xff0000 & i) >> 16); 
	        b[pos+0] = (byte) ((0xff000000 & i) >> 24); 
		}
		else
		{
			// 计算机顺序 
			b[pos+0] = (byte) (0xff & i); 
	        b[pos+1] = (byte) ((0xff00 & i) >> 8); 
	        b[pos+2] = (byte) ((0xff0000 & i) >> 16); 
	        b[pos+3] = (byte) ((0xff000000 & i) >> 24); 
		}		
    }
	
	public static int byteToInt(byte[] b) 
	{  
		int i0 = 0;
		int i1 = 0;
		int i2 = 0;
		int i3 = 0;
		
		if ( Protocol.cpuType == false )
		{
			// 网络顺序
			i0 = b[3] & 0xFF;
			i1 = b[2] & 0xFF;
			i2 = b[1] & 0xFF;
			i3 = b[0] & 0xFF; 
		}
		else
		{
			// 计算机顺序
			i0 = b[0] & 0xFF;
			i1 = b[1] & 0xFF;
			i2 = b[2] & 0xFF;
			i3 = b[3] & 0xFF; 
		}
		
		// Masking each byte with 0xFF before shifting keeps a byte such as 0x80 from
		// sign-extending into the higher bits.
		int i = i0 
    			| (i1 << 8)
    			| (i2 << 16)
    			| (i3 << 24);
		return i;
	}
	
	public static void shortToByte(short s, byte[] b, int pos) 
	{  
		// With cpuType true, 258 (0x0102) is stored as 02 01; with false it is stored as 01 02.
		if ( Protocol.cpuType == true )
		{
			b[pos+1] = (byte)(s >> 8);     
			b[pos+0] = (byte)((s >> 0) );
		}
		else
		{
			b[pos+0] = (byte)(s >> 8);     
	        b[pos+1] = (byte)((s >> 0) ); 
		}
	}

	public static short byteToShort(byte[] b)
	{
		short s0 = 0;
		short s1 = 0;
		
		// Only b[0] and b[1] are read, so the longer scratch arrays passed by the Printf methods
		// work too.
		if ( Protocol.cpuType == true )
		{
			s0 = (short)(b[0] & 0xFF);
			s1 = (short)(b[1] & 0xFF);
		}
		else
		{
			s0 = (short)(b[1] & 0xFF);
			s1 = (short)(b[0] & 0xFF);	
		}
		
	    s1 <<= 8;  
	    short s = (short) (s0 | s1);  
	    return s;  
	}
}
