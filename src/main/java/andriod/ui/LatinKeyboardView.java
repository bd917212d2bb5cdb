/*
 * Extends the platform KeyboardView so that a long press on shift records shift as the combination
 * key in two static fields. isWhoKey finds the key under a point by testing each key in
 * LatinKeyboard's static map. PressKeys is a five-slot record of pressed key codes, sharing
 * END_TAG as its empty marker with LatinKeyboard.CombKeys, but it never changes a key's highlight.
 * All other touch handling goes to KeyboardView.
 */
package andriod.ui;

import andriod.ctr.myKeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * @see android.inputmethodservice.KeyboardView
 */
public class LatinKeyboardView extends KeyboardView {
    static final int KEYCODE_OPTIONS = -100;
    private static final String LOG_TAG = "LatinKeyboardView";
    
	private PressKeys CombPressSet = new PressKeys();
	/**
	 * Marks an empty slot in PressKeys and CombKeys; a real key code equal to this value would be
	 * taken for an empty slot.
	 */
	public static final int END_TAG = -0xFFFF;
	public static final int MAX_TOUCHPOINTS = 5;
    
	/**
	 * Static, so the combination state is shared by every view instance and readable by other
	 * classes; setCombState writes it.
	 */
	public static boolean combTag = false;
	public static int combKey = 0;
    protected static boolean multiPress_tag = false;
    
    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.v(LOG_TAG, "LatinKeyboardView1");
    }
    
    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Log.v(LOG_TAG, "LatinKeyboardVie2");
    }

    public myKeyboard belongToBoard = null;

    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        Log.v(LOG_TAG, "onLongPress");
    	// Only shift gets combination handling, and returning true tells KeyboardView the long
    	// press was handled; other keys get KeyboardView's default long-press handling.
    	if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
        	setCombState(true,Keyboard.KEYCODE_SHIFT);
            return true;
        } else {
            return super.onLongPress(key);
        }
    }

    private static final int INVALID_POINTER_ID = -1; 
    private static int mActivePointerId = INVALID_POINTER_ID;
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	if(Build.VERSION.SDK.compareToIgnoreCase("7") < 0) {
    		return super.onTouchEvent(ev);
    	}
    	else {
        	return super.onTouchEvent(ev);
    	}
    }
    
    protected Keyboard.Key isWhoKey(int x, int y) {
    	// Returns the first key in keyMap whose isInside accepts the point, or null when none
    	// does. HashMap order is unspecified, so where two keys' touch areas overlap, such as near
    	// the shifted cancel key, which one is returned is not fixed.
    	Keyboard.Key key = null;
    	
		for(Object val : LatinKeyboard.keyMap.keySet()){
			key =  LatinKeyboard.keyMap.get(val);
			if (key.isInside(x, y)) {
				return key;
			}
		}
		
    	return null;
    }
    
    protected void setCombState(boolean tag, int val) {
    	// combTag becomes true on every call, and combKey takes val, which is KEYCODE_SHIFT when
    	// called from onLongPress.
    	combTag = true;
    	combKey = val;
    }
    
    /**
     * Five-slot record of key codes like CombKeys, but setkey only adds and never releases, and no
     * key's on flag is touched.
     */
    public static class PressKeys {

    	public int[] curcombkey = new int[5];
    	private int curnum = 0;
    	private boolean start_tag = false;
    	
    	public PressKeys() {
    		curcombkey[0] = END_TAG;
    		curcombkey[1] = END_TAG;
    		curcombkey[2] = END_TAG;
    		curcombkey[3] = END_TAG;
    		curcombkey[4] = END_TAG;
    		curnum = 0;
    	}
    	
    	public boolean getstart_tag() {
    		return start_tag;
    	}
    	
    	public void start() {
    		
    		offkey_stickyAttr();
    		
    		curcombkey[0] = END_TAG;
    		curcombkey[1] = END_TAG;
    		curcombkey[2] = END_TAG;
    		curcombkey[3] = END_TAG;
    		curcombkey[4] = END_TAG;
    		curnum = 0;
    		start_tag = true;
    	}
    	
    	public boolean setkey(int key) {
    		Keyboard.Key tempkey = null;
    		boolean result = false;
    		
    		// Scans from slot 0 and stops at the first slot that is empty or already holds key.
    		// Trace with [65, END, END, END, END]: setkey(65) returns true with nothing changed,
    		// and setkey(70) stores 70 in slot 1. False comes back only when all five slots hold
    		// other codes.
    		for(int i = 0; i < 5; i++) {
    			if(curcombkey[i] == END_TAG) {
    				curcombkey[i] = key;
    				curnum ++;
    				tempkey = LatinKeyboard.keyMap.get(curcombkey[i]);
    				result = true;
    				break;
    			}
    			else if(curcombkey[i] == key) {
    				tempkey = LatinKeyboard.keyMap.get(curcombkey[i]);
    				result = true;
    				break;
    			}
    		}
    		
    		return result;
    	}
    	
    	public void onkey_stickyAttr(){
    		Keyboard.Key tempkey = null;
    		
    		for(int i = 0; i < 5; i++) {
    			if(curcombkey[i] != END_TAG) {
    				tempkey = LatinKeyboard.keyMap.get(curcombkey[i]);
    			}
    		}
    	}
    	
    	public void offkey_stickyAttr() {
    		// Empties every filled slot; curnum is not changed.
    		Keyboard.Key tempkey = null;
    		
    		for(int i = 0; i < 5; i++) {
    			if(curcombkey[i] != END_TAG) {
    				Log.v(LOG_TAG, "offkey_stickyAttr " + curcombkey[i]);
    				tempkey = LatinKeyboard.keyMap.get(curcombkey[i]);
    				curcombkey[i] = END_TAG;
    			}
    		}
    	}
    	
    	public String read() {
    		// Same bar-delimited format as CombKeys.read, for example |65|70|.
    		String result = "|";
    		
    		for(int i = 0; i < 5; i++) {
    			if(curcombkey[i] != END_TAG) {
    				result += String.valueOf(curcombkey[i]);
    				result += "|";
    			}
    		}
    		return result;
    	}
    	
    	public void end() {
    		// Clamps curnum to 0..5, empties the slots and marks the record finished.
    		if(curnum > 5) {
				curnum = 5;
    		}
    		if(curnum < 0) {
    			curnum = 0;
    		}
    		offkey_stickyAttr();    		
    		start_tag = false;
    	}
    }


}
