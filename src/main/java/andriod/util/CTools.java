/*
 * Helper routines: a substring counter that GetFormatIPList uses to size and split a '|'-delimited
 * list, a strict point-in-rectangle test, a conversion from milliseconds to seconds within the
 * minute, and a quit confirmation dialog. GetFormatIPList writes its result into the static items
 * field, so each call replaces the array that the previous call returned. quitEXE relies on the
 * Activity being the MainCtr controller and sends it an exit message before closing.
 */
package andriod.util;

import andriod.ctr.MainCtr;
import andriod.typedef.MsgDef;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;

/*******************************************************
* CLASS: CTools
* 一般为工具类,保存各种辅助函数,提供通用方法
*******************************************************/

public class CTools {
    private static final String LOG_TAG = "CTools";
    /**
     * Shared result buffer of GetFormatIPList; it is reassigned on every call and never cleared.
     */
    private static CharSequence[] items = null;

    /*********************************************
    功能: 统计str中find字符串的个数, 可用于根据切割标记统计切割内容个数
    输入: str-待为字符串 find-切割标记字符串
    输出: find字符串出现的次数
    *********************************************/
    public static int count(String str, String find) {
        int count = 0;
        int index = 0;
        int len = find.length();
        // Scanning resumes just past each match, so matches never overlap: counting "aa" in "aaaa"
        // gives 2, not 3.
        for (int i = 0; i < str.length(); i = len + index) {
            index = str.indexOf(find, i);
            if (index > -1) {
                count++;
            } else {
                break;
            }
        }
        return count;
    }

    /*********************************************
    功能: 提取以"|"分隔的各项内容, 格式: "|项一|项二|项三|"
    输入: 字符串
    输出: 各项内容数组
    *********************************************/
    public static CharSequence[] GetFormatIPList(String IpList) {
        int num = count(IpList, "|");
        CLog.dLog(LOG_TAG, "GetFormatIPList: " + num);
        // N separators enclose N-1 items, so "|a|b|c|" has 4 bars and yields 3 items; with one bar
        // or none, a one-element array holding a single space is returned.
        if (num > 1) {
            items = new CharSequence[count(IpList, "|") - 1];
        } else {
            items = new CharSequence[1];
            items[0] = " ";
            return items;
        }
        int k = 0;
        String temp = IpList;
        // Each pass takes the text between the first two bars of temp and then drops everything up
        // to and including the first bar, so the next pass starts on the following item.
        for (int i = items.length; i > 0; --i) {
            int sta = temp.indexOf("|");
            int end = temp.indexOf("|", sta + 1);
            if (sta < 0 || end <= sta) {
                temp = temp.substring(sta + 1);
                continue;
            }
            items[k++] = temp.substring(sta + 1, end);
            CLog.dLog(LOG_TAG, "GetFormatIPList: " + items[k - 1]);

            temp = temp.substring(sta + 1);
        }
        return items;
    }

    /*********************************************
    功能: 判断当前点(_x,_y)是否在Rect rt中 
    输入: _x-x坐标 _y-y坐标 rt-矩形
    输出: true-在矩形内  false-不在矩形内
    *********************************************/
    public static boolean IsInRect(int _x, int _y, Rect rt) {
        CLog.vLog(LOG_TAG, "IsInRect: input:x: " + _x + " y:" + _y + " Rect: X0= " + rt.left + " X1= " + rt.right
                + " Y0= " + rt.top + " Y1= " + rt.bottom + "\n");
        // Strict comparisons exclude the border: with left 0 and right 10, both x 0 and x 10
        // return false.
        if (_x > rt.left && _x < rt.right && _y > rt.top && _y < rt.bottom)
            return true;
        else
            return false;
    }

    /**
     * Returns only the seconds within the current minute: 125000 ms gives 125000 % 60000 = 5000,
     * then 5.
     */
    public static int formatDuring(long mss) {
        long seconds = (mss % (1000 * 60)) / 1000;
        return (int) seconds;
    }

    public static void quitEXE(final Activity act) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(act);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setMessage("        确认离开?       ").setCancelable(false)
        		.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // act must be a MainCtr or the cast below throws; the exit message is sent
                        // before finish() closes the activity.
                        MsgDef.MsgInner msg = new MsgDef.MsgInner();
                        msg.setExitService();
                        ((MainCtr)act).ToSendData(msg);

                        act.finish();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
