/*
 * Builds a lookup from input character codes to keyboard key codes. Printable characters are keyed
 * by their own code, while non-printing keys such as F1, the arrows, Enter or Shift are keyed by
 * 10000 plus their key code. Shifted and unshifted characters that share a physical key share a
 * value, so the map is many-to-one. The table lives in a static map that the constructor fills, so
 * lookups see it only after at least one instance has been created.
 */
package andriod.util;

import java.util.HashMap;
import java.util.Map;

/**********************************************************************
* CLASS: MAP_UNICODETOKEY
* 字符编码到键值的映射表
**********************************************************************/

public class MAP_UNICODETOKEY {
    /**
     * Public and static, so every caller shares one table; it stays empty until a MAP_UNICODETOKEY
     * is constructed, and each further construction re-puts the same entries without changing
     * them.
     */
    public static Map<Integer, Integer> map_unicode2key = new HashMap<Integer, Integer>();
    public MAP_UNICODETOKEY()
    {
        build();
    }
    /**
     * Keys are unique because the 10000 offset keeps special keys apart from characters with the
     * same number, e.g. PAGE_UP as 10033 versus '!' as 33, which would otherwise overwrite each
     * other.
     */
    private void build()
    {
        // Function and navigation keys: the value is the key code and the key is that code plus
        // 10000, e.g. F1 with code 112 is stored under 10112.
        map_unicode2key.put(10112, 112);    //F1
        map_unicode2key.put(10113, 113);    //F2
        map_unicode2key.put(10114, 114);    //F3
        map_unicode2key.put(10115, 115);    //F4
        map_unicode2key.put(10116, 116);    //F5
        map_unicode2key.put(10117, 117);    //F6
        map_unicode2key.put(10118, 118);    //F7
        map_unicode2key.put(10119, 119);    //F8
        map_unicode2key.put(10120, 120);    //F9
        map_unicode2key.put(10121, 121);    //F10
        map_unicode2key.put(10122, 122);    //F11
        map_unicode2key.put(10123, 123);    //F12
        map_unicode2key.put(10027, 27);     //ESC
        map_unicode2key.put(10045, 45);     //INSERT
        map_unicode2key.put(10036, 36);     //HOME
        map_unicode2key.put(10033, 33);     //PAGE_UP
        map_unicode2key.put(10038, 38);     //UP
        map_unicode2key.put(10009, 9);      //TAB
        map_unicode2key.put(10046, 46);     //DELETE
        map_unicode2key.put(10035, 35);     //END
        map_unicode2key.put(10034, 34);     //PAGE_DOWN
        map_unicode2key.put(10037, 37);     //LEFT
        map_unicode2key.put(10040, 40);     //DOWN
        map_unicode2key.put(10039, 39);     //RIGHT
        // Unshifted punctuation maps to its key's code, which differs from the character code: '`'
        // 96 becomes 192.
        map_unicode2key.put(96, 192);   //`
        map_unicode2key.put(45, 189);   //-
        map_unicode2key.put(61, 187);   //=
        map_unicode2key.put(91, 219);   //[
        map_unicode2key.put(93, 221);   //]
        map_unicode2key.put(92, 220);   //\
        map_unicode2key.put(59, 186);   //;
        map_unicode2key.put(39, 222);   //'
        map_unicode2key.put(44, 188);   //,
        map_unicode2key.put(46, 190);   //.
        map_unicode2key.put(47, 191);   ///

        map_unicode2key.put(10091, 91); //LEFT_WIN
        // Shifted punctuation reuses the value of the unshifted character on the same key, so '~'
        // 126 and '`' 96 both give 192.
        map_unicode2key.put(126, 192);  //~
        map_unicode2key.put(95, 189);   //_
        map_unicode2key.put(43, 187);   //+
        map_unicode2key.put(123, 219);  //{
        map_unicode2key.put(125, 221);  //}
        map_unicode2key.put(124, 220);  //|
        map_unicode2key.put(58, 186);   //:
        map_unicode2key.put(34, 222);   //"
        map_unicode2key.put(62, 190);   //>
        map_unicode2key.put(60, 188);   //<
        map_unicode2key.put(63, 191);   //?

        // Digit characters map to themselves, 48 through 57.
        map_unicode2key.put(49, 49);    //1
        map_unicode2key.put(50, 50);    //2
        map_unicode2key.put(51, 51);    //3
        map_unicode2key.put(52, 52);    //4
        map_unicode2key.put(53, 53);    //5
        map_unicode2key.put(54, 54);    //6
        map_unicode2key.put(55, 55);    //7
        map_unicode2key.put(56, 56);    //8
        map_unicode2key.put(57, 57);    //9
        map_unicode2key.put(48, 48);    //0
        
        // Shifted digit-row symbols return their digit's code: '!' 33 gives 49 like '1', and ')'
        // 41 gives 48 like '0'.
        map_unicode2key.put(33, 49);    //!
        map_unicode2key.put(64, 50);    //@
        map_unicode2key.put(35, 51);    //#
        map_unicode2key.put(36, 52);    //$
        map_unicode2key.put(37, 53);    //%
        map_unicode2key.put(94, 54);    //^
        map_unicode2key.put(38, 55);    //&
        map_unicode2key.put(42, 56);    //*
        map_unicode2key.put(40, 57);    //(
        map_unicode2key.put(41, 48);    //)
        
        // Lowercase letters map to the uppercase code, so 'q' 113 and 'Q' 81 both give 81; the
        // uppercase block below maps each letter to itself.
        map_unicode2key.put(113, 81);   //q
        map_unicode2key.put(119, 87);   //w
        map_unicode2key.put(101, 69);   //e
        map_unicode2key.put(114, 82);   //r
        map_unicode2key.put(116, 84);   //t
        map_unicode2key.put(121, 89);   //y
        map_unicode2key.put(117, 85);   //u
        map_unicode2key.put(105, 73);   //i
        map_unicode2key.put(111, 79);   //o
        map_unicode2key.put(112, 80);   //p
        map_unicode2key.put(97, 65);    //a
        map_unicode2key.put(115, 83);   //s
        map_unicode2key.put(100, 68);   //d
        map_unicode2key.put(102, 70);   //f
        map_unicode2key.put(103, 71);   //g
        map_unicode2key.put(104, 72);   //h
        map_unicode2key.put(106, 74);   //j
        map_unicode2key.put(107, 75);   //k
        map_unicode2key.put(108, 76);   //l
        map_unicode2key.put(122, 90);   //z
        map_unicode2key.put(120, 88);   //x
        map_unicode2key.put(99, 67);    //c
        map_unicode2key.put(118, 86);   //v
        map_unicode2key.put(98, 66);    //b
        map_unicode2key.put(110, 78);   //n
        map_unicode2key.put(109, 77);   //m
        
        map_unicode2key.put(81, 81);   //Q
        map_unicode2key.put(87, 87);   //W
        map_unicode2key.put(69, 69);   //E
        map_unicode2key.put(82, 82);   //R
        map_unicode2key.put(84, 84);   //T
        map_unicode2key.put(89, 89);   //Y
        map_unicode2key.put(85, 85);   //U
        map_unicode2key.put(73, 73);   //I
        map_unicode2key.put(79, 79);   //O
        map_unicode2key.put(80, 80);   //P
        map_unicode2key.put(65, 65);    //A
        map_unicode2key.put(83, 83);   //S
        map_unicode2key.put(68, 68);   //D
        map_unicode2key.put(70, 70);   //F
        map_unicode2key.put(71, 71);   //G
        map_unicode2key.put(72, 72);   //H
        map_unicode2key.put(74, 74);   //J
        map_unicode2key.put(75, 75);   //K
        map_unicode2key.put(76, 76);   //L
        map_unicode2key.put(90, 90);   //Z
        map_unicode2key.put(88, 88);   //X
        map_unicode2key.put(67, 67);    //C
        map_unicode2key.put(86, 86);   //V
        map_unicode2key.put(66, 66);    //B
        map_unicode2key.put(78, 78);   //N
        map_unicode2key.put(77, 77);   //M     
        
        // Remaining modifier and editing keys follow the same 10000-plus scheme, e.g. ENTER 13
        // stored under 10013.
        map_unicode2key.put(10020, 20); //CAPS_LOCK
        map_unicode2key.put(10016, 16); //LEFT_SHIFT
        map_unicode2key.put(10008, 8);  //BACKSPACE
        map_unicode2key.put(10017, 17); // LEFT_CTRL
        map_unicode2key.put(10018, 18); // LEFT_ALT
        map_unicode2key.put(10032, 32); // SPACE
        map_unicode2key.put(10013, 13); // ENTER
    }
}
