// Stand-in for Firebase Cloud Messaging: no push server can be reached here, so it only keeps the
// topics that the install is subscribed to.
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new TreeSet<>();

    public static FirebaseMessaging getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    /**
     * Any topic name is kept, unlike Firebase, which rejects invalid names.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
