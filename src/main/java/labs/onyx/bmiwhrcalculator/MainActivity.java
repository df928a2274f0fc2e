/*
 * Drives the calculator's main screen. It builds a BMI tab and a WHR tab whose inputs and buttons
 * are wired to separate listener classes, each built with this activity, and it opens the BMI or
 * WHR result activity with the entered values as intent extras. It also sets up banner and
 * interstitial ads, whose requests become non-personalized when stored consent says so, and
 * attaches a shared splash ad. Leaving runs a fixed chain: back press, exit dialog, splash ad,
 * then the splash ad's finish callback shows a thank-you overlay with a timed countdown before an
 * exit task runs. The public fields are the state these pieces share.
 */
package labs.onyx.bmiwhrcalculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.splash.AppInitListener;
import com.splash.SplashAd;
import com.splash.SplashAdConfig;
import com.splash.init.AppInit;
import com.splash.prefs.Prefs;

import app.bmi.ui.BmiSubmitClickListener;
import app.bmi.ui.BmiTabClickListener;
import app.bmi.ui.ConsentStatusListener;
import app.bmi.ui.CountdownStep1;
import app.bmi.ui.CountdownStep2;
import app.bmi.ui.CountdownStep3;
import app.bmi.ui.ExitActivityTask;
import app.bmi.ui.FemaleSelectClickListener;
import app.bmi.ui.MaleSelectClickListener;
import app.bmi.ui.ProcessingAction;
import app.bmi.ui.WhrSubmitClickListener;
import app.bmi.ui.WhrTabClickListener;
import app.prompt.AdSizeHelper;
import app.prompt.RatePromptManager;

