/*
 * Keeps the state for the share and rate prompts in the private preferences file MyPrefBMI and
 * shows those prompts on selected call counts. The constructor seeds the preferences on first run.
 * showPromptIfDue is then called once per counted event: each call bumps the stored count and may
 * open an AlertDialog. That dialog's buttons are the listener classes, each holding this manager
 * to reach its context and editor.
 */
package app.prompt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import labs.onyx.bmiwhrcalculator.R;

public class RatePromptManager {

    /**
     * Used to build dialogs and start intents, and cast to Activity by the finish listeners, so it
     * must be the hosting activity.
     */
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * One editor for all writes, including those made by ShareAppListener to switch the share
     * prompt off.
     */
    public final SharedPreferences.Editor editor;

    /**
     * Initialise the RatePromptManager. On the first run this subscribes to the
     * "all" topic and resets the prompt preferences.
     *
     * @param context              The activity the prompts are shown in
     */
    public RatePromptManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("MyPrefBMI", Context.MODE_PRIVATE);
        editor = prefs.edit();


        // A missing key reads as true, so this block runs until firstrun=false is saved at its
        // end.
        if (prefs.getBoolean("firstrun", true)) {

            FirebaseMessaging messaging;
            // FirebaseApp.getInstance() returns the default app and throws IllegalStateException
            // if that app has not been initialised.
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
            }
            messaging.subscribeToTopic("all");

            editor.putBoolean("showrateus", true);
            editor.putBoolean("showshare", true);
            editor.putInt("count", 0);
            editor.putBoolean("firstrun", false);
            // apply writes to disk asynchronously, but prefs sees the new values at once, so
            // showPromptIfDue can read them right after.
            editor.apply();
            Log.d("First run", "ok");
        }
    }


    /**
     * Counts this call and shows the share or rate prompt on selected counts.
     *
     * @return false if a prompt was shown, true otherwise
     */
    public boolean showPromptIfDue() {
        // The defaults match the first-run values, so missing keys behave like a fresh install.
        boolean allowrateus = prefs.getBoolean("showrateus", true);
        boolean allowshare = prefs.getBoolean("showshare", true);
        int count = prefs.getInt("count", 0);

        Log.d("rateuscoded :", allowrateus + "  " + allowshare + "  " + count);

        // The count is raised and saved before any check, so the first call sees 1 and the third
        // call opens the share prompt; commit writes synchronously on this thread.
        count++;
        editor.putInt("count", count);
        editor.commit();


        // The share and rate count lists do not overlap, so at most one prompt opens per call, and
        // counts past 220 never match either list.
        if (allowshare && (count == 3 || count == 18 || count == 40 || count == 70 || count == 100 || count == 150 || count == 200)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            String msgTitle = "Share";
            String message = "If you Like " + context.getResources().getString(R.string.app_name) + ",\nPlease, Show us some ♥LOVE♥ by Sharing our APP with your friends & family !!!\nThis will take less than a minute...";

            String positive = "Share Now";
            String negative = "Later";
            int iconRes = R.drawable.star;

            ShareAppListener shareAppListener = new ShareAppListener(this);
            FinishActivityAltListener finishActivityAltListener = new FinishActivityAltListener(this);

            alertDialogBuilder.setTitle(msgTitle);
            alertDialogBuilder.setIcon(iconRes);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton(positive, shareAppListener);
            alertDialogBuilder.setNegativeButton(negative, finishActivityAltListener);
            // Because the dialog is cancelable, pressing back dismisses it without running either
            // listener, so no flag changes and the activity stays open.
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.create().show();
            return false;
        } else if (allowrateus && (count == 9 || count == 28 || count == 55 || count == 85 || count == 120 || count == 170 || count == 220)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            String msgTitle = "Rate US";
            String message = "If you Like " + context.getResources().getString(R.string.app_name) + ",\nPlease, Show us some ♥LOVE♥ by rating our APP !!!\nThis will take less than a minute...";

            String positive = "Rate Now";
            String negative = "Later";
            int iconRes = R.drawable.star;

            // Rate Now opens the app link but leaves showrateus as it is, so the rate prompt still
            // appears at later listed counts.
            OpenStoreAltListener rateMyApp = new OpenStoreAltListener(this);
            FinishActivityListener finishActivityListener = new FinishActivityListener(this);

            alertDialogBuilder.setTitle(msgTitle);
            alertDialogBuilder.setIcon(iconRes);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton(positive, rateMyApp);
            alertDialogBuilder.setNegativeButton(negative, finishActivityListener);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.create().show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shares a fixed text plus R.string.share_normal through a chooser; unlike ShareAppListener,
     * it leaves showshare unchanged.
     */
    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Hey, I'm using 'BMI & WHR Calculator'. Its very simple to use as well as very useful. In short it's an awesome App.\n" +
                "It helps to calculate your BMI & WHR, get personalized tips to maintain your health !!!\n\n" +
                "Features:\n" +
                "• Ideal Weight: Know Ideal Weight for you\n" +
                "• Personalized tips to gain & loose weight\n" +
                "• BMI calculator\n" +
                "• WHR calculator\n" +
                "and much more ...\n\n" +
                "So, what are you waiting for?\n" +
                "Download this App right now !!!\n\n"+context.getResources().getString(R.string.share_normal);
        String shareSub = "BMI and WHR Calculator";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

}
