/*
 * Public entry to the TCP link. Subclasses supply onConError and onConSucc, which SndThread calls
 * from its own thread: error 1 when a probe and reconnect fail, error 2 when a send fails. start
 * opens the static TcpCon connection and launches one SndThread. sendData queues bytes on that
 * thread. stop ends the thread and the socket.
 */
package andriod.net;

import andriod.util.CLog;

public abstract class TcpConn
{
	public abstract void onConError(int error);
	public abstract void onConSucc();
	
	private SndThread sndThread;
	
	/**
	 * Synchronized so concurrent start calls cannot both pass the mStat check. stopping a leftover
	 * thread first matters: stop joins it, and the thread's exit decrements mStat back below 1.
	 */
	public synchronized boolean start(String ip, int port)
	{ 
		CLog.iLog("TcpCon", "start");
		// a send thread left running after a failed send gives way to the new link
		if (sndThread != null && sndThread.isAlive())
			stop();
		if (SndThread.mStat <1)
		{
			if ( !TcpCon.createConnect(ip, port) )
			{
				return false;
			}
			else
			{
				sndThread = new SndThread(this);
				sndThread.start();
				SndThread.mStat ++;
				CLog.iLog("TcpCon", "batman start!");
				return true;
			}			
		}
		else
		{
			CLog.iLog("TcpCon", "have a thread is run, return...");
			return false;
		}
	}
	
	/**
	 * Closing the socket makes a heartbeat read that is still blocked fail at once instead of
	 * waiting out its 3 s timeout. join then waits for run to exit. It requires that start has
	 * created a thread at least once.
	 */
	public void stop()
	{
		CLog.iLog("TcpCon", "batman stop enter");
		sndThread.bRun = false;
		TcpCon.closeConnect();
		
		try
		{
			sndThread.join();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		CLog.iLog("TcpCon", "batman stop!");
	}
	
	/**
	 * Returns at once; the bytes are written later by the send thread, in queue order.
	 */
	public void sendData(byte[] buf)
	{
		sndThread.putData(buf);
	}
	
	/**
	 * Most significant byte first: 0x01020304 gives {1, 2, 3, 4}.
	 */
	public static byte[] intToByteArray(int i )
	{
		byte[] result = new byte[4];

		result[0] = (byte)((i >> 24 ) & 0xFF );
		result[1] = (byte)((i >> 16 ) & 0xFF );
		result[2] = (byte)((i >> 8 ) & 0xFF );
		result[3] = (byte)(i & 0xFF );
		
		return result;
	}
	
	/**
	 * The last address given to createConnect, even if that connect failed.
	 */
	public static String getConnSvrIP()
	{
		return TcpCon.svr_ip;
	}
}
