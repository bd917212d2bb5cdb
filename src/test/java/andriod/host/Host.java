/*
 * Static helpers that tests chain together. startApp binds DataService, starts the launcher
 * activity and then whatever it starts next. start builds an activity through Robolectric's
 * lifecycle, startNext waits for the intent an activity fired, and returnResult feeds a finished
 * activity's result back. Time passes only through step, which advances the paused main looper by
 * 10 ms and also sleeps 10 ms, so posted work and the app's own threads both make progress. runFor
 * and waitFor repeat step against a real-time deadline.
 */
package andriod.host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import andriod.ctr.MainCtr;
import andriod.service.DataService;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * Host set-up: the part of a phone that Robolectric leaves to its user. It binds DataService for
 * the app, starts the activities that the app asks for and hands their results back, and runs the
 * main looper while the app's threads work.
 */
public final class Host
{
	private Host()
	{
	}

	/** Creates DataService and has Robolectric hand its binder to the app's bindService. */
	public static void bindDataService()
	{
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, DataService.class);
		// The service is created and bound once here, and its binder is what bindService for that
		// component then receives.
		IBinder binder = Robolectric.buildService(DataService.class, intent).create().get().onBind(intent);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class), binder);
	}

	/** Starts the app from its launcher intent and, once the splash asks for it, the main screen. */
	public static <T extends Activity> T startApp()
	{
		bindDataService();
		Application app = RuntimeEnvironment.getApplication();
		Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// 10 s leaves room for the splash's wait before it starts the next activity.
		return startNext(splash, 10000);
	}

	/** Starts the app and waits until the main screen says that it is connected to the TV. */
	public static MainCtr startConnectedApp()
	{
		MainCtr main = startApp();
		// connTag is a static boolean, so waitFor returns as soon as it reads true, and fails
		// after 5 s otherwise.
		waitFor(() -> MainCtr.connTag, 5000);
		return main;
	}

	/** Starts the activity that the intent names, up to resumed and visible. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent)
	{
		try
		{
			// The class comes from the intent's component name, so the intent must name one
			// explicitly. An unknown class fails the test.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup takes the activity through create, start, post-create, resume and visible.
			return Robolectric.buildActivity(type, intent).setup().get();
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	/** Starts the activity that the given one asks for within the time given. */
	public static <T extends Activity> T startNext(Activity from, long millis)
	{
		ShadowActivity shadow = shadowOf(from);
		// waitFor polls getNextStartedActivity, which hands each started intent out once, and
		// fails the test if none comes in time.
		return start(waitFor(shadow::getNextStartedActivity, millis));
	}

	/** Hands a finished activity's result back to the one that started it for a result. */
	public static void returnResult(Activity child, Activity parent)
	{
		ShadowActivity result = shadowOf(child);
		// The child's intent is used to find the request the parent made for it.
		shadowOf(parent).receiveResult(child.getIntent(), result.getResultCode(), result.getResultIntent());
	}

	/**
	 * Taps the middle of the view, holding it down for the time given, and lets 200 ms pass: lists
	 * click when their 125 ms of pressed state are over.
	 */
	public static void tap(View view, long holdMillis)
	{
		int[] at = middle(view);
		long down = touch(view, MotionEvent.ACTION_DOWN, at[0], at[1], 0);
		runFor(holdMillis);
		touch(view, MotionEvent.ACTION_UP, at[0], at[1], down);
		runFor(200);
	}

	/** Presses and lets go of a key on the activity's window. */
	public static void pressKey(Activity activity, int keyCode)
	{
		View window = activity.getWindow().getDecorView();
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** Taps the indicator of the main screen's tab. */
	public static void showTab(TabActivity main, int tab)
	{
		tap(main.getTabHost().getTabWidget().getChildTabViewAt(tab), 50);
	}

	/** The middle of the view, in the window's coordinates. */
	public static int[] middle(View view)
	{
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return new int[] { at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2 };
	}

	/**
	 * Hands a touch at a point of the window to the window that holds the view, as the screen
	 * does; a gesture's later events take the down event's time. Returns the event's time.
	 */
	public static long touch(View view, int action, float x, float y, long downTime)
	{
		long now = SystemClock.uptimeMillis();
		// A down event passes 0 and so takes its own time as down time. Later events pass the
		// down's time, which ties them to one gesture.
		MotionEvent event = MotionEvent.obtain(downTime == 0 ? now : downTime, now, action, x, y, 0);
		view.getRootView().dispatchTouchEvent(event);
		// Runs what the touch posted for now, without moving the clock on.
		shadowOf(Looper.getMainLooper()).idle();
		return now;
	}

	/** Runs the main looper until the given time has passed, on the app's clock and in real time. */
	public static void runFor(long millis)
	{
		long end = System.currentTimeMillis() + millis;
		// Both conditions must be met: the looper clock must advance the full time in 10 ms steps,
		// and real time must reach the deadline. Example: runFor(30) makes at least 3 steps, and
		// more if a step takes over 10 ms in real time.
		for (long clock = 0; clock < millis || System.currentTimeMillis() < end; clock += 10)
		{
			step();
		}
	}

	/** Runs the main looper until the supplier gives something other than null or false. */
	public static <T> T waitFor(Supplier<T> what, long millis)
	{
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
		{
			T value = what.get();
			// Boolean.FALSE counts as not yet, so a Boolean supplier waits for true and any other
			// type waits for non-null.
			if (value != null && !Boolean.FALSE.equals(value))
			{
				return value;
			}
			step();
		}
		// fail throws, so null is never returned; the return only ends the method for the
		// language.
		fail("nothing came within " + millis + " ms");
		return null;
	}

	/** Lets 10 ms pass on the app's clock and in real time. */
	private static void step()
	{
		// idleFor moves the paused looper's clock by 10 ms and runs what falls due, and the sleep
		// gives the app's background threads real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		try
		{
			Thread.sleep(10);
		}
		catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
	}
}
