/*
 * Builds keyboards from XML layouts and records every key it creates in two static maps keyed by
 * the key's first code. Other classes use these maps to find a key by code and switch its
 * highlight. The enter key, recognised by code 10, is kept so setImeOptions can relabel it for the
 * editor's action. LatinKey shifts the hit area of the cancel key. CombKeys tracks up to five held
 * keys for a combination, turning each key's on flag on as it is added and off when it is released
 * or the combination ends.
 */
package andriod.ui;

import andriod.ctr.R;
import andriod.service.DataService;
import andriod.util.MAP_UNICODETOKEY;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import java.util.HashMap;
import java.util.Map;

public class LatinKeyboard extends Keyboard {

	private final static String LOG_TAG = "LatinKeyboard";	
	/**
	 * Static, so keys from every keyboard built in the process share one map, and a later key with
	 * the same first code replaces the earlier entry. CombKeys reads it to toggle key.on, and
	 * LatinKeyboardView scans it for hit testing.
	 */
	static public Map<Integer,Key> keyMap = new HashMap<Integer,Key>();	
	/**
	 * Filled alongside keyMap with the same code-to-key entries.
	 */
	static public Map<Integer,Key> keyMapAll = new HashMap<Integer,Key>();
	/**
	 * Each constructor copies DataService.gBoardKeyMap into this field, so it holds what that
	 * field referred to when the latest keyboard was built.
	 */
	static public MAP_UNICODETOKEY boardKeyMap = null;
	
