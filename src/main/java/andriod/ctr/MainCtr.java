/*
 * Runs the main tabbed screen, which forwards user actions to a background service through
 * DataHelper and reacts to that service's broadcast replies. onCreate reads the screen size and
 * vibrator setting, builds the tab UI and button list, and creates DataHelper. It then registers
 * the acknowledgement receiver and sends a connect-type message carrying the address saved in
 * private preferences. Menu items, keys, list clicks and touches all lead either to ToSendData,
 * which goes through the DataHelper instance, or to direct byte sends through the static
 * DataHelper.myService. UpdateReceiver turns replies into the public static flags connTag and
 * TVIP_FLAG, the device list and throttled toasts.
 */
package andriod.ctr;

import andriod.assist.DataHelper;
import andriod.assist.PageChangeCtl;
import andriod.typedef.ConstDef;
import andriod.typedef.MouseEvent;
import andriod.typedef.MsgDef;
import andriod.typedef.Protocol;
import andriod.ui.CButtonList;
import andriod.ui.MainTabUI;
import andriod.ui.NotificationDialog;
import andriod.util.CLog;
import andriod.util.CTools;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

public class MainCtr extends TabActivity
{
	private static final String LOG_TAG = "MainCtr";
	public static final int waitTimeCount = 300;
	
	/**
	 * Filled by GetScreenType(0) during onCreate; both stay 0 until then.
	 */
	public static int displayHeight = 0;
	public static int displayWidth  = 0;
	private static boolean DRStateNeedChangeTag = true;
	
	public static boolean ASpecTag = false;
	public static boolean connTag = false;
		
	/**
	 * Raw text that followed the "TOGET_TVIP" marker in the most recent device-list broadcast.
	 */
	private static String recvIpList = "";
	public static boolean TVIP_FLAG = false;
	/**
	 * Entries shown by showIpList, parsed from recvIpList; null until the first device-list
	 * broadcast arrives.
	 */
	private static CharSequence[] items = null;
	/**
	 * Time in milliseconds of the last toast from UpdateReceiver; being static, the three-second
	 * throttle is shared by every instance.
	 */
	private static long showTime = 0;
	//-----------------------------------------------
	public static GestureDetector CurDetector = null;
	/**
	 * Set in initActionAttr, so it refers to the most recently created instance.
	 */
	public static MainCtr gCurActivityObj = null;
	//-----------------------------------------------
	
	private PageChangeCtl CurScreenDRState = new PageChangeCtl();
	/**
	 * Loaded from the VIBRATORSTATE preference and replaced when the settings screen returns a
	 * vibrator_state extra.
	 */
	private boolean vibrator_state = true;
	private Vibrator vibrator = null;
	private DataHelper dataHandle = null;
	private UpdateReceiver receiver = null;	
	private String recvInfo  = "";
	private MainTabUI MyTabUI = null;
	private CButtonList buttonList = null;
    
	Protocol p = new Protocol();

