/*
 * Collects addresses of devices on the local network over UDP and offers them as a list separated
 * by "|". One thread listens on port 2001 and records each sender. Another sends a probe from port
 * 2003 to port 2002 and records whoever answers. Both threads write one static map keyed by the
 * numeric address, refresh staTime on each packet and empty the map after 300 packets between
 * them. getTvIpAddrList turns the map into ipList while the last packet is under 60 s old, and
 * otherwise clears it and returns false.
 */
package andriod.assist;

import andriod.util.CLog;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通过局域网UDP广播收集电视地址
 * */
public class tvAddrHelper {
	private static final String TAG = "tvAddrHelper";
	
	private static String       connIP = "";
	
	private static boolean      flag = true;
	
	/**
	 * Packets allowed between full clears of connMap, counted down through timeClear by both
	 * threads.
	 */
	private static int          TIMESCOUNT = 300;
	
	private static int          timeClear  = TIMESCOUNT;
	
	/**
	 * A concurrent map, since both threads write it while getTvIpAddrList iterates it; keying by
	 * the numeric address stores each address once.
	 */
	private static Map<Long,String> connMap  = new ConcurrentHashMap<Long, String>();
	
	public	static String ipList = "";
	//最近一次收到地址的时间，有效间隔时间
	private static  long     staTime = 0;
	
	/**
	 * Age limit for staTime in getTvIpAddrList, 60 000 ms.
	 */
	private static long  	 spanTime = 60*1000;
	/*局域网程序*/
	private static listeningBroad broadThread   = null;
	
	private static sendingBroad   sendThread = null;
	
	public static String GetConnIp(){
		return connIP;
	}
	/**
	 * 多线程
	 **/
	public tvAddrHelper(){
		CLog.dLog(TAG, "tvAddrHelper");
		tvStart();
	}
	
	public void tvStart(){
		//start send broadcast thread
		CLog.dLog(TAG, "tvStart");
		// Only the first start seeds staTime, which gives a 60 s grace period before any packet
		// arrives.
		if(staTime == 0)
	    staTime = System.currentTimeMillis();
		// The threads and their ports are shared by every helper, so a later start keeps the
		// running ones.
		if(broadThread != null && broadThread.isAlive())
			return;
		
		broadThread = new listeningBroad();
        broadThread.start();
        
        sendThread = new sendingBroad();
        sendThread.start();
    }
	
	/*
	 * get all new Ip Address
	 * */
	public boolean getTvIpAddrList(){
		CLog.dLog(TAG, "getTvIpAddrList!");
		long curTime = System.currentTimeMillis();
		// Inside the window the list is rebuilt from scratch, so entries a and b give |a|b|; an
		// empty map gives the retry and quit menu instead.
		if((curTime-staTime) <= spanTime){
			if(connMap.isEmpty())
				CLog.dLog(TAG, "getTvIpAddrList! sleep 3 秒");
			ipList = "|" ;
			for(Object key:  connMap.keySet()){
				CLog.dLog(TAG, "IP: " + connMap.get(key));
				ipList +=connMap.get(key);
				ipList +="|";
			}
			if(connMap.isEmpty()){
				ipList = "|<R>重新搜索|<Q>退出搜索|";
			}
			CLog.dLog(TAG, "getTvIpAddrList: " + ipList);
			return true;
			
		}else{
			// Outside the window the menu string replaces the list and the map is emptied, so
			// entries found before the gap are dropped.
			ipList = "|<Q>请检查网络重新开始|<H>选择手动输入IP地址|";
			connMap.clear();
			return false;
		}
		
	}
	
	//给定IP字符串转long型
	public static long getStringIpToLong(String ip){
		String[] ips = ip.split("[.]");
		long num = 16777216L * Long.parseLong(ips[0]) + 65536L * Long.parseLong(ips[1])
				+ 256L * Long.parseLong(ips[2]) + Long.parseLong(ips[3]);
		return num;
	} 
	
	class sendingBroad extends Thread {
		
		private static final String TAG = "sendingBroad";
		
	    /**
	     * With no answer within 10 s, receive throws SocketTimeoutException, which is caught in
	     * run, and the loop probes again.
	     */
	    private static final int    SO_TIME_OUT = 10000;
		
		private final static String  ITOR = "CONN";
		
		// Port number to use for the UDP communication.
	    private static final int UDP_DEST_PORT = 2002;
	    
	    private static final int UDP_SESSION_PORT = 2003;
	    
	    private static final int UDP_BUFF_SIZE = 128;
	    
	    private DatagramSocket s_socket;
	    
	    private byte[] s_buffer = null;
	    
	    private DatagramPacket s_packet;

	    private DatagramSocket r_socket;
	    
	    private byte[] r_buffer = null;
	    
	    private DatagramPacket r_packet;
	    
	    /**
	     * Fast phase: the first 18 probes go 1 s apart and later ones 10 s apart.
	     */
	    private boolean 	   bFirstOpt = true;
		
