/*
 * Handles the female button: records gender "f", which lets the submit listeners proceed, and
 * swaps both gender buttons' backgrounds to show female as selected.
 */
package app.bmi.ui;

import android.view.View;

import labs.onyx.bmiwhrcalculator.MainActivity;
import labs.onyx.bmiwhrcalculator.R;

public class FemaleSelectClickListener implements View.OnClickListener {
   public final MainActivity activity;

   public FemaleSelectClickListener(MainActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      activity.femaleBmiButton.startAnimation(activity.buttonAnim);
      activity.gender = "f";
      activity.femaleBmiButton.setBackgroundResource(R.drawable.womenselected);
      activity.maleBmiButton.setBackgroundResource(R.drawable.menunselected);
      // Only a layout that isn't visible is revealed and animated; when it already shows, repeat
      // taps leave it still.
      if (activity.mainLayout.getVisibility() != View.VISIBLE) {
         activity.mainLayout.setVisibility(View.VISIBLE);
         activity.mainLayout.startAnimation(activity.popupAnim);
      }
   }
}
