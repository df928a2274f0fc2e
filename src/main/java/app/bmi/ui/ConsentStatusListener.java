/*
 * Acts on the result of a consent info update. A personalized or non-personalized status sets up
 * ads at once. An unknown status, when the request is in or possibly in the EEA, builds a consent
 * form offering both ad options, stores it on the activity and loads it, leaving ad setup to
 * ConsentFormCallback when the form closes.
 */
package app.bmi.ui;

import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

import labs.onyx.bmiwhrcalculator.MainActivity;
import labs.onyx.bmiwhrcalculator.R;

public class ConsentStatusListener implements ConsentInfoUpdateListener {
   public final MainActivity activity;

   public ConsentStatusListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onConsentInfoUpdated(ConsentStatus status) {
      switch (status) {
         case UNKNOWN:
            Log.d("ConsentForm", "Requesting Consent");
            if (ConsentInformation.getInstance(activity.getBaseContext()).isRequestLocationInEeaOrUnknown()) {
               Log.d("ConsentForm", "Consent required");
               URL url;
               try {
                  url = new URL(activity.getResources().getString(R.string.privacy_policy_url));
               } catch (MalformedURLException e) {
                  e.printStackTrace();
                  // A malformed privacy policy string leaves url null, and the builder is still
                  // given it.
                  url = null;
               }
               // The built form is stored in consentForm before load() so
               // ConsentFormCallback.onConsentFormLoaded finds the form to show.
               ConsentForm.Builder builder = new ConsentForm.Builder(activity, url);
               builder.withListener(new ConsentFormCallback(activity));
               builder.withPersonalizedAdsOption();
               builder.withNonPersonalizedAdsOption();
               (activity.consentForm = builder.build()).load();
               return;
            }

            Log.d("ConsentForm", "Consent not required");
            MainActivity.setupAds(activity);
            break;
         case NON_PERSONALIZED:
            Log.d("ConsentForm", "Showing Non-Personalized ads");
            MainActivity.setupAds(activity);
            break;
         case PERSONALIZED:
            Log.d("ConsentForm", "Showing Personalized ads");
            MainActivity.setupAds(activity);
            break;
      }
   }

   /**
    * A failed update does nothing, so setupAds is not called from here.
    */
   @Override
   public void onFailedToUpdateConsentInfo(String reason) {
   }
}
