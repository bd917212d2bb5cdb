/*
 * Settings screen that reads the saved connection and vibration state from SharedPreferences,
 * shows both as text and returns the user's choice to its caller. A non-empty IP, or a press of
 * the vibration button, finishes the activity with RESULT_FIRST_USER and an Intent carrying
 * "IP_Address" or "vibrator_state". The back button finishes without setting a result. onCreate
 * must call setContentView before get_ipaddress and get_vibratorstate, because both look up
 * buttons by id.
 */
package andriod.ctr;

import andriod.typedef.ConstDef;
import andriod.util.CLog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class IPAddressActivity extends Activity {
	
	private final static String	LOG_TAG			=	"IPAddress";
	/**
	 * Reads the field when the button is clicked; an empty entry only shows a toast and keeps the
	 * screen open.
	 */
	private View.OnClickListener conn_button_listener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			EditText ipaddress_text = (EditText)findViewById(R.id.ipaddress_text);
			CharSequence ip_text_value = ipaddress_text.getText();
			if(ip_text_value.length() == 0){
				Toast toast = new Toast(IPAddressActivity.this);
		    	Toast view = Toast.makeText(IPAddressActivity.this, "输入IP地址为空", Toast.LENGTH_SHORT);
		    	toast.setView(view.getView());
		    	toast.setGravity(Gravity.CENTER_HORIZONTAL,0, -100);
		    	toast.show();
			}
			else{
				Intent resultIntent = new Intent();
				// The extra is the raw CharSequence from the field, with no check on its format.
				resultIntent.putExtra("IP_Address", ip_text_value);
				CLog.vLog(LOG_TAG, "OnClickListener IP VALUE:" +ip_text_value);
				IPAddressActivity.this.setResult(RESULT_FIRST_USER, resultIntent);
				IPAddressActivity.this.finish();
			}
		}
		
	};
	
	/**
	 * Decides from the current button label: a label containing 开启 at any index after 0 returns
	 * vibrator_state true, and any other label returns false. For example, the label
	 * get_vibratorstate sets for state false, 点击开启按键震动, matches at index 2, so true is returned.
	 */
	private View.OnClickListener vibrator_button_listener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Button bt = (Button)findViewById(R.id.vibrator_button);
			String label = bt.getText().toString();
			CLog.vLog(LOG_TAG, label);
			Intent resultIntent = new Intent();
			if(label.indexOf("开启") > 0){
				bt.setText("点击设置按键震动(当前未开启)");
				resultIntent.putExtra("vibrator_state", true);
			}else{
				bt.setText("点击设置按键震动(当前已开启)");
				resultIntent.putExtra("vibrator_state", false);
			}
			IPAddressActivity.this.setResult(RESULT_FIRST_USER, resultIntent);
			IPAddressActivity.this.finish();
		}

	};
	
	private View.OnClickListener back_listener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			IPAddressActivity.this.finish();
		}};
	
    protected void onCreate( Bundle savedInstanceState )
    {
    	super.onCreate(savedInstanceState);
    	
		SharedPreferences settings;
		settings = getSharedPreferences(ConstDef.PREFS_NAME, MODE_PRIVATE);
		settings.getBoolean("silentMode",false);
		
		// A stored value containing CONNECT SUCCESS counts as connected, and the IP is taken as
		// everything after the first @. So CONNECT SUCCESS@x yields x; with no @, indexOf gives -1
		// and substring(0) keeps the whole string.
		String ip = settings.getString(ConstDef.PREFS_STATE, ConstDef.TEST_IPADDR);
		CLog.vLog(LOG_TAG, "IPAddressActivity is "+ip);
		String info1,info2;
		if(ip.indexOf("CONNECT SUCCESS")>=0){
			ip = ip.substring(ip.indexOf("@")+1);
			info2 = "(^_^)已连接成功,IP"+ip;
			info1 = "已经成功连接电视机,IP"+ip;
			this.setTitle(info2);
		}else{
			info2 = "(Q_Q)无连接成功 请输入电视IP:";
			info1 = "当前无成功连接IP,请按SEARCH键搜索或者从菜单进入搜索,如果还不行请手动输入IP或者检查网络连接状况.";
			this.setTitle(info2);
		}
		
		// Vibration counts as on when the key has never been stored.
		boolean vibrator_state = settings.getBoolean("VIBRATORSTATE", true);
		CLog.vLog(LOG_TAG, "VIBRATORSTATE is "+vibrator_state);
		setContentView(R.layout.ipaddress);
		get_ipaddress();
		get_vibratorstate(vibrator_state);
		
		TextView txt = (TextView)findViewById(R.id.view_info);
		
		String content = "\n";
		content += "\t软件网络配置:   "+info1+"";
		content += "\n\n";
		
		// info1 is reused here for the vibration line after the network line has already been
		// appended to content.
		if(vibrator_state){
			info1 = "当前已开启震动设置,你还可以点击按钮进行设置.";
		}else{
			info1 = "当前已关闭震动设置,你还可以点击按钮进行设置.";
		}
		
		content += "\t软件震动设置:   "+info1+"";
		content += "\n";
		
		txt.setText(content);
    }
    
    private void get_ipaddress()
    {
    	Button conn_button = (Button)findViewById(R.id.conn_button);
    	conn_button.setOnClickListener(conn_button_listener);
    	
    	Button bt = (Button)findViewById(R.id.helppage_exit);
    	bt.setOnClickListener(back_listener);
    }
    
    /**
     * The label offers the opposite of the current state, and vibrator_button_listener reads it
     * back to decide what to return.
     */
    private void get_vibratorstate(boolean state)
    {
    	Button bt = (Button)findViewById(R.id.vibrator_button);
    	bt.setOnClickListener(vibrator_button_listener);
    	String text;
    	if(state)
    		text = "点击关闭按键震动";
    	else
    		text = "点击开启按键震动";
    	bt.setText(text);
    }
    
}
