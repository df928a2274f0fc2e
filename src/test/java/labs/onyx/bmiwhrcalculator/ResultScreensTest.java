/*
 * Checks the BMI, WHR and Tips screens by opening them from a freshly launched main screen.
 * Helpers set the main screen's inputs directly, call its open method and build the next screen
 * from the intent it started. Tests then read the shown text, the band row with the selected
 * background, and what the share intents carry. They also cover the prompts on leaving and the
 * ad-then-finish path of the Tips done button.
 */
package labs.onyx.bmiwhrcalculator;

import static labs.onyx.bmiwhrcalculator.MainActivityTest.idle;
import static labs.onyx.bmiwhrcalculator.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
    private MainActivity main;

    @Before
    public void launch() {
        main = MainActivityTest.launch(new Intent());
    }

    /** The BMI screen with the intent that the main screen builds for these inputs. */
    private BMI bmi(String gender, float weight, float height) {
        // Setting the fields and calling openBmi skips the form checks and the interstitial, so
        // the intent is started at once.
        main.gender = gender;
        main.age = 30;
        main.weight = weight;
        main.height = height;
        main.openBmi();
        return next(main, BMI.class);
    }

    /**
     * Uses the same shortcut as bmi, filling waist and height for openWhr.
     */
    private WHR whr(String gender, float waist, float height) {
        main.gender = gender;
        main.waist = waist;
        main.height = height;
        main.openWhr();
        return next(main, WHR.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the started intent off the queue, so each call consumes one start; the screen is
        // then built with that exact intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the index of the only row drawn from R.drawable.selected, or -1 when there is none;
     * a second selected row fails the test.
     */
    private static int selectedRow(RelativeLayout[] rows) {
        int selected = -1;
        for (int i = 0; i < rows.length; i++) {
            if (shadowOf(rows[i].getBackground()).getCreatedFromResId() == R.drawable.selected) {
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String sharedText(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static void click(Dialog prompt, int which) {
        ((androidx.appcompat.app.AlertDialog) prompt).getButton(which).performClick();
        idle();
    }

    @Test
    public void bmiScreenShowsTheValueBandIdealWeightAndSummary() {
        BMI screen = bmi("m", 70, 175);
        // 70 / 1.75² = 22.857, shown rounded to two places as 22.86.
        assertEquals("22.86", text(screen, R.id.textViewbmi));
        assertEquals("Normal", text(screen, R.id.textviewstatus));
        // Normal is the third band row, index 2.
        assertEquals(2, selectedRow(screen.rowLayouts));
        assertEquals("Ideal weight for you : 69.92 kg", text(screen, R.id.textViewidealweight));
        assertEquals("Male", text(screen, R.id.tgender));
        assertEquals("30 Yrs", text(screen, R.id.tage));
        // Weight and height keep Java's float formatting, so 70 shows as 70.0.
        assertEquals("70.0 Kg", text(screen, R.id.tweight));
        assertEquals("175.0 cm", text(screen, R.id.theight));
        assertEquals("22.86", text(screen, R.id.tbmi));
        assertEquals("Normal", text(screen, R.id.tresult));
        assertEquals("69.92 Kg", text(screen, R.id.tideal));
    }

    @Test
    public void bmiBandsIncludeTheirUpperBounds() {
        // At 200 cm, weight / 4 is the BMI exactly.
        Object[][] bands = {{64f, "Severely Underweight", 1}, {74f, "Underweight", 1}, {100f, "Normal", 2},
                {120f, "Overweight", 3}, {140f, "Obese I", 3}, {160f, "Obese II", 3}, {161f, "Obese III", 3}};
        // 64/4 = 16, 74/4 = 18.5, 100/4 = 25, 120/4 = 30, 140/4 = 35 and 160/4 = 40 each sit
        // exactly on a band's top and still fall in it. 161/4 = 40.25 is past the last bound. The
        // third column is selectedCategory, which groups the rows as 1, 1, 2, 3, 3, 3, 3.
        for (int row = 0; row < bands.length; row++) {
            BMI screen = bmi("m", (Float) bands[row][0], 200);
            assertEquals(bands[row][1], text(screen, R.id.tresult));
            assertEquals(row, selectedRow(screen.rowLayouts));
            assertEquals(bands[row][2], screen.selectedCategory);
        }
        // The status label breaks the first band's name over two lines, while the summary keeps it
        // on one.
        assertEquals("Severely\nUnderweight", text(bmi("f", 64, 200), R.id.textviewstatus));
    }

    @Test
    public void idealWeightAddsAStepForEachWholeCentimetreAbove153Point4() {
        // At 153.4 cm the ideal weight is the base, 50 kg for men and 45.5 kg for women; the other
        // cases pin the results above that height.
        assertEquals("50.0 Kg", text(bmi("m", 50, 153.4f), R.id.tideal));
        assertEquals("45.5 Kg", text(bmi("f", 50, 153.4f), R.id.tideal));
        assertEquals("47.31 Kg", text(bmi("f", 50, 154.5f), R.id.tideal));
        assertEquals("60.89 Kg", text(bmi("f", 50, 170), R.id.tideal));
    }

    @Test
    public void whrBandsFollowTheMaleAndFemaleBounds() {
        // At 100 cm the ratio in % is the waist.
        String[] bands = {"Severely Underweight", "Underweight", "Normal", "Healthy", "Overweight", "Obese I", "Obese II"};
        // Each value except the last lies on a band's upper bound for that gender, and the last
        // lies just past the final bound.
        float[] male = {35, 43, 46, 50, 58, 63, 64};
        float[] female = {35, 42, 46, 48, 52, 56, 59};
        for (int row = 0; row < bands.length; row++) {
            WHR man = whr("m", male[row], 100);
            assertEquals(bands[row], text(man, R.id.tresult));
            assertEquals(row, selectedRow(man.rangeLayouts));
            WHR woman = whr("f", female[row], 100);
            assertEquals(bands[row], text(woman, R.id.tresult));
            assertEquals(row, selectedRow(woman.rangeLayouts));
        }
        // 43 sits on the male Underweight bound but above the female one, so the same waist gives
        // different bands.
        WHR man = whr("m", 43, 100);
        WHR woman = whr("f", 43, 100);
        assertEquals("Underweight", text(man, R.id.tresult));
        assertEquals("Normal", text(woman, R.id.tresult));
        assertEquals("35 - 43", text(man, R.id.textView9));
        // The range labels follow the gender, so the female screen shows its own set.
        String[] femaleLabels = {"< 35", "35 - 42", "42 - 46", "46 - 49", "49 - 54", "54 - 58", "> 58"};
        for (int i = 0; i < femaleLabels.length; i++) {
            assertEquals(femaleLabels[i], woman.rangeLabels[i].getText().toString());
        }
        assertEquals("Female", text(woman, R.id.tgender));
        assertEquals("43.0 cm", text(woman, R.id.twaist));
        // With a 100 cm height the ratio in per cent shows as 43.0.
        assertEquals("43.0", text(woman, R.id.twhr));
    }

    @Test
    public void whrLooksForMBeforeFAndMatchesNoBandWithNeither() {
        // A gender holding both letters gets the male bands and range labels, but it is shown as
        // Female.
        WHR both = whr("fm", 43, 100);
        assertEquals("Underweight", text(both, R.id.tresult));
        assertEquals("35 - 43", text(both, R.id.textView9));
        assertEquals("Female", text(both, R.id.tgender));

        // With neither letter no band applies and category stays at 0, yet the gender label falls
        // back to Male.
        WHR neither = whr("x", 43, 100);
        assertEquals("", text(neither, R.id.tresult));
        assertEquals(-1, selectedRow(neither.rangeLayouts));
        assertEquals(0, neither.category);
        assertEquals("Male", text(neither, R.id.tgender));
    }

    @Test
    public void tipsShowTheBandGroupsTipsAndTheResultsCard() {
        // 50 / 1.75² = 16.33, an Underweight BMI, so the Underweight tips show with the BMI
        // results card.
        BMI bmi = bmi("f", 50, 175);
        bmi.tipsButton.performClick();
        Tips tips = next(bmi, Tips.class);
        assertEquals(tips.getString(R.string.Underweight), text(tips, R.id.texttips));
        assertEquals(View.VISIBLE, tips.bmiCard.getVisibility());
        assertEquals(View.GONE, tips.whrCard.getVisibility());
        assertEquals("Female", text(tips, R.id.tgender));
        assertEquals("16.33", text(tips, R.id.tbmi));
        assertEquals("Underweight", text(tips, R.id.tresult));
        assertEquals("65.42 Kg", text(tips, R.id.tideal));

        // 100 / 150 = 66.67 %, past every male bound, so Obese II and the Obese tips show with the
        // WHR card.
        WHR whr = whr("m", 100, 150);
        whr.tipsButton.performClick();
        tips = next(whr, Tips.class);
        assertEquals(tips.getString(R.string.Obese), text(tips, R.id.texttips));
        assertEquals(View.GONE, tips.bmiCard.getVisibility());
        assertEquals(View.VISIBLE, tips.whrCard.getVisibility());
        assertEquals("Male", text(tips, R.id.tgender9));
        assertEquals("100.0 cm", text(tips, R.id.twaist));
        assertEquals("150.0 cm", text(tips, R.id.theight9));
        assertEquals("66.67", text(tips, R.id.twhr));
        assertEquals("Obese II", text(tips, R.id.tresult9));

        // A male ratio of 45 % is in the Normal band and gets the Normal tips.
        whr = whr("m", 45, 100);
        whr.tipsButton.performClick();
        assertEquals(tips.getString(R.string.Normal), text(next(whr, Tips.class), R.id.texttips));
    }

    @Test
    public void shareSendsTheShownResult() {
        // All three shares here end with the share_normal link.
        String link = main.getString(R.string.share_normal);
        BMI bmi = bmi("m", 70, 175);
        bmi.shareButton.performClick();
        String text = sharedText(bmi);
        assertTrue(text.startsWith("BMI Result :\nGender : Male\nAge : 30 Yrs\nWeight : 70.0 Kg\nHeight : 175.0 cm"));
        assertTrue(text.contains("\n\nBMI : 22.86\nResult : Normal\nIdeal Weight : 69.92 Kg\n"));
        assertTrue(text.endsWith(link));

        WHR whr = whr("f", 80, 160);
        // On the WHR screen, sharing is reached from the menu rather than a button.
        shadowOf(whr).clickMenuItem(R.id.main_share);
        text = sharedText(whr);
        // 80 / 160 = 50 %, which is in the female Overweight band.
        assertTrue(text.startsWith("WHR Result :\nGender : Female\nWaist : 80.0 cm\nHeight : 160.0 cm\n\nWHR : 50.0\nResult : Overweight\n"));
        assertTrue(text.endsWith(link));

        whr.tipsButton.performClick();
        Tips tips = next(whr, Tips.class);
        tips.shareButton.performClick();
        text = sharedText(tips);
        assertTrue(text.startsWith("WHR Result :\nGender : Female\nWaist : 80.0 cm\n"));
        // The Tips share appends the tips text, and an Overweight WHR gets the Obese tips.
        assertTrue(text.contains("Health Tips : \n" + tips.getString(R.string.Obese)));
        assertTrue(text.endsWith(link));
    }

    @Test
    public void leavingAResultScreenPromptsToShareThenToRate() {
        // The leave count carries over from one BMI screen to the next, since each pass builds a
        // new screen.
        for (int leave = 1; leave <= 18; leave++) {
            // The reset means a null latest dialog shows that this leave opened none.
            ShadowDialog.reset();
            BMI screen = bmi("m", 70, 175);
            screen.onBackPressed();
            Dialog prompt = ShadowDialog.getLatestDialog();
            if (leave == 3) {
                assertFalse(screen.isFinishing());
                assertTrue(((TextView) prompt.findViewById(android.R.id.message)).getText().toString().contains("by Sharing our APP"));
                click(prompt, DialogInterface.BUTTON_POSITIVE);
                String shared = sharedText(screen);
                // Sharing from the prompt uses the share_user_interact link instead of
                // share_normal.
                assertTrue(shared.endsWith(main.getString(R.string.share_user_interact)));
            } else if (leave == 9) {
                assertFalse(screen.isFinishing());
                assertTrue(((TextView) prompt.findViewById(android.R.id.message)).getText().toString().contains("by rating our APP"));
                click(prompt, DialogInterface.BUTTON_POSITIVE);
                Intent store = shadowOf(screen).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals(main.getString(R.string.app_link), store.getDataString());
                // Rate Now opens the store link without closing the screen; the negative button
                // then finishes it.
                click(prompt, DialogInterface.BUTTON_NEGATIVE);
                assertTrue(screen.isFinishing());
            } else {
                // Share Now at the 3rd leave stops the share prompt that the 18th would show.
                assertNull(prompt);
                assertTrue(screen.isFinishing());
            }
        }
    }

    @Test
    public void tipsDoneClosesAfterTheInterstitialAndProcessing() throws Exception {
        BMI bmi = bmi("m", 70, 175);
        bmi.tipsButton.performClick();
        Tips tips = next(bmi, Tips.class);
        tips.doneButton.performClick();
        idle();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        // Done shows the interstitial and waits for it to close before finishing.
        assertFalse(tips.isFinishing());
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Dialog processing = ShadowDialog.getLatestDialog();
        assertTrue(processing.isShowing());
        // The processing dialog stays until a timer task finishes the screen, so the wait is on
        // the real clock.
        waitFor(tips::isFinishing);
        assertFalse(processing.isShowing());

        bmi.tipsButton.performClick();
        tips = next(bmi, Tips.class);
        // With no interstitial, done finishes the screen at once.
        tips.interstitialAd = null;
        tips.doneButton.performClick();
        assertTrue(tips.isFinishing());
    }
}
