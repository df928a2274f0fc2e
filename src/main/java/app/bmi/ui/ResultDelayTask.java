/*
 * Timer task that ends the processing wait: dismisses the dialog, cancels its timer and opens the
 * result screen.
 */
package app.bmi.ui;

import androidx.appcompat.app.AlertDialog;
import labs.onyx.bmiwhrcalculator.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ResultDelayTask extends TimerTask {
   public final MainActivity activity;
   public final AlertDialog dialog;
   public final Timer timer;

   public ResultDelayTask(MainActivity activity, AlertDialog alertDialog, Timer timer) {
      super();
      this.activity = activity;
      this.dialog = alertDialog;
      this.timer = timer;
   }

   @Override
   public void run() {
      dialog.dismiss();
      timer.cancel();
      // BMI submit sets "1" and WHR submit sets "2"; any value without a "1" opens WHR.
      if (activity.resultType.contains("1")) {
         activity.openBmi();
      } else {
         activity.openWhr();
      }
   }
}
