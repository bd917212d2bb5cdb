/*
 * Runs the whole app under Robolectric with native graphics and lets the main looper and the app's
 * threads work for a set time. It then prints the latest toast and renders the main window's view
 * tree into a PNG file.
 */
package andriod;

import andriod.ctr.MainCtr;
import andriod.host.Host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: Robolectric hosts the app as a phone would. It starts the app from its launcher,
 * lets it connect to the TV at the saved address for a while and writes a picture of the main
 * screen to target/main-screen.png. Run it as the README says, with the TV stand-in started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		MainCtr main = Host.startApp();
		// The run time can be set in ms through the system property andriod.start.millis; 5000 is
		// used when it is unset.
		Host.runFor(Long.getLong("andriod.start.millis", 5000));
		System.out.println("The app says: " + ShadowToast.getTextOfLatestToast());

		View screen = main.getWindow().getDecorView();
		// The bitmap is ARGB_8888 at the decor view's size. Native graphics mode is what lets draw
		// put real pixels into it.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (OutputStream out = new FileOutputStream("target/main-screen.png"))
		{
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main screen: target/main-screen.png");
	}
}
