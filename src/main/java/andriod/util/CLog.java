package andriod.util;

/*******************************************************
 * CLASS: CLog
 * 调试log类
 *******************************************************/

public class CLog
{
    public static final String VERBOSE = "verbose";
    public static final String DEBUG = "debug";
    public static final String INFO = "info";
    public static final String WARN = "warn";
    public static final String ERROR = "error";

    /**
     * Dispatches on the type string. An unknown type logs nothing, and a null type throws
     * NullPointerException because equals is called on it.
     */
    public static void Log(String type, String title, String msg)
    {
        if (type.equals(VERBOSE))
        {
            android.util.Log.v(title, msg);
        }
        else if (type.equals(DEBUG))
        {
            android.util.Log.d(title, msg);
        }
        else if (type.equals(INFO))
        {
            android.util.Log.i(title, msg);
        }
        else if (type.equals(WARN))
        {
            android.util.Log.w(title, msg);
        }
        else if (type.equals(ERROR))
        {
            android.util.Log.e(title, msg);
        }
    }

    /***
     * 普通打印信息 
     * @param title 标题字符串
     * @param msg  调试字符串
     */
    public static void iLog(String title, String msg)
    {
        Log(INFO, title, msg);
    }

    /***
     * 普通打印信息 
     * @param title 标题字符串
     * @param msg  调试字符串
     */
    public static void vLog(String title, String msg)
    {
        Log(VERBOSE, title, msg);
    }

    /***
     * 普通打印信息 
     * @param title 标题字符串
     * @param msg  调试字符串
     */
    public static void eLog(String title, String msg)
    {
        Log(ERROR, title, msg);
    }

    /***
     * 普通打印信息 
     * @param title 标题字符串
     * @param msg  调试字符串
     */
    public static void dLog(String title, String msg)
    {
        Log(DEBUG, title, msg);
    }
    
    /***
     * 普通打印信息 
     * @param title 标题字符串
     * @param msg  调试字符串
     */
    public static void wLog(String title, String msg)
    {
        Log(WARN, title, msg);
    }

    /***
     * 普通打印信息 
     * @param msg  调试字符串
     */
    public static void Log(String msg)
    {
        // Writes to standard output, not to the Android log, so no tag or level is attached.
        System.out.println(msg);
    }

}
