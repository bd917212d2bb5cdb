/*
 * Two empty shadows are registered through @Implements, one for TabHost and one for its nested
 * TabSpec. Because the nested class has its own annotation, both are replaced and the framework's
 * tab code runs.
 */
package andriod.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host set-up: Robolectric's own TabHost and TabSpec shadows keep tab specs in a list and show no
 * tabs. These replace them and shadow nothing, so the phone's TabHost runs.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup
{
	@Implements(TabHost.TabSpec.class)
	public static class ShadowRealTabSpec
	{
	}
}
