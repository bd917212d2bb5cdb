/*
 * Defines integer key codes for an input layer, each packing a type in bits 8 to 15 and an index
 * in the low byte. The types are 0xF000 special, 0xF100 function, 0xF200 modifier, 0xF300 lock,
 * 0xF400 dead, 0xF500 custom and 0xF600 identifier, with type 0 for plain characters. The nested
 * enums hold these codes in a value field that their constructors compute when the classes load,
 * through DFB_KEY and its wrappers. The instance helpers split a code back into type and index, or
 * change letter case. Constructing the class fills the shared static map from outside integer
 * codes to symbol values, so the map stays empty until the first instance exists.
 */
package andriod.util;

import java.util.HashMap;
import java.util.Map;

public class MAP_DFBKEY {
	/**
	 * Ordinals run SHIFT 0 to HYPER 6, the same numbers as the int DIMKI_ constants further down,
	 * which are the values DFB_MODIFIER_KEY actually receives.
	 */
	public enum DFBInputDeviceModifierKeyIdentifier {

	    DIMKI_SHIFT, 
	    DIMKI_CONTROL, 
	    DIMKI_ALT,
	    DIMKI_ALTGR, 
	    DIMKI_META,
	    DIMKI_SUPER,
	    DIMKI_HYPER;
	    

	};

	/**
	 * These bounds span ordinals 0 to 6, all seven modifiers.
	 */
	public static final DFBInputDeviceModifierKeyIdentifier DIMKI_FIRST =
		DFBInputDeviceModifierKeyIdentifier.DIMKI_SHIFT;
	public static final DFBInputDeviceModifierKeyIdentifier DIMKI_LAST =
		DFBInputDeviceModifierKeyIdentifier.DIMKI_HYPER;

	/**
	 * Entries without arguments take 0xF600 plus their ordinal, so DIKI_A is 0xF601 and DIKI_KP_9,
	 * at ordinal 116, is 0xF674. Inserting or reordering a constant shifts the value of every
	 * later one.
	 */
	public enum DFBInputDeviceKeyIdentifier
	{
		/**
		 * The explicit 0xF600 equals what the no-argument constructor would give at ordinal 0.
		 */
		DIKI_UNKNOWN (DFB_KEY( DIKT_IDENTIFIER, 0 )),

		DIKI_A,
		DIKI_B,
		DIKI_C,
		DIKI_D,
		DIKI_E,
		DIKI_F,
		DIKI_G,
		DIKI_H,
		DIKI_I,
		DIKI_J,
		DIKI_K,
		DIKI_L,
		DIKI_M,
		DIKI_N,
		DIKI_O,
		DIKI_P,
		DIKI_Q,
		DIKI_R,
		DIKI_S,
		DIKI_T,
		DIKI_U,
		DIKI_V,
		DIKI_W,
		DIKI_X,
		DIKI_Y,
		DIKI_Z,

		DIKI_0,
		DIKI_1,
		DIKI_2,
		DIKI_3,
		DIKI_4,
		DIKI_5,
		DIKI_6,
		DIKI_7,
		DIKI_8,
		DIKI_9,

		DIKI_F1,
		DIKI_F2,
		DIKI_F3,
		DIKI_F4,
		DIKI_F5,
		DIKI_F6,
		DIKI_F7,
		DIKI_F8,
		DIKI_F9,
		DIKI_F10,
		DIKI_F11,
		DIKI_F12,

		DIKI_SHIFT_L,
		DIKI_SHIFT_R,
		DIKI_CONTROL_L,
		DIKI_CONTROL_R,
		DIKI_ALT_L,
		DIKI_ALT_R,
		DIKI_META_L,
		DIKI_META_R,
		DIKI_SUPER_L,
		DIKI_SUPER_R,
		DIKI_HYPER_L,
		DIKI_HYPER_R,

		DIKI_CAPS_LOCK,
		DIKI_NUM_LOCK,
		DIKI_SCROLL_LOCK,

		DIKI_ESCAPE,
		DIKI_LEFT,
		DIKI_RIGHT,
		DIKI_UP,
		DIKI_DOWN,
		DIKI_TAB,
		DIKI_ENTER,
		DIKI_SPACE,
		DIKI_BACKSPACE,
		DIKI_INSERT,
		DIKI_DELETE,
		DIKI_HOME,
		DIKI_END,
		DIKI_PAGE_UP,
		DIKI_PAGE_DOWN,
		DIKI_PRINT,
		DIKI_PAUSE,

		DIKI_QUOTE_LEFT,
		DIKI_MINUS_SIGN,
		DIKI_EQUALS_SIGN,
		DIKI_BRACKET_LEFT,
		DIKI_BRACKET_RIGHT,
		DIKI_BACKSLASH,
		DIKI_SEMICOLON,
		DIKI_QUOTE_RIGHT,
		DIKI_COMMA,
		DIKI_PERIOD,
		DIKI_SLASH,
		DIKI_LESS_SIGN,

		DIKI_KP_DIV,
		DIKI_KP_MULT,
		DIKI_KP_MINUS,
		DIKI_KP_PLUS,
		DIKI_KP_ENTER,
		DIKI_KP_SPACE,
		DIKI_KP_TAB,
		DIKI_KP_F1,
		DIKI_KP_F2,
		DIKI_KP_F3,
		DIKI_KP_F4,
		DIKI_KP_EQUAL,
		DIKI_KP_SEPARATOR,
		DIKI_KP_DECIMAL,
		DIKI_KP_0,
		DIKI_KP_1,
		DIKI_KP_2,
		DIKI_KP_3,
		DIKI_KP_4,
		DIKI_KP_5,
		DIKI_KP_6,
		DIKI_KP_7,
		DIKI_KP_8,
		DIKI_KP_9,
	    /**
	     * Sentinel right after the last real key, at ordinal 117 with value 0xF675.
	     */
	    DIKI_KEYDEF_END,
	    /**
	     * Built by the subtracting constructor: 0xF675 minus 0xF600 leaves the plain count 117,
	     * not a typed key code. This works because DIKI_KEYDEF_END is declared first and already
	     * has its value.
	     */
	    DIKI_NUMBER_OF_KEYS (DIKI_KEYDEF_END, DFB_KEY( DIKT_IDENTIFIER, 0 ))
		;