import java.util.Objects;
import java.util.Timer;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    public static final int ZERO = 0x0;
    public FrameLayout adContainer;
    public InterstitialAd interstitialAd;
    public AdView bannerAd;
    public ConsentForm consentForm;
    public SplashAd splashAd;
    /**
     * Values forwarded as extras by openBmi and openWhr; height is sent by both, so the two tabs
     * share this one field.
     */
    public int age;
    public float height;
    public float weight;
    public float waist;
    /**
     * Starts as "n" in onCreate and is sent to both result activities.
     */
    public String gender;
    public String resultType;
    public Context context;
    public Animation buttonAnim, popupAnim;
    public Button maleBmiButton, femaleBmiButton, bmiTabButton, whrTabButton;
    public Button bmiCalcButton,whrCalcButton;
    public EditText ageInput, weightInput, bmiHeightInput;
    public EditText waistInput, whrHeightInput;
    public RelativeLayout mainLayout;
    public CardView bmiCard, whrCard;
    public int processingDelayMs=500;
    /**
     * Set once the thank-you overlay is added; onBackPressed then finishes at once instead of
     * asking again.
     */
    public boolean thankYouShown = false;

    /**
     * Shows the thank-you overlay and schedules the close. With delayTime 500, the countdown steps
     * run on the main thread at 500, 1500 and 2500 ms, in the order 3, 2, 1. The exit task fires
     * at 3000 ms on a java.util.Timer thread and receives that Timer itself. An exception at any
     * step skips the remaining steps, including the scheduled exit.
     */
    public static void showThankYou(final MainActivity activity) {
        int delayTime = 500;
        try {
            FrameLayout flContainer = activity.findViewById(R.id.flContainer);
            View child = activity.getLayoutInflater().inflate(R.layout.content_thank_you, null, false);
            flContainer.addView(child);
            ActionBar actionBar = activity.getSupportActionBar();
            // A missing action bar throws here, so the rest of the method, timers included, is
            // skipped.
            Objects.requireNonNull(actionBar).hide();
            flContainer.setVisibility(View.VISIBLE);
            activity.thankYouShown = true;

            TextView title = activity.findViewById(R.id.textViewTitle);
            TextView timer = activity.findViewById(R.id.textViewTimer);
            // anim is handed to every countdown step, while titleAnim only animates the title.
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.btanim);
            Animation titleAnim = AnimationUtils.loadAnimation(activity, R.anim.thank_you_anim);
            title.startAnimation(titleAnim);

            new Handler().postDelayed(new CountdownStep3(activity, timer, anim), delayTime);

            new Handler().postDelayed(new CountdownStep2(activity, timer, anim), delayTime*3);

            new Handler().postDelayed(new CountdownStep1(activity, timer, anim), delayTime*5);

            Timer exitTimer = new Timer();
            exitTimer.schedule(new ExitActivityTask(activity, exitTimer), delayTime*6);

        } catch (Exception e) {
        }
    }

    /**
     * Builds the adaptive-size banner inside ad_view_container and creates the interstitial. It
     * reads activity.context, so it must run after onCreate assigns that field. The interstitial
     * starts loading before ProcessingAction is attached as its listener.
     */
    public static void setupAds(final MainActivity activity) {
        activity.adContainer = activity.findViewById(R.id.ad_view_container);
        AdSizeHelper adSizeHelper = new AdSizeHelper();
        AdSize adSize = adSizeHelper.getAdSize(activity.context);

        activity.bannerAd = new AdView(activity.context);
        activity.bannerAd.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        activity.adContainer.addView(activity.bannerAd);


        activity.bannerAd.setAdSize(adSize);

        Log.d("LogAds", "banner adSize "+adSize);

        AdRequest adRequest;
        ConsentInformation consentInformation = ConsentInformation.getInstance(activity.getApplicationContext());
        // The consent status stored when this runs decides the request. NON_PERSONALIZED adds the
        // npa=1 network extra for the AdMob adapter, and every other status, unknown included,
        // sends a plain request.
        if (consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Log.d("MyConsent", "NON_PERSONALIZED");
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adRequest = builder.build();
        } else {
            Log.d("MyConsent", "PERSONALIZED");
            adRequest = new AdRequest.Builder().build();
        }
        activity.bannerAd.loadAd(adRequest);

        activity.interstitialAd = new InterstitialAd(activity);
        activity.interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstitial_ad_unit_id));
        activity.loadInterstitialAd();
        activity.interstitialAd.setAdListener(new ProcessingAction(activity));

    }


    /**
     * Sets up the screen in a fixed order: launch-link handling, ads SDK start, consent refresh,
     * app init, splash ad, then views and listeners. The context field is assigned before anything
     * that reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Bundle extras;
        String result;

        // Open a link passed in the launch extras
        try {
            extras = this.getIntent().getExtras();
            // With no extras, or no linkp string, this call or requireNonNull throws and the catch
            // skips link handling. Only a linkp value containing "y" opens the link extra in a
            // viewer.
            result = extras.getString("linkp");

            Objects.requireNonNull(result);
            if (result.contains("y")) {
                result = this.getIntent().getExtras().getString("link");
                Intent myIntent;
                myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Uri.parse throws on a null link extra, and the catch also absorbs a failing
                // startActivity.
                myIntent.setData(Uri.parse(result));
                startActivity(myIntent);
            }
        } catch (Exception ignored) {
        }

        this.context = this;

        // Initialize the Mobile Ads SDK
        OnInitializationCompleteListener initListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initStat) {
                try {
                    Log.d("LogAds", "AdMob Initialization Complete");
                    FrameLayout ad = findViewById(R.id.ad_view_container);
                    AdSizeHelper adSizeHelper = new AdSizeHelper();
                    AdSize adSize = adSizeHelper.getAdSize(context);
                    // Reserves the banner's height in pixels in the container once the SDK is
                    // ready, so the space is held before an ad fills it. Failures are recorded
                    // with Crashlytics instead of crashing.
                    ad.setMinimumHeight(adSize.getHeightInPixels(context));

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        };

        MobileAds.initialize(this, initListener);

        /** Start of GDRP **/
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        // The publisher ID resource is the only entry, and ConsentStatusListener receives the
        // updated status.
        String[] publisherIds = {getResources().getString(R.string.Pub_ID)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentStatusListener( this));


        AppInit.start(new AppInitListener(this));

        // Becomes the splash ad's finish callback, so the thank-you overlay follows the splash ad
        // shown from the exit dialog.
        Runnable listener = new Runnable() {
            @Override
            public void run() {
                try {
                    showThankYou(MainActivity.this);
                } catch (Exception e) {
                    // silently close
                    MainActivity.this.finish();
                }
            }
        };

        // SplashAd is a shared instance. Keeping it in the field lets onBackPressed choose between
        // showing it and finishing.
        final SplashAd splashAd = SplashAd.getInstance();
        splashAd.setConfig(SplashAdConfig.DEFAULT);
        splashAd.onFinished = listener;
        splashAd.attach(this);

        this.splashAd = splashAd;


        gender = "n"; // Default gender

        // Animations
        buttonAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.btanim);
        popupAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.popup);

        // BMI Tab
        maleBmiButton = findViewById(R.id.buttonmalebmi);
        femaleBmiButton = findViewById(R.id.buttonfemalebmi);
        ageInput = findViewById(R.id.editText1);
        weightInput = findViewById(R.id.editText2);
        bmiHeightInput = findViewById(R.id.editText3);
        bmiCalcButton = findViewById(R.id.buttoncalc1);

        // WHR TAB
        waistInput = findViewById(R.id.editText4);
        whrHeightInput = findViewById(R.id.editText5);
        whrCalcButton = findViewById(R.id.buttoncalc2);

        bmiTabButton = findViewById(R.id.b1);
        whrTabButton = findViewById(R.id.b2);

        bmiCard = findViewById(R.id.cardViewbmi);
        whrCard = findViewById(R.id.cardViewwhr);
        mainLayout = findViewById(R.id.rall);

        // BMI tab
        bmiCalcButton.setOnClickListener(new BmiSubmitClickListener( this));
        // WHR tab
        whrCalcButton.setOnClickListener(new WhrSubmitClickListener( this));

        // Hidden here before the tab click below runs.
        mainLayout.setVisibility(View.GONE);

        maleBmiButton.setOnClickListener(new MaleSelectClickListener( this));
        femaleBmiButton.setOnClickListener(new FemaleSelectClickListener( this));
        bmiTabButton.setOnClickListener(new BmiTabClickListener( this));
        whrTabButton.setOnClickListener(new WhrTabClickListener( this));
        // Simulates a tap so BmiTabClickListener sets the initial tab the same way a user tap
        // would.
        bmiTabButton.performClick();

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer item taps are delivered to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false leaves the tapped item unselected in the drawer and does nothing else.
        return false;
    }

    /**
     * Back closes an open drawer first and finishes right away once the thank-you overlay is up.
     * Otherwise it asks for confirmation.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public void onBackPressed() {
        // Show prompt
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (thankYouShown) {
            finish();
        } else {
            try {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("Exit")
                        .setIcon(R.drawable.question_mark)
                        .setMessage("Are you sure you want to exit?")
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (splashAd != null) {
                                        // The stored iskip value, 0.0 when absent, is handed to
                                        // showAd. With no splash ad, or when this throws, the
                                        // activity finishes directly.
                                        double value = Prefs.getValue("iskip", 0.0);
                                        splashAd.showAd(context, value);
                                    } else {
                                        finish();
                                    }
                                } catch (Exception e) {
                                    // silently close
                                    finish();
                                }
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing
                            }
                        })
                        .setCancelable(true).create().show();

            } catch (Exception e) {
                // silently close
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item triggers RatePromptManager and still falls through to the default
        // handling, whose result is returned.
        if (item.getItemId() == R.id.main_share) {
            new RatePromptManager(context).shareApp();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies the same consent rule as the banner in setupAds. interstitialAd must already exist,
     * so this can only follow its creation there.
     */
    public final void loadInterstitialAd() {
        AdRequest adRequest;
        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        if (consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Log.d("MyConsent", "NON_PERSONALIZED");
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            adRequest = builder.build();
        } else {
            Log.d("MyConsent", "PERSONALIZED");
            adRequest = new AdRequest.Builder().build();
        }
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Sends the BMI inputs to the BMI activity. Age goes as an int and weight and height as
     * floats, so the receiver must read them with matching types.
     */
    public void openBmi() {
        Intent bmi = new Intent(this, BMI.class);

        // Pass data to BMI activity
        bmi.putExtra("gender", this.gender);
        bmi.putExtra("age", this.age);
        bmi.putExtra("weight", this.weight);
        bmi.putExtra("height", this.height);
        startActivity(bmi);
    }

    /**
     * Sends only gender, waist and height; age and weight are not passed to the WHR activity.
     */
    public void openWhr() {
        Intent whr = new Intent(this, WHR.class);

        // Pass data to WHR activity
        whr.putExtra("gender", this.gender);
        // Add inputs
        whr.putExtra("waist", this.waist);
        whr.putExtra("height", this.height);

        startActivity(whr);
    }

}
