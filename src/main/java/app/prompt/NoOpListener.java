/*
 * Dialog button handler whose click does nothing; the manager passed in is ignored.
 */
package app.prompt;

import android.content.DialogInterface;

public class NoOpListener implements DialogInterface.OnClickListener {

    public NoOpListener(RatePromptManager rateMyApp) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
