/*
 * Remote-control input screen. Text typed into the edit field is wrapped in an AInputMethodPacket.
 * The arrow and delete buttons each send an ATVRemotePacket carrying one KKTVCODE key value.
 * onCreate sets the layout, fetches the DataHelper and then wires one shared click listener to all
 * six buttons. Every packet is formatted into one static buffer and passed to
 * DataHelper.SendDataToService, with the packet size as the length.
 */
package andriod.ctr;

import andriod.assist.DataHelper;
import andriod.typedef.AInputMethodPacket;
import andriod.typedef.ATVRemotePacket;
import andriod.typedef.KKTVCODE;
import andriod.typedef.Protocol;
import andriod.util.CLog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class CInputView extends Activity{
	private final static String LOG_TAG = "CInputView";
	private DataHelper dataHandle = null;
	
	private EditText edit = null;
	private View.OnClickListener Listener;
	/**
	 * Shared by all instances and all clicks, so each send overwrites its start and only the first
	 * SizeOf() bytes hold the current packet. The zero written at index SizeOf() needs SizeOf() to
	 * stay below 2048.
	 */
	private static byte[] buffer = new byte[2048];
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputmethod);
        // The helper comes from the static GetDataHelper accessor rather than being built here,
        // and every send in the listener goes through it.
        dataHandle = DataHelper.GetDataHelper();
        CLog.eLog(LOG_TAG, "onCreate "+dataHandle.toString());
        edit = (EditText)findViewById(R.id.imfedit);
        // Must run after setContentView, because onPressEvent looks up the edit field's buttons by
        // id in the inflated layout.
        onPressEvent();
	}
	
	private void onPressEvent()
	{
		// One listener serves every button and dispatches on the clicked view's id; an id not
		// listed in the switch does nothing.
		Listener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				int buttonid = v.getId();
				CLog.vLog(LOG_TAG, "onPressEvent id "+buttonid);
				switch(buttonid){
				case R.id.sendbt:
					CharSequence ip_text_value = edit.getText();
					// Empty input sends nothing: the field is cleared and a short hint toast is
					// shown instead.
					if(ip_text_value.length() == 0)
					{
						edit.setText("");
						hint("请输入");
					}
					else{
						AInputMethodPacket packet = new AInputMethodPacket();
						packet.SetData(ip_text_value.toString());
				    	packet.Format(buffer);
				    	CLog.vLog(LOG_TAG, "onPressEvent "+Protocol.Printf(buffer));
				    	// Zeroes the byte just after the formatted packet, while the length passed
				    	// to SendDataToService stops before that byte.
				    	buffer[packet.SizeOf()] = 0 ;
				    	CLog.vLog(LOG_TAG, "data len "+packet.SizeOf());
						dataHandle.SendDataToService(LOG_TAG, buffer, packet.SizeOf());
						// Clearing only after the send means the next click starts from an empty
						// field.
						edit.setText("");
					}
					break;
				// The four arrow cases and the delete case differ only in the KKTVCODE value; the
				// delete button sends KKTVCODE.huikan.
				case R.id.leftbt:
					{
						ATVRemotePacket packet = new ATVRemotePacket();
			    		// The cast keeps only the low eight bits of the key code.
			    		packet.SetData((byte) KKTVCODE.left);
				    	packet.Format(buffer);
				    	buffer[ATVRemotePacket.SizeOf()] = 0 ;
						dataHandle.SendDataToService(LOG_TAG, buffer, ATVRemotePacket.SizeOf());
					}
					break;
				case R.id.downbt:
					{
						ATVRemotePacket packet = new ATVRemotePacket();
			    		packet.SetData((byte) KKTVCODE.down);
				    	packet.Format(buffer);
				    	buffer[ATVRemotePacket.SizeOf()] = 0 ;
						dataHandle.SendDataToService(LOG_TAG, buffer, ATVRemotePacket.SizeOf());
					}
					break;
				case R.id.upbt:
					{
						ATVRemotePacket packet = new ATVRemotePacket();
			    		packet.SetData((byte) KKTVCODE.up);
				    	packet.Format(buffer);
				    	buffer[ATVRemotePacket.SizeOf()] = 0 ;
						dataHandle.SendDataToService(LOG_TAG, buffer, ATVRemotePacket.SizeOf());
					}
					break;
				case R.id.rightbt:
					{
						ATVRemotePacket packet = new ATVRemotePacket();
			    		packet.SetData((byte) KKTVCODE.right);
				    	packet.Format(buffer);
				    	buffer[ATVRemotePacket.SizeOf()] = 0 ;
						dataHandle.SendDataToService(LOG_TAG, buffer, ATVRemotePacket.SizeOf());
					}
					break;
				case R.id.delebt:
					{
						ATVRemotePacket packet = new ATVRemotePacket();
			    		packet.SetData((byte) KKTVCODE.huikan);
				    	packet.Format(buffer);
				    	buffer[ATVRemotePacket.SizeOf()] = 0 ;
						dataHandle.SendDataToService(LOG_TAG, buffer, ATVRemotePacket.SizeOf());
					}
					break;
				}
			}
			
		};
		
		Button sendbt = (Button)findViewById(R.id.sendbt);
		sendbt.setOnClickListener(Listener);
		Button sendup = (Button)findViewById(R.id.upbt);
		sendup.setOnClickListener(Listener);
		Button senddown = (Button)findViewById(R.id.downbt);
		senddown.setOnClickListener(Listener);
		Button sendleft = (Button)findViewById(R.id.leftbt);
		sendleft.setOnClickListener(Listener);
		Button sendright = (Button)findViewById(R.id.rightbt);
		sendright.setOnClickListener(Listener);
		Button button = (Button)findViewById(R.id.delebt);
		button.setOnClickListener(Listener);
	}
	
	 private void hint(String str){
	    	// Builds a bare Toast and borrows the view of a makeText toast so that gravity can be
	    	// set; the result shows horizontally centred, offset by -100 on the y axis.
	    	Toast toast = new Toast(CInputView.this);
	    	Toast view = Toast.makeText(CInputView.this, str, Toast.LENGTH_SHORT);
	    	toast.setView(view.getView());
	    	toast.setGravity(Gravity.CENTER_HORIZONTAL,0, -100);
	    	toast.show();
	    }
}
