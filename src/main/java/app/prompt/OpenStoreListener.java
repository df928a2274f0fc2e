/*
 * Opens the link in R.string.app_link by starting an ACTION_VIEW intent from the manager's
 * context, whichever button it is attached to.
 */
package app.prompt;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import labs.onyx.bmiwhrcalculator.R;

public class OpenStoreListener implements DialogInterface.OnClickListener {
    public final RatePromptManager owner;

    public OpenStoreListener(RatePromptManager rateMyApp) {
        owner = rateMyApp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The link is read at click time, so it follows the current resource configuration.
        Uri uri = Uri.parse(owner.context.getResources().getString(R.string.app_link));
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        owner.context.startActivity(goToMarket);
    }
}