		/**
		 * Probes are sent from local port 2003 to the limited broadcast address on port 2002, or to
		 * the address that the system property andriod.tv.broadcast names.
		 * Replies are read back on the same socket.
		 */
		public sendingBroad(){
			CLog.dLog(TAG, "sendingBroad");
			try {
				InetAddress address = InetAddress.getByName(System.getProperty("andriod.tv.broadcast", "255.255.255.255"));
				s_socket = new DatagramSocket(UDP_SESSION_PORT);
				CLog.dLog(TAG, "create s_socket："+s_socket);
				s_socket.setSoTimeout(SO_TIME_OUT);
				s_socket.setBroadcast(true);
				
				s_buffer = ITOR.getBytes();
				s_packet = new DatagramPacket(
						s_buffer, 
						s_buffer.length, 
						address,
						UDP_DEST_PORT);
			
				r_buffer = new byte[UDP_BUFF_SIZE];

				r_packet = new DatagramPacket(r_buffer, r_buffer.length);
				
			}catch (IOException e) {
				CLog.dLog(TAG, e.getMessage());
			}
		}
		
		public void run(){
			int icount = 0;
			CLog.dLog(TAG, "sendingBroad running ......" +Thread.currentThread().getName());
			while(flag){
				try {
					// send a broadcast
					if(bFirstOpt){
						icount++;
						if(icount>=18){
							bFirstOpt = false;
						}
						SystemClock.sleep(1000);
					}else
					SystemClock.sleep(10000);
					s_socket.send(s_packet);
					
					CLog.dLog(TAG, "already send a broadcast packet,go to recv packet ......");
					// One reply is read per probe, on the same socket that sent it.
					s_socket.receive(r_packet);

					if(r_packet.getData().length>0){
						// InetAddress.toString gives host/literal, so the part after "/" is the
						// literal address.
						String ip = r_packet.getAddress().toString().split("/")[1];
						
						// The dot check keeps replies without a dotted address out of
						// getStringIpToLong.
						if(ip.indexOf(".")>0){
							CLog.dLog(TAG, "ip.indexOf(\".\")>0" + ip);
							if(connMap.get(getStringIpToLong(ip)) == null){
								connMap.put(getStringIpToLong(ip), ip);
							}
						}
					
						// timeClear is shared with the listener, so both threads change it under
						// the map's lock; the 300th packet overall empties the map.
						synchronized(connMap){
							timeClear--;
							if(timeClear == 0){
								connMap.clear();
								timeClear = TIMESCOUNT;
							}
						}
						staTime = System.currentTimeMillis();
					}
				} catch (IOException e) {
					CLog.dLog(TAG, e.getMessage());
				}
			}
			
			this.interrupt();
		}
	}
	
	class listeningBroad extends Thread {
		
		private static final String TAG = "listeningBroad";

		// Port number to use for the UDP communication.
	    private static final int UDP_BROADCAST_PORT = 2001;
	    
	    private static final int UDP_BUFF_SIZE = 32;

	    private byte[] data;
	    
	    private DatagramSocket socket;
	    
	    private DatagramPacket packet;
	
	    private InetAddress ip;
	    
	    public listeningBroad(){
	    	CLog.dLog(TAG, "listeningBroad");
	    	
			data = new byte[UDP_BUFF_SIZE];
	    	
			try {	
				// Bound to port 2001 to take packets from any sender; the same packet object is
				// reused for each receive.
				socket = new DatagramSocket(UDP_BROADCAST_PORT);
				packet = new DatagramPacket(data, data.length);
			
			} catch (IOException e) {
				CLog.dLog(TAG, e.getMessage());
			}
	    }
	    
	    
	    public void run(){
			CLog.dLog(TAG, "listeningBroad running ......" +Thread.currentThread().getName());
			
			while(flag){
				try {
					CLog.dLog(TAG, "running try to get ipaddr......");
					socket.receive(packet);
						
					String ip = packet.getAddress().toString().split("/")[1];	

					CLog.dLog(TAG, ip);
					CLog.dLog(TAG, "running ......" + ip);	

					if(connMap.get(getStringIpToLong(ip)) == null){
						CLog.dLog(TAG, "listeningBroad running get ip: " + ip);
						connMap.put(getStringIpToLong(ip), ip);
					}

					// The pause means at most one packet is handled every 2 s.
					SystemClock.sleep(2000);
					
					synchronized(connMap){
						timeClear--;
						if(timeClear == 0){
							connMap.clear();
							timeClear = TIMESCOUNT;
						}
					}
					
					// Each packet refreshes staTime, which keeps getTvIpAddrList inside its
					// window.
					staTime = System.currentTimeMillis();
					
					CLog.dLog(TAG, ip);	
				} catch (IOException e) {
					e.printStackTrace();
					CLog.dLog(TAG, e.getMessage());
				}
			}
			
			this.interrupt();
		}
	    
	}
	
}
