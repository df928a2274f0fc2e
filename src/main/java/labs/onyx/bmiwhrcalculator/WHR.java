/*
 * Computes a waist-to-height ratio as a percentage from the waist and height floats in the
 * launching intent. It classifies the ratio by gender into one of seven bands and shows it with an
 * animated gauge. onCreate runs everything in order: banner ad setup, view lookup, the ratio and
 * its band, then a background thread that steps the gauge toward targetValue. The band also sets
 * category, which the Tips button sends as "choice" along with the displayed texts and type "2".
 * Sharing and the menu build a plain-text summary from the same views.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.prompt.AdSizeHelper;
import app.prompt.RatePromptManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class WHR extends AppCompatActivity
{

    public TextView genderText, waistText, heightText,whrText, resultText, whrValueText, statusText;
    public Button tipsButton, shareButton;
    public String gender;
    /**
     * waist and height are shown as centimetres; whrValue is waist divided by height, times 100.
     */
    public float waist,height,whrValue;
    /**
     * 1 for the two underweight bands, 2 for normal and healthy, 3 for overweight and both obese
     * bands; stays 0 when gender matches neither branch.
     */
    public int category;

    public CustomGauge gauge;
    /**
     * progress is the gauge loop's step; each posted Runnable gets a final copy, as it cannot
     * capture a local that keeps changing.
     */
    public int progress,targetValue;

    /**
     * Seven entries each, one per band from severely underweight to obese II; index i in both
     * arrays refers to the same band.
     */
    public TextView rangeLabels[];
    public RelativeLayout rangeLayouts[];
    public FrameLayout adContainer;
    public AdView bannerAd;
    public Animation buttonAnimation;

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whr);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        context = this;
        adContainer = findViewById(R.id.ad_view_container);

        AdSize adSize = new AdSizeHelper().getAdSize(context);
        adContainer.setMinimumHeight(adSize.getHeightInPixels(context));
        bannerAd = new AdView(context);
        bannerAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(bannerAd);
        bannerAd.setAdSize(adSize);
        AdRequest adRequest;
        Log.d("LogAds", "adSize " + adSize);
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());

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

        Bundle extras = getIntent().getExtras();
        // getFloat returns 0.0f for a missing waist or height key.
        Objects.requireNonNull(extras);

        gender = extras.getString("gender");
        waist = getIntent().getExtras().getFloat("waist");
        height = getIntent().getExtras().getFloat("height");

        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.btanim);

        gauge =  findViewById(R.id.gauge1);
        whrValueText = findViewById(R.id.textViewbmi);
        statusText = findViewById(R.id.textviewstatus);
        tipsButton = findViewById(R.id.buttontips);
        shareButton = findViewById(R.id.buttonshare);

        rangeLayouts = new RelativeLayout[7];
        rangeLayouts[0] = findViewById(R.id.R1);
        rangeLayouts[1] = findViewById(R.id.R2);
        rangeLayouts[2] = findViewById(R.id.R3);
        rangeLayouts[3] = findViewById(R.id.R4);
        rangeLayouts[4] = findViewById(R.id.R5);
        rangeLayouts[5] = findViewById(R.id.R6);
        rangeLayouts[6] = findViewById(R.id.R7);

        // Every band starts unselected; the branch below marks exactly one, or none if gender
        // matches neither test.
        for(int i=0;i<7;i++)
        {
            rangeLayouts[i].setBackgroundResource(R.drawable.unselected);
        }

        rangeLabels = new TextView[7];
        rangeLabels[0] = findViewById(R.id.textView7);
        rangeLabels[1] = findViewById(R.id.textView9);
        rangeLabels[2] = findViewById(R.id.textView11);
        rangeLabels[3] = findViewById(R.id.textView13);
        rangeLabels[4] = findViewById(R.id.textView15);
        rangeLabels[5] = findViewById(R.id.textView17);
        rangeLabels[6] = findViewById(R.id.textView19);


        genderText = findViewById(R.id.tgender);
        waistText = findViewById(R.id.twaist);
        heightText = findViewById(R.id.theight);
        whrText = findViewById(R.id.twhr);
        resultText = findViewById(R.id.tresult);


        // Example: waist 80 and height 170 give 0.4706, which becomes 47.06 after scaling; the
        // band limits below are in these percentage units.
        whrValue = waist/height;
        whrValue = whrValue*100;

        // formatValue rounds to two decimals before display, so 47.0588 is shown as 47.06.
        whrValueText.setText(String.valueOf(formatValue(whrValue)));

        // The 'm' test runs before the 'f' test, so any gender string containing an m takes these
        // limits. A string with neither letter selects no band and leaves targetValue and category
        // at 0.
        if(gender.contains("m"))
        {
            // Limits are inclusive upper bounds. Each band turns the ratio into a gauge step count
            // with its own offset; for 47.06 the healthy band gives (int)(47.06 - 14) = 33.
            if(whrValue<=35)
            {
                statusText.setText("Severely\nUnderweight");
                // A ratio of 25 or below makes targetValue zero or negative, e.g. (int)(20 - 25) =
                // -5, so the gauge loop never runs.
                targetValue = (int) (whrValue - 25);
                rangeLayouts[0].setBackgroundResource(R.drawable.selected);
                category =1;
            }

            else if(whrValue<=43)
            {
                statusText.setText("Underweight");
                targetValue = (int) (whrValue - 25);
                rangeLayouts[1].setBackgroundResource(R.drawable.selected);
                category =1;
            }
            else if(whrValue<=46)
            {
                statusText.setText("Normal");
                targetValue = (int) (whrValue - 11);
                rangeLayouts[2].setBackgroundResource(R.drawable.selected);
                category =2;
            }
            else if(whrValue<=53)
            {
                statusText.setText("Healthy");
                targetValue = (int) (whrValue - 14);
                rangeLayouts[3].setBackgroundResource(R.drawable.selected);
                category =2;

            }
            else if(whrValue<=58)
            {
                statusText.setText("Overweight");
                targetValue = (int) (whrValue + 10);
                rangeLayouts[4].setBackgroundResource(R.drawable.selected);
                category =3;
            }
            else if(whrValue<=63)
            {
                statusText.setText("Obese I");
                targetValue = (int) (whrValue + 15);
                rangeLayouts[5].setBackgroundResource(R.drawable.selected);
                category =3;
            }
            else
            {
                statusText.setText("Obese II");
                // The top band uses a fixed 100 steps regardless of how large the ratio is.
                targetValue = 100;
                rangeLayouts[6].setBackgroundResource(R.drawable.selected);
                category =3;
            }

        }

        else if(gender.contains("f"))
        {
            // Female band labels are rewritten to match the female limits; label 0 and all male
            // labels keep the layout's text.
            rangeLabels[1].setText("35 - 42");
            rangeLabels[2].setText("42 - 46");
            rangeLabels[3].setText("46 - 49");
            rangeLabels[4].setText("49 - 54");
            rangeLabels[5].setText("54 - 58");
            rangeLabels[6].setText("> 58");


            // Same offsets as the male branch; only the upper limits of bands 1, 3, 4 and 5
            // differ.
            if(whrValue<=35)
            {
                statusText.setText("Severely\nUnderweight");
                targetValue = (int) (whrValue - 25);
                rangeLayouts[0].setBackgroundResource(R.drawable.selected);
                category =1;
            }

            else if(whrValue<=42)
            {
                statusText.setText("Underweight");
                targetValue = (int) (whrValue - 25);
                rangeLayouts[1].setBackgroundResource(R.drawable.selected);
                category =1;
            }
            else if(whrValue<=46)
            {
                statusText.setText("Normal");
                targetValue = (int) (whrValue - 11);
                rangeLayouts[2].setBackgroundResource(R.drawable.selected);
                category =2;
            }
            else if(whrValue<=49)
            {
                statusText.setText("Healthy");
                targetValue = (int) (whrValue - 14);
                rangeLayouts[3].setBackgroundResource(R.drawable.selected);
                category =2;

            }
            else if(whrValue<=54)
            {
                statusText.setText("Overweight");
                targetValue = (int) (whrValue + 10);
                rangeLayouts[4].setBackgroundResource(R.drawable.selected);
                category =3;
            }
            else if(whrValue<=58)
            {
                statusText.setText("Obese I");
                targetValue = (int) (whrValue + 15);
                rangeLayouts[5].setBackgroundResource(R.drawable.selected);
                category =3;
            }
            else
            {
                statusText.setText("Obese II");
                targetValue = 100;
                rangeLayouts[6].setBackgroundResource(R.drawable.selected);
                category =3;

            }
        }

        // Animates the gauge up to the target value
        new Thread()
        {
            public void run()
            {
                // Each step posts progress times 10 and then waits 50 ms, so 33 steps end at gauge
                // value 320 after about 1.65 s; 100 steps take about 5 s.
                for(progress =0; progress < targetValue; progress++)
                {
                    try
                    {
                        // Gauge updates must be posted to the UI thread, with this step's value.
                        final int value = progress * 10;
                        runOnUiThread(new Runnable()
                        {
                            public void run()
                            {
                                gauge.setValue(value);
                            }
                        });

                        sleep(50);
                    }
                    catch(InterruptedException e)
                    {
                        // An interrupt is only printed, and the loop continues with the next step.
                        e.printStackTrace();
                    }
                }
            }
        }.start();

        tipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Sends the formatted view texts rather than the raw floats, so Tips shows the
                // same strings as this screen; choice carries category.
                Intent tipsActivity = new Intent(WHR.this, Tips.class);
                tipsActivity.putExtra("type","2");
                tipsActivity.putExtra("choice",category);
                tipsActivity.putExtra("Gender",genderText.getText());
                tipsActivity.putExtra("Waist",waistText.getText());
                tipsActivity.putExtra("Height",heightText.getText());
                tipsActivity.putExtra("WHR",whrText.getText());
                tipsActivity.putExtra("Result",resultText.getText());
                startActivity(tipsActivity);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareButton.startAnimation(buttonAnimation);
                shareResult();

            }
        });

        // Only 'f' is tested here, so a gender string with neither letter is labelled Male.
        if(gender.contains("f"))
        {
            genderText.setText("Female");
        }
        else
        {
            genderText.setText("Male");
        }

        // formatValue returns a Float, whose string form always has a decimal, so a waist of 80
        // shows as "80.0 cm".
        waistText.setText(formatValue(waist) + " cm");
        heightText.setText(formatValue(height) + " cm");
        whrText.setText(String.valueOf(formatValue(whrValue)));
        // The newline in the two-line status becomes a space, e.g. "Severely Underweight", for the
        // result line, sharing and Tips.
        resultText.setText(statusText.getText().toString().replace("\n"," "));
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when showPromptIfDue returns true; otherwise the back press
        // leaves it open.
        if (new RatePromptManager(context).showPromptIfDue()) {
            finish();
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
        // Every other item, including Up, gets the rate-prompt check; true is returned in both
        // cases.
        if (item.getItemId() == R.id.main_share) {
            shareResult();

        } else {
            if (new RatePromptManager(context).showPromptIfDue()) {
                finish();
            }
        }
        return true;
    }


    /**
     * Rounds to at most two decimals using DecimalFormat's default half-even mode. For example,
     * 47.0588 formats as "47.06" and parses back to 47.06f, and trailing zeros are dropped, so
     * 80.0 formats as "80".
     */
    public Float formatValue(Float v)
    {
        DecimalFormat format;
        // Fixed '.' separator so the formatted text can be parsed back
        format = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        String formatted = format.format(v);
        return Float.valueOf(formatted);
    }

    public void shareResult()
    {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        // Assembled from the view texts, so it mirrors the screen; unlike the Tips summary it has
        // no health tips section.
        String shareBody = "WHR Result :" + "\n" + "Gender : " + genderText.getText() + "\n" + "Waist : " + waistText.getText() + "\n" +
                "Height : " + heightText.getText() + "\n" + "\n"+
                "WHR : " + whrText.getText() + "\n" + "Result : " + resultText.getText() + "\n" + "\n"  +
                "Calculated using 'BMI & WHR calculator' : "+ context.getResources().getString(R.string.share_normal);

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "BMI and WHR Calculator");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share Result"));
    }
}