	    /**
	     * Packed identifier code, set by whichever constructor the constant uses.
	     */
	    public int value;

	    /**
	     * Stores an explicitly built code.
	     */
	    DFBInputDeviceKeyIdentifier(int v)
	    {
	    	value = v;
	    }

	    /**
	     * Gives start's value minus an offset; with the identifier type as the offset, only
	     * start's ordinal remains.
	     */
	    DFBInputDeviceKeyIdentifier(DFBInputDeviceKeyIdentifier start, int uint) {
	        value = start.value - uint;
	    }
	    /**
	     * ordinal() is already assigned when this body runs, because the Enum base constructor
	     * sets it first.
	     */
	    DFBInputDeviceKeyIdentifier() {
	    	// one more than the identifier before it, as DIKI_UNKNOWN is index 0
	    	value = DFB_KEY( DIKT_IDENTIFIER, ordinal() );
	    }

	};
	/**
	 * Printable ASCII entries use type 0, so their value equals the character code, while the rest
	 * use the special, function, modifier, lock and dead types. Apart from DIKS_ENTER, no two
	 * constants share a value.
	 */
	public enum DFBInputDeviceKeySymbol
	{
		/**
		 * DIKT_UNICODE is 0, so DFB_KEY only returns the index here: DIKS_NULL is 0 and DIKS_SPACE
		 * below is 0x20.
		 */
		DIKS_NULL (DFB_KEY( DIKT_UNICODE, 0x00 )),

		DIKS_BACKSPACE (DFB_KEY( DIKT_UNICODE, 0x08 )),
		DIKS_TAB (DFB_KEY( DIKT_UNICODE, 0x09 )),
		DIKS_RETURN (DFB_KEY( DIKT_UNICODE, 0x0D )),
		DIKS_CANCEL (DFB_KEY( DIKT_UNICODE, 0x18 )),
		DIKS_ESCAPE (DFB_KEY( DIKT_UNICODE, 0x1B )),

		DIKS_SPACE (DFB_KEY( DIKT_UNICODE, 0x20 )),
		DIKS_EXCLAMATION_MARK (DFB_KEY( DIKT_UNICODE, 0x21 )),
		DIKS_QUOTATION (DFB_KEY( DIKT_UNICODE, 0x22 )),
		DIKS_NUMBER_SIGN (DFB_KEY( DIKT_UNICODE, 0x23 )),
		DIKS_DOLLAR_SIGN (DFB_KEY( DIKT_UNICODE, 0x24 )),
		DIKS_PERCENT_SIGN (DFB_KEY( DIKT_UNICODE, 0x25 )),
		DIKS_AMPERSAND (DFB_KEY( DIKT_UNICODE, 0x26 )),
		DIKS_APOSTROPHE (DFB_KEY( DIKT_UNICODE, 0x27 )),
		DIKS_PARENTHESIS_LEFT (DFB_KEY( DIKT_UNICODE, 0x28 )),
		DIKS_PARENTHESIS_RIGHT (DFB_KEY( DIKT_UNICODE, 0x29 )),
		DIKS_ASTERISK (DFB_KEY( DIKT_UNICODE, 0x2A )),
		DIKS_PLUS_SIGN (DFB_KEY( DIKT_UNICODE, 0x2B )),
		DIKS_COMMA (DFB_KEY( DIKT_UNICODE, 0x2C )),
		DIKS_MINUS_SIGN (DFB_KEY( DIKT_UNICODE, 0x2D )),
		DIKS_PERIOD (DFB_KEY( DIKT_UNICODE, 0x2E )),
		DIKS_SLASH (DFB_KEY( DIKT_UNICODE, 0x2F )),
		DIKS_0 (DFB_KEY( DIKT_UNICODE, 0x30 )),
		DIKS_1 (DFB_KEY( DIKT_UNICODE, 0x31 )),
		DIKS_2 (DFB_KEY( DIKT_UNICODE, 0x32 )),
		DIKS_3 (DFB_KEY( DIKT_UNICODE, 0x33 )),
		DIKS_4 (DFB_KEY( DIKT_UNICODE, 0x34 )),
		DIKS_5 (DFB_KEY( DIKT_UNICODE, 0x35 )),
		DIKS_6 (DFB_KEY( DIKT_UNICODE, 0x36 )),
		DIKS_7 (DFB_KEY( DIKT_UNICODE, 0x37 )),
		DIKS_8 (DFB_KEY( DIKT_UNICODE, 0x38 )),
		DIKS_9 (DFB_KEY( DIKT_UNICODE, 0x39 )),
		DIKS_COLON (DFB_KEY( DIKT_UNICODE, 0x3A )),
		DIKS_SEMICOLON (DFB_KEY( DIKT_UNICODE, 0x3B )),
		DIKS_LESS_THAN_SIGN (DFB_KEY( DIKT_UNICODE, 0x3C )),
		DIKS_EQUALS_SIGN (DFB_KEY( DIKT_UNICODE, 0x3D )),
		DIKS_GREATER_THAN_SIGN (DFB_KEY( DIKT_UNICODE, 0x3E )),
		DIKS_QUESTION_MARK (DFB_KEY( DIKT_UNICODE, 0x3F )),
		DIKS_AT (DFB_KEY( DIKT_UNICODE, 0x40 )),