    // ---------------------- System Call ------------------------//
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Runs before ToCreateMainUI because requestWindowFeature has to be called before
        // setContentView. DataHelper must exist before ToServiceConnTv, since that call sends
        // through dataHandle.
        initActionAttr();
        ToCreateMainUI();     
        ToStartServices ();
        ToRegisterReceiver();
        ToServiceConnTv();
        CLog.vLog(LOG_TAG,"Starting App --> onCreate");
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	
    	// Pairs with the registration made in ToRegisterReceiver during onCreate.
    	unregisterReceiver(receiver); 	
    	dataHandle.ToDestroyHelper();
    }
    
    // ---------------------------- logic for initialize start ----------------------//
	private void ToCreateMainUI()    
    {
		setContentView(R.layout.tab_page);
    	MyTabUI = new MainTabUI(this); 
    	buttonList = new CButtonList(this);
    }
    
    private void  ToStartServices ()
    {
    	CLog.vLog(LOG_TAG,"ToStartServices");
        dataHandle  = new DataHelper(this);
    }
    
    public void  ToServiceConnTv ()
    {
    	// Falls back to ConstDef.TEST_IPADDR when no address has been stored yet.
    	String  ip = ToReadIPData ();
    	CLog.vLog(LOG_TAG,"ToServiceConnTv get ini IP: "+ip);
      
    	ToBuildTcpConn (ip);
    }
    
    private void ToBuildTcpConn (String IP)
    {
    	CLog.vLog(LOG_TAG,"ToBuildTcpConn ip:"+IP);
    	// A connect-type message whose payload is the address; DataHelper passes it on to the
    	// service.
    	MsgDef.MsgInner  msg = new MsgDef.MsgInner ();
    	msg.setConnType();
    	msg.SetData(IP);
    	ToSendData (msg);
    }
 
    
    public void  ToSendData (MsgDef.MsgInner msg)
    {
    	CLog.vLog(LOG_TAG,"ToSendData");
    	dataHandle.SendDataToService(msg);
    }
    
	/**
	 * Every integer send gives 50 ms of haptic feedback when vibrator_state is on, using the
	 * Vibrator fetched in initVibrator.
	 */
	public void  ToSendData (int data)
	{
		CLog.vLog(LOG_TAG,"ToSendData intger: "+data);
		dataHandle.SendDataToService(data);
		
  	    if (vibrator_state)
  	    {
  		   vibrator.vibrate(50);
  	    }
	}
	
	public void  toDirectSend (byte []data)
	{
		// Skips the DataHelper instance, logging and vibration, and writes the raw bytes straight
		// to the static service reference.
		DataHelper.myService.toDirectSend(data);
	}
	
	public void  ToSendMouseAction (int action, int val)
	{
		CLog.vLog(LOG_TAG,"ToSendMouseAction: "+action+" "+val);
		MouseEvent packet= new MouseEvent ();
		
		// Packs the action as a byte and val as the last short, with both middle shorts zero. For
		// example, action 3 and val 10 become SetData(3, 0, 0, 10), which Format then writes into
		// a buffer of exactly MouseEvent.SizeOf() bytes.
		packet.SetData((byte)action,(short)0,(short)0,(short)val);
		byte []buffer = new byte [MouseEvent.SizeOf()];
		packet.Format(buffer);
		
		CLog.vLog(LOG_TAG,"ToSendMouseAction: " + Protocol.Printf(buffer));
		DataHelper.myService.toDirectSend(buffer);
	}
		   
    private String  ToReadIPData ()
    {
    	CLog.vLog(LOG_TAG,"ToReadIPData");
    	return dbRead (ConstDef.PREFS_ADDR);
    }
    
    private void ToStoreIPData (String ip)
    {
    	Log.v(LOG_TAG,"ToStoreIPData");
    	
    	dbStore(ConstDef.PREFS_ADDR,ip);
    	Log.v(LOG_TAG,"ToStoreIPData success "+ip);
    }
    
    private void ToStoreIPState (String state)
    {
    	CLog.vLog(LOG_TAG,"ToStoreIPState");
    	
    	dbStore(ConstDef.PREFS_STATE,state);
    }  

	/**
	 * Returns the string stored under key in the PREFS_NAME file, or ConstDef.TEST_IPADDR when the
	 * key is absent.
	 */
	private String  dbRead (String key)
 	{
 		// Restore preferences
     	SharedPreferences settings = getSharedPreferences(ConstDef.PREFS_NAME, MODE_PRIVATE);
     	settings.getBoolean("silentMode", false);
     		
     	String ip =settings.getString(key, ConstDef.TEST_IPADDR);
     	
     	CLog.vLog(LOG_TAG,"ToReadIPData success "+ip);
     	return ip; 
 	} 
 	
 	private void  dbStore (String key, String val)
 	{
 		// Write preferences
     	SharedPreferences settings = getSharedPreferences(ConstDef.PREFS_NAME, MODE_PRIVATE);
        	// commit writes synchronously. Every store also sets silentMode to true alongside the
        	// given key.
        	SharedPreferences.Editor editor = settings.edit();
        	editor.putBoolean("silentMode", true);
     
        	editor.putString(key,val);
     
        	editor.commit();
        	CLog.vLog(LOG_TAG,"dbStore success "+val);
 	} 
   
    private void  ToRegisterReceiver ()
    {
    	CLog.vLog(LOG_TAG,"ToRegisterReceiver");
 	   
    	receiver = new UpdateReceiver();
    	IntentFilter filter = new IntentFilter();
 	      
    	filter.addAction("andriod.tv.network.ack");
    	// only senders signed as this app, such as DataService, reach the receiver
    	registerReceiver(receiver, filter, "andriod.tv.permission.NETWORK_ACK", null);
    }
    
    private boolean initActionAttr()
    {
    	// Must come before any content view is set, which is why onCreate calls this first.
    	requestWindowFeature (Window.FEATURE_NO_TITLE);
    	GetScreenType(0);
    	initVibrator();
    	gCurActivityObj = this;
    	
    	CLog.vLog(LOG_TAG,"initActionAttr success!");
    	return true;
    }
    
    /**
     * Type 0 measures the default display and stores its size. Type 1 reports 1 only when the last
     * measured size was 320 wide by 533 high. Every other case, including type 0, returns 0.
     */
    private int GetScreenType (int type)
    {
    	if (0 == type)
    	{
    		DisplayMetrics dm = new DisplayMetrics();
    		getWindowManager().getDefaultDisplay().getMetrics(dm);
    		displayHeight=dm.heightPixels;
    		displayWidth =dm.widthPixels;
    		
    		CLog.vLog(LOG_TAG,"Screen: Width*Height "+displayWidth+"*"+displayHeight);
    	}
    	else if (1==type)
    	{
    		if (320==displayWidth && 533 == displayHeight)
    			return 1;
    	}
    	return 0;
    }
    
    private void initOrientType()
    {
    	// Landscape gives SetAction(0,0,0,0,0). Portrait gives SetAction(1,0,0,1,0) and sets
    	// ASpecTag, which nothing here clears again. Any other orientation leaves both unchanged.
    	int ScreenDRState = this.getResources().getConfiguration().orientation;
    	
    	if(ScreenDRState  ==Configuration.ORIENTATION_LANDSCAPE)
        {  
        	CLog.vLog(LOG_TAG,"onCreate_ORIENTATION_LANDSCAPE");
        	CurScreenDRState.SetAction(0,0,0,0,0);        	
        }  
        else if(ScreenDRState==Configuration.ORIENTATION_PORTRAIT )
        {
        	CLog.vLog(LOG_TAG,"onCreate_ORIENTATION_PORTRAIT");
        	CurScreenDRState.SetAction(1,0,0,1,0);
        	
        	ASpecTag=true;
        }
    }
    
    private void initVibrator()
    {
    	vibrator_state = getSharedPreferences(ConstDef.PREFS_NAME, MODE_PRIVATE).getBoolean("VIBRATORSTATE", true);
    	vibrator =(Vibrator) getSystemService(Context.VIBRATOR_SERVICE); 
    }
    // ---------------------------- logic for initialize end ----------------------//
    
  //----------------------- logic for ui event start ----------------------//
    public void OnListViewClickEvent (int list_itemid)
    {
    	CLog.iLog(LOG_TAG,"OnListViewClickEvent: "+list_itemid);
    	
    	// Item 0 starts a device search, 1 opens address entry with an empty IP_Address extra and
    	// a result expected, and 2 opens help; other ids are ignored.
    	switch (list_itemid)
    	{
    	  case 0:
  	  		ToSearchIP ();
  	  		break;
    	  case 1:
    	  {
    		 	Intent intent = new Intent(this, IPAddressActivity.class);
    		 	intent.putExtra("IP_Address", "");
   		 	
    		 	startActivityForResult(intent, ConstDef.REQUEST_CODE);
    	  }
    		  break;
    	  case 2:
    	  {
    		  Intent intent = new Intent();
    	      intent.setClass(this, Help.class);
    	      startActivity(intent);
    	  }
    		  break;
    	  default:
    		break;
    		  
    	}
    }
    
  private void ToSearchIP ()
  {
  	CLog.vLog(LOG_TAG,"ToSearchIP");
      	  		
  	// The reply does not come back here. It arrives later as a broadcast, where UpdateReceiver
  	// fills items and sets TVIP_FLAG.
  	ToGetTvList ();
      		   
    new NotificationDialog(this);
  }

  private void ToGetTvList ()
  {
  	CLog.vLog(LOG_TAG,"ToGetTvList ip");
 	MsgDef.MsgInner  msg = new MsgDef.MsgInner ();
 	msg.setToGetTvIP();
 	ToSendData (msg);
  }
  
  public void showIpList() 
  {
	  CLog.vLog(LOG_TAG,"showIpList");
	  
	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
	  builder.setTitle("可用设备列表 !");
	  builder.setItems(items, new DialogInterface.OnClickListener() 
	  {
		  public void onClick(DialogInterface dialog, int item) 
		  {
		     CLog.vLog(LOG_TAG,items[item].toString());
		     
		     if (items[item].toString ().indexOf(".")>0)
		     {   	 
		    	 ToBuildTcpConn (items[item].toString ());
		     }
		     else if (items[item].toString ().indexOf("<R>")>=0)
		     {
		    	 ToSearchIP ();
		     }
		     else if (items[item].toString ().indexOf("<Q>")>=0)
		     {
		    	 // nothing
		     }
		     else if (items[item].toString ().indexOf("<H>")>=0)
		     {
		    	 Intent intent = new Intent(MainCtr.this, IPAddressActivity.class);
		    	 intent.putExtra("IP_Address", "");
      		 	
		    	 startActivityForResult(intent, ConstDef.REQUEST_CODE);
		     }
		  }
	  });
	 
	  AlertDialog alert = builder.create();

	  alert.show();
  }
  
  //------------------------------------ deal touchevent ---------------------------------------//	   
	// Screen Touched
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		CLog.iLog(LOG_TAG,"onTouchEvent");
		
		// Touches go to the tab UI. Returning false reports the event as not consumed.
		MyTabUI.onTouch(MyTabUI, event);
		
	    return false;
	}

  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {	
  	    Log.v(LOG_TAG,"dispatchKeyEvent");
     // Only key-down SEARCH and BACK are handled. Both return true, so neither reaches onKeyDown;
     // every other key goes to super, which dispatches it on to onKeyDown.
     switch (event.getAction())
 	 {
 		 case KeyEvent.ACTION_DOWN:
 	     {
 	         switch (event.getKeyCode()) 
 	         {
 	        	 case KeyEvent.KEYCODE_SEARCH:
 				 {
 		         	Log.v(LOG_TAG,"KEY_DOWN KEYCODE_SEARCH");
 		         	ToSearchIP ();
 	        		 return true;    
 				 } 
  	    	   case KeyEvent.KEYCODE_BACK:
  	    	   {	
  	    	        Log.v(LOG_TAG,"KEY_DOWN KEYCODE_BACK");
  	    	        
  	    	        // BACK hands control to CTools.quitEXE instead of the default activity finish.
  	    	        CTools.quitEXE(this);
  	    	        
  		         	return true;
  	    	   }
 	  	      }
 	    }
 	 }

     return super.dispatchKeyEvent(event);
  }  
  
  
  @Override public boolean onCreateOptionsMenu(Menu menu) 
  {
  super.onCreateOptionsMenu(menu);

  // Item ids come from ConstDef and are matched in onOptionsItemSelected. Help and settings lead
  // to the same screens as the matching list items.
  menu.add(0, ConstDef.MENU_HELP, 0, R.string.menu_help)
      .setIcon(R.drawable.help1)
      .setAlphabeticShortcut('H');
  menu.add(0, ConstDef.MENU_SEARCH, 0, R.string.menu_search)
  .setIcon(R.drawable.search1)
  .setAlphabeticShortcut('s');
  menu.add(0, ConstDef.MENU_SETTINGS, 0, R.string.menu_settings)
  .setIcon(R.drawable.setting1)
  .setAlphabeticShortcut('S');
  menu.add(0, ConstDef.MENU_INPUTMETHOD, 0, R.string.menu_inputmethod)
  .setIcon(R.drawable.inputmethod1)
  .setAlphabeticShortcut('S');
  return true;
  }

