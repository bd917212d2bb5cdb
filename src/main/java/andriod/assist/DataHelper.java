/*
 * Binds an activity to the in-process DataService and forwards data to it as Binder transactions
 * on the service's IBinder. The constructor records itself as the shared helper and binds.
 * onServiceConnected marks the link up and stores the service; only after that does GetDataHelper
 * return the helper and the send methods transact. MsgInner orders go as code 20002 with an int
 * and a string, while key values and raw byte packets go as code 20001 with a length followed by
 * the bytes. Each send returns the reply Parcel, or null when unbound or on RemoteException.
 */
package andriod.assist;

import andriod.ctr.MainCtr;
import andriod.service.DataService;
import andriod.typedef.ATVRemotePacket;
import andriod.typedef.MsgDef;
import andriod.util.CLog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.Toast;

public class DataHelper {
	 // Tag for the class.
	private final static  String LOG_TAG = "DataHelper";
	
	private final static  String DESCRIPTOR = "";
	private final static  int    DESCRIPTOR_LEN = 8;
	
	/**
	 * OUTERMSG carries byte packets and INNERMSG carries MsgInner order and data pairs; the
	 * service tells them apart by these codes.
	 */
	private final static  Integer OUTERMSG = 20001;
	private final static  Integer INNERMSG = 20002;

	public  static DataService   myService           = null;

	private static ServiceConnection serviceConnection = null;
	private static Intent   serviceIntent     = null;
	/**
	 * 1 only between onServiceConnected and onServiceDisconnected; gates GetDataHelper and every
	 * send overload.
	 */
	private static Integer  IsConnSucc        = 0;
	/**
	 * Last constructed helper, handed out by GetDataHelper only while connected.
	 */
	private static DataHelper dataHelper      = null;
	/**
	 * Set to BUILD_CONN by a MsgInner send made before connection; read when the connection comes
	 * up.
	 */
	private Integer ThingNeedToDoTag          = 0;
	private boolean IsNeedInit                = true;
	
	private MainCtr activity = null;
	
	public static DataHelper GetDataHelper()
	{
		CLog.vLog(LOG_TAG, "GetDataHelper");
		if( 1 == IsConnSucc)
			return dataHelper;
		else
			return null;
	}
	
	public  DataHelper(Activity activity) {
		CLog.vLog(LOG_TAG, "DataHelper create");
		// The cast requires a MainCtr, whose ToServiceConnTv the connection callback calls.
		this.activity = (MainCtr) activity;
		dataHelper = this;
		
		ToStartHelper();
	}
	
	public Parcel SendDataToService(MsgDef.MsgInner msg)
	{
		Parcel _data = null;
		Parcel _reply = null;
		
		// Before connection, nothing is sent and null is returned. Setting tag BUILD_CONN makes
		// onServiceConnected call activity.ToServiceConnTv once the bind completes.
		if( IsConnSucc == 0 ){
			CLog.eLog(LOG_TAG, "SendDataToService: service not start let start wait serivce!");
			ThingNeedToDoTag = MsgDef.MsgInner.BUILD_CONN;
			return _reply;
		}
		
		// The request parcel is always recycled in finally; on success the reply goes to the
		// caller, who then owns it.
		_data = Parcel.obtain();
		_reply = Parcel.obtain();
		
		CLog.iLog(LOG_TAG, "SendDataToService: send MSG ORDER " + msg.ReadOrder());
		CLog.iLog(LOG_TAG, "SendDataToService: send MSG Data " + msg.ReadData());
		try {
			_data.writeInterfaceToken("|");
			
			_data.writeInt(msg.ReadOrder());
			_data.writeString(msg.ReadData());
			
			// Flag 0 makes a blocking two-way call, so the reply is filled in before readException
			// reads it.
			myService.getIBind().transact(INNERMSG, _data, _reply, 0);
			
			// readException rethrows an exception the service wrote into the reply, so a failed
			// call surfaces here rather than as reply data.
			_reply.readException();

			return _reply;
		} catch (RemoteException e) {
			e.printStackTrace();
			_reply.recycle();
			_reply = null;
		} finally {
			_data.recycle();
		}
		return _reply;
	}
	
