/*
 * Opens the link in R.string.app_link with an ACTION_VIEW intent, started from the manager's
 * context; the rate prompt uses it for its Rate Now button.
 */
package app.prompt;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import labs.onyx.bmiwhrcalculator.R;

public class OpenStoreAltListener implements DialogInterface.OnClickListener {
    public final RatePromptManager owner;

    public OpenStoreAltListener(RatePromptManager rateMyApp) {
        owner = rateMyApp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If no installed app can view this URI, startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse(owner.context.getResources().getString(R.string.app_link));
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        owner.context.startActivity(goToMarket);
    }
}