		DIKS_CAPITAL_A (DFB_KEY( DIKT_UNICODE, 0x41 )),
		DIKS_CAPITAL_B (DFB_KEY( DIKT_UNICODE, 0x42 )),
		DIKS_CAPITAL_C (DFB_KEY( DIKT_UNICODE, 0x43 )),
		DIKS_CAPITAL_D (DFB_KEY( DIKT_UNICODE, 0x44 )),
		DIKS_CAPITAL_E (DFB_KEY( DIKT_UNICODE, 0x45 )),
		DIKS_CAPITAL_F (DFB_KEY( DIKT_UNICODE, 0x46 )),
		DIKS_CAPITAL_G (DFB_KEY( DIKT_UNICODE, 0x47 )),
		DIKS_CAPITAL_H (DFB_KEY( DIKT_UNICODE, 0x48 )),
		DIKS_CAPITAL_I (DFB_KEY( DIKT_UNICODE, 0x49 )),
		DIKS_CAPITAL_J (DFB_KEY( DIKT_UNICODE, 0x4A )),
		DIKS_CAPITAL_K (DFB_KEY( DIKT_UNICODE, 0x4B )),
		DIKS_CAPITAL_L (DFB_KEY( DIKT_UNICODE, 0x4C )),
		DIKS_CAPITAL_M (DFB_KEY( DIKT_UNICODE, 0x4D )),
		DIKS_CAPITAL_N (DFB_KEY( DIKT_UNICODE, 0x4E )),
		DIKS_CAPITAL_O (DFB_KEY( DIKT_UNICODE, 0x4F )),
		DIKS_CAPITAL_P (DFB_KEY( DIKT_UNICODE, 0x50 )),
		DIKS_CAPITAL_Q (DFB_KEY( DIKT_UNICODE, 0x51 )),
		DIKS_CAPITAL_R (DFB_KEY( DIKT_UNICODE, 0x52 )),
		DIKS_CAPITAL_S (DFB_KEY( DIKT_UNICODE, 0x53 )),
		DIKS_CAPITAL_T (DFB_KEY( DIKT_UNICODE, 0x54 )),
		DIKS_CAPITAL_U (DFB_KEY( DIKT_UNICODE, 0x55 )),
		DIKS_CAPITAL_V (DFB_KEY( DIKT_UNICODE, 0x56 )),
		DIKS_CAPITAL_W (DFB_KEY( DIKT_UNICODE, 0x57 )),
		DIKS_CAPITAL_X (DFB_KEY( DIKT_UNICODE, 0x58 )),
		DIKS_CAPITAL_Y (DFB_KEY( DIKT_UNICODE, 0x59 )),
		DIKS_CAPITAL_Z (DFB_KEY( DIKT_UNICODE, 0x5A )),

		DIKS_SQUARE_BRACKET_LEFT (DFB_KEY( DIKT_UNICODE, 0x5B )),
		DIKS_BACKSLASH (DFB_KEY( DIKT_UNICODE, 0x5C )),
		DIKS_SQUARE_BRACKET_RIGHT (DFB_KEY( DIKT_UNICODE, 0x5D )),
		DIKS_CIRCUMFLEX_ACCENT (DFB_KEY( DIKT_UNICODE, 0x5E )),
		DIKS_UNDERSCORE (DFB_KEY( DIKT_UNICODE, 0x5F )),
		DIKS_GRAVE_ACCENT (DFB_KEY( DIKT_UNICODE, 0x60 )),

		DIKS_SMALL_A (DFB_KEY( DIKT_UNICODE, 0x61 )),
		DIKS_SMALL_B (DFB_KEY( DIKT_UNICODE, 0x62 )),
		DIKS_SMALL_C (DFB_KEY( DIKT_UNICODE, 0x63 )),
		DIKS_SMALL_D (DFB_KEY( DIKT_UNICODE, 0x64 )),
		DIKS_SMALL_E (DFB_KEY( DIKT_UNICODE, 0x65 )),
		DIKS_SMALL_F (DFB_KEY( DIKT_UNICODE, 0x66 )),
		DIKS_SMALL_G (DFB_KEY( DIKT_UNICODE, 0x67 )),
		DIKS_SMALL_H (DFB_KEY( DIKT_UNICODE, 0x68 )),
		DIKS_SMALL_I (DFB_KEY( DIKT_UNICODE, 0x69 )),
		DIKS_SMALL_J (DFB_KEY( DIKT_UNICODE, 0x6A )),
		DIKS_SMALL_K (DFB_KEY( DIKT_UNICODE, 0x6B )),
		DIKS_SMALL_L (DFB_KEY( DIKT_UNICODE, 0x6C )),
		DIKS_SMALL_M (DFB_KEY( DIKT_UNICODE, 0x6D )),
		DIKS_SMALL_N (DFB_KEY( DIKT_UNICODE, 0x6E )),
		DIKS_SMALL_O (DFB_KEY( DIKT_UNICODE, 0x6F )),
		DIKS_SMALL_P (DFB_KEY( DIKT_UNICODE, 0x70 )),
		DIKS_SMALL_Q (DFB_KEY( DIKT_UNICODE, 0x71 )),
		DIKS_SMALL_R (DFB_KEY( DIKT_UNICODE, 0x72 )),
		DIKS_SMALL_S (DFB_KEY( DIKT_UNICODE, 0x73 )),
		DIKS_SMALL_T (DFB_KEY( DIKT_UNICODE, 0x74 )),
		DIKS_SMALL_U (DFB_KEY( DIKT_UNICODE, 0x75 )),
		DIKS_SMALL_V (DFB_KEY( DIKT_UNICODE, 0x76 )),
		DIKS_SMALL_W (DFB_KEY( DIKT_UNICODE, 0x77 )),
		DIKS_SMALL_X (DFB_KEY( DIKT_UNICODE, 0x78 )),
		DIKS_SMALL_Y (DFB_KEY( DIKT_UNICODE, 0x79 )),
		DIKS_SMALL_Z (DFB_KEY( DIKT_UNICODE, 0x7A )),

		DIKS_CURLY_BRACKET_LEFT (DFB_KEY( DIKT_UNICODE, 0x7B )),
		DIKS_VERTICAL_BAR (DFB_KEY( DIKT_UNICODE, 0x7C )),
		DIKS_CURLY_BRACKET_RIGHT (DFB_KEY( DIKT_UNICODE, 0x7D )),
		DIKS_TILDE (DFB_KEY( DIKT_UNICODE, 0x7E )),

		DIKS_DELETE (DFB_KEY( DIKT_UNICODE, 0x7F )),

		/**
		 * The enum-argument constructor copies DIKS_RETURN's value, 0x0D. This works because
		 * DIKS_RETURN is declared, and therefore built, earlier.
		 */
		DIKS_ENTER (DIKS_RETURN),//DIKS_ENTER is alias for DIKS_RETURN

