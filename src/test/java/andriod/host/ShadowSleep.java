/*
 * Routes SystemClock.sleep by thread. On the main looper's thread it defers to the paused-clock
 * shadow, which only advances Robolectric's clock. Any other thread blocks in real time.
 */
package andriod.host;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Host set-up: SystemClock.sleep blocks for real off the main thread, as on a phone, so the app's
 * background loops keep their pace; on the main thread it moves Robolectric's clock.
 */
@Implements(SystemClock.class)
public class ShadowSleep extends ShadowPausedSystemClock
{
	@Implementation
	protected static void sleep(long millis)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			// Sets the interrupt flag again, because Thread.sleep clears it when it throws, so the
			// caller's loop can still see the interrupt.
			Thread.currentThread().interrupt();
		}
	}
}
