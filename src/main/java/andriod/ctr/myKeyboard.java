/*
 * Shows an on-screen keyboard and, in portrait, a mouse control, and turns each key touched into a
 * packet sent through DataHelper. KeyboardView calls onPress first: it records the first pressed
 * code in curPressKey and sends ordinary keys at once. onKey acts on special keys only when its
 * code equals that record, and onRelease clears it. A combination key toggles a mode in which keys
 * are collected in CombSet instead of sent, then sent together as one KeysPacket when the mode
 * ends. Layout swaps rebuild a LatinKeyboard, then look up the shift, caps and combination keys in
 * the static LatinKeyboard.keyMap to redraw their on state.
 */
package andriod.ctr;

import andriod.assist.DataHelper;
import andriod.typedef.AKeyPacket;
import andriod.typedef.KKTVCODE;
import andriod.typedef.KeysPacket;
import andriod.typedef.Protocol;
import andriod.ui.CMouseCtl;
import andriod.ui.LatinKeyboard;
import andriod.ui.LatinKeyboardView;
import andriod.util.CLog;
import andriod.util.CTools;
import andriod.util.MAP_DFBKEY;
import andriod.util.MAP_UNICODETOKEY;

import android.app.Activity;
import android.content.res.Configuration;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.Toast;

public class myKeyboard extends Activity implements KeyboardView.OnKeyboardActionListener 
{
	/* static init status */
	public final static int KEY_COMB = -123;//start combine key
	/**
	 * KEY_CAP, KEY_SHIFT, KEY_ALT, KEY_RETURN and KEY_DEL are all above 10000, so boardDealVal
	 * sends them through the MAP_DFBKEY table rather than as raw values.
	 */
	public final static int KEY_CAP = 10020;//capslock key (to send up & down)
	public final static int KEY_SHIFT = 10016;	// shift key (to send up & down)
	
	public final static int KEY_ALT = 10018; //alt
	public final static int KEY_RETURN = 10013;
	public final static int KEY_DEL = 10046;	// delete key
	
	public final static int KEY_SWITCH_VIEW = -121;// switch between letter and symbol views
	public final static int KEY_SWITCH_ACTIVITY = -122;//finish and return to exit virtual keyboard
	
	private final static String LOG_TAG = "myKeyboard";
		
	//all comb keys
	protected static String combKey = "";
	//sendData pool
	private static byte[] buffer = new byte[1024];
	//point to every create mouse contoler
	public static CMouseCtl mv = null;
	
	public static myKeyboard gKeyboard = null;//virtual keyboard point
	
	private KeyboardView mInputView = null;//virtual view
	
	//define string contain special indentify for create every virtual board 
	private String mWordSeparators;
	
	private LatinKeyboard mQwertyKeyboard = null;//mobile j2me keyboard
	private LatinKeyboard mSymbolsKeyboard = null;//mobile j2me symbols keyboard
	private LatinKeyboard mSymbolsBigKeyboard = null;//mobile j2me symbols(Big) keyboard
	
	private StringBuilder mComposing = new StringBuilder();
	
	public FrameLayout layout = null;//this layout attach every virtual board
	
	/**
	 * -65535 means no key is held; onPress stores a code only while the field holds this value, so
	 * the first key pressed wins until onRelease restores it.
	 */
	private int curPressKey = -65535; //current preess key value
	
	//two options application for switch use
	private boolean mCapsLock = false;//caps lock on
	/**
	 * While true, onPress sends nothing for ordinary keys and onKey adds each combinable code to
	 * CombSet instead.
	 */
	private boolean mCombLock = false;//set combKey init option
	
	private LatinKeyboard.CombKeys CombSet = new LatinKeyboard.CombKeys();//combset obj
	
	private DataHelper dataHandle = null;//dataHandle contain all socket operator funcs
	/**
	 * Lets decToDisplay build the landscape keyboard only on its first landscape call; later calls
	 * reuse the same mInputView.
	 */
	private boolean  initTag = true;//tag used to update the virtual keyboard view
	
	/**
	 * When true, decToDisplay shows the keyboard even in portrait.
	 */
	public boolean landscapeType = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		dataHandle = DataHelper.GetDataHelper();//data handle set

