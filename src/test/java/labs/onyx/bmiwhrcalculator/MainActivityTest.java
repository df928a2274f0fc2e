/*
 * Drives MainActivity under Robolectric through its flows: the gender and tab toggles, the consent
 * form and the ad setup after it, and the input checks on the BMI and WHR forms. It also covers
 * the interstitial-then-result path, sharing, the back-button exit sequence and launch links. The
 * helpers, shared with ResultScreensTest, launch the screen, run pending main-thread work and wait
 * on the real clock for timer tasks.
 */
package labs.onyx.bmiwhrcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch(Intent intent) {
        // The given intent becomes a launcher intent so MainActivity sees the same action and
        // category as a real start; setup drives it through create, start and resume.
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static void idle() {
        // Runs every task already queued on the main looper, such as work posted by click
        // handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits on the real clock for the app's java.util.Timer tasks, running the main looper. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Tries at most 100 times, 50 ms apart, so about 5 seconds of real time. It idles the
        // looper after each sleep so tasks posted back from the timer thread can run. The final
        // assert fails the test if time runs out.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    static void type(MainActivity main, int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling after the click lets the dialog's handler finish before the caller checks its
        // effects.
        idle();
    }

    @Test
    public void startShowsTheBmiCardWithTheInputsHiddenUntilAGenderIsPicked() {
        MainActivity main = launch(new Intent());
        // Before a gender is picked the input form is gone, while the BMI card, the default tab,
        // shows.
        assertEquals(View.GONE, main.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, main.bmiCard.getVisibility());
        assertEquals(View.GONE, main.whrCard.getVisibility());

        main.femaleBmiButton.performClick();
        assertEquals("f", main.gender);
        assertEquals(View.VISIBLE, main.mainLayout.getVisibility());
        main.whrTabButton.performClick();
        assertEquals(View.GONE, main.bmiCard.getVisibility());
        assertEquals(View.VISIBLE, main.whrCard.getVisibility());
        main.bmiTabButton.performClick();
        assertEquals(View.VISIBLE, main.bmiCard.getVisibility());
        assertEquals(View.GONE, main.whrCard.getVisibility());
        main.maleBmiButton.performClick();
        assertEquals("m", main.gender);
    }

    @Test
    public void firstLaunchAsksForConsentAndStoresTheChoiceBeforeSettingUpAds() {
        MainActivity main = launch(new Intent());
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // Ads are not set up while the consent form is still open, so the interstitial does not
        // exist yet.
        assertNull(main.interstitialAd);

        // Declining personal ads stores NON_PERSONALIZED and adds npa set to 1 to both ad
        // requests; the banner goes into its container.
        click(form, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());
        assertEquals("1", main.bannerAd.request.networkExtras.get(AdMobAdapter.class).getString("npa"));
        assertEquals("1", main.interstitialAd.request.networkExtras.get(AdMobAdapter.class).getString("npa"));
        assertEquals(1, main.adContainer.getChildCount());

        // A later launch goes straight to the ads, with the stored choice and no form.
        ConsentInformation.getInstance(main).setConsentStatus(ConsentStatus.PERSONALIZED, "test");
        // The reset makes a null latest dialog prove that the second launch showed no form.
        ShadowAlertDialog.reset();
        MainActivity again = launch(new Intent());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(again.interstitialAd.isLoaded());
        // Personalized consent sends the banner request with no network extras.
        assertTrue(again.bannerAd.request.networkExtras.isEmpty());
    }

    @Test
    public void bmiSubmitChecksItsInputsThenOpensTheResultThroughTheInterstitial() throws Exception {
        MainActivity main = launch(new Intent());
        main.bmiCalcButton.performClick();
        // The gender check comes before any field check.
        assertEquals("Please, Select Gender !!!", ShadowToast.getTextOfLatestToast());

        main.maleBmiButton.performClick();
        type(main, R.id.editText1, "30");
        type(main, R.id.editText2, "70");
        main.bmiCalcButton.performClick();
        // Age and weight alone are not enough, because the height field is still empty.
        assertEquals("Please,Enter All BMI Details !!!", ShadowToast.getTextOfLatestToast());
        // A lone point and a zero are both rejected, and neither starts a screen.
        type(main, R.id.editText3, ".");
        main.bmiCalcButton.performClick();
        assertEquals("Invalid Details !!!", ShadowToast.getTextOfLatestToast());
        type(main, R.id.editText3, "0");
        main.bmiCalcButton.performClick();
        assertEquals("Invalid Details !!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // With no ad ready the result opens at once.
        type(main, R.id.editText3, "175");
        main.bmiCalcButton.performClick();
        assertEquals(BMI.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With consent given an ad is ready: it shows first, and closing it leads to the result.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        main.bmiCalcButton.performClick();
        // The idle lets the ad dialog appear before it is looked up.
        idle();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Advertisement", shadowOf(ad).getMessage().toString());
        click(ad, DialogInterface.BUTTON_POSITIVE);
        // Closing the ad brings up a processing dialog, and a fresh interstitial is already loaded
        // for the next submit.
        Dialog processing = ShadowDialog.getLatestDialog();
        assertTrue(processing.isShowing());
        assertTrue(main.interstitialAd.isLoaded());

        // The result opens from a timer task, so it is awaited on the real clock; the earlier
        // getNextStartedActivity call already took the first BMI intent off the queue.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent bmi = shadowOf(main).getNextStartedActivity();
        assertEquals(BMI.class.getName(), bmi.getComponent().getClassName());
        assertEquals("m", bmi.getStringExtra("gender"));
        // Age is sent as an int, and weight and height as floats.
        assertEquals(30, bmi.getIntExtra("age", 0));
        assertEquals(70f, bmi.getFloatExtra("weight", 0), 0);
        assertEquals(175f, bmi.getFloatExtra("height", 0), 0);
        // The processing dialog is dismissed by the time the result opens.
        assertFalse(processing.isShowing());
    }

    @Test
    public void whrSubmitChecksItsInputsThenOpensTheWhrScreen() throws Exception {
        MainActivity main = launch(new Intent());
        main.whrCalcButton.performClick();
        assertEquals("Please, Select Gender !!!", ShadowToast.getTextOfLatestToast());
        main.femaleBmiButton.performClick();
        main.whrTabButton.performClick();
        type(main, R.id.editText4, "80");
        // Waist alone is not enough, because height is still empty.
        main.whrCalcButton.performClick();
        assertEquals("Please,Enter All WHR Details !!!", ShadowToast.getTextOfLatestToast());
        type(main, R.id.editText5, ".");
        main.whrCalcButton.performClick();
        assertEquals("Invalid Details !!!", ShadowToast.getTextOfLatestToast());
        type(main, R.id.editText5, "0");
        main.whrCalcButton.performClick();
        assertEquals("Invalid Details !!!", ShadowToast.getTextOfLatestToast());

        type(main, R.id.editText5, "160");
        // The consent form is still open, so no ad is ready and WHR opens directly with gender,
        // waist and height as extras.
        main.whrCalcButton.performClick();
        Intent whr = shadowOf(main).getNextStartedActivity();
        assertEquals(WHR.class.getName(), whr.getComponent().getClassName());
        assertEquals("f", whr.getStringExtra("gender"));
        assertEquals(80f, whr.getFloatExtra("waist", 0), 0);
        assertEquals(160f, whr.getFloatExtra("height", 0), 0);

        // Declining personal ads still sets up the interstitial, so the next submit goes through
        // the ad and the timer.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        main.whrCalcButton.performClick();
        idle();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(WHR.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuSharesTheApp() {
        MainActivity main = launch(new Intent());
        // The share item opens a chooser that wraps a send intent; its text is the app's pitch
        // followed by the share_normal link.
        shadowOf(main).clickMenuItem(R.id.main_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Hey, I'm using 'BMI & WHR Calculator'."));
        assertTrue(text.endsWith(main.getString(R.string.share_normal)));
    }

    @Test
    public void backClosesTheDrawerFirstThenAsksAndYesCountsDownBeforeClosing() throws Exception {
        MainActivity main = launch(new Intent());
        // Clears the consent form from launch so that the later null check sees only dialogs shown
        // by back presses.
        ShadowAlertDialog.reset();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation so that it is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // The drawer slides shut as it is drawn, frame by frame.
        View screen = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 20 frames of 50 ms give the close animation one second of looper time.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(canvas);
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closed it and asked nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        // No dismisses the prompt and keeps the activity running.
        click(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Yes shows the thank-you overlay in flContainer and starts a countdown instead of
        // finishing at once.
        assertTrue(main.thankYouShown);
        assertEquals(View.VISIBLE, main.findViewById(R.id.flContainer).getVisibility());
        TextView timer = main.findViewById(R.id.textViewTimer);
        // After 2.6 s of looper time the countdown reads 1; the finish itself comes from a timer
        // task, so it is awaited on the real clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals("1", timer.getText().toString());
        waitFor(main::isFinishing);
    }

    @Test
    public void launchExtrasOpenTheGivenLink() {
        // A link extra with linkp set to y makes the launch open that URL in a viewer, while the
        // main screen still sets up.
        MainActivity main = launch(new Intent().putExtra("linkp", "y").putExtra("link", "https://example.com/news"));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
        assertNotNull(main.bmiCard);
    }
}
