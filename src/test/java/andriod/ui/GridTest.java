/*
 * Taps each icon of the grid on tab 3 in order and checks that the fake TV receives the code at
 * the same position in CODES.
 */
package andriod.ui;

import static org.junit.Assert.assertEquals;

import andriod.ctr.MainCtr;
import andriod.ctr.R;
import andriod.host.FakeTv;
import andriod.host.Host;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridTest
{
	private static final int[] CODES = { 65, 57, 66, 64, 28, 23, 42, 29, 25, 13, 30, 21, 54 };

	@Test
	public void eachIconSendsItsCode() throws Exception
	{
		try (FakeTv tv = new FakeTv())
		{
			MainCtr main = Host.startConnectedApp();
			Host.showTab(main, 3);
			GridView grid = (GridView) main.findViewById(R.id.mygrids);
			// The grid must show exactly one child per entry of CODES, so that the loop below
			// pairs every icon with a code.
			assertEquals(CODES.length, grid.getChildCount());
			for (int i = 0; i < CODES.length; i++)
			{
				Host.tap(grid.getChildAt(i), 50);
				assertEquals(CODES[i], tv.next(2, 2000).get(8));
			}
		}
	}
}