		/**
		 * Special keys are 0xF000 plus a running index, from 0xF000 for DIKS_CURSOR_LEFT up to
		 * 0xF07D for DIKS_SUBCODE. The index must stay at or below 0xFF to leave the type byte
		 * intact.
		 */
		DIKS_CURSOR_LEFT (DFB_KEY( DIKT_SPECIAL, 0x00 )),
		DIKS_CURSOR_RIGHT (DFB_KEY( DIKT_SPECIAL, 0x01 )),
		DIKS_CURSOR_UP (DFB_KEY( DIKT_SPECIAL, 0x02 )),
		DIKS_CURSOR_DOWN (DFB_KEY( DIKT_SPECIAL, 0x03 )),
		DIKS_INSERT (DFB_KEY( DIKT_SPECIAL, 0x04 )),
		DIKS_HOME (DFB_KEY( DIKT_SPECIAL, 0x05 )),
		DIKS_END (DFB_KEY( DIKT_SPECIAL, 0x06 )),
		DIKS_PAGE_UP (DFB_KEY( DIKT_SPECIAL, 0x07 )),
		DIKS_PAGE_DOWN (DFB_KEY( DIKT_SPECIAL, 0x08 )),
		DIKS_PRINT (DFB_KEY( DIKT_SPECIAL, 0x09 )),
		DIKS_PAUSE (DFB_KEY( DIKT_SPECIAL, 0x0A )),
		DIKS_OK (DFB_KEY( DIKT_SPECIAL, 0x0B )),
		DIKS_SELECT (DFB_KEY( DIKT_SPECIAL, 0x0C )),
		DIKS_GOTO (DFB_KEY( DIKT_SPECIAL, 0x0D )),
		DIKS_CLEAR (DFB_KEY( DIKT_SPECIAL, 0x0E )),
		DIKS_POWER (DFB_KEY( DIKT_SPECIAL, 0x0F )),
		DIKS_POWER2 (DFB_KEY( DIKT_SPECIAL, 0x10 )),
		DIKS_OPTION (DFB_KEY( DIKT_SPECIAL, 0x11 )),
		DIKS_MENU (DFB_KEY( DIKT_SPECIAL, 0x12 )),
		DIKS_HELP (DFB_KEY( DIKT_SPECIAL, 0x13 )),
		DIKS_INFO (DFB_KEY( DIKT_SPECIAL, 0x14 )),
		DIKS_TIME (DFB_KEY( DIKT_SPECIAL, 0x15 )),
		DIKS_VENDOR (DFB_KEY( DIKT_SPECIAL, 0x16 )),
		DIKS_ARCHIVE (DFB_KEY( DIKT_SPECIAL, 0x17 )),
		DIKS_PROGRAM (DFB_KEY( DIKT_SPECIAL, 0x18 )),
		DIKS_CHANNEL (DFB_KEY( DIKT_SPECIAL, 0x19 )),
		DIKS_FAVORITES (DFB_KEY( DIKT_SPECIAL, 0x1A )),
		DIKS_EPG (DFB_KEY( DIKT_SPECIAL, 0x1B )),
		DIKS_PVR (DFB_KEY( DIKT_SPECIAL, 0x1C )),
		DIKS_MHP (DFB_KEY( DIKT_SPECIAL, 0x1D )),
		DIKS_LANGUAGE (DFB_KEY( DIKT_SPECIAL, 0x1E )),
		DIKS_TITLE (DFB_KEY( DIKT_SPECIAL, 0x1F )),
		DIKS_SUBTITLE (DFB_KEY( DIKT_SPECIAL, 0x20 )),
		DIKS_ANGLE (DFB_KEY( DIKT_SPECIAL, 0x21 )),
		DIKS_ZOOM (DFB_KEY( DIKT_SPECIAL, 0x22 )),
		DIKS_MODE (DFB_KEY( DIKT_SPECIAL, 0x23 )),
		DIKS_KEYBOARD (DFB_KEY( DIKT_SPECIAL, 0x24 )),
		DIKS_PC (DFB_KEY( DIKT_SPECIAL, 0x25 )),
		DIKS_SCREEN (DFB_KEY( DIKT_SPECIAL, 0x26 )),
		DIKS_TV (DFB_KEY( DIKT_SPECIAL, 0x27 )),
		DIKS_TV2 (DFB_KEY( DIKT_SPECIAL, 0x28 )),
		DIKS_VCR (DFB_KEY( DIKT_SPECIAL, 0x29 )),
		DIKS_VCR2 (DFB_KEY( DIKT_SPECIAL, 0x2A )),
		DIKS_SAT (DFB_KEY( DIKT_SPECIAL, 0x2B )),
		DIKS_SAT2 (DFB_KEY( DIKT_SPECIAL, 0x2C )),
		DIKS_CD (DFB_KEY( DIKT_SPECIAL, 0x2D )),
		DIKS_TAPE (DFB_KEY( DIKT_SPECIAL, 0x2E )),
		DIKS_RADIO (DFB_KEY( DIKT_SPECIAL, 0x2F )),
		DIKS_TUNER (DFB_KEY( DIKT_SPECIAL, 0x30 )),
		DIKS_PLAYER (DFB_KEY( DIKT_SPECIAL, 0x31 )),
		DIKS_TEXT (DFB_KEY( DIKT_SPECIAL, 0x32 )),
		DIKS_DVD (DFB_KEY( DIKT_SPECIAL, 0x33 )),
		DIKS_AUX (DFB_KEY( DIKT_SPECIAL, 0x34 )),
		DIKS_MP3 (DFB_KEY( DIKT_SPECIAL, 0x35 )),
		DIKS_PHONE (DFB_KEY( DIKT_SPECIAL, 0x36 )),
		DIKS_AUDIO (DFB_KEY( DIKT_SPECIAL, 0x37 )),
		DIKS_VIDEO (DFB_KEY( DIKT_SPECIAL, 0x38 )),
		DIKS_INTERNET (DFB_KEY( DIKT_SPECIAL, 0x39 )),
		DIKS_MAIL (DFB_KEY( DIKT_SPECIAL, 0x3A )),
		DIKS_NEWS (DFB_KEY( DIKT_SPECIAL, 0x3B )),
		DIKS_DIRECTORY (DFB_KEY( DIKT_SPECIAL, 0x3C )),
		DIKS_LIST (DFB_KEY( DIKT_SPECIAL, 0x3D )),
		DIKS_CALCULATOR (DFB_KEY( DIKT_SPECIAL, 0x3E )),
		DIKS_MEMO (DFB_KEY( DIKT_SPECIAL, 0x3F )),
		DIKS_CALENDAR (DFB_KEY( DIKT_SPECIAL, 0x40 )),
		DIKS_EDITOR (DFB_KEY( DIKT_SPECIAL, 0x41 )),
		DIKS_RED (DFB_KEY( DIKT_SPECIAL, 0x42 )),
		DIKS_GREEN (DFB_KEY( DIKT_SPECIAL, 0x43 )),
		DIKS_YELLOW (DFB_KEY( DIKT_SPECIAL, 0x44 )),
		DIKS_BLUE (DFB_KEY( DIKT_SPECIAL, 0x45 )),
		DIKS_CHANNEL_UP (DFB_KEY( DIKT_SPECIAL, 0x46 )),
		DIKS_CHANNEL_DOWN (DFB_KEY( DIKT_SPECIAL, 0x47 )),
		DIKS_BACK (DFB_KEY( DIKT_SPECIAL, 0x48 )),
		DIKS_FORWARD (DFB_KEY( DIKT_SPECIAL, 0x49 )),
		DIKS_FIRST (DFB_KEY( DIKT_SPECIAL, 0x4A )),
		DIKS_LAST (DFB_KEY( DIKT_SPECIAL, 0x4B )),
		DIKS_VOLUME_UP (DFB_KEY( DIKT_SPECIAL, 0x4C )),
		DIKS_VOLUME_DOWN (DFB_KEY( DIKT_SPECIAL, 0x4D )),
		DIKS_MUTE (DFB_KEY( DIKT_SPECIAL, 0x4E )),
		DIKS_AB (DFB_KEY( DIKT_SPECIAL, 0x4F )),
		DIKS_PLAYPAUSE (DFB_KEY( DIKT_SPECIAL, 0x50 )),
		DIKS_PLAY (DFB_KEY( DIKT_SPECIAL, 0x51 )),
		DIKS_STOP (DFB_KEY( DIKT_SPECIAL, 0x52 )),
		DIKS_RESTART (DFB_KEY( DIKT_SPECIAL, 0x53 )),
		DIKS_SLOW (DFB_KEY( DIKT_SPECIAL, 0x54 )),
		DIKS_FAST (DFB_KEY( DIKT_SPECIAL, 0x55 )),
		DIKS_RECORD (DFB_KEY( DIKT_SPECIAL, 0x56 )),
		DIKS_EJECT (DFB_KEY( DIKT_SPECIAL, 0x57 )),
		DIKS_SHUFFLE (DFB_KEY( DIKT_SPECIAL, 0x58 )),
		DIKS_REWIND (DFB_KEY( DIKT_SPECIAL, 0x59 )),
		DIKS_FASTFORWARD (DFB_KEY( DIKT_SPECIAL, 0x5A )),
		DIKS_PREVIOUS (DFB_KEY( DIKT_SPECIAL, 0x5B )),
		DIKS_NEXT (DFB_KEY( DIKT_SPECIAL, 0x5C )),
		DIKS_BEGIN (DFB_KEY( DIKT_SPECIAL, 0x5D )),
		DIKS_DIGITS (DFB_KEY( DIKT_SPECIAL, 0x5E )),
		DIKS_TEEN (DFB_KEY( DIKT_SPECIAL, 0x5F )),
		DIKS_TWEN (DFB_KEY( DIKT_SPECIAL, 0x60 )),
		DIKS_BREAK (DFB_KEY( DIKT_SPECIAL, 0x61 )),
		DIKS_EXIT (DFB_KEY( DIKT_SPECIAL, 0x62 )),
		DIKS_SETUP (DFB_KEY( DIKT_SPECIAL, 0x63 )),
		DIKS_CURSOR_LEFT_UP (DFB_KEY( DIKT_SPECIAL, 0x64 )),
		DIKS_CURSOR_LEFT_DOWN (DFB_KEY( DIKT_SPECIAL, 0x65 )),
		DIKS_CURSOR_UP_RIGHT (DFB_KEY( DIKT_SPECIAL, 0x66 )),
		DIKS_CURSOR_DOWN_RIGHT (DFB_KEY( DIKT_SPECIAL, 0x67 )),
		DIKS_SOURCE (DFB_KEY( DIKT_SPECIAL, 0x68 )),
		DIKS_CC (DFB_KEY( DIKT_SPECIAL, 0x69 )),
		DIKS_TTX (DFB_KEY( DIKT_SPECIAL, 0x6A )),
		DIKS_UPDATE (DFB_KEY( DIKT_SPECIAL, 0x6B )),
		DIKS_INDEX (DFB_KEY( DIKT_SPECIAL, 0x6C )),
		DIKS_MIX (DFB_KEY( DIKT_SPECIAL, 0x6D )),
		DIKS_TTX_MODE (DFB_KEY( DIKT_SPECIAL, 0x6E )),
		DIKS_PICTURE (DFB_KEY( DIKT_SPECIAL, 0x6f )),
		DIKS_MTS (DFB_KEY( DIKT_SPECIAL, 0x70 )),
		DIKS_SIZE (DFB_KEY( DIKT_SPECIAL, 0x71 )),
		DIKS_SLEEP (DFB_KEY( DIKT_SPECIAL, 0x72 )), 
		DIKS_FREEZE (DFB_KEY( DIKT_SPECIAL, 0x73 )),
		DIKS_REVEAL (DFB_KEY( DIKT_SPECIAL, 0x74 )),
		DIKS_CHANNEL_RETURN (DFB_KEY( DIKT_SPECIAL, 0x75 )),
		DIKS_CLOCK (DFB_KEY( DIKT_SPECIAL, 0x76 )),
		DIKS_BACKWARD (DFB_KEY( DIKT_SPECIAL, 0x77 )),
		DIKS_CHANNEL_FAV_LIST (DFB_KEY(DIKT_SPECIAL, 0x78)),
		DIKS_HOLD (DFB_KEY( DIKT_SPECIAL, 0x79 )),
		DIKS_BALANCE (DFB_KEY(DIKT_SPECIAL, 0x7A)),
		DIKS_PIP (DFB_KEY(DIKT_SPECIAL, 0x7B)),
		DIKS_GUIDE (DFB_KEY(DIKT_SPECIAL, 0x7C)),
		DIKS_SUBCODE (DFB_KEY(DIKT_SPECIAL, 0x7D)),

