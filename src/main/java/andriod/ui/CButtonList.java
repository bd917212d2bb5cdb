/*
 * Wires the remote-control buttons found in the tab host's content view to commands sent through
 * the MainCtr controller. The constructor's order matters: BuildListenFunc creates the three
 * shared click listeners, GetButton looks up the keypad, function and mouse buttons, and
 * BuildListenList attaches the listeners to them. Run in another order, the buttons would receive
 * null listeners. AddLongPressEvent then builds a fourth listener for the four RepeatingButton
 * controls. Each listener reads the clicked view's id and maps it to a code, which goes to
 * ParentObj.ToSendData, or to ToSendMouseAction for the two mouse buttons.
 */
package andriod.ui;

import andriod.ctr.MainCtr;
import andriod.ctr.R;
import andriod.typedef.KKTVCODE;
import andriod.util.CLog;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class CButtonList
{
	private static final String	LOG_TAG				= "CBottonList";

	/**
	 * Every listener forwards to this controller. The constructor sets it before anything else,
	 * because GetButton and AddLongPressEvent both reach the views through its tab host.
	 */
	private MainCtr				ParentObj			= null;
	// number pad
	private CFBotton			button1_1			= null;
	private CFBotton			button1_2;
	private CFBotton			button1_3;
	private CFBotton			button1_4;
	private CFBotton			button1_5;
	private CFBotton			button1_6;
	private CFBotton			button1_7;
	private CFBotton			button1_8;
	private CFBotton			button1_9;
	private CFBotton			button1_10;
	private CFBotton			button1_11;
	private CFBotton			button1_12;
	private CFBotton			button1_13;
	private CFBotton			button1_14;
	private CFBotton			button1_15;
	// function keys
	private CFBotton			button2_jinyin;
	private CFBotton			button2_red;
	private CFBotton			button2_green;
	private CFBotton			button2_blue;
	private CFBotton			button2_yellow;
	private CFBotton			button2_pageup;
	private CFBotton			button2_pagedown;
	private CFBotton			button2_caidan;
	private CFBotton			button2_fanhui;
	// mouse
	private CFBotton			button3_leftclick;
	private CFBotton			button3_rightclick;

	private RepeatingButton		button_jiemojia;
	private RepeatingButton		button_jiemojian;
	private RepeatingButton		button_yinliangjia;
	private RepeatingButton		button_yinliangjian;

	/**
	 * These listeners are public but stay null until the constructor's helper methods assign them.
	 */
	public View.OnClickListener	RepeatListener0		= null;
	public View.OnClickListener	listener1			= null;
	public View.OnClickListener	listener2			= null;
	public View.OnClickListener	listener3			= null;

	public CButtonList(MainCtr parent)
	{
		Log.i(LOG_TAG, "CBottonList Start Init TableLayout");
		ParentObj = parent;

		// This must run before BuildListenList. Otherwise listener1 to listener3 would still be
		// null when they are passed to setOnClickListener, and the buttons would get no handler.
		BuildListenFunc();
		GetButton();
		BuildListenList();
		// Runs last. It builds its own listener and looks up its own buttons, so it does not
		// depend on the three calls before it.
		AddLongPressEvent();
	}

	private void AddLongPressEvent()
	{
		Log.i(LOG_TAG, "AddLongPressEvent");
		// One listener is shared by all four repeating buttons. It tells them apart only by the
		// clicked view's id.
		RepeatListener0 = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int buttonid = v.getId();
				Log.e(LOG_TAG, "AddLongPressEvent getId()" + buttonid);
				switch (buttonid)
				{
				case R.id.view2_jiemoshang:
					ParentObj.ToSendData(KKTVCODE.jiemoadd);
					break;
				case R.id.view2_yinliangshang:
					ParentObj.ToSendData(KKTVCODE.yinliangadd);
					break;
				case R.id.view2_jiemoxia:
					ParentObj.ToSendData(KKTVCODE.jiemosub);
					break;
				case R.id.view2_yinliangxia:
					ParentObj.ToSendData(KKTVCODE.yinliangsub);
					break;
				// An unknown id sends nothing.
				default:
					break;
				}
			}
		};

		// The tab content frame holds the content of every tab, so buttons on any tab can be
		// looked up from it.
		FrameLayout tb1 = ParentObj.getTabHost().getTabContentView();
		// Passes the controller to RepeatingButton through a static call, before any of the four
		// buttons is set up.
		RepeatingButton.SetParentObj(ParentObj);

		// If the view with this id is absent, findViewById returns null and the next line throws
		// NullPointerException. A view of another type fails this cast instead.
		button_jiemojia = (RepeatingButton) tb1.findViewById(R.id.view2_jiemoshang);
		// Gives the button the same id that RepeatListener0 switches on.
		button_jiemojia.SetCtlId(R.id.view2_jiemoshang);
		button_jiemojia.setOnClickListener(RepeatListener0);

		button_yinliangjia = (RepeatingButton) tb1.findViewById(R.id.view2_yinliangshang);
		button_yinliangjia.SetCtlId(R.id.view2_yinliangshang);
		button_yinliangjia.setOnClickListener(RepeatListener0);

		button_jiemojian = (RepeatingButton) tb1.findViewById(R.id.view2_jiemoxia);
		button_jiemojian.SetCtlId(R.id.view2_jiemoxia);
		button_jiemojian.setOnClickListener(RepeatListener0);

		button_yinliangjian = (RepeatingButton) tb1.findViewById(R.id.view2_yinliangxia);
		button_yinliangjian.SetCtlId(R.id.view2_yinliangxia);
		button_yinliangjian.setOnClickListener(RepeatListener0);
	}

	/**
	 * Any id missing from the layout leaves its field null, which surfaces as a
	 * NullPointerException when BuildListenList attaches a listener.
	 */
	private void GetButton()
	{

		Log.i(LOG_TAG, "GetButton tab1view");
		FrameLayout tb1 = ParentObj.getTabHost().getTabContentView();
		button1_1 = (CFBotton) tb1.findViewById(R.id.botton1);
		button1_2 = (CFBotton) tb1.findViewById(R.id.botton2);
		button1_3 = (CFBotton) tb1.findViewById(R.id.botton3);
		button1_4 = (CFBotton) tb1.findViewById(R.id.botton4);
		button1_5 = (CFBotton) tb1.findViewById(R.id.botton5);
		button1_6 = (CFBotton) tb1.findViewById(R.id.botton6);
		button1_7 = (CFBotton) tb1.findViewById(R.id.botton7);
		button1_8 = (CFBotton) tb1.findViewById(R.id.botton8);
		button1_9 = (CFBotton) tb1.findViewById(R.id.botton9);
		// The tenth keypad slot holds the zero key, which is declared after digits one to nine.
		button1_10 = (CFBotton) tb1.findViewById(R.id.botton0);
		button1_11 = (CFBotton) tb1.findViewById(R.id.bottonxinxi);
		button1_12 = (CFBotton) tb1.findViewById(R.id.bottonhuikan);
		button1_13 = (CFBotton) tb1.findViewById(R.id.bottonliebiao);
		button1_14 = (CFBotton) tb1.findViewById(R.id.bottonqingren);
		button1_15 = (CFBotton) tb1.findViewById(R.id.bottonxiai);

		button2_jinyin = (CFBotton) tb1.findViewById(R.id.view2_jingyin);
		button2_red = (CFBotton) tb1.findViewById(R.id.view2_red);
		button2_blue = (CFBotton) tb1.findViewById(R.id.view2_blue);
		button2_green = (CFBotton) tb1.findViewById(R.id.view2_green);
		button2_yellow = (CFBotton) tb1.findViewById(R.id.view2_yellow);
		button2_pageup = (CFBotton) tb1.findViewById(R.id.view2_shangyiye);
		button2_pagedown = (CFBotton) tb1.findViewById(R.id.view2_xiayiye);

		button2_caidan = (CFBotton) tb1.findViewById(R.id.view2_caidan);
		button2_fanhui = (CFBotton) tb1.findViewById(R.id.view2_fanhui);

		// mouse
		button3_leftclick = (CFBotton) tb1.findViewById(R.id.mouseleft);
		button3_rightclick = (CFBotton) tb1.findViewById(R.id.mouseright);
	}

	/**
	 * All keypad keys share listener1, function keys share listener2, and mouse keys share
	 * listener3. Each listener must therefore handle every id in its group.
	 */
	private void BuildListenList()
	{
		Log.i(LOG_TAG, "BuildListenList page 1");
		button1_1.setOnClickListener(listener1);
		button1_2.setOnClickListener(listener1);
		button1_3.setOnClickListener(listener1);
		button1_4.setOnClickListener(listener1);
		button1_5.setOnClickListener(listener1);
		button1_6.setOnClickListener(listener1);
		button1_7.setOnClickListener(listener1);
		button1_8.setOnClickListener(listener1);
		button1_9.setOnClickListener(listener1);
		button1_10.setOnClickListener(listener1);
		button1_11.setOnClickListener(listener1);
		button1_12.setOnClickListener(listener1);
		button1_13.setOnClickListener(listener1);
		button1_14.setOnClickListener(listener1);
		button1_15.setOnClickListener(listener1);

		button2_jinyin.setOnClickListener(listener2);
		button2_red.setOnClickListener(listener2);
		button2_blue.setOnClickListener(listener2);
		button2_green.setOnClickListener(listener2);
		button2_yellow.setOnClickListener(listener2);
		button2_pageup.setOnClickListener(listener2);
		button2_pagedown.setOnClickListener(listener2);
		button2_caidan.setOnClickListener(listener2);
		button2_fanhui.setOnClickListener(listener2);

		button3_leftclick.setOnClickListener(listener3);
		button3_rightclick.setOnClickListener(listener3);
	}

	private void BuildListenFunc()
	{
		Log.i(LOG_TAG, "CBottonList Start Init BuildListenFunc");
		listener1 = new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The view id alone decides the command. Ids that belong to another listener's
				// group fall through to default and send nothing.
				int buttonid = v.getId();
				Log.e(LOG_TAG, "listener1 getId()" + buttonid);
				switch (buttonid)
				{
				// Digit keys send the digit itself as the code, so botton7 sends 7 and botton0
				// sends 0. Every other key sends a named KKTVCODE value.
				case R.id.botton1:
					ParentObj.ToSendData(1);
					break;
				case R.id.botton2:
					ParentObj.ToSendData(2);
					break;
				case R.id.botton3:
					ParentObj.ToSendData(3);
					break;
				case R.id.botton4:
					ParentObj.ToSendData(4);
					break;
				case R.id.botton5:
					ParentObj.ToSendData(5);
					break;
				case R.id.botton6:
					ParentObj.ToSendData(6);
					break;
				case R.id.botton7:
					ParentObj.ToSendData(7);
					break;
				case R.id.botton8:
					ParentObj.ToSendData(8);
					break;
				case R.id.botton9:
					ParentObj.ToSendData(9);
					break;
				case R.id.bottonxinxi:
					ParentObj.ToSendData(KKTVCODE.xinxi);
					break;
				case R.id.botton0:
					ParentObj.ToSendData(0);
					break;
				case R.id.bottonhuikan:
					ParentObj.ToSendData(KKTVCODE.huikan);
					break;
				case R.id.bottonliebiao:
					ParentObj.ToSendData(KKTVCODE.liebiao);
					break;
				// bottonqingren sends the confirm code KKTVCODE.ok.
				case R.id.bottonqingren:
					ParentObj.ToSendData(KKTVCODE.ok);
					break;
				case R.id.bottonxiai:
					ParentObj.ToSendData(KKTVCODE.xiai);
					break;
				default:
					break;
				}
			}
		};
		// Handles the function keys. It logs through CLog, whereas listener1 uses android.util.Log
		// directly.
		listener2 = new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				int buttonid = v.getId();
				CLog.eLog(LOG_TAG, "listener2 getId()" + buttonid);
				switch (buttonid)
				{
				case R.id.view2_jingyin:
					ParentObj.ToSendData(KKTVCODE.jinyin);
					break;
				case R.id.view2_shangyiye:
					ParentObj.ToSendData(KKTVCODE.pageup);
					break;
				case R.id.view2_xiayiye:
					ParentObj.ToSendData(KKTVCODE.pagedown);
					break;
				case R.id.view2_caidan:
					ParentObj.ToSendData(KKTVCODE.caidan);
					break;
				case R.id.view2_fanhui:
					ParentObj.ToSendData(KKTVCODE.fanhui);
					break;
				case R.id.view2_red:
					ParentObj.ToSendData(KKTVCODE.red);
					break;
				case R.id.view2_blue:
					ParentObj.ToSendData(KKTVCODE.blue);
					break;
				case R.id.view2_yellow:
					ParentObj.ToSendData(KKTVCODE.yellow);
					break;
				case R.id.view2_green:
					ParentObj.ToSendData(KKTVCODE.green);
					break;
				default:
					break;
				}
			}
		};
		listener3 = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int buttonid = v.getId();
				CLog.eLog(LOG_TAG, "listener3 getId()" + buttonid);
				switch (buttonid)
				{
				// A single click becomes two calls in this order: action 3, then action 4, each
				// with a zero data byte. CMouseCtl sends the same pair when it detects a double
				// tap.
				case R.id.mouseleft:
					// left button down, then up
					ParentObj.ToSendMouseAction(3, (byte) 0);
					ParentObj.ToSendMouseAction(4, (byte) 0);
					break;
				case R.id.mouseright:
					// right button down, then up
					ParentObj.ToSendMouseAction(5, (byte) 0);
					// The right button uses the 5 then 6 pair in the same way.
					ParentObj.ToSendMouseAction(6, (byte) 0);
					break;
				default:
					break;
				}
			}
		};
	}
}
