/*
 * An Android bound service that forwards key data from clients to a TCP peer. Binder transaction
 * 20001 carries length-prefixed packets, which are queued on IFTcpConn. Transaction 20002 carries
 * a command to build, rebuild or close the link, to exit, or to scan for addresses. Connect work
 * runs on short-lived threads, and outcomes reach the UI as broadcasts with action
 * andriod.tv.network.ack. The static isConnSuccess flag is shared by binder threads, worker
 * threads and send-thread callbacks; a send that finds it false first tries a synchronous
 * reconnect.
 */
package andriod.service;

import andriod.assist.tvAddrHelper;
import andriod.net.TcpConn;
import andriod.typedef.ConstDef;
import andriod.typedef.MsgDef;
import andriod.typedef.Protocol;
import andriod.util.CLog;
import andriod.util.MAP_DFBKEY;
import andriod.util.MAP_UNICODETOKEY;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;

public class DataService extends Service {

	public DataService(){}
	private static final String TAG = "DataService"; 
	/**
	 * A packet length of 8 or less ends parsing, and any packets after it are ignored.
	 */
	private static final int DESCRIPTOR_LEN = 8;
	private static final int CURDATABUFF = 128;
	private static final Integer OUTERMSG = 20001;
	private static final Integer INNERMSG = 20002;
	private static byte[] gDataBuff = new byte[CURDATABUFF];
	public  static MAP_UNICODETOKEY gBoardKeyMap = null;
	public static MAP_DFBKEY gMap_DfbKey = null;
	/**
	 * Set by a successful start or by onConSucc; cleared by stop paths and by onConError.
	 */
	private static boolean isConnSuccess = false;
	/**
	 * Updated only after start succeeds, and reused by tryReconnect; it stays empty until the
	 * first success.
	 */
	private static String connIP ="";	
	
	private MyBinder myBinder = new MyBinder();
	private tvAddrHelper myScan = null;
	private IFTcpConn tcpclient = new IFTcpConn();
	
	/**
	 * Connecting blocks, so the work runs on a new thread and the binder call returns at once.
	 * Every branch connects to the fixed port 2000. Other tags do nothing but sleep. Exceptions
	 * are swallowed, so a failure shows only through the broadcasts.
	 */
	private void DoNetWorking(final String ipAddr , final int tag)
	{
		CLog.wLog(TAG, "DoNetWorking......");		
		Thread connThread = new Thread() 
		{
			public void run() 
			{				
				try 
				{
					if( tag == MsgDef.MsgInner.CLOSE_CONN )
					{
						// TCP stop
						CLog.wLog(TAG, "DoNetWorking CLOSE_CONN");
						if(isConnSuccess)
						{
							tcpclient.stop();
							isConnSuccess = false;
							sendBroadMsg("Q_Q CONNECT CLOSE@连接关闭: " + ipAddr);
						}
					}
					else if( tag == MsgDef.MsgInner.REBUILD_CONN )
					{
						// rebuild connect to IP
						CLog.wLog(TAG, "DoNetWorking REBUILD_CONN");
						if(isConnSuccess)
						{
							isConnSuccess = false;
							tcpclient.stop();
						}
						// REBUILD_CONN and BUILD_CONN do the same steps and differ only in the
						// broadcast text.
						isConnSuccess = tcpclient.start(ipAddr, 2000);
						if(isConnSuccess)
						{
							connIP = ipAddr;
							sendBroadMsg("(^_^) CONNECT SUCCESS@重连成功: " + ipAddr);
						}
						else
						{
							sendBroadMsg("Q_Q CONNECT FAILED@重连失败: " + ipAddr);
						}
					}
					else if( tag == MsgDef.MsgInner.BUILD_CONN )
					{
						// connect to IP
						CLog.wLog(TAG, "DoNetWorking BUILD_CONN");
						if(isConnSuccess)
						{
							tcpclient.stop();
							isConnSuccess = false;
						}
						isConnSuccess = tcpclient.start(ipAddr, 2000);
						if(isConnSuccess)
						{
							connIP = ipAddr;
							sendBroadMsg("(^_^) CONNECT SUCCESS@连接建立: " + ipAddr);
						}
						else
						{
							sendBroadMsg("Q_Q CONNECT FAILED@连接失败: " + ipAddr);
						}
					}
					SystemClock.sleep(3*1000);//设置休眠时间
				} 
				catch (Exception e) 
				{
				} 
				finally 
				{
					this.interrupt();
				}
			}
		};
		connThread.start();
	}
	