@Override public boolean onOptionsItemSelected(MenuItem item) 
{
  switch (item.getItemId()) 
  {
    case ConstDef.MENU_HELP: 
    {
    	Log.v(LOG_TAG,"MENU_HELP");
    	
        Intent intent = new Intent();
        intent.setClass(this, Help.class);
        startActivity(intent);

        return true;
      }
      case ConstDef.MENU_SEARCH: 
      {
      	Log.v(LOG_TAG,"MENU_SEARCH");
      
      	ToSearchIP ();
          return true;
      }
    
    

    case ConstDef.MENU_SETTINGS: 
    {
    	Log.v(LOG_TAG,"MENU_SETTINGS");
    	
    	Intent intent = new Intent(this, IPAddressActivity.class);     	
    	
       	intent.putExtra("IP_Address", "");
       	
       	startActivityForResult(intent, ConstDef.REQUEST_CODE);
      
       	return true;
    }
    
    case ConstDef.MENU_INPUTMETHOD: 
    {
    	Log.v(LOG_TAG,"MENU_INPUTMETHOD");
    	
    	Intent intent = new Intent(this, CInputView.class);     	
    	
    	startActivity(intent);
      
       	return true;
    }
  }

  // Unrecognised items fall back to the default handling.
  return super.onOptionsItemSelected(item);
  }
  
