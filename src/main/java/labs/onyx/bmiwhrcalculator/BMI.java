/*
 * Shows a body-mass-index result screen built from the gender, age, weight and height passed in
 * the launching intent's extras. onCreate does all the work in one pass: it loads a banner ad
 * whose request follows the stored consent status, computes an ideal weight and the BMI,
 * highlights one of seven category rows, animates the gauge from a background thread and fills a
 * summary table. The summary text views are the shared state: the tips button forwards their text
 * to Tips, and shareResult reads them to build a plain-text share. Back and most menu items go
 * through RatePromptManager, whose result decides whether the activity finishes.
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

public class BMI extends AppCompatActivity {

    public Context context;
    public FrameLayout adContainer;
    public AdView bannerAdView;
    /**
     * height arrives in centimetres but holds metres once onCreate divides it by 100, so code
     * reading it must know which step it follows.
     */
    public float height,weight,bmi;
    public int age,gaugeProgress;
    /**
     * Holds 1 for both underweight rows, 2 for normal and 3 for the four heavier rows; it is sent
     * to Tips as "choice".
     */
    public int selectedCategory;
    public String gender;
    /**
     * heightCopy keeps the original centimetre value for display after height is converted to
     * metres.
     */
    public float idealWeight,heightCopy,remainingHeight;
    public CustomGauge gauge;
    public TextView bmiValueView,statusView,idealWeightLabel;
    public Button tipsButton,shareButton;
    public Animation anim;
    public TextView genderView,ageView,weightView,heightView,bmiView,resultView,idealWeightView;
    public RelativeLayout[] rowLayouts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        // The launching intent must carry extras; requireNonNull throws if it has none.
        gender = Objects.requireNonNull(getIntent().getExtras()).getString("gender");
        age = getIntent().getExtras().getInt("age");
        weight = getIntent().getExtras().getFloat("weight");
        height = heightCopy = getIntent().getExtras().getFloat("height");
        context = BMI.this;

        adContainer = findViewById(R.id.ad_view_container);

        AdSizeHelper adSizeHelper = new AdSizeHelper();
        AdSize adSize = adSizeHelper.getAdSize(context);
        // Reserves the banner's height before any ad loads.
        adContainer.setMinimumHeight(adSize.getHeightInPixels(context));
        bannerAdView = new AdView(context);
        bannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(bannerAdView);
        bannerAdView.setAdSize(adSize);
        Log.d("LogAds","adSize "+adSize);
        AdRequest adRequest;
        // Only a NON_PERSONALIZED status adds the npa=1 extra; every other status, unknown
        // included, sends a default request.
        if (ConsentInformation.getInstance(getApplicationContext()).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Log.d("MyConsent","NON_PERSONALIZED");
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            Log.d("MyConsent","PERSONALIZED");
            adRequest = new AdRequest.Builder().build();
        }
        bannerAdView.loadAd(adRequest);

        idealWeight = 0f;
        anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.btanim);
        gauge = findViewById(R.id.gauge1);
        bmiValueView = findViewById(R.id.textViewbmi);
        statusView = findViewById(R.id.textviewstatus);
        tipsButton = findViewById(R.id.buttontips);
        shareButton = findViewById(R.id.buttonshare);
        idealWeightLabel = findViewById(R.id.textViewidealweight);

        rowLayouts = new RelativeLayout[7];
        rowLayouts[0] = findViewById(R.id.R1);
        rowLayouts[1] = findViewById(R.id.R2);
        rowLayouts[2] = findViewById(R.id.R3);
        rowLayouts[3] = findViewById(R.id.R4);
        rowLayouts[4] = findViewById(R.id.R5);
        rowLayouts[5] = findViewById(R.id.R6);
        rowLayouts[6] = findViewById(R.id.R7);
        // Clears every row so that exactly one is highlighted by the category branch below.
        for (int i=0;i<7;i++) rowLayouts[i].setBackgroundResource(R.drawable.unselected);

        genderView = findViewById(R.id.tgender);
        ageView = findViewById(R.id.tage);
        weightView = findViewById(R.id.tweight);
        heightView = findViewById(R.id.theight);
        bmiView = findViewById(R.id.tbmi);
        resultView = findViewById(R.id.tresult);
        idealWeightView = findViewById(R.id.tideal);

        // Ideal weight: base value plus 0.9055 kg for each cm above 152.4 cm
        remainingHeight = height;
        // Any gender string containing a lowercase "f" takes the 45.5 kg base, everything else 50
        // kg.
        idealWeight = gender.contains("f")? 45.5f:50.0f;
        remainingHeight-= 152.4;
        // Adds one step per whole centimetre while more than 1 cm remains, so heights up to 153.4
        // cm get only the base. Example: 170 cm leaves 17.6, the loop runs 17 times, and a male
        // gets 50 + 17 × 0.9055 = 65.39 kg.
        while(remainingHeight>1){
            idealWeight+= 0.9055;
            remainingHeight--;
        }
        idealWeightLabel.setText("Ideal weight for you : "+roundToTwoDecimals(idealWeight)+" kg");

        // Converts centimetres to metres for the BMI formula. Example: 70 kg at 170 cm gives 70 /
        // 2.89 = 24.22, which is Normal.
        height/= 100;
        bmi = weight / (height*height);
        bmiValueView.setText(String.valueOf(roundToTwoDecimals(bmi)));

        int maxProgress;
        if(bmi<=16){
            statusView.setText("Severely\nUnderweight");
            // maxProgress sets how far the gauge animation runs; each band uses its own formula.
            // Example: a BMI of 24.22 gives (int)34.22 = 34, so the gauge ends at 330 after about
            // 1.7 seconds.
            maxProgress = (int)(bmi+5);
            rowLayouts[0].setBackgroundResource(R.drawable.selected);
            selectedCategory = 1;
        }
        else if(bmi<=18.5){
            statusView.setText("Underweight");
            maxProgress = (int)(bmi+5);
            rowLayouts[1].setBackgroundResource(R.drawable.selected);
            selectedCategory = 1;
        }
        else if(bmi<=25){
            statusView.setText("Normal");
            maxProgress = (int)(bmi+10);
            rowLayouts[2].setBackgroundResource(R.drawable.selected);
            selectedCategory = 2;
        }
        else if(bmi<=30){
            statusView.setText("Overweight");
            maxProgress = (int)(bmi*2);
            rowLayouts[3].setBackgroundResource(R.drawable.selected);
            selectedCategory = 3;
        }
        else if(bmi<=35){
            statusView.setText("Obese I");
            maxProgress = (int)(bmi*2+10);
            rowLayouts[4].setBackgroundResource(R.drawable.selected);
            selectedCategory = 3;
        }
        else if(bmi<=40){
            statusView.setText("Obese II");
            maxProgress = (int)(bmi*2+15);
            rowLayouts[5].setBackgroundResource(R.drawable.selected);
            selectedCategory = 3;
        }
        else{
            statusView.setText("Obese III");
            maxProgress = 100;
            rowLayouts[6].setBackgroundResource(R.drawable.selected);
            selectedCategory = 3;
        }

        // Animates the gauge step by step up to the target value
        new Thread() {
            public void run() {
                // The loop counter is the gaugeProgress field, which this worker thread writes;
                // the last value shown is (maxProgress - 1) × 10.
                for (gaugeProgress = 0; gaugeProgress < maxProgress; gaugeProgress++) {
                    try {
                        // The step's value is taken when posted, not when the UI thread runs it.
                        final int value = gaugeProgress * 10;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                gauge.setValue(value);
                            }
                        });
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

        tipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipsButton.startAnimation(anim);
                Intent i = new Intent(BMI.this, Tips.class);
                i.putExtra("type","1");
                i.putExtra("choice",selectedCategory);
                // Tips receives the summary views' text, so these must be filled before the button
                // can be tapped; onCreate fills them before it returns.
                i.putExtra("Gender",genderView.getText());
                i.putExtra("Age",ageView.getText());
                i.putExtra("Weight",weightView.getText());
                i.putExtra("Height",heightView.getText());
                i.putExtra("BMI",bmiView.getText());
                i.putExtra("Result",resultView.getText());
                i.putExtra("IdealWeight",idealWeightView.getText());
                startActivity(i);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareButton.startAnimation(anim);
                shareResult();
            }
        });

        ageView.setText(""+age+" Yrs");
        weightView.setText(""+weight+" Kg");
        heightView.setText(""+ heightCopy +" cm");
        bmiView.setText(String.valueOf(roundToTwoDecimals(bmi)));
        // The status label's line break is replaced so the result fits on one line in the summary
        // and the share text.
        resultView.setText(statusView.getText().toString().replace("\n"," "));
        idealWeightView.setText(roundToTwoDecimals(idealWeight)+" Kg");
        genderView.setText(gender.contains("f")?"Female":"Male");

    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when showPromptIfDue returns true; otherwise it stays open,
        // and super is never called.
        if(new RatePromptManager(context).showPromptIfDue())
            finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return  true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than share, the toolbar's up arrow included, goes through the rate
        // prompt path before super handles it.
        if (item.getItemId() == R.id.main_share)
            shareResult();
        else
            if(new RatePromptManager(context).showPromptIfDue())
                finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Formats with US symbols so the decimal separator is always a dot that Float.valueOf can
     * parse. Example: 24.2214 becomes "24.22" and 65.0 becomes "65", which is parsed back to 65.0.
     */
    public Float roundToTwoDecimals(Float value){
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        String result = df.format(value);
        return Float.valueOf(result);
    }

    public void shareResult(){
        Intent myintent=new Intent(Intent.ACTION_SEND);
        myintent.setType("text/plain");
        // The message is built from the summary views' current text, so it matches what the screen
        // shows.
        String data="BMI Result :\n" +
                "Gender : "+genderView.getText()+
                "\nAge : "+ageView.getText()+
                "\nWeight : "+weightView.getText()+
                "\nHeight : "+heightView.getText()+
                "\n\nBMI : "+bmiView.getText()+
                "\nResult : "+resultView.getText()+
                "\nIdeal Weight : "+idealWeightView.getText()+
                "\n\nCalculated using 'BMI & WHR calculator' : "+context.getResources().getString(R.string.share_normal);
        String shareSub="BMI and WHR Calculator";
        myintent.putExtra(Intent.EXTRA_SUBJECT,shareSub);
        myintent.putExtra(Intent.EXTRA_TEXT,data);
        // The chooser lets the user pick the target app every time instead of using a default.
        startActivity(Intent.createChooser(myintent,"Share Result"));
    }

}