	/**
	 * Last key with code 10 created from XML; null when the layout has none, in which case
	 * setImeOptions returns without changes.
	 */
	private Key mEnterKey;

	
    public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);  
        
        boardKeyMap = DataService.gBoardKeyMap;
        
    }

    public LatinKeyboard(Context context, int layoutTemplateResId, 
            CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
        
        boardKeyMap = DataService.gBoardKeyMap;
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, 
            XmlResourceParser parser) {
        // Keyboard calls this for each key element while parsing; creating a LatinKey gives the
        // cancel-key hit adjustment. Only codes[0] is used, so a key with several codes is indexed
        // under its first one alone.
        Key key = new LatinKey(res, parent, x, y, parser);
        // Code 10 is the newline character, used here to recognise the enter key.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        keyMap.put(key.codes[0], key);     
        keyMapAll.put(key.codes[0], key);
        return key;
    }
    
    /**
     * This looks at the ime options given by the current editor, to set the
     * appropriate label on the keyboard's enter key (if it has one).
     */
    void setImeOptions(Resources res, int options) {
        Log.v(LOG_TAG, "setImeOptions");
    	if (mEnterKey == null) {
            return;
        }
        
        // Masking with the action bits plus IME_FLAG_NO_ENTER_ACTION means an editor that sets
        // that flag matches no action case and falls through to the default. For example,
        // IME_ACTION_SEARCH with the flag set shows the return icon, not the search icon.
        switch (options&(EditorInfo.IME_MASK_ACTION|EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.label_go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.label_next_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                // The search and default cases set an icon and clear the label but leave
                // iconPreview as it was.
                mEnterKey.icon = res.getDrawable(R.drawable.sym_keyboard_search);
                mEnterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.label_send_key);
                break;
            default:
                mEnterKey.icon = res.getDrawable(R.drawable.sym_keyboard_return);
                mEnterKey.label = null;
                break;
        }
    }

    static class LatinKey extends Key {
        
        public LatinKey(Resources res, Keyboard.Row parent, int x, int y,
                XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        @Override
        public boolean isInside(int x, int y) {
            // Testing y - 10 counts a touch as 10 pixels higher, so the cancel key's touch area
            // moves 10 pixels down. A touch 5 pixels below its bottom edge still hits it, while
            // its top 10 pixels no longer do.
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }
    }
    
/**
 * Holds up to five key codes in curcombkey, with END_TAG marking a free slot. start begins a
 * combination and end finishes it; start_tag tells which of the two ran last. keycode1 to keycode5
 * are only ever reset to END_TAG, by start.
 */
public static class CombKeys {

    	public int keycode1 = LatinKeyboardView.END_TAG;
    	public int keycode2	= LatinKeyboardView.END_TAG;
    	public int keycode3	= LatinKeyboardView.END_TAG;
    	public int keycode4	= LatinKeyboardView.END_TAG;
    	public int keycode5	= LatinKeyboardView.END_TAG;
    	
    	public int[] curcombkey = new int[5];
    	/**
    	 * Count of filled slots, raised and lowered by setkey, reset by start and clamped to 0..5
    	 * by end.
    	 */
    	private int curnum = 0;
    	private boolean start_tag = false;
    	
    	public CombKeys() {
    		curcombkey[0] = LatinKeyboardView.END_TAG;
    		curcombkey[1] = LatinKeyboardView.END_TAG;
    		curcombkey[2] = LatinKeyboardView.END_TAG;
    		curcombkey[3] = LatinKeyboardView.END_TAG;
    		curcombkey[4] = LatinKeyboardView.END_TAG;
    		curnum = 0;
    	}
    	
    	public boolean getstart_tag() {
    		return start_tag;
    	}
    	
    	public void start() {
    		
    		keycode1 = LatinKeyboardView.END_TAG;
    		keycode2 = LatinKeyboardView.END_TAG;
    		keycode3 = LatinKeyboardView.END_TAG;
    		keycode4 = LatinKeyboardView.END_TAG;
    		keycode5 = LatinKeyboardView.END_TAG;
    		
    		// Must come before the slots are reset, because offkey_stickyAttr needs the old codes
    		// to find which keys to unhighlight.
    		offkey_stickyAttr();
    		
    		curcombkey[0] = LatinKeyboardView.END_TAG;
    		curcombkey[1] = LatinKeyboardView.END_TAG;
    		curcombkey[2] = LatinKeyboardView.END_TAG;
    		curcombkey[3] = LatinKeyboardView.END_TAG;
    		curcombkey[4] = LatinKeyboardView.END_TAG;
    		curnum = 0;
    		start_tag = true;
    	}
    	
    	/**
    	 * Returns true once the key occupies a slot. A key already held is released instead, and
    	 * false comes back then or when all five slots hold other keys.
    	 */
    	public boolean setkey(int key) {
    		Keyboard.Key tempkey = null;
    		boolean result = false;
    		
    		int i = 0;
    		// Trace with slots [65, END, 66, END, END]: setkey(66) passes over slot 1 because
    		// read() contains |66|, then releases slot 2 and returns false. setkey(70) fills slot
    		// 1 and returns true.
    		while(i < 5) {
    			// a key held in a later slot is released there, not added again
    			if(curcombkey[i] == LatinKeyboardView.END_TAG && read().indexOf("|" + key + "|") < 0) {
    				curcombkey[i] = key;
    				curnum ++;
    				tempkey = keyMap.get(curcombkey[i]);
    				if(tempkey != null) {
    					tempkey.on = true;
    				}
    				result = true;
    				break;
    			}
    			else if(curcombkey[i] == key) {
    				curcombkey[i] = LatinKeyboardView.END_TAG;
    				curnum --;
    				tempkey = keyMap.get(key);
    				if(tempkey != null) {
    					tempkey.on = false;
    				}
    				// a held key is released
    				break;
    			}
    			i++;
    		}
    		
    		return result;
    	}
    	
    	/**
    	 * Sets on for the key of every filled slot that keyMap knows; the slots themselves are
    	 * left unchanged.
    	 */
    	public void onkey_stickyAttr(){
    		Keyboard.Key tempkey = null;
    		
    		for(int i = 0; i < 5; i++) {
    			if(curcombkey[i] != LatinKeyboardView.END_TAG) {
    				tempkey = keyMap.get(curcombkey[i]);
    				if(tempkey != null) {
						tempkey.on = true;
					}
    			}
    		}
    	}
    	
    	/**
    	 * Empties each filled slot and unhighlights its key; curnum is not changed.
    	 */
    	public void offkey_stickyAttr() {
    		Keyboard.Key tempkey = null;
    		
    		for(int i = 0; i < 5; i++) {
    			if(curcombkey[i] != LatinKeyboardView.END_TAG) {
    				Log.v(LOG_TAG, "offkey_stickyAttr " + curcombkey[i]);
    				tempkey = keyMap.get(curcombkey[i]);
    				if(tempkey != null) {
						tempkey.on = false;
					}
    				curcombkey[i] = LatinKeyboardView.END_TAG;
    			}
    		}
    	}
    	
    	public String read() {
    		// Builds a bar-delimited list in slot order, such as |65|70|. The outer bars let
    		// setkey search for |code|, so 6 does not match 65; with no keys held the result is a
    		// single bar.
    		String result = "|";
    		
    		for(int i = 0; i < 5; i++) {
    			if(curcombkey[i] != LatinKeyboardView.END_TAG) {
    				result += String.valueOf(curcombkey[i]);
    				result += "|";
    			}
    		}
    		return result;
    	}
    	
    	public void end() {
    		// Clamps curnum to 0..5, then empties and unhighlights every held key and marks the
    		// combination finished.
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
