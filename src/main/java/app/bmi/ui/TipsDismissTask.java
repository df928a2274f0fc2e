/*
 * Timer task that, when it fires, dismisses the given dialog, cancels its own timer so it runs
 * just once, and finishes the Tips screen.
 */
package app.bmi.ui;

import java.util.Timer;
import java.util.TimerTask;

import androidx.appcompat.app.AlertDialog;
import labs.onyx.bmiwhrcalculator.Tips;

public class TipsDismissTask extends TimerTask {
   public final Tips tips;
   public final AlertDialog dialog;
   public final Timer timer;

   public TipsDismissTask(Tips tips, AlertDialog dialog, Timer timer) {
      super();
      this.tips = tips;
      this.dialog = dialog;
      this.timer = timer;
   }

   public void run() {
      dialog.dismiss();
      timer.cancel();
      tips.finish();
   }
}
