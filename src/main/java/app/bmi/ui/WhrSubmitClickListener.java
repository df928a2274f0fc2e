/*
 * Handles the WHR submit tap. After a gender check and a check that waist and height are filled,
 * it parses both into the activity's fields. If both are positive, it shows a loaded interstitial
 * ad or opens the WHR result directly. The soft keyboard is hidden on every tap.
 */
package app.bmi.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import labs.onyx.bmiwhrcalculator.MainActivity;

public class WhrSubmitClickListener implements View.OnClickListener {
   public final MainActivity activity;

   @Override
   public void onClick(View v) {
      activity.whrCalcButton.startAnimation(activity.buttonAnim);
      if (activity.gender.equals("n")) {
         Toast.makeText(activity, "Please, Select Gender !!!", Toast.LENGTH_SHORT).show();
      } else if (!activity.waistInput.getText().toString().equals("") && !activity.whrHeightInput.getText().toString().equals("")) {
         try {
            activity.waist = Float.parseFloat(activity.waistInput.getText().toString());
            // height is shared with the BMI listener, which writes the same field from its own
            // input.
            activity.height = Float.parseFloat(activity.whrHeightInput.getText().toString());
         } catch (NumberFormatException e) {
            // Not a number (a lone "."): the check below rejects it.
            activity.waist = 0.0F;
         }
         if (!(activity.waist <= 0.0F) && !(activity.height <= 0.0F)) {
            // resultType "2" makes ResultDelayTask open WHR after the processing delay.
            activity.resultType = "2";
            if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
               activity.interstitialAd.show();
            } else {
               activity.openWhr();
            }
         } else {
            Toast.makeText(activity, "Invalid Details !!!", Toast.LENGTH_SHORT).show();
         }
      } else {
         Toast.makeText(activity, "Please,Enter All WHR Details !!!", Toast.LENGTH_SHORT).show();
      }

      InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null && imm.isActive()) {
         View view = activity.getCurrentFocus();
         // Without a focused view, a new View stands in so there is a window token to pass.
         if (view == null) {
            view = new View(activity.context);
         }

         imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }

   }

   public WhrSubmitClickListener(MainActivity activity) {
      this.activity = activity;
   }
}
