/*
 * Ad listener that, once an interstitial closes, loads the next ad, shows a modal "Processing"
 * dialog and schedules ResultDelayTask to end it.
 */
package app.bmi.ui;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdListener;

import labs.onyx.bmiwhrcalculator.MainActivity;

import java.util.Timer;

public class ProcessingAction extends AdListener {
   public final MainActivity activity;

   public ProcessingAction(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdClosed() {
      // Loading again here means a later submit can find a ready ad.
      activity.loadInterstitialAd();
      AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
      builder.setTitle("Processing...");
      builder.setMessage("Please Wait !!!");
      // Not cancelable, so the dialog stays until ResultDelayTask dismisses it.
      builder.setCancelable(false);
      AlertDialog alert = builder.create();
      alert.show();
      Timer timer = new Timer();
      // After processingDelayMs the task dismisses this dialog, cancels this timer and opens the
      // result chosen by resultType.
      timer.schedule(new ResultDelayTask(activity, alert, timer), activity.processingDelayMs);
   }

}
