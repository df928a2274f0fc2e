/*
 * Handles the share prompt's positive button. It first switches the share prompt off in the
 * manager's preferences, then opens a system chooser with a plain-text ACTION_SEND intent. The
 * text matches RatePromptManager.shareApp except that it ends with R.string.share_user_interact
 * instead of share_normal.
 */
package app.prompt;

import android.content.DialogInterface;
import android.content.Intent;

import labs.onyx.bmiwhrcalculator.R;

public class ShareAppListener implements DialogInterface.OnClickListener {

    public final RatePromptManager owner;

    public ShareAppListener(RatePromptManager rateMyApp) {
        this.owner = rateMyApp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Once the user shares, the share prompt is not shown again
        owner.editor.putBoolean("showshare", false);
        // commit saves the flag synchronously before the chooser starts, so showPromptIfDue
        // already sees it as false on its next call.
        owner.editor.commit();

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
                "Download this App right now !!!\n\n"+
                owner.context.getResources().getString(R.string.share_user_interact);
        String shareSub = "BMI and WHR Calculator";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser makes the system show a picker every time rather than reuse a default app.
        owner.context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
