/*
 * Runnable that sets the label to "3" and starts the given animation on it; the activity argument
 * is accepted but never stored or used.
 */
package app.bmi.ui;

import android.view.animation.Animation;
import android.widget.TextView;

import labs.onyx.bmiwhrcalculator.MainActivity;

public class CountdownStep3 implements Runnable {
   public final TextView label;
   public final Animation animation;

   public CountdownStep3(MainActivity activity, TextView label, Animation animation) {
      this.label = label;
      this.animation = animation;
   }

   @Override
   public void run() {
      label.setText("3");
      label.startAnimation(animation);
   }
}