		/**
		 * Function keys are 0xF100 plus the number, so DIKS_F1 is 0xF101 and DIKS_F12 is 0xF10C.
		 */
		DIKS_F1 (DFB_FUNCTION_KEY( 1 )),
		DIKS_F2 (DFB_FUNCTION_KEY( 2 )),
		DIKS_F3 (DFB_FUNCTION_KEY( 3 )),
		DIKS_F4 (DFB_FUNCTION_KEY( 4 )),
		DIKS_F5 (DFB_FUNCTION_KEY( 5 )),
		DIKS_F6 (DFB_FUNCTION_KEY( 6 )),
		DIKS_F7 (DFB_FUNCTION_KEY( 7 )),
		DIKS_F8 (DFB_FUNCTION_KEY( 8 )),
		DIKS_F9 (DFB_FUNCTION_KEY( 9 )),
		DIKS_F10 (DFB_FUNCTION_KEY( 10 )),
		DIKS_F11 (DFB_FUNCTION_KEY( 11 )),
		DIKS_F12 (DFB_FUNCTION_KEY( 12 )),

		/**
		 * These names resolve to the int DIMKI_ constants of the outer class, because
		 * DFB_MODIFIER_KEY takes an int. Each index is one bit, so DIKS_SHIFT is 0xF201,
		 * DIKS_CONTROL 0xF202 and DIKS_HYPER 0xF240.
		 */
		DIKS_SHIFT (DFB_MODIFIER_KEY( DIMKI_SHIFT )),
		DIKS_CONTROL (DFB_MODIFIER_KEY( DIMKI_CONTROL )),
		DIKS_ALT (DFB_MODIFIER_KEY( DIMKI_ALT )),
		DIKS_ALTGR (DFB_MODIFIER_KEY( DIMKI_ALTGR )),
		DIKS_META (DFB_MODIFIER_KEY( DIMKI_META )),
		DIKS_SUPER (DFB_MODIFIER_KEY( DIMKI_SUPER )),
		DIKS_HYPER (DFB_MODIFIER_KEY( DIMKI_HYPER )),

