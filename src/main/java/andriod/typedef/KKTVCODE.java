/*
 * Maps named keys to integer codes. All 41 values are distinct and lie between 10 and 66, so any
 * one of them fits in a single signed byte. The numbering has gaps at 11, 15, 27, 32, 33, 35, 38,
 * 40, 41, 53 and 58 to 63. Constants are not declared in numeric order, so check the whole list
 * for a clash before adding a code.
 */
package andriod.typedef;

public class KKTVCODE 
{
	public static final int xinxi = 10;
	public static final int huikan = 14;
	public static final int shengyinmoshi = 13;
	public static final int yellow = 12;
	public static final int red = 26;
	public static final int green = 22;
	public static final int banyinxianzhe = 23;
	public static final int yinliangadd = 19;
	public static final int yinliangsub = 18;
	public static final int jiemosub = 16;
	public static final int jiemoadd = 17;
	public static final int zimoxianzhe = 56;
	public static final int liyin = 55;
	public static final int d3 = 54;
	public static final int yingyunshangdian = 57;
	public static final int ypbpr = 52;
	public static final int av = 51;
	public static final int tv = 50;
	public static final int hdmi = 49;
	public static final int fanhui = 48;
	public static final int ok = 47;
	public static final int right = 46;
	public static final int left = 45;
	public static final int down = 44;
	/**
	 * The four direction codes run 43 to 46 in the order up, down, left, right, followed by ok at
	 * 47 and fanhui at 48.
	 */
	public static final int up = 43;
	public static final int liebiao = 42;
	public static final int pageup = 39;
	public static final int pagedown = 36;
	public static final int jiemozhinan = 34;
	public static final int xiai = 37;
	public static final int blue = 31;
	public static final int pingxianmoshi = 30;
	public static final int tuxiangmoshi  = 29;
	public static final int xinhaoxianzhe = 28;
	public static final int tuxiangjingzhi = 25;
	public static final int guangbo = 24;
	public static final int jinyin = 20;
	public static final int caidan = 21;
	public static final int anquanweishi = 65;
	public static final int selunjishu = 66;
	/**
	 * The 64 to 66 group is split across three declarations, with 64 declared last.
	 */
	public static final int shixuntongbu = 64;
}
