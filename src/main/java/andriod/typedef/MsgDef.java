/*
 * Defines internal message codes and a message object that carries one chosen action plus a string
 * argument.
 */
package andriod.typedef;

public class MsgDef
{
	public static class  MsgInner
	{
		/**
		 * Action codes are numbered upward from this base, 10001 to 10005.
		 */
		public static final int MSGDEFVAL = 10000;	/**>>定义起始值*/	
		public static final int BUILD_CONN = 10001;
		public static final int CLOSE_CONN = 10002;
		public static final int REBUILD_CONN = 10003;
		public static final int EXIT_SERVICE = 10004;
		public static final int TOGET_TVIP = 10005;
		
		/** 主消息类型  **/
		public static final int MSGTYPE = 20000;
		
		/**
		 * It stays 0, matching none of the codes, until one of the set methods below is called.
		 * Each call replaces any earlier action.
		 */
		private int order = 0;	// 代表一种动作
		private String data = "";	//其它辅助参数
		public int ReadOrder()
		{
			return order;
		}
		public void SetData(String str)
		{
			data = str;
		}
		public String ReadData()
		{
			return data;
		}
		public void setConnType()
		{
			order = BUILD_CONN;
		}
		public void setReConn()
		{
			order = REBUILD_CONN;
		}
		public void setCloseConn()
		{
			order = CLOSE_CONN;
		}
		public void setExitService()
		{
			order = EXIT_SERVICE;
		}
		public void setToGetTvIP()
		{
			order = TOGET_TVIP;
		}
	}
}
