// Stand-in for Firebase's FirebaseApp: there is no Google project here, so the app is one plain
// instance.
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    /**
     * Never throws, unlike Firebase, which throws when the default app isn't initialized.
     */
    public static FirebaseApp getInstance() {
        return INSTANCE;
    }
}
