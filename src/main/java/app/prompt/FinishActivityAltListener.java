/*
 * Dialog button handler that finishes the manager's activity; the share prompt uses it for Later.
 * The manager's context must be an Activity, or the cast fails.
 */
package app.prompt;

import android.app.Activity;
import android.content.DialogInterface;

public class FinishActivityAltListener implements DialogInterface.OnClickListener {
    public final RatePromptManager owner;

    public FinishActivityAltListener(RatePromptManager rateMyApp) {
        this.owner = rateMyApp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity= (Activity) owner.context;
        activity.finish();
    }
}
