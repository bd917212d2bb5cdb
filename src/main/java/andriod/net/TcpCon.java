/*
 * Holds one process-wide TCP connection in static fields: the socket, its streams and the last
 * server address, so every caller shares the same link. createConnect records the address and
 * opens the connection. reConnect reuses the recorded address with a 3 s connect timeout.
 * isConnect sends a heartbeat and waits for any reply. sendData writes a buffer exactly as given.
 * Callers must have called createConnect first, because the other methods use sock, reader and
 * writer directly.
 */
package andriod.net;

import andriod.typedef.AlivePacket;
import andriod.typedef.Protocol;
import andriod.util.CLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

/*
 * 
 * @attention we didn't process pack/unpack so remember process byte order by yourself
 */
class TcpCon
{
	/**
	 * Set by createConnect and reused by reConnect; public so TcpConn.getConnSvrIP can return it.
	 */
	public static String svr_ip;
	private static int svr_port;
	private static Socket sock;	
	private static OutputStream ops = null;
	private static InputStream ips = null; 
	private static DataOutputStream writer = null;
	private static DataInputStream reader = null;
	/**
	 * Milliseconds, used both as the read timeout and as reConnect's connect timeout, so a
	 * heartbeat wait never blocks longer than 3 s.
	 */
	private static final int sotimeout = 3000;
	/**
	 * Shared scratch buffers: w_buffer holds the heartbeat packet and r_buffer takes up to 1024
	 * bytes of the reply, which is then discarded.
	 */
	private static byte[] r_buffer = new byte[1024];
	private static byte[] w_buffer = new byte[1024];
	
	public static boolean createConnect(String ip, int port)
	{
		svr_ip = ip;
		svr_port = port;	
		
		CLog.iLog("TcpCon", "createConnect");
		try
		{
			// Drops any previous socket before replacing it; if no socket exists yet, the failure
			// is caught and logged inside closeConnect.
			closeConnect();
			InetAddress address = InetAddress.getByName(svr_ip);
			CLog.iLog("TcpCon", "socket has created: "+svr_ip);
			// This constructor connects at once and blocks until the system connect attempt ends,
			// with no explicit timeout as reConnect uses.
			sock = new Socket(address, svr_port);
			CLog.iLog("TcpCon", "socket has created: "+svr_ip);
			ips = sock.getInputStream();
			ops = sock.getOutputStream();			
			writer = new DataOutputStream(ops);
			reader = new DataInputStream(ips);
			sock.setKeepAlive(true);//保持长连接
			// Applied after connecting, so it limits later reads such as the heartbeat reply in
			// isConnect.
			sock.setSoTimeout(sotimeout);
			
			CLog.iLog("TcpCon", "socket has created ("+ip+", "+port+")");
		}// -- most probable exceptions - no network, invalid server address, invalid port
		catch (UnknownHostException e)
		{
			CLog.iLog("TcpCon", "create socket, UnknownHostException\t"+e.getMessage());
			e.printStackTrace();
			return false;
		}		
		catch (IOException e)
		{
			CLog.iLog("TcpCon", "create socket, Exception\t"+e.getMessage());
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Builds a fresh socket for the recorded address without closing the old one (SndThread closes
	 * it first). TCP_NODELAY makes small key packets go out without Nagle batching. Any exception
	 * closes the partly built socket and returns false.
	 */
	public static boolean reConnect()
	{
		CLog.iLog("TcpCon", "to reConnect ");
		try			
		{
			 // UnknownHostException
			InetAddress address = InetAddress.getByName(svr_ip);
			// create socket
			sock = new Socket();
			sock.setSoTimeout(sotimeout);
			sock.setTcpNoDelay(true);
			SocketAddress remoteaddr = new InetSocketAddress(address, svr_port);
						
			// connect with a 3s timeout
			sock.connect(remoteaddr, sotimeout);
			// judge reConnect is success
			CLog.iLog("TcpCon", "sock to reConnect......");	
			sock.setKeepAlive(true);
			sock.setSoTimeout(sotimeout);
			ips = sock.getInputStream();
			ops = sock.getOutputStream();			
			writer = new DataOutputStream(ops);
			reader = new DataInputStream(ips);
			
			
			try			
			{
				if (sock.isConnected())
				{
					CLog.iLog("TcpCon", "reConnect success");
				}
				else						
				{
					CLog.iLog("TcpCon", "reConnect failed");
					return false;
				}
			}
			catch (Exception e)
			{
				CLog.iLog("TcpCon", "reConnect failed");
				return false;
			}
		}
		catch (Exception e)
		{
			CLog.iLog("TcpCon", "create SOCKET failed:"+svr_ip+":"+svr_port);
			closeConnect();
			return false;
		}
		return true;
	}
	
	/**
	 * Flushes pending output, then closes the streams and the socket. Exceptions are only logged,
	 * never thrown, so callers can call this unconditionally, even twice in a row.
	 */
	public static void closeConnect()
	{
		CLog.iLog("TcpCon", "closeConnect");
		try
		{				
			if (sock.isClosed())
			{
				CLog.iLog("TcpCon", "socket has closed,no need to close!");
			}
			else
			{
				writer.flush();
				reader.close();//关闭Socket输入流
				writer.close();//关闭Socket输出流
				sock.close();//关闭Socket				
				CLog.iLog("TcpCon", "socket closed success!");				
			}
		}		
		catch (Exception e)
		{
			CLog.iLog("TcpCon", "close socket, Exception\t"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * A link counts as alive if, within 3 s of sending the heartbeat, the peer returns at least
	 * one byte. The content is not checked. End of stream or any IOException, including a read
	 * timeout, reports it down.
	 */
	public static boolean isConnect()
	{	
		CLog.iLog("TcpCon", "isConnect");
		try
		{
			sock.sendUrgentData(0xFF);
			AlivePacket bt = new AlivePacket();
			bt.Format(w_buffer);
			//sure there is end char
			w_buffer[bt.SizeOf()] = 0;
			
			writer.write(w_buffer, 0, bt.SizeOf());
			writer.flush();
			CLog.iLog("TcpCon", "beat has sent:"+Protocol.Printf(w_buffer));
			
			int ret = reader.read(r_buffer);
			if (ret < 0)
			{
				// end of stream: the TV closed the link
				CLog.iLog("TcpCon", "reader.read() < 0 "+ret);
				return false;
			}
			else
				CLog.iLog("TcpCon", "reader recv data len :"+ret);

		}
		catch (IOException e)		
		{
			CLog.iLog("TcpCon", "beat has sent failed or read data failed "+e.getMessage());
			return false;
		}
		return true;
	}
	
	public static boolean sendData(TransportData td)
	{
		try
		{
			// Sends the buffer with no framing or length prefix added; a false return makes
			// SndThread close the link.
			writer.write(td.buf, 0, td.buf.length);	// no end char
			writer.flush();
		}
		catch (Exception e)		
		{
			CLog.iLog("TcpCon", "send socket, Exception\t"+e.getMessage());
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
