/*
 * Checks the banner size AdSizeHelper picks on emulated screens of given widths and heights,
 * building an activity per screen and reading the ad size's height in pixels.
 */
package app.prompt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSizeHelperTest {

    /** The banner's height in dp on a screen of this size (mdpi, so pixels are dp). */
    private static int bannerHeight(String screen) {
        // The qualifiers must be set before the activity is built, because the activity takes its
        // configuration when it is created.
        RuntimeEnvironment.setQualifiers(screen + "-mdpi");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new AdSizeHelper().getAdSize(activity).getHeightInPixels(activity);
    }

    @Test
    public void heightFollowsTheWidthBandsWithinTheCapAndFloor() {
        assertEquals(61, bannerHeight("w392dp-h800dp"));
        assertEquals(68, bannerHeight("w500dp-h800dp"));
        assertEquals(77, bannerHeight("w600dp-h800dp"));
        assertEquals(81, bannerHeight("w640dp-h800dp"));
        assertEquals(87, bannerHeight("w700dp-h800dp"));
        // At most 15 % of the screen's height, and never above 90.
        assertEquals(60, bannerHeight("w700dp-h400dp"));
        // 15 % of 1000 is 150, so the 90 ceiling decides the height here.
        assertEquals(90, bannerHeight("w1000dp-h1000dp"));
        // The 50 floor comes after the cap: a 300 dp high screen caps at 45 but still gets 50.
        assertEquals(50, bannerHeight("w320dp-h300dp"));
    }
}
