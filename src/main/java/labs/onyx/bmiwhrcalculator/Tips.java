/*
 * Shows the health tips screen for a finished BMI or WHR calculation. onCreate reads the launching
 * intent's extras: a "type" containing "1" selects the BMI card and fields, and any other type
 * selects the WHR card, while the int "choice" picks the tips text. It also loads a banner ad and
 * an interstitial, each requested as non-personalized when the stored consent status says so. The
 * Done button shows the interstitial if it has loaded; closing that ad opens a blocking dialog and
 * passes the dialog and its Timer to TipsDismissTask after delayMillis. Sharing rebuilds a
 * plain-text summary from the views on screen.
 */
package labs.onyx.bmiwhrcalculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.bmi.ui.TipsDismissTask;
import app.prompt.AdSizeHelper;
import app.prompt.RatePromptManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.Objects;
import java.util.Timer;

public class Tips extends AppCompatActivity
{

    /**
     * Copied from intent extras in onCreate: age, weight, bmi and idealWeight are set only on the
     * BMI path, while gender, height and result are set on both paths.
     */
    public String age,gender,weight,height,bmi,idealWeight,result;
    public TextView ageView,genderView,weightView,heightView,bmiView,resultView,idealView;

    /**
     * Set only on the WHR path, when type does not contain "1"; on the BMI path they stay null.
     */
    public String waist,whr;
    public TextView whrGenderView,waistView,whrHeightView,whrView,whrResultView;

    public TextView tipsText;
    public Button doneButton,shareButton;
    public CardView bmiCard,whrCard;

    /**
     * choice 1, 2 and 3 select underweight, normal and obese tips; type is matched by substring,
     * so "1" means BMI and anything else means WHR.
     */
    public int choice;
    public String type;//1 2

    public Animation buttonAnimation;
    public AdView bannerAd;
    public FrameLayout adContainer;

    public Context context;
    public InterstitialAd interstitialAd;
    /**
     * Delay in milliseconds between the interstitial closing and TipsDismissTask being run by the
     * Timer.
     */
    public int delayMillis = 800;

    @Override
    public void onBackPressed()
    {
        // The activity finishes only when showPromptIfDue returns true; on false the back press is
        // swallowed and the screen stays open.
        if (new RatePromptManager(context).showPromptIfDue()){
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);

        Toolbar tool = findViewById(R.id.toolbar);
        setSupportActionBar(tool);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        context = this;
        adContainer = findViewById(R.id.ad_view_container);

        // Reserves the ad size's pixel height in the container before the banner is added and
        // loaded.
        AdSize adSize = new AdSizeHelper().getAdSize(context);
        adContainer.setMinimumHeight(adSize.getHeightInPixels(context));
        bannerAd = new AdView(context);
        bannerAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(bannerAd);
        bannerAd.setAdSize(adSize);
        AdRequest adRequest;
        Log.d("LogAds", "adSize " + adSize);
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());

