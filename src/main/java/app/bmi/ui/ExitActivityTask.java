/*
 * Timer task that, when it fires, cancels its own timer so nothing else runs on it, then finishes
 * the activity.
 */
package app.bmi.ui;

import java.util.Timer;
import java.util.TimerTask;

import labs.onyx.bmiwhrcalculator.MainActivity;

public class ExitActivityTask extends TimerTask {
   public final MainActivity activity;
   public final Timer timer;

   public ExitActivityTask(MainActivity activity, Timer timer) {
      this.activity = activity;
      this.timer = timer;
   }

   public void run() {
      timer.cancel();
      activity.finish();
   }
}