	@Override
	public void onCreate()
	{
		
		CLog.wLog(TAG, "onCreate.");	
		super.onCreate();
	}
	
	private void sendBroadMsg(String msg)
	{
		CLog.wLog(TAG, "sendBroadMsg");	
		Intent intent = new Intent("andriod.tv.network.ack"); //action  
        intent.putExtra(ConstDef.BROADCAST_ACK, msg);  
		sendBroadcast(intent);
	}
	
	public void onRebind(Intent intent)
	{
		CLog.wLog(TAG, "onRebind");
		super.onRebind(intent);
	}
	
	public boolean onUnbind(Intent intent)
	{
		CLog.wLog(TAG, "onUnbind");
		return super.onUnbind(intent);
	}
	
	public MyBinder getIBind()
	{
		CLog.wLog(TAG, "getIBind");	
		return this.myBinder;
	}
	
	@Override  
    public IBinder onBind(Intent intent) 
	{	
		CLog.wLog(TAG, "onBind.");
		// The static key maps are created once per process and shared by every bound instance.
		if ( myBinder == null ) 
			myBinder = new MyBinder();
		if(myScan==null)
			myScan = new tvAddrHelper();
		if(gBoardKeyMap==null)
			gBoardKeyMap = new MAP_UNICODETOKEY();
		if(gMap_DfbKey==null)
			gMap_DfbKey = new MAP_DFBKEY();
		return myBinder;  
    }
	
	@Override  
    public void onStart(Intent intent, int startId)
	{
		CLog.wLog(TAG, "onStart.");

        super.onStart(intent, startId);  
    }
	
	@Override  
    public void onDestroy() 
	{		
		CLog.wLog(TAG, "onDestroy.  stop tcp connect");
		
		if(isConnSuccess)
		{
			tcpclient.stop();
		}
		isConnSuccess = false;
		
        super.onDestroy();			
    } 
	
	/**
	 * Uses the same send-or-reconnect rule as the packet loop. The reconnect runs on the caller's
	 * thread and blocks for the whole connect attempt.
	 */
	public void toDirectSend(byte[] data)
			
	{		
		if(isConnSuccess)
		{
			tcpclient.sendData(data);
		}
		else
		{
			if(myBinder.tryReconnect())
				tcpclient.sendData(data);
			else
			{
				this.sendBroadMsg("CONNECT EXCEPTION@按键数据发送失败,请检查网络!");
			}
		}
	}
	
