/*
 * Shows a dialog that cannot be cancelled, with a running animation, and polls a static flag on
 * the main thread through a Handler. Each run either reposts itself or closes the dialog. On
 * success it also clears the flag and asks the activity to show the list.
 */
package andriod.ui;

import andriod.ctr.MainCtr;
import andriod.ctr.R;
import andriod.util.CLog;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Waiting dialog of the TV search. It looks for MainCtr.TVIP_FLAG every WAIT_STEP ms, at most
 * MainCtr.waitTimeCount times; then it closes, and when the list of TVs came it shows it.
 */
public class NotificationDialog implements Runnable
{
	private static final String LOG_TAG = "NotificationDialog";
	private static final long WAIT_STEP = 10;

	private MainCtr activity = null;
	private AlertDialog dialog = null;
	private Handler handler = new Handler();
	private int waitCount = 0;

	public NotificationDialog(MainCtr activity)
	{
		this.activity = activity;
		ImageView waitImage = new ImageView(activity);
		waitImage.setBackgroundResource(R.anim.jiazai);
		dialog = new AlertDialog.Builder(activity).setTitle("正在搜索电视...").setView(waitImage)
				.setCancelable(false).create();
		// The animation is started only after the dialog is shown, and the first check runs
		// WAIT_STEP ms later.
		dialog.show();
		((AnimationDrawable) waitImage.getBackground()).start();
		handler.postDelayed(this, WAIT_STEP);
	}

	@Override
	public void run()
	{
		// The count rises only while the flag is unset. Example: with waitTimeCount at 100, the
		// 100th run closes the dialog, about 100 × 10 = 1000 ms after the constructor.
		if (!MainCtr.TVIP_FLAG && ++waitCount < MainCtr.waitTimeCount)
		{
			handler.postDelayed(this, WAIT_STEP);
			return;
		}
		CLog.vLog(LOG_TAG, "wait end: " + waitCount + " " + MainCtr.TVIP_FLAG);
		dialog.dismiss();
		if (MainCtr.TVIP_FLAG)
		{
			// Cleared here so that the next dialog waits again rather than closing on its first
			// run.
			MainCtr.TVIP_FLAG = false;
			activity.showIpList();
		}
	}
}
