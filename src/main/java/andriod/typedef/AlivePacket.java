/*
 * Encodes a type 1 keep-alive packet, which is the 8-byte header alone with data_len 0.
 */
package andriod.typedef;

public class AlivePacket 
{
	public NetHeader head = new NetHeader((short)0, (short)1);

	public void Format(byte[] buf)
	{
		this.head.Format(buf, 0);
	}
	
	public int SizeOf()
	{
		return NetHeader.SizeOf();
	}
	
	public String Printf(byte[] buf)
	{
		return NetHeader.Printf(buf);
	}
}