	public Parcel SendDataToService(int keyVal)
	{
		if( IsConnSucc == 0 ){
			CLog.eLog(LOG_TAG, "SendDataToService: service not start, key not sent!");
			return null;
		}
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		
		CLog.iLog(LOG_TAG, "SendDataToService: send key val " + keyVal);
		
		ATVRemotePacket packet = new ATVRemotePacket();
		// The key value is cut to one byte, so 300 is sent as 44.
		packet.SetData((byte)keyVal);

		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			
			_data.writeInt(ATVRemotePacket.SizeOf());
			
			CLog.iLog(LOG_TAG, "SendDataToService: packet len  " + ATVRemotePacket.SizeOf());
			
			// Format fills a 64-byte scratch buffer and only the first SizeOf bytes are sent, so
			// the packet must fit in 64 bytes.
			byte[] buffer = new byte[64]; 
			packet.Format(buffer);
			
			_data.writeByteArray(buffer, 0, ATVRemotePacket.SizeOf());
			
			myService.getIBind().transact(OUTERMSG, _data, _reply, 0);
			
			_reply.readException();
		
			return _reply;
		} catch (RemoteException e) {
			e.printStackTrace();
			_reply.recycle();
			_reply = null;
		} finally {
			_data.recycle();
		}
		
		return _reply;
	}
	
	public Parcel SendDataToService(String tag,byte[] packet,int len)
	{
		if( IsConnSucc == 0 ){
			CLog.eLog(LOG_TAG, "obj " + tag + " SendDataToService: service not start, not sent!");
			return null;
		}
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		
		CLog.iLog(LOG_TAG, "obj " + tag + " SendDataToService: send byte arr,len: " + len);
		
		try {
			_data.writeInterfaceToken(DESCRIPTOR);
			
			// The length goes before the array so the receiver can read len, then the bytes; len
			// must not exceed packet.length.
			_data.writeInt(len);
			
			_data.writeByteArray(packet, 0, len);
			
			myService.getIBind().transact(OUTERMSG, _data, _reply, 0);
			
			_reply.readException();
		
			return _reply;
		} catch (RemoteException e) {
			e.printStackTrace();
			_reply.recycle();
			_reply = null;
		} finally {
			_data.recycle();
		}
		
		return _reply;
	}

	public void ToStartHelper(){
		// init runs until it succeeds once for this instance; every call binds again with the
		// current static intent and connection.
		if(IsNeedInit){
			IsNeedInit = !init();
			CLog.eLog(LOG_TAG, "IsNeedInit " + IsNeedInit);
		}
		boolean state = activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		if (!state) {
			CLog.eLog(LOG_TAG, "activity bindService call state " + IsNeedInit);
		}
	}

	public void ToDestroyHelper(){
		// Unbinds only while a connection object exists; onServiceDisconnected unbinds and nulls
		// it itself.
		if(serviceConnection != null){
			CLog.eLog(LOG_TAG, "ToDestroy");
			activity.unbindService(serviceConnection);
		}
	}

	public boolean  init()
	{
		CLog.eLog(LOG_TAG, "init");
		serviceIntent = new Intent(activity, DataService.class);
		CLog.eLog(LOG_TAG, "serviceIntent: " + serviceIntent.toString());
		// The anonymous connection captures this instance, so its activity and ThingNeedToDoTag
		// are the ones used in the callbacks.
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				// 当和Service“失去”了连接时执行的回调方法
				CLog.eLog(LOG_TAG, "onServiceDisconnected");
				 // After a disconnect the helper reports itself unconnected, so GetDataHelper
				 // returns null and the send overloads return null until the next connect.
				 myService = null;
			     IsConnSucc = 0;
			     if(serviceConnection != null){
					 activity.unbindService(serviceConnection);
					 serviceConnection = null;
				 }
			     Toast.makeText(activity, "Service Failed.",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// 当和Service连接成功的时候执行的回调方法
				CLog.eLog(LOG_TAG, "onServiceConnected");
				// The cast assumes the binder is DataService.MyBinder, as returned by a service in
				// this process. The tag is not cleared after use, so every later connect on this
				// connection also calls ToServiceConnTv.
				IsConnSucc = 1;
				myService = ((DataService.MyBinder) service).getService();
				// 可以调用myService中提供了的方法
				if(ThingNeedToDoTag == MsgDef.MsgInner.BUILD_CONN )
					activity.ToServiceConnTv();
			}

		};
		CLog.eLog(LOG_TAG, "serviceConnection: " + serviceConnection.toString());
        // Both were just assigned, so this returns true unless an earlier line threw.
        if ( serviceIntent == null || serviceConnection == null)
        	return false;
        
        return true;
	}
	
}