// ---------------------- Physic key support start ----------------------//
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) 
  {
	  Log.v(LOG_TAG,"onKeyDown " + keyCode);
	  
      // D-pad keys are consumed here
      if (keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_CENTER) 
      {
    	  return true;
      }

      // H opens address entry and R starts a search. Both use break rather than return, so the key
      // still reaches super.onKeyDown afterwards.
      switch (keyCode) 
      {    
      	case KeyEvent.KEYCODE_H: 
      	{	
      		Intent intent = new Intent(this, IPAddressActivity.class);
      		intent.putExtra("IP_Address", "");
      		startActivityForResult(intent, ConstDef.REQUEST_CODE);
      	}
      		break; 
      	case KeyEvent.KEYCODE_R: 
      	{
      		ToSearchIP ();
      	}
      		break;
      	default: 
      		break;
      }

      return super.onKeyDown(keyCode, event);
  }
  
//called when orientation changed
  @Override
  public void  onConfigurationChanged(Configuration newConfig)
  {
	  CLog.vLog(LOG_TAG,"onConfigurationChanged");
      super.onConfigurationChanged(newConfig);

      // Acts only while tab index 2 is showing and the device is now in landscape, in which case
      // it opens myKeyboard; any exception from this step is dropped.
      if (getTabHost().getCurrentTab ()==2)
      {
    	int ScreenDRState = this.getResources().getConfiguration().orientation;
      
      	try {
      			super.onConfigurationChanged(newConfig);
      			if (ScreenDRState  ==Configuration.ORIENTATION_LANDSCAPE)
      			{
      				Intent intent = new Intent(this, myKeyboard.class);   
     
      				startActivity(intent);
      			}
      		}
      	catch(Exception  ex){}
      }
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
      // Only results from the address screen are handled, and only when the result code is
      // RESULT_FIRST_USER; data is read without a null check on that path.
      if (requestCode == ConstDef.REQUEST_CODE) 
      {
          if (resultCode == RESULT_FIRST_USER) 
          {    	
    			// When an address is present, it is saved and a reconnect message carrying it is
    			// sent. Otherwise the result is treated as a vibrator setting, defaulting to true.
    			CharSequence  ip_address = data.getCharSequenceExtra("IP_Address");
    			
    			if (ip_address != null)
    			{		
    				Log.e(LOG_TAG,"recv from IPAddressActivity data:"+ip_address);
    				
    				ToStoreIPData (ip_address.toString());
    				Log.e(LOG_TAG,"ToStoreIPData");

    				MsgDef.MsgInner  msg = new MsgDef.MsgInner ();
    				msg.setReConn();
    				msg.SetData(ip_address.toString());
    				
    				ToSendData (msg);
    				Log.e(LOG_TAG,"setReConn start");
    			}
    			else
    			{
    				vibrator_state = data.getBooleanExtra("vibrator_state", true);
    			}
    			
				// Save settings to the preferences
				SharedPreferences settings = getSharedPreferences(ConstDef.PREFS_NAME, MODE_PRIVATE);
				
				// Runs for both kinds of result, so VIBRATORSTATE is rewritten even when only the
				// address changed.
				SharedPreferences.Editor editor = settings.edit();
				
				editor.putBoolean("silentMode", true);
				editor.putBoolean("VIBRATORSTATE", vibrator_state); 
				editor.commit();
				
				Log.e(LOG_TAG,"vibrator_state: " + vibrator_state);
          }
      }
  }
  
  /**
   * An inner class, so it writes the owning activity's recvInfo as well as the static fields.
   */
  public class UpdateReceiver extends BroadcastReceiver 
  {
	  @Override
	  public void onReceive(Context context, Intent intent) 
	  {
		  CLog.dLog(LOG_TAG,"UpdateReceiver onReceive");

	      recvInfo = intent.getStringExtra(ConstDef.BROADCAST_ACK);
	      CLog.dLog(LOG_TAG,"recvInfo: "+recvInfo);
	      
	      // Any acknowledgement containing "CONNECT" is stored as the connection state. connTag
	      // becomes true only for "CONNECT SUCCESS", and false for every other CONNECT text.
	      // Afterwards control still falls through to the toast below.
	      if (recvInfo.indexOf("CONNECT")>=0)
	      {
	    	  ToStoreIPState (recvInfo);
				if (recvInfo.indexOf("CONNECT SUCCESS")>=0)
				{
					connTag = true;
				}
				else
					connTag = false;
	      }
	      else if (recvInfo.indexOf("TOGET_TVIP")>=0)
	      {
	    	  recvIpList = recvInfo.substring(recvInfo.indexOf("TOGET_TVIP")+"TOGET_TVIP".length());
	    	  CLog.dLog(LOG_TAG,"UpdateReceiver IP LIST:" + recvIpList);
	    	  items = CTools.GetFormatIPList (recvIpList);
	      
	    	  TVIP_FLAG = true;	  
	      
	    	  return;
	      }
     
	      // Shows the text after the first "@". When there is no "@", indexOf returns -1, so
	      // substring(0) shows the whole message. For example, "ACK@Connected" shows "Connected".
	      int pos = recvInfo.indexOf("@");
	      String info =recvInfo.substring(pos+1);
	      long curTime = System.currentTimeMillis();
		
	      // At most one toast every 3000 ms. A message at 2500 ms after the previous toast is
	      // dropped, while one at 3100 ms is shown and resets showTime.
	      if (curTime-showTime>3000)
	      {
	    	  Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	    	  showTime = curTime;
	      }   
	  }
  }
}
