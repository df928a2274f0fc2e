/*
 * Switches the screen to the BMI tab: shows and animates the BMI card, hides the WHR card, and
 * swaps the tab backgrounds so only the BMI tab looks selected.
 */
package app.bmi.ui;

import android.view.View;

import labs.onyx.bmiwhrcalculator.MainActivity;
import labs.onyx.bmiwhrcalculator.R;

public class BmiTabClickListener implements View.OnClickListener {
   public final MainActivity activity;

   public BmiTabClickListener(MainActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      activity.bmiTabButton.startAnimation(activity.buttonAnim);
      // The WHR card is GONE, so it takes no space.
      activity.bmiCard.setVisibility(View.VISIBLE);
      activity.whrCard.setVisibility(View.GONE);
      activity.bmiCard.startAnimation(activity.popupAnim);
      activity.bmiTabButton.setBackgroundResource(R.drawable.btbordertipsselected);
      activity.whrTabButton.setBackgroundResource(R.drawable.btbordertips);
   }
}