	public class MyBinder extends Binder
	{
		/**
		 * The return value becomes onTransact's result, so it is false whenever the link is down,
		 * even for a command that was handled. reply is never written.
		 */
		public boolean handleTransactions(int code, Parcel data, Parcel reply, int flags)
		{
			CLog.wLog(TAG, "para code is: " + code);
			
			Integer size = data.dataSize();
			Integer pos = data.dataPosition();
			
			CLog.wLog(TAG, "handleTransactions data size: pos:" + size.toString()+ " "+ pos);
			
			if( code == OUTERMSG.intValue() )
			{
				CLog.wLog(TAG, "MSG TYPE : OUTERMSG");
				// enforceInterface throws a SecurityException if the client's interface token
				// differs from this empty name.
				data.enforceInterface("");
				
				// i is an offset from pos, the position at entry. Each packet is an int len
				// followed by a byte array. Example with pos 0: len 10 read at i=12 moves i to 16;
				// the array's own 4-byte length plus 12 padded bytes then leaves the next packet
				// at i=32.
				for( Integer i = data.dataPosition() - pos; i < size.intValue(); )
				{					
					Integer len;
					data.setDataPosition( (pos.intValue() + i) );
					len = data.readInt();
					CLog.wLog(TAG, "service read packet len:" + len);
										
					i = i + 4;					
					// Requires at least len bytes left; a shorter tail or a small len ends the
					// loop.
					if(((size - i) >= len) && ( len > DESCRIPTOR_LEN ))
					{
						data.setDataPosition( (pos.intValue() + i) );
						byte [] gDataBuff = new byte[len];
						// readByteArray reads the array's own length prefix, which must equal len
						// for the read to succeed.
						data.readByteArray(gDataBuff);
						
						CLog.wLog(TAG, "service receive val:" + Protocol.Printf(gDataBuff));
						
						// the next packet starts after the array's own length and padding
						i = data.dataPosition() - pos;
						// Each packet triggers its own reconnect attempt and failure broadcast
						// when the link is down.
						if(isConnSuccess)
						{
							tcpclient.sendData(gDataBuff);							
						}
						else
						{
							if(tryReconnect())
								tcpclient.sendData(gDataBuff);
							else
							{
								DataService.this.sendBroadMsg("CONNECT EXCEPTION@按键数据发送失败,请检查网络!");
							}
						}
					}
					else
					{										
						break;
					}					
				}
			}
			else if( code == INNERMSG.intValue() )
			{				
				// the command value (BUILD_CONN..TOGET_TVIP) follows DataHelper's interface token
				data.enforceInterface("|");
				Integer recv = data.readInt();
				CLog.wLog(TAG, "MSG TYPE: INNERMSG  VAL:" + recv);
				String IP = "";
								
				switch (recv)
				{
					case MsgDef.MsgInner.BUILD_CONN:
					{
						CLog.wLog(TAG, "INNERMSG VAL IS BUILD_CONN");
						IP = data.readString().trim(); 
						CLog.wLog(TAG, "BUILD_CONN ip: " + IP);
						DoNetWorking(IP, MsgDef.MsgInner.BUILD_CONN);
						break;
					}
					case MsgDef.MsgInner.CLOSE_CONN:
					{
						// IP is still empty here and is used only in the broadcast text.
						DoNetWorking(IP, MsgDef.MsgInner.CLOSE_CONN);
						break;
					}
					case MsgDef.MsgInner.REBUILD_CONN:
					{
						CLog.wLog(TAG, "REBUILD_CONN.....");						
						IP = data.readString().trim(); 
						CLog.wLog(TAG, "REBUILD_CONN ip: " + IP);
						DoNetWorking(IP, MsgDef.MsgInner.REBUILD_CONN);
						break;	
					}
					case MsgDef.MsgInner.EXIT_SERVICE:
					{
						CLog.wLog(TAG, "EXIT_SERVICE..........!");
						connIP = "";
						// Ends the whole process, so the break below is never reached.
						System.exit(0);
						break;
					}
					case MsgDef.MsgInner.TOGET_TVIP:
					{	
						CLog.wLog(TAG, "TOGET_TVIP..........!");
						myScan.getTvIpAddrList();
						// ipList is read from the static field after the scan call returns.
						sendBroadMsg("TOGET_TVIP" + tvAddrHelper.ipList);
						break;
					}
					default:
					{
						CLog.wLog(TAG, "RECV ERROR MESSAGE!");
						break;
					}
				}
			}
			
			return isConnSuccess;
		}	
		
