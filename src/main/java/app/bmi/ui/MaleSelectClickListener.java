/*
 * Handles the male button: records gender "m" and sets the male button's background to selected
 * and the female one's to unselected, so just one looks chosen.
 */
package app.bmi.ui;

import android.view.View;

import labs.onyx.bmiwhrcalculator.MainActivity;
import labs.onyx.bmiwhrcalculator.R;

public class MaleSelectClickListener implements View.OnClickListener {
   public final MainActivity activity;
   
   public MaleSelectClickListener(MainActivity mainActivity)
   {
      activity = mainActivity;
   }
   
   public void onClick(View view)
   {
      activity.maleBmiButton.startAnimation(activity.buttonAnim);
      // Any value other than "n" passes the gender check in both submit listeners.
      activity.gender = "m";
      activity.maleBmiButton.setBackgroundResource(R.drawable.menselected);
      activity.femaleBmiButton.setBackgroundResource(R.drawable.womenunselected);
      // The layout is revealed and animated only while it is hidden, so later taps don't replay it.
      if (activity.mainLayout.getVisibility() != View.VISIBLE)
      {
         activity.mainLayout.setVisibility(View.VISIBLE);
         activity.mainLayout.startAnimation(activity.popupAnim);
      }
   }
}
