package andriod.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Host set-up: Robolectric's own TabActivity shadow hands out a TabHost of its own instead of the
 * one in the content view. This one replaces it and shadows nothing, so getTabHost is the phone's.
 */
@Implements(TabActivity.class)
public class ShadowRealTabActivity extends ShadowActivityGroup
{
}
