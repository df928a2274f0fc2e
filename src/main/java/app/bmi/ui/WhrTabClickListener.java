/*
 * Switches the screen to the WHR tab: hides the BMI card, shows the WHR card with the popup
 * animation, and marks only the WHR tab as selected.
 */
package app.bmi.ui;

import android.view.View;

import labs.onyx.bmiwhrcalculator.MainActivity;
import labs.onyx.bmiwhrcalculator.R;

public class WhrTabClickListener implements View.OnClickListener {
   public final MainActivity activity;

   public WhrTabClickListener(MainActivity activity) {
      this.activity = activity;
   }
   
   public void onClick(View view) {
      activity.whrTabButton.startAnimation(activity.buttonAnim);
      // GONE removes the BMI card from the layout. Only the WHR card is animated.
      activity.bmiCard.setVisibility(View.GONE);
      activity.whrCard.setVisibility(View.VISIBLE);
      activity.whrCard.startAnimation(activity.popupAnim);
      // Backgrounds are the mirror image of BmiTabClickListener's, so the two tabs stay in step.
      activity.bmiTabButton.setBackgroundResource(R.drawable.btbordertips);
      activity.whrTabButton.setBackgroundResource(R.drawable.btbordertipsselected);
   }
}
