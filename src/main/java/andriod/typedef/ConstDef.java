/*
 * Holds app-wide constants: gesture thresholds, menu item ids, shared-preferences names, a request
 * code, a broadcast string and a loopback address.
 */
package andriod.typedef;

import android.view.Menu;

public class ConstDef 
{
	public static final float MOUSE_FIT_NUMBER = 2.1415925f;
	/** flinger相关常量 **/
	// 最小距离
	public static final int FLING_MIN_DISTANCE = 16;
	// 最小速度
	public static final int FLING_MIN_VELOCITY = 16;
	
	/** 下面是menu相关常量 **/
	public static final int MENU_HELP = Menu.FIRST + 1;
	/**
	 * Menu ids start at Menu.FIRST + 1, so none of them equals Menu.FIRST itself.
	 */
	public static final int MENU_SEARCH = Menu.FIRST + 2;
	public static final int MENU_SETTINGS = Menu.FIRST + 3;
	public static final int MENU_INPUTMETHOD = Menu.FIRST + 4;
	
	/** 以下是sharedpreferences值 **/
	public static final String PREFS_NAME = "andriod.tv.PrefsFile";
	/**
	 * These are keys inside the preferences file named by PREFS_NAME, not file names.
	 */
	public static final String PREFS_ADDR = "IPADDR";
	public static final String PREFS_STATE = "IPSTATE";
	
	//====================================================================
	public static final int REQUEST_CODE = 1;
	
	//====================================================================
	public static final String BROADCAST_ACK = "Ack";
	public static final String TEST_IPADDR = "127.0.0.1";
	
	/**
	 * Minimum and maximum are both 30, so the mouse fling range is a single value.
	 */
	public static final int MOUSE_FLING_MIN_DISTANCE = 30;
	public static final int MOUSE_FLING_MAX_DISTANCE = 30;
	
	/**
	 * The wheel thresholds span 2 to 4.
	 */
	public static final int WHEEL_FLING_MIN_DISTANCE = 2;
	public static final int WHEEL_FLING_MAX_DISTANCE = 4;
}
