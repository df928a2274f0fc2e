/*
 * Works out an adaptive banner size from the display. The width in dp picks one of five height
 * rules. The height is then clamped between 50 and a cap of 15% of the screen height, which is
 * itself at most 90. If the screen height cannot be read, the result is AdSize.INVALID, and in
 * both cases it is marked full width.
 */
package app.prompt;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;

public class AdSizeHelper {

    /**
     * Returns an adaptive banner size for the current screen width.
     *
     * @param context the activity the ad is shown in
     * @return the banner size, with its full-width flag set
     */
    public AdSize getAdSize(Context context) {
        // The context must be an Activity, because its window manager supplies the display.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Width in dp, truncated by the cast: 1080 px at density 2.75 gives 392.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);

        Resources resources;
        DisplayMetrics displayMetrics;
        int screenHeight;
        // Uses the given context when there is no application context; any missing piece leaves
        // the height at -1.
        if (context != null && (resources = (context.getApplicationContext() != null ? context.getApplicationContext()
                : context).getResources()) != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeight = -1;
        }

        AdSize adSize;
        if (screenHeight == -1) {
            adSize = AdSize.INVALID;
        } else {
            // The banner may take at most 15% of the screen height, capped at 90.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            float scale;
            float baseHeight;
            int height;
            if (adWidth > 655) {
                scale = adWidth / 728.0F;
                baseHeight = 90.0F;
                height = Math.round(scale * baseHeight);
            } else if (adWidth > 632) {
                height = 81;
            } else if (adWidth > 526) {
                scale = adWidth / 468.0F;
                baseHeight = 60.0F;
                height = Math.round(scale * baseHeight);
            } else if (adWidth > 432) {
                height = 68;
            } else {
                scale = adWidth / 320.0F;
                baseHeight = 50.0F;
                height = Math.round(scale * baseHeight);
            }
            // The floor of 50 wins over the cap, so a screen 300 dp tall caps at 45 yet still gets
            // 50. For width 360 and height 640, 360/320*50 rounds to 56, which lies within 50..90,
            // so the height is 56.
            int adHeight = Math.max(Math.min(height, maxHeight), 50);
            adSize = new AdSize(adWidth, adHeight);
        }
        adSize.fullWidth = true;
        return adSize;
    }

}
