/*
 * Runs a background thread that sends queued byte buffers over the shared static TcpCon socket, in
 * the order they were queued. When there is nothing to send, it sleeps in 50 ms ticks. Every 30
 * ticks (about 1.5 s) it probes the link with a heartbeat. A failed send closes the socket, holds
 * back the rest of the queue and reports error 2 to the owning TcpConn. A failed probe gets one
 * reconnect attempt; if that fails too, the thread reports error 1 and ends. mStat counts live
 * send threads: TcpConn.start increments it and every exit path here decrements it.
 */
package andriod.net;

import andriod.util.CLog;

import android.os.SystemClock;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class SndThread  extends Thread
{
	/**
	 * TcpConn.start refuses to open a new link while this is 1 or more.
	 */
	public static int mStat = 0;	
	/**
	 * TcpConn.stop clears this; volatile so the loop sees the change from another thread.
	 */
	public volatile boolean bRun = true;
	/**
	 * Any thread can add buffers through putData while only run removes them, so a concurrent
	 * queue lets both sides work without locking.
	 */
	private Queue<TransportData> que = new ConcurrentLinkedQueue<TransportData>();
	private TcpConn conn = null;
	/**
	 * Static, so it carries over between send threads; it throttles onConSucc to at most one
	 * report per 5 s after the last success or error report.
	 */
	private static long lastTime = 0;
	
	public SndThread(TcpConn conn)
	{
		this.conn = conn;
	}
	
	public void putData(byte[] buf)
	{
		TransportData td = new TransportData();
		td.buf = buf;
		
		que.offer(td);
	}
	
	public void run()
	{
		CLog.iLog("SndThread", "SndThread enter");
		int loop = 0;
		TransportData td = null;
		int MAX_CONNECT_NUM = 1;
		int number = 0;
		// False after a send failure; queued data then waits until a probe reconnects.
		boolean netState = true;
		
		while(bRun)
		{		    
			if (que.size()!=0 && netState)
			{
				td = que.poll();			
				if ( !TcpCon.sendData(td))
				{
					TcpCon.closeConnect();
					netState = false;
					conn.onConError(2);
				}				
			}
			else
			{
				// Only idle or blocked passes count ticks, so while the queue keeps data flowing
				// no probe runs.
				SystemClock.sleep(50);
				loop++;
			}
			
			if (loop ==30)
			{
				loop = 0;
				if ( !TcpCon.isConnect())
				{
					TcpCon.closeConnect();
					// number counts reconnects since the last good probe: the first failed probe
					// reconnects and sets it to 1, the next consecutive failure ends the thread,
					// and a good probe resets it to 0.
					if(number==MAX_CONNECT_NUM)
					{
						interrupt();
						mStat--;
						conn.onConError(1);
						lastTime = System.currentTimeMillis();
						return;
					}
					number++;
					if ( !TcpCon.reConnect())
					{
						interrupt();
						mStat--;
						conn.onConError(1);
						lastTime = System.currentTimeMillis();
						return;
					}
					netState = true;
					// Example: last report at 10,000 ms and reconnect at 12,000 ms gives 2,000,
					// which is not over 5,000, so no success callback is made.
					if(System.currentTimeMillis()-lastTime>5*1000)
					{
						conn.onConSucc();
						lastTime = System.currentTimeMillis();
					}
				}
				else
					number = 0;
				
			}
		}		
		// Reached only when bRun is cleared; error exits return above after their own decrement.
		CLog.iLog("SndThread", "SndThread quit");
		mStat--;
	}
}