		/**
		 * Lock keys run 0xF300 to 0xF302, in caps, num, scroll order.
		 */
		DIKS_CAPS_LOCK (DFB_KEY( DIKT_LOCK, 0 )),
		DIKS_NUM_LOCK (DFB_KEY( DIKT_LOCK, 1 )),
		DIKS_SCROLL_LOCK (DFB_KEY( DIKT_LOCK, 2 )),

		/**
		 * Dead keys run 0xF400 to 0xF40F, in the index order listed at DIKT_DEAD.
		 */
		DIKS_DEAD_ABOVEDOT (DFB_KEY( DIKT_DEAD, 0 )),
		DIKS_DEAD_ABOVERING (DFB_KEY( DIKT_DEAD, 1 )),
		DIKS_DEAD_ACUTE (DFB_KEY( DIKT_DEAD, 2 )),
		DIKS_DEAD_BREVE (DFB_KEY( DIKT_DEAD, 3 )),
		DIKS_DEAD_CARON (DFB_KEY( DIKT_DEAD, 4 )),
		DIKS_DEAD_CEDILLA (DFB_KEY( DIKT_DEAD, 5 )),
		DIKS_DEAD_CIRCUMFLEX (DFB_KEY( DIKT_DEAD, 6 )),
		DIKS_DEAD_DIAERESIS (DFB_KEY( DIKT_DEAD, 7 )),
		DIKS_DEAD_DOUBLEACUTE (DFB_KEY( DIKT_DEAD, 8 )),
		DIKS_DEAD_GRAVE (DFB_KEY( DIKT_DEAD, 9 )),
		DIKS_DEAD_IOTA (DFB_KEY( DIKT_DEAD, 10 )),
		DIKS_DEAD_MACRON (DFB_KEY( DIKT_DEAD, 11 )),
		DIKS_DEAD_OGONEK (DFB_KEY( DIKT_DEAD, 12 )),
		DIKS_DEAD_SEMIVOICED_SOUND (DFB_KEY( DIKT_DEAD, 13 )),
		DIKS_DEAD_TILDE (DFB_KEY( DIKT_DEAD, 14 )),
		DIKS_DEAD_VOICED_SOUND (DFB_KEY( DIKT_DEAD, 15 ));

		/**
		 * Packed symbol code; the MAP_DFBKEY constructor copies these values into map_smtar2key.
		 */
		public int value;

		DFBInputDeviceKeySymbol()
		{
			++value;
		}

		/**
		 * Stores a code built by DFB_KEY or one of its wrappers.
		 */
		DFBInputDeviceKeySymbol(int v)
		{
			value = v;
		}

		/**
		 * Takes another constant's code, as DIKS_ENTER does.
		 */
		DFBInputDeviceKeySymbol(DFBInputDeviceKeySymbol v)
		{
			value = v.value;
		}

	};

    /* combines a type and an index into a key value */
	public static int DFB_KEY(int type, int index)
	{
		// Uses OR, not addition: while the index stays below 0x100 the result equals type plus
		// index, so DFB_KEY(0xF100, 5) is 0xF105. An index of 0x100 or more changes the type bits,
		// so 0x100 with 0xF200 gives 0xF300.
		return type | index;
	}

    /* extracts the type from a value */
	public int DFB_KEY_TYPE( int symbol )
	{
		// Only codes from 0xF000 to 0xFFFF, whose bits from 12 up equal 0xF, count as typed, and
		// for them the second byte is returned: 0xF202 gives 0xF200 and 0xF601 gives 0xF600. Plain
		// characters such as 0x41, and any value above 0xFFFF or below zero, give 0, the
		// DIKT_UNICODE type.
		return ( (symbol & 0xFFFFF000) == 0xF000 ) ? ( symbol & 0x0000FF00 ) : 0;
	}

