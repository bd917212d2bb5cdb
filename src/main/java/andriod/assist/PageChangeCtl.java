/*
 * Holds five small integer codes describing a page change and classifies them. The five-argument
 * SetAction stores all five only when each is in range. The two-argument form sets the third or
 * fifth code, and a third code of 1 or 2 first copies the target codes into the start codes.
 * DealAction then tests eight fixed patterns in order and returns 1, 2 or -1.
 */
package andriod.assist;

public class PageChangeCtl {
	private final static  String LOG_TAG = "PageChangeCtl";
	
	private Integer qidianhengshu  = 0;
	private Integer qidianyemian   = 0;
	private Integer xingwei        = 0;
	private Integer mobiaohengshu  = 0;
	private Integer mobiaoyenmian  = 0;
	
	/**
	 *    起点横竖            0或1
	 *    起点页面	    0..3
	 *    动作		    0..2
	 *    目标横竖            0或1
	 *    目标页面		    0..3
	 * */
	public PageChangeCtl(){}
	
	public void SetAction(int qidianhengshu,int qidianyemian,int xingwei,int mobiaohengshu,int mobiaoyenmian)
	{
		// All or nothing: a single value out of range, such as a page of 4, leaves every field as
		// it was.
		if((qidianhengshu == 0||qidianhengshu == 1)&&
				 (qidianyemian >= 0 && qidianyemian <= 3)&&
				 (xingwei >= 0&&xingwei <= 2)&&
				 (mobiaohengshu == 0||mobiaohengshu == 1)&&
				 (mobiaoyenmian >= 0 &&mobiaoyenmian <= 3))
		{
			this.qidianhengshu = qidianhengshu;
			this.qidianyemian = qidianyemian;
			this.xingwei = xingwei;
			this.mobiaohengshu = mobiaohengshu;
			this.mobiaoyenmian = mobiaoyenmian;
		}
	}
	
	/**
	 * Only positions 3 and 5 are handled, and val is stored unchecked. Example: state (1,2,0,1,3)
	 * with SetAction(3,2) becomes (1,3,2,0,3), since the start takes the target values and the
	 * target orientation flips.
	 */
	public void SetAction(int pos,int val){
		if(pos == 3 ){
			xingwei = val;
			if(xingwei == 2){
				qidianhengshu = mobiaohengshu;
    			qidianyemian = mobiaoyenmian;
    			mobiaohengshu = qidianhengshu == 0 ? 1: 0;
			}else if(xingwei == 1){
				qidianhengshu = mobiaohengshu;
    			qidianyemian = mobiaoyenmian;
			}
		}else if(pos == 5 ){
			mobiaoyenmian = val;
		}
	}
	
	/*
	 * return 1 发送给手机
	 * return 2 不发送给手机
	 * return -1 不存在
	 * */
	public int DealAction(){
		// The first match wins, so order matters: (0,3,1,0,3) meets the fourth rule and returns 2
		// before the fifth rule could return 1.
		if(qidianhengshu == 0&&qidianyemian == 0&&xingwei == 0
				&&mobiaohengshu == 0&&mobiaoyenmian == 0){
			return 1;
		}else if(qidianhengshu == 1&&qidianyemian == 0&&xingwei == 0
				&&mobiaohengshu == 1&&mobiaoyenmian == 0){
			return 1;
		}else if(qidianhengshu == 1&&xingwei == 1
				&&mobiaohengshu == 1&&mobiaoyenmian == 3){
			return 1;
		}else if (qidianhengshu == 0 && xingwei == 1 
				&& mobiaohengshu == 0 && mobiaoyenmian == 3){
			return 2;
		}else if (qidianhengshu == 0 && qidianyemian == 3 && xingwei == 1 
				&& mobiaohengshu == 0){
			return 1;
		}else if(qidianhengshu == 0 && qidianyemian == 3 && xingwei == 2 
				&& mobiaohengshu == 1 && mobiaoyenmian == 3){
			return 1;
		}else if (qidianhengshu == 1 && qidianyemian != 3 && xingwei == 2 
				&& mobiaohengshu == 0 && mobiaoyenmian != 3){
			return 1;
		}else if (qidianhengshu == 1 && qidianyemian == 3 && xingwei == 2 
				&& mobiaohengshu == 0 && mobiaoyenmian == 3){
			return 2;
		}else
			return -1;
	}
}
