package app.bmi.ui;

import androidx.appcompat.app.AlertController;

import b.b.c.i_2;
import labs.onyx.bmiwhrcalculator.MainActivity;

import java.util.Timer;
import c.c.b.d.a.c_2;

public class ProcessingAction extends c_2 {
   public final MainActivity activity;

   public ProcessingAction(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void c() {
      // The next interstitial is loaded before the dialog is shown.
      activity.loadInterstitialAd();
      i_2.a_2 builder = new i_2.a_2(activity.context);
      AlertController.b_2 params = builder.a;
      params.e = "Processing...";
      params.g = "Please Wait !!!";
      params.l = false;
      i_2 alert = builder.a();
      alert.show();
      Timer timer = new Timer();
      // After splashDelayMs the task dismisses this dialog, cancels this timer and opens the
      // result chosen by statusText.
      timer.schedule(new ResultDelayTask(activity, alert, timer), activity.splashDelayMs);
   }

}