    /* extracts the index from a value */
	public int DFB_KEY_INDEX( int symbol )
	{
		// Keeps only the low byte, with no type check, so DIKS_F3 (0xF103) gives 3 and the
		// character code 0x141 gives 0x41.
		return ( symbol & 0x000000FF );
	}

    /* returns true if the symbol can be represented by the first 128 ASCII characters */
	public boolean DFB_KEY_IS_ASCII( int symbol )
	{
		// Plain comparison: every typed code lies at 0xF000 or above and fails it, and any
		// negative int passes.
		return ( symbol < 128 );
	}

    /*
     * DIKT_FUNCTION:
     * index: 1-255 (function number)
     */
	public static final int DIKT_FUNCTION = 0xF100;
	/**
	 * Same value as DIKT_FUNCTION; MODIFIER, LOCK, DEAD, CUSTOM, SPECIAL, UNICODE and IDENTIFIER
	 * pair with their DIKT_ constants the same way.
	 */
	public static final int FUNCTION = 0xF100;
	/**
	 * The function number goes in the low byte, so n must stay within 1 to 255.
	 */
	public static int DFB_FUNCTION_KEY(int n) { return DFB_KEY(DIKT_FUNCTION, n); }

    /*
     * DIKT_MODIFIER:
     * index: 1 << modifier key identifier (0-6)
     */
	public static final int DIKT_MODIFIER  = 0xF200;
	public static final int MODIFIER  = 0xF200;
	/**
	 * Shifts 1 left by the modifier id, so i from 0 to 6 gives 0xF201 to 0xF240. An i of 8 would
	 * give 0x100, which ORs into the lock type 0xF300.
	 */
	public static int DFB_MODIFIER_KEY( int i ){
 return DFB_KEY(DIKT_MODIFIER, 1 << i);
 }

	/**
	 * Plain ints that share names with the modifier enum constants but are separate fields; the
	 * modifier symbols above are built from these.
	 */
	public static final int DIMKI_SHIFT = 0;
	public static final int DIMKI_CONTROL = 1;
	public static final int DIMKI_ALT = 2;
	public static final int DIMKI_ALTGR = 3;
	public static final int DIMKI_META = 4;
	public static final int DIMKI_SUPER = 5;
	public static final int DIMKI_HYPER = 6;

    /*
    * DIKT_LOCK:
    * index: 0-2 (caps, num, scroll)
    */
	public static final int DIKT_LOCK      = 0xF300;
	public static final int  LOCK      = 0xF300;

    /*
     * DIKT_DEAD:
     * index: dead keys
     *  0x00 dead_abovedot
     *  0x01 dead_abovering
     *  0x02 dead_acute
     *  0x03 dead_breve
     *  0x04 dead_caron
     *  0x05 dead_cedilla
     *  0x06 dead_circumflex
     *  0x07 dead_diaeresis
     *  0x08 dead_doubleacute
     *  0x09 dead_grave
     *  0x0A dead_iota
     *  0x0B dead_macron
     *  0x0C dead_ogonek
     *  0x0D dead_semivoiced_sound
     *  0x0E dead_tilde
     *  0x0F dead_voiced_sound
     */

	public static final int DIKT_DEAD      = 0xF400;
	public static final int DEAD      = 0xF400;
/* letter case dependent conversion */
	public int DFB_LOWER_CASE( int symbol )
	{
		// Only 0x41 to 0x5A change: setting bit 0x20 turns 0x41 into 0x61, and every other code,
		// typed ones included, is returned unchanged.
		return ( symbol >= 0x41 && symbol <= 0x5A ) ? symbol | 0x20 : symbol;
	}

	public int DFB_UPPER_CASE( int symbol )
	{
		// The mirror of DFB_LOWER_CASE: only 0x61 to 0x7A lose bit 0x20, so 0x7A becomes 0x5A.
		return ( symbol >= 0x61 && symbol <= 0x7A ) ? symbol & ~0x20: symbol;
	}

    /*
     * DIKT_CUSTOM:
     * index: 0-255 (custom data)
     */
	public static final int DIKT_CUSTOM = 0xF500;
	public static final int CUSTOM = DIKT_CUSTOM;
	/**
	 * Custom data 0 to 255 gives 0xF500 to 0xF5FF; unlike the function and modifier builders, this
	 * one is an instance method.
	 */
	public int DFB_CUSTOM_KEY( int n ) { return DFB_KEY(DIKT_CUSTOM, n); }


	/**
	 * Codes from 0xF000 to 0xF0FF are the ones DFB_KEY_TYPE reports as this type.
	 */
	public static final int  DIKT_SPECIAL  = 0xF000;
	public static final int SPECIAL = 0xF000;
	/**
	 * With a zero type, a character's code is just its character value, and DFB_KEY_TYPE reports
	 * it as 0.
	 */
	public static final int DIKT_UNICODE  = 0x0000;
	public static final int UNICODE = 0x0000;
	/**
	 * Type of DFBInputDeviceKeyIdentifier codes, which run from 0xF600 to 0xF675.
	 */
	public static final int IDENTIFIER = 0xF600;
	public static final int DIKT_IDENTIFIER = 0xF600;
	/**
	 * Int form of the highest keymap symbol index, equal to
	 * DFBInputDeviceKeymapSymbolIndex.DIKSI_LAST.value.
	 */
	public static final int DIKSI_LAST = 3;
	/**
	 * Each state is a single bit (1, 2, 4), so several can be ORed into one mask. The bit order,
	 * scroll lowest, is the reverse of the lock key index order, where caps is 0.
	 */
	public enum DFBInputDeviceLockState {
	      DILS_SCROLL(0x00000001), /* Scroll Lock is on. */
	      DILS_NUM(0x00000002), /* Num Lock is on. */
	      DILS_CAPS(0x00000004); /* Caps Lock is on. */


	    private int value;
	    DFBInputDeviceLockState(){
	    	++value;
	    }
	    DFBInputDeviceLockState(int v){
	    	value = v;
	    }
	    DFBInputDeviceLockState(DFBInputDeviceLockState v){
	    	value = v.value;
	    }

	};