		/**
		 * Runs synchronously and restarts against connIP, stopping any live link first. Both
		 * outcomes are broadcast.
		 */
		private boolean tryReconnect()
		{
			CLog.wLog(TAG, "tryReconnect.....");
			if(isConnSuccess)
			{
				tcpclient.stop();
				isConnSuccess = false;
			}
			isConnSuccess = tcpclient.start(connIP, 2000);

			if(isConnSuccess)
			{				
				sendBroadMsg("(^_^) CONNECT SUCCESS@重连成功: " + connIP);
			}
			else
			{
				sendBroadMsg("Q_Q CONNECT FAILED@重连失败: "+ connIP);
			}
			
			return isConnSuccess;
		}
		
		public DataService getService()
		{
			CLog.wLog(TAG, "getService.");
			return DataService.this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
			CLog.wLog(TAG, "onTransact");
			return this.handleTransactions(code, data, reply, flags);
		}		
	}
	
	/**
	 * Its callbacks run on the send thread; they update the shared flag and broadcast the outcome.
	 */
	class IFTcpConn extends TcpConn
	{
		public boolean cpuType = false;
		
		public IFTcpConn()
		{
			this.cpuType =  this.testCpuEndian();
		}
		
		@Override
		public void onConError(int error)
		{			
			CLog.wLog(TAG, "onConError");	
			isConnSuccess = false;
			if(error == 1 )
				DataService.this.sendBroadMsg("CONNECT BROKEN@连接断开!");
			else if(error == 2)
				DataService.this.sendBroadMsg("CONNECT SOCKET@数据发送失败,可能网络阻塞或者网络断开 !");
			System.out.println("socket onConError");
		}
		
		/**
		 * cpuType true puts the most significant byte first: 0x01020304 gives {1, 2, 3, 4}; false
		 * gives {4, 3, 2, 1}.
		 */
		public byte[] intToByte(int i)
		{
			byte[] bt = new byte[4];
			
	      if( cpuType )
			{
				bt[3] = (byte) (0xff & i);
				bt[2] = (byte) ((0xff00 & i) >> 8);
				bt[1] = (byte) ((0xff0000 & i) >> 16);
				bt[0] = (byte) ((0xff000000 & i) >> 24);
			}
			else
			{
				bt[0] = (byte) (0xff & i);
				bt[1] = (byte) ((0xff00 & i) >> 8);
				bt[2] = (byte) ((0xff0000 & i) >> 16);
				bt[3] = (byte) ((0xff000000 & i) >> 24);
			}
			return bt;
		}
		
		/**
		 * cpuType true puts the low byte first: 0x0102 gives {2, 1}; false gives {1, 2}.
		 */
		public byte[] shortToByte(short s)
		{
			byte[] bt = new byte[2];
			
	      if( cpuType )
			{
				bt[1] = (byte) (s >> 8);
				bt[0] = (byte) (s >> 0);
			}
			else
			{
				bt[0] = (byte) (s >> 8);
				bt[1] = (byte) (s >> 0);
			}
			return bt;
		}
		
		/**
		 * The bytes {1, 0, 0, 0} are folded most significant first, so res ends as 0x01000000,
		 * never 1. This returns false and leaves cpuType false.
		 */
		public boolean testCpuEndian()
		{
			byte tmp[] = new byte[4];//max 4
	        tmp[0] = 1;  
	       
	        int mask = 0xff; 
	        int res = 0;  
	        
	        for (int i = 0; i < 4; i++)
	        { //这里sizeof(int) 表示循环4次  
	            res <<= 8;  
	            int temp = tmp[i];  
	             temp = temp & mask;  
	            res |= temp;  
	     
	        }  
	        return (res == 1);
		}
		
		/**
		 * SndThread calls this only after a probe-triggered reconnect, and at most once per 5 s.
		 */
		@Override
		public void onConSucc()
		{
			CLog.wLog(TAG, "onConSucc");	
			isConnSuccess = true;
			DataService.this.sendBroadMsg("(^_^) CONNECT SUCCESS@连接成功 IP:" + TcpConn.getConnSvrIP());
			System.out.println("socket onConSucc");
		}
	}
}