		if (dataHandle == null) 
		{
			Log.i(LOG_TAG, "dataHandle == null");
		}
		else
			Log.i(LOG_TAG, dataHandle.toString());
		
		setContentView(R.layout.mykeyboard);//set the activity
		
		mWordSeparators = getResources().getString(R.string.word_separators);//xml load
	//new mobile j2me keyboard	
		mQwertyKeyboard = new LatinKeyboard(this, R.xml.mobilepckeyboard1); 
	
		// Inflated without a parent so it can be added to SoftLayout1 by hand and later taken out
		// and put back by decToDisplay.
		mInputView = (KeyboardView)this.getLayoutInflater().inflate(
	                R.layout.input, null);

		mInputView.setOnKeyboardActionListener(this);
		mInputView.setKeyboard(mQwertyKeyboard);
       
		((LatinKeyboardView)mInputView).belongToBoard = this;//refresh this obj to mInputView member
		layout = (FrameLayout)findViewById(R.id.SoftLayout1);//find view from the first board
		Log.v(LOG_TAG ,layout.toString());
		
		layout.addView(mInputView);//add mInputView
		// SoftLayout1 becomes the whole content, replacing the mykeyboard layout that was set only
		// so the view could be found.
		setContentView(layout);
	}

/*
 * Shows the mouse control in portrait, the virtual keyboard in landscape
 * return :void
 * */
	public void decToDisplay()
	{
		Log.v(LOG_TAG, "decToDisplay");
		
		layout = (FrameLayout)findViewById(R.id.SoftLayout1);
		int ScreenDRState = this.getResources().getConfiguration().orientation;
		
		// The mouse branch needs both a non-landscape orientation and landscapeType false, and it
		// acts only in portrait; any other orientation value with landscapeType false leaves the
		// screen unchanged.
		if((ScreenDRState != Configuration.ORIENTATION_LANDSCAPE) && (!landscapeType))
		{
			if(ScreenDRState == Configuration.ORIENTATION_PORTRAIT)
			{
				Log.v(LOG_TAG, "ORIENTATION_PORTRAIT");

				MainCtr.gCurActivityObj.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

				layout.removeAllViews();
				// A new mouse control is made on every portrait call, and mv is static and public,
				// so the newest one stays reachable from other classes.
				mv = new CMouseCtl(myKeyboard.this);
				
				layout.addView(mv.GetView());
				setContentView(layout);
			}
				
		}
		else
		{
			Log.v(LOG_TAG, "ORIENTATION_LANDSCAPE");
			if (initTag) 
			{
				mWordSeparators = getResources().getString(R.string.word_separators);//xml load
				//new mobile j2me keyboard	
					mQwertyKeyboard = new LatinKeyboard(this, R.xml.mobilepckeyboard1); 
				
					mInputView = (KeyboardView)this.getLayoutInflater().inflate(
				                R.layout.input, null);
	
					mInputView.setOnKeyboardActionListener(this);
					mInputView.setKeyboard(mQwertyKeyboard);
			       
					((LatinKeyboardView)mInputView).belongToBoard = this;//refresh this obj to mInputView member
					initTag = false;
			}
			
			// Fullscreen, plus hiding the top bar and the tab strip of MainCtr's current activity,
			// gives the keyboard the whole screen; the portrait branch clears only the fullscreen
			// flag.
			MainCtr.gCurActivityObj.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			        WindowManager.LayoutParams.FLAG_FULLSCREEN);

			//get _top view
			View top_beijing = MainCtr.gCurActivityObj.findViewById(R.id.top_beijing);
			top_beijing.setVisibility(View.GONE);

			//get TabWidget
			TabWidget tab_widget = MainCtr.gCurActivityObj.getTabHost().getTabWidget();
			tab_widget.setVisibility(View.GONE);
			
			layout.removeAllViews();
			layout.addView(mInputView);
			setContentView(layout);
			
		}
	}
	
	private String getWordSeparators() 
	{
		return mWordSeparators;
	}
	
	public boolean isWordSeparator(int code)
	{
		String separators = getWordSeparators();
		// The code is cast to char before the lookup; for example 32 matches only if the
		// separators string holds a space.
		return separators.contains(String.valueOf((char)code));
	}
	/* (non-Javadoc)
	 * @see android.inputmethodservice.KeyboardView.OnKeyboardActionListener#onKey(int, int[])
	 */
	@Override
	public void onKey(int primaryCode, int[] keyCodes) 
	{
		// Only the key recorded by onPress gets its special action; any other code just redraws
		// all keys.
		if(primaryCode != curPressKey)
		{
			mInputView.invalidateAllKeys();
		}
		else 
		{
			if (primaryCode == KEY_CAP)
			{
				this.handleCap();
			} 			
			else if (primaryCode == KEY_SWITCH_VIEW) 
			{
				// keyMap is emptied before the new layout is built, so the lookups that follow see
				// no key of the old layout.
				LatinKeyboard.keyMap.clear();
				if(mQwertyKeyboard == mInputView.getKeyboard())
				{
					// From the letter layout, caps lock off gives mobilepcsymbols and caps lock on
					// gives mobilepcbigsymbols with its caps key lit; from either symbol layout it
					// goes back to letters.
					if(!mCapsLock)
					{
						mSymbolsKeyboard = new LatinKeyboard(this, R.xml.mobilepcsymbols);
						mInputView.setKeyboard(mSymbolsKeyboard);
						setShiftCapState(2, false);
					}
					else 
					{
						mSymbolsBigKeyboard = new LatinKeyboard(this, R.xml.mobilepcbigsymbols);
						mInputView.setKeyboard(mSymbolsBigKeyboard);
						setShiftCapState(3, false);
						Keyboard.Key CapLock = LatinKeyboard.keyMap.get(KEY_CAP);
						CapLock.on = true;
						mInputView.invalidate();
					}
				}
				else 	
				{
					mQwertyKeyboard = new LatinKeyboard(this, R.xml.mobilepckeyboard1);
					mInputView.setKeyboard(mQwertyKeyboard);
					if(mCapsLock)
					{
						// With caps lock on, this expression is always true, so the letters shown
						// match the lock.
						mInputView.setShifted(mCapsLock || !mInputView.isShifted());
						Keyboard.Key CapLock = LatinKeyboard.keyMap.get(KEY_CAP);
						CapLock.on = true;
						mInputView.invalidate();
						
					}
					setShiftCapState(1, false);
				}
				// Re-lights the combination key on the new layout when a combination is in
				// progress.
				comSwitchViewHandle();
			} 
			else if (primaryCode == KEY_COMB)//press comb button
			{
				this.handleComb();
			}
			else if(primaryCode == KEY_SHIFT)//press shift button
			{
			} 
			else if (primaryCode == KEY_SWITCH_ACTIVITY)
			{
				this.finish();
			}
			
			// Runs after the branch above, so the combination key never records itself: when a
			// combination starts its code is below KEY_SWITCH_VIEW, and when it ends mCombLock is
			// already false.
			if (mCombLock && IsCanComb(primaryCode))
			{
				CombSet.setkey(primaryCode);
				mInputView.invalidate();
			}
		}
		
	}

	/**
	 * Rejects the caps key and every code at or below KEY_SWITCH_VIEW, which covers
	 * KEY_SWITCH_VIEW, KEY_SWITCH_ACTIVITY and KEY_COMB.
	 */
	private boolean IsCanComb(int keycode)
	{
		if (keycode == KEY_CAP ||
			keycode <= KEY_SWITCH_VIEW)
			return false;
		else
			return true;
	}


	/**
	 * Called after a layout swap: if CombSet has started, lights the new layout's combination key
	 * when it has one, calls CombSet.onkey_stickyAttr, and redraws.
	 */
	private void comSwitchViewHandle()
	{
		Log.v(LOG_TAG, "comSwitchViewHandle");
		
		if(CombSet.getstart_tag())// will set value for the on opbject
		{
		
			Keyboard.Key comb = LatinKeyboard.keyMap.get(KEY_COMB);
			if (comb != null) 
			{
				comb.on = mCombLock;
				CombSet.onkey_stickyAttr();
				mInputView.invalidateAllKeys();//keyboard invalite all keys
			}
		}
	}
	/**
	 * Flips mCapsLock first, so the branches below see the new value; on letters it sets the shift
	 * state, and on symbols it swaps between the normal and big symbol layouts.
	 */
	private void handleCap()
	{
		checkToggleCapsLock();//end
		Keyboard currentKeyboard = mInputView.getKeyboard();
		if(mQwertyKeyboard == currentKeyboard)
		{
				// Example: caps just turned on gives setShifted(true); caps just turned off leaves
				// !isShifted(), which flips the current state.
				mInputView.setShifted(mCapsLock || !mInputView.isShifted());
				setShiftCapState(1, false);
		}
		else if(mSymbolsKeyboard == currentKeyboard)
		{
			mSymbolsBigKeyboard = new LatinKeyboard(this, R.xml.mobilepcbigsymbols);
			mInputView.setKeyboard(mSymbolsBigKeyboard);
			
			setShiftCapState(3, false);
			
			Keyboard.Key CapLock = LatinKeyboard.keyMap.get(KEY_CAP);
			CapLock.on = true;
			mInputView.invalidate();

			comSwitchViewHandle();
		}
		else if(mSymbolsBigKeyboard == currentKeyboard)
		{
			mSymbolsKeyboard = new LatinKeyboard(this, R.xml.mobilepcsymbols);
			mInputView.setKeyboard(mSymbolsKeyboard);
			
			setShiftCapState(2, false);
			comSwitchViewHandle();
		}
	}
	
	
	private void handleComb()//toggles combination mode; sends the collected keys when it ends
	{
		Log.v(LOG_TAG, "handleComb");
		mCombLock = !mCombLock;
		
		if (mCombLock) 
		{
			CombSet.start();//会设置组合对象的开始标志；
		}
		else
		{
			// The collected codes are read and sent through onPress(String) before CombSet.end()
			// is called.
			this.onPress(CombSet.read());
			CombSet.end();//设置开始标志为假。
		}
		
		// If the current layout has no combination key, only the mode flag changes.
		Keyboard.Key comb = LatinKeyboard.keyMap.get(KEY_COMB);
		if (comb != null) 
		{
			comb.on = mCombLock;
			mInputView.invalidateAllKeys();//更新所有键位
		}	
	}
	
	
	/**
	 * Sets the on flag of the current layout's shift key to state and redraws; tags 1 and 2 do
	 * only that, while tag 3 also sets the view shifted the way handleCap does. Every caller here
	 * passes false, so each layout or caps change leaves shift unlit.
	 */
	private void setShiftCapState(int tag, boolean state) 
	{
		Keyboard.Key shift = null;
		
		if(tag == 1)
		{
			shift = LatinKeyboard.keyMap.get(KEY_SHIFT);
		}
		else if(tag == 2)
		{
			shift = LatinKeyboard.keyMap.get(KEY_SHIFT);
		}
		else if(tag == 3)
		{
			mInputView.setShifted(mCapsLock || !mInputView.isShifted());
			shift = LatinKeyboard.keyMap.get(KEY_SHIFT);
		}
		
		if (shift != null) 
		{
			shift.on = state;
		}
		
		mInputView.invalidate();
	}
	
	/* (non-Javadoc)
	 * @see android.inputmethodservice.KeyboardView.OnKeyboardActionListener#onPress(int)
	 */
	@Override
	public void onPress(int primaryCode) 
	{
		Log.v(LOG_TAG, "onPress: "+primaryCode + " " + curPressKey);
			
		if(curPressKey == -65535)
		{
			curPressKey = primaryCode;
		}
		// After a combination is sent, combKey holds text such as |97||98|; the first later press
		// of a listed code, for example 98 matching |98|, is not sent and empties combKey, so only
		// that one press is held back. A length over 3 means at least one code sits between bars.
		if (combKey.length()>3) 
		{
			String temp = "|";
			temp += String.valueOf(primaryCode);
			temp += "|";
			if (combKey.indexOf(temp) >=0) 
			{
				Log.v(LOG_TAG, "onPress no send: " + primaryCode);
				combKey = "";
				return;
			}
		}

		// window maximize / minimize keys
		if (primaryCode == 10122  ||
				primaryCode == 10123)
		{
			if (primaryCode == 10122)
				dataHandle.SendDataToService(KKTVCODE.ok);
			
			else 
				dataHandle.SendDataToService(KKTVCODE.fanhui);
		}
		else if (primaryCode != KEY_COMB && !mCombLock) 
		{
			// KEY_COMB, and any key pressed while mCombLock is true, sends nothing here. Other
			// keys get their mapped value put in an AKeyPacket with 0 as its second field,
			// serialized into the shared buffer with a zero byte after it, and sent with the
			// packet length.
			int sendVal = boardDealVal(primaryCode);
			AKeyPacket t = new AKeyPacket();//send the value which is the keycode value between the microcode and the PC key code
			t.SetData((short)sendVal, (short)0);
			t.Format(buffer);
			buffer[AKeyPacket.SizeOf()] = 0;
			CLog.vLog(LOG_TAG, "onPressEvent " + Protocol.Printf(buffer));

			dataHandle.SendDataToService(LOG_TAG, buffer,
								AKeyPacket.SizeOf());
		}
	}
	
	/**
	 * Maps a keyboard code to the value sent: negative codes give -10000, codes above 10000 go
	 * through MAP_DFBKEY.map_smtar2key (-10000 when absent), and others pass through. With caps
	 * lock on, lowercase ASCII 97 to 122 drop by 32, so 'a' (97) becomes 'A' (65).
	 */
	private int boardDealVal(int keyCode)
	{
		CLog.vLog(LOG_TAG, "boardDealVal get initVal : " + keyCode);
		int initVal = -10000;
		
		if (keyCode >= 0) //不显示非法按键
		{
			if (keyCode > 10000)  //特殊键则发送转换值
			{
				Integer i = MAP_DFBKEY.map_smtar2key.get(keyCode);
				if(i != null ) //if i != null; return i else  return initVal
					initVal = i;
			}
			else
			{
				initVal = keyCode;
				if (keyCode>96 && keyCode<123 && mCapsLock)
				{
					initVal -= 32;  /* 通过大小写锁将按键值转换*/
				}
			}	
			
			CLog.vLog(LOG_TAG, "boardDealVal get val : " + initVal);
		}
		
		return initVal;
		}
	
	/*
	 * Sends the collected combination keys and shows them in a toast
	 */
	public void onPress(String combKeys) 
	{
		Log.v(LOG_TAG, "onPress comb keys: "+combKeys);
		// Kept in the static combKey so the next onPress(int) can hold back one repeat of these
		// codes.
		combKey  = combKeys;
		
		String[] keys = getKeys(combKey);
		
		if(keys!=null)
		{
			String info = "";
			KeysPacket t = new KeysPacket();
			
			for(int i=0; i<keys.length; i++)
			{
				if(keys[i].length()>0)
				{
					// Shift, delete, return and alt add only a word to the toast text. Every other
					// code adds its label, from keyMap or else keyMapAll, and adds its key value
					// to the packet when MAP_UNICODETOKEY has it.
					if(Integer.parseInt(keys[i]) == KEY_SHIFT) 
					{
						info += "shift + ";							
					} 
					else if(Integer.parseInt(keys[i]) == KEY_DEL) 
					{
						info += "del + ";		
					} 
					else if(Integer.parseInt(keys[i]) == KEY_RETURN)
					{
						info += "return + ";	
					}
					else if(Integer.parseInt(keys[i]) == KEY_ALT)
					{
						info += "alt + ";	
					}
					else 
					{
						Keyboard.Key key = LatinKeyboard.keyMap.get(Integer.parseInt(keys[i]));
						if(key != null)
						{
							info += key.label;
						}
						else 
						{
							Keyboard.Key key1 = LatinKeyboard.keyMapAll.get(Integer.parseInt(keys[i]));
							info += key1.label;
						}
		//send the value which is the keycode value between the microcode and the PC key code
						Integer keyVal = MAP_UNICODETOKEY.map_unicode2key.get(Integer.parseInt(keys[i]));
						if (keyVal != null) 
						{
							t.SetData(keyVal.shortValue());//comb key are all send down
						}
					}
				}
			}
			
			// The packet is sent whenever getKeys returned an array, even if no code was added to
			// it.
			t.Format(buffer);
			buffer[KeysPacket.SizeOf()] = 0;
			CLog.vLog(LOG_TAG, "onPressEvent " + t.Printf(buffer));
			
			dataHandle.SendDataToService(LOG_TAG, buffer,
										KeysPacket.SizeOf());

			// The toast lists the keys in pressed order, for example "shift + A".
			Toast.makeText(this.getBaseContext(), info, Toast.LENGTH_LONG ).show();
		}
	}
		
	//|128||129|
	private String[] getKeys(String combKeys)
	{
		// Splits text such as |128||129| into the pieces between neighbouring bars. Four bars give
		// an array of 3 holding 128, an empty string and 129, because the gap inside || counts
		// too; onPress(String) skips empty pieces. Fewer than two bars returns null.
		int count = CTools.count(combKeys, "|");
		if(count>=2)
		{
			int nCount = 0;
			String[] keys = new String[count-1];
			// Each pass drops the text up to and including the first bar, so the end bar of this
			// pass becomes the start bar of the next.
			for(int i=0; count>0; i++)
			{
				int sta = combKeys.indexOf("|");
				int end = combKeys.indexOf("|", sta+1);
				if(sta >= 0 && end > sta)
				{
					keys[nCount++] = combKeys.substring(sta+1, end);
				}
				combKeys = combKeys.substring(sta+1);
				count--;
			}
			
			for (int i = 0; i < keys.length; i++) {
				Log.v(LOG_TAG, "getKeys from comb keys: "+keys[i]);
			}
			
			return keys;
		}
		return null;
	}

	private void checkToggleCapsLock() 
	{
		mCapsLock = !mCapsLock;
	}
	
	
	/*****************************************************************************/
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		Log.v(LOG_TAG, "onKeyDown " + keyCode + " " + event.getAction());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		Log.v(LOG_TAG, "onKeyUp " + keyCode + " " + event.getAction());
		return super.onKeyUp(keyCode, event);
	}
	

	/* (non-Javadoc)
	 * @see android.inputmethodservice.KeyboardView.OnKeyboardActionListener#onRelease(int)
	 */
	@Override
	public void onRelease(int primaryCode) 
	{
		// When the released code differs from the recorded one, the caps key light is set from
		// mCapsLock and all keys are redrawn; a layout without a caps key only resets curPressKey.
		if(primaryCode != curPressKey)
		{
			Keyboard.Key cap = LatinKeyboard.keyMap.get(KEY_CAP);
			if(cap == null)
			{
				curPressKey = -65535;
				return;
			}
			cap.on = mCapsLock;
			mInputView.invalidateAllKeys();
		}
		
		// Reset in every case, so the next onPress records afresh.
		curPressKey = -65535;
	}
	

	@Override
	public void onText(CharSequence text) 
	{
		Log.v(LOG_TAG, "onText");
	}
	
	@Override
	public void swipeDown() 
	{
		Log.v(LOG_TAG, "swipeDown");
	}
	
	@Override
	public void swipeLeft() 
	{
		Log.v(LOG_TAG, "swipeLeft");
	}
	
	@Override
	public void swipeRight() 
	{
		Log.v(LOG_TAG, "swipeRight");
	}
	
	@Override
	public void swipeUp() 
	{
		Log.v(LOG_TAG, "swipeUp");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{

        CLog.eLog(LOG_TAG,"onConfigurationChanged");
        
        super.onConfigurationChanged(newConfig);
        
    	int ScreenDRState = this.getResources().getConfiguration().orientation;
    	
        try 
        {
			super.onConfigurationChanged(newConfig);
			 
			// Landscape keeps the activity and portrait finishes it; any exception thrown in this
			// block is ignored.
			if(ScreenDRState == Configuration.ORIENTATION_LANDSCAPE) 
			{
			} 
			else if (ScreenDRState == Configuration.ORIENTATION_PORTRAIT) 
			{
			  this.finish();
			}
		} catch (Exception e){}
	}
}