	/**
	 * Values 0 to 3 index the four-slot symbols array of DFBInputDeviceKeymapEntry.
	 */
	public enum DFBInputDeviceKeymapSymbolIndex {
	    DIKSI_BASE(0),
	    DIKSI_BASE_SHIFT(1),
	    DIKSI_ALT(2),
	    DIKSI_ALT_SHIFT(3),
	    /**
	     * Built by the enum-argument constructor, so it carries 3 like DIKSI_ALT_SHIFT while
	     * remaining a separate constant with ordinal 4.
	     */
	    DIKSI_LAST(DIKSI_ALT_SHIFT);
	    public int value;

	    private DFBInputDeviceKeymapSymbolIndex(){
	    	++value;
	    }
	    private DFBInputDeviceKeymapSymbolIndex(int v){
	    	value = v;
	    }
	    private DFBInputDeviceKeymapSymbolIndex(DFBInputDeviceKeymapSymbolIndex v){
	    	value = v.value;
	    }
	};

	/**
	 * Per-key keymap record with package-private fields. The symbols array has one slot for each
	 * index 0 to 3, and every slot holds null until it is filled.
	 */
	public static class DFBInputDeviceKeymapEntry
	{
	      /* The identifier field contains the key identifier for the
	         described key. */
		   int				code;
	      DFBInputDeviceKeyIdentifier   identifier;

	      /* The locks field masks the locking keys allowed to
	         influence the functions of the described key (CapsLock, NumLock and ScrollLock). */
	      DFBInputDeviceLockState           locks;

	      /* The symbols array establishes the association between index and symbol.
	         Not all indexes need to be used.  Valid indexes are defined in DFBInputDeviceKeymapSymbolIndex. */
	      DFBInputDeviceKeySymbol           symbols[] = new DFBInputDeviceKeySymbol[4];
	};

	
	/**
	 * Public and static, so every instance shares one map; keys are outside integer codes and
	 * values are DIKS codes.
	 */
	public static Map<Integer, Integer> map_smtar2key = new HashMap<Integer, Integer>();
	/**
	 * Each call puts the same entries again and removes nothing, so constructing more instances
	 * leaves the map's content unchanged.
	 */
	public MAP_DFBKEY(){
		// The codes 10112 to 10121 run consecutively to F1 through F10, storing 0xF101 to 0xF10A.
		map_smtar2key.put(10112, DFBInputDeviceKeySymbol.DIKS_F1.value);// F1 button
		map_smtar2key.put(10113, DFBInputDeviceKeySymbol.DIKS_F2.value);// F2 button
		map_smtar2key.put(10114, DFBInputDeviceKeySymbol.DIKS_F3.value);// F3 button
		map_smtar2key.put(10115, DFBInputDeviceKeySymbol.DIKS_F4.value);// F4 button
		map_smtar2key.put(10116, DFBInputDeviceKeySymbol.DIKS_F5.value);// F5 button
		map_smtar2key.put(10117, DFBInputDeviceKeySymbol.DIKS_F6.value);// F6 button
		map_smtar2key.put(10118, DFBInputDeviceKeySymbol.DIKS_F7.value);// F7 button
		map_smtar2key.put(10119, DFBInputDeviceKeySymbol.DIKS_F8.value);// F8 button
		map_smtar2key.put(10120, DFBInputDeviceKeySymbol.DIKS_F9.value);// F9 button
		map_smtar2key.put(10121, DFBInputDeviceKeySymbol.DIKS_F10.value);// F10 button
		map_smtar2key.put(10027, DFBInputDeviceKeySymbol.DIKS_BACKSPACE.value);// del button
		map_smtar2key.put(10045, DFBInputDeviceKeySymbol.DIKS_INSERT.value);// insert button
		map_smtar2key.put(10036, DFBInputDeviceKeySymbol.DIKS_HOME.value);// home button
		map_smtar2key.put(10033, DFBInputDeviceKeySymbol.DIKS_PAGE_UP.value);// pageup button
		// Cursor keys land in the special range: up is 0xF002, left 0xF000, down 0xF003 and right
		// 0xF001.
		map_smtar2key.put(10038, DFBInputDeviceKeySymbol.DIKS_CURSOR_UP.value);// up
		map_smtar2key.put(10009, DFBInputDeviceKeySymbol.DIKS_TAB.value);// tab button
		map_smtar2key.put(10046, DFBInputDeviceKeySymbol.DIKS_DELETE.value);// delete button
		map_smtar2key.put(10035, DFBInputDeviceKeySymbol.DIKS_END.value);// end button
		map_smtar2key.put(10034, DFBInputDeviceKeySymbol.DIKS_PAGE_DOWN.value);// pagedown button
		map_smtar2key.put(10037, DFBInputDeviceKeySymbol.DIKS_CURSOR_LEFT.value);// left
		map_smtar2key.put(10040, DFBInputDeviceKeySymbol.DIKS_CURSOR_DOWN.value);// down
		map_smtar2key.put(10039, DFBInputDeviceKeySymbol.DIKS_CURSOR_RIGHT.value);// right
		// Modifier entries store the bit-coded values 0xF201, 0xF202 and 0xF204 for shift, control
		// and alt.
		map_smtar2key.put(10016, DFBInputDeviceKeySymbol.DIKS_SHIFT.value);// shift
		// Stores 0x08, the same value stored for 10027 above.
		map_smtar2key.put(10008, DFBInputDeviceKeySymbol.DIKS_BACKSPACE.value);// backspace button
		map_smtar2key.put(10017, DFBInputDeviceKeySymbol.DIKS_CONTROL.value);// CONTROL button
		map_smtar2key.put(10018, DFBInputDeviceKeySymbol.DIKS_ALT.value);// ALT button
		// Space and Enter store the plain character codes 0x20 and 0x0D.
		map_smtar2key.put(10032, DFBInputDeviceKeySymbol.DIKS_SPACE.value);// Space button
		map_smtar2key.put(10013, DFBInputDeviceKeySymbol.DIKS_RETURN.value);// Enter button
		
	}

}
