/*
 * Handles the BMI submit tap. After a gender check and a check that every field is filled, it
 * parses age, weight and height into the activity's fields. If all three are positive, it either
 * shows a loaded interstitial ad or opens the BMI result directly. Every tap, whatever the
 * outcome, ends by hiding the soft keyboard.
 */
package app.bmi.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import labs.onyx.bmiwhrcalculator.MainActivity;

public class BmiSubmitClickListener implements View.OnClickListener {
   public final MainActivity activity;

   @Override
   public void onClick(View v) {
      activity.bmiCalcButton.startAnimation(activity.buttonAnim);
      // Gender "n" stops the submit; the male and female select listeners replace it with "m" or
      // "f".
      if (activity.gender.equals("n")) {
         Toast.makeText(activity, "Please, Select Gender !!!", Toast.LENGTH_SHORT).show();
      } else if (!activity.ageInput.getText().toString().equals("") && !activity.weightInput.getText().toString().equals("") && !activity.bmiHeightInput.getText().toString().equals("")) {
         try {
            activity.age = Integer.parseInt(activity.ageInput.getText().toString());
            activity.weight = Float.parseFloat(activity.weightInput.getText().toString());
            activity.height = Float.parseFloat(activity.bmiHeightInput.getText().toString());
         } catch (NumberFormatException e) {
            // Not a number (a lone ".", or an age past int): the check below rejects it.
            activity.age = 0;
         }
         if (activity.age > 0 && !(activity.weight <= 0.0F) && !(activity.height <= 0.0F)) {
            // resultType "1" is what ResultDelayTask checks to open the BMI result rather than the
            // WHR one after the processing delay.
            activity.resultType = "1";
            if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
               activity.interstitialAd.show();
            } else {
               activity.openBmi();
            }
         } else {
            Toast.makeText(activity, "Invalid Details !!!", Toast.LENGTH_SHORT).show();
         }
      } else {
         Toast.makeText(activity, "Please,Enter All BMI Details !!!", Toast.LENGTH_SHORT).show();
      }

      InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null && imm.isActive()) {
         View view = activity.getCurrentFocus();
         // With no focused view, a new View supplies the token instead, so the call never gets a
         // null view.
         if (view == null) {
            view = new View(activity.context);
         }

         imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }

   }

   public BmiSubmitClickListener(MainActivity activity) {
      this.activity = activity;
   }
}