        // Consent picks between an npa-flagged request and a default one; every status other than
        // NON_PERSONALIZED gets the default request.
        if (consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED){
            Log.d("MyConsent", "NON_PERSONALIZED");
            // "npa" = "1" requests non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest.Builder builder =  new AdRequest.Builder();
            adRequest = builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        else {
            Log.d("MyConsent", "PERSONALIZED");
            adRequest = new AdRequest.Builder().build();
        }
        bannerAd.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest interstitialRequest;
        // The consent status is read again here and applied the same way to the interstitial
        // request.
        if (ConsentInformation.getInstance(getApplicationContext()).getConsentStatus() ==
                ConsentStatus.NON_PERSONALIZED){
            Log.d("MyConsent", "NON_PERSONALIZED");
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            interstitialRequest = new AdRequest
                    .Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        else {
            Log.d("MyConsent", "PERSONALIZED");
            interstitialRequest = new AdRequest.Builder().build();
        }
        interstitialAd.loadAd(interstitialRequest);
        // Only onAdClosed is handled; it fires after a show() from the Done button.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed()
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("Processing...");
                dialog.setMessage("Please Wait !!!");
                // Not cancelable, so back presses and outside taps cannot dismiss it;
                // TipsDismissTask receives the dialog and its Timer to act on later.
                dialog.setCancelable(false);

                AlertDialog alert = dialog.create();
                alert.show();

                Timer buttonTimer = new Timer();
                // java.util.Timer runs the task on its own background thread after delayMillis,
                // not on the UI thread.
                buttonTimer.schedule(new TipsDismissTask(Tips.this, alert, buttonTimer), delayMillis);
            }
        });


        // requireNonNull throws at once when the activity was started without extras.
        Bundle extras = getIntent().getExtras();
        Objects.requireNonNull(extras);

        // Bundle.getInt returns 0 for a missing key, which matches none of the cases below and
        // keeps the normal tips.
        choice = extras.getInt("choice");
        type = getIntent().getExtras().getString("type");

        // WHR launches this screen with type "2", so any type without a "1" is treated as a WHR
        // result.
        if(type != null)
        {
            if(type.contains("1"))
            {
                gender = getIntent().getExtras().getString("Gender");
                age = getIntent().getExtras().getString("Age");
                weight = getIntent().getExtras().getString("Weight");
                height = getIntent().getExtras().getString("Height");
                bmi = getIntent().getExtras().getString("BMI");
                result = getIntent().getExtras().getString("Result");
                idealWeight = getIntent().getExtras().getString("IdealWeight");
            }

            else
            {
                gender = getIntent().getExtras().getString("Gender");
                waist = getIntent().getExtras().getString("Waist");
                height = getIntent().getExtras().getString("Height");
                whr = getIntent().getExtras().getString("WHR");
                result = getIntent().getExtras().getString("Result");
            }
        }

        tipsText = findViewById(R.id.texttips);
        // Normal tips are the default; only choice values 1, 2 and 3 are matched, so 0 or any
        // other number leaves this text in place.
        tipsText.setText(R.string.Normal);
        if(choice ==1)
        {
            tipsText.setText(R.string.Underweight);
        }
        else if(choice ==2)
        {
            tipsText.setText(R.string.Normal);
        }
        else if(choice ==3)
        {
            tipsText.setText(R.string.Obese);
        }

        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.btanim);

        genderView = findViewById(R.id.tgender);
        ageView = findViewById(R.id.tage);
        weightView= findViewById(R.id.tweight);
        heightView = findViewById(R.id.theight);
        bmiView = findViewById(R.id.tbmi);
        resultView = findViewById(R.id.tresult);
        idealView = findViewById(R.id.tideal);

        whrGenderView = findViewById(R.id.tgender9);
        waistView= findViewById(R.id.twaist);
        whrHeightView = findViewById(R.id.theight9);
        whrView = findViewById(R.id.twhr);
        whrResultView = findViewById(R.id.tresult9);

        shareButton = findViewById(R.id.buttonshare);
        doneButton = findViewById(R.id.buttondone);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                shareButton.startAnimation(buttonAnimation);
                shareResult();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doneButton.startAnimation(buttonAnimation);
                // If the interstitial has not loaded, the activity finishes directly; otherwise it
                // stays open here and the onAdClosed listener takes over.
                if (interstitialAd != null && interstitialAd.isLoaded()){
                    interstitialAd.show();
                } else {
                    finish();
                }
            }
        });

        bmiCard = findViewById(R.id.cardView2);
        whrCard = findViewById(R.id.cardView29);

        // Hides the card for the other calculation so only one result card is visible.
        if(type.contains("1"))
        {
            whrCard.setVisibility(View.GONE);

            genderView.setText(gender);
            ageView.setText(age);
            weightView.setText(weight);
            heightView.setText(height);
            bmiView.setText(bmi);
            resultView.setText(result);
            idealView.setText(idealWeight);
        }
        else
        {
            bmiCard.setVisibility(View.GONE);

            whrGenderView.setText(gender);
            waistView.setText(waist);
            whrHeightView.setText(height);
            whrView.setText(whr);
            whrResultView.setText(result);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any item other than share, including the Up arrow enabled in onCreate, goes through the
        // same rate-prompt check as back; true is returned either way, so the event is consumed.
        if (item.getItemId() == R.id.main_share) {
            shareResult();

        } else {
            if (new RatePromptManager(context).showPromptIfDue()){
                finish();
            }
        }
        return true;
    }

    public void shareResult()
    {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String shareBody;

        // The text is read back from the views rather than the fields, so it matches what is on
        // screen; type again picks BMI or WHR wording.
        if(type.contains("1"))
        {
            shareBody = "BMI Result :" + "\n" + "Gender : " + genderView.getText() + "\n" + "Age : " + ageView.getText() + "\n" +
                    "Weight : " + weightView.getText() + "\n" + "Height : " + heightView.getText() + "\n" + "\n"+
                    "BMI : " + bmiView.getText() + "\n" + "Result : " + resultView.getText() + "\n" + "Ideal Weight : " + idealView.getText() + "\n" + "\n Health Tips : \n"  +
                    tipsText.getText() + "\nCalculated using 'BMI & WHR calculator' : "+ context.getResources().getString(R.string.share_normal);
        }
        else
        {
            shareBody = "WHR Result :" + "\n" + "Gender : " + whrGenderView.getText() + "\n" + "Waist : " + waistView.getText() + "\n" +
                    "Height : " + whrHeightView.getText() + "\n" + "\n"+
                    "WHR : " + whrView.getText() + "\n" + "Result : " + whrResultView.getText() + "\n" + "\n Health Tips : \n"  +
                    tipsText.getText() + "\nCalculated using 'BMI & WHR calculator' : "+ context.getResources().getString(R.string.share_normal);
        }
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "BMI and WHR Calculator");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser shows the app picker on every share instead of reusing a default app.
        startActivity(Intent.createChooser(sharingIntent, "Share Result"));
    }
}
