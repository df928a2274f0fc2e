/*
 * Receives events from the consent form that ConsentStatusListener builds. When the form loads, it
 * is shown from the activity's consentForm field. When it closes, the chosen status is saved and
 * ads are set up.
 */
package app.bmi.ui;

import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import labs.onyx.bmiwhrcalculator.MainActivity;

public class ConsentFormCallback extends ConsentFormListener {
   public final MainActivity activity;

   public ConsentFormCallback(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
      Log.d("ConsentForm", "Requesting Consent: onConsentFormClosed");
      // Only the two personalized choices are stored; any other status leaves the saved status
      // unchanged, yet setupAds below still runs for every close.
      switch (consentStatus) {
         case PERSONALIZED:
            ConsentInformation.getInstance(activity.getApplicationContext()).setConsentStatus(ConsentStatus.PERSONALIZED, "programmatic");
            break;
         case NON_PERSONALIZED:
            ConsentInformation.getInstance(activity.getApplicationContext()).setConsentStatus(ConsentStatus.NON_PERSONALIZED, "programmatic");
            break;
      }
      MainActivity.setupAds(activity);
   }

   @Override
   public void onConsentFormError(String s) {
      // An error only logs, so setupAds is not called on this path.
      Log.d("ConsentForm", "Requesting Consent: onConsentFormError. Error - " + s);
      // Consent form error.
   }

   @Override
   public void onConsentFormLoaded() {
      Log.d("ConsentForm", "Requesting Consent: onConsentFormLoaded");
      // Consent form loaded successfully.
      if (activity.consentForm == null) {
         Log.d("ConsentForm", "Consent form is null");
      }
      // ConsentStatusListener assigns consentForm before it calls load(), which is what lets this
      // callback reach the form to show it.
      if (activity.consentForm != null) {
         Log.d("ConsentForm", "Showing consent form");
         activity.consentForm.show();
      } else {
         Log.d("ConsentForm", "Not Showing consent form");
      }
   }

   @Override
   public void onConsentFormOpened() {
      Log.d("ConsentForm", "Requesting Consent: onConsentFormOpened");
      // Consent form is open.
   }
}
