// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: subscribeToTopic keeps the topic
// (getTopics, stand-in only, lists them) and returns a completed Task.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Nothing goes to a server, unlike the real subscription.
        topics.add(topic);
        Log.i("FirebaseMessaging", "Subscribed to topic " + topic);
        return Tasks.forResult(null);
    }

    public Set<String> getTopics() {
        return new LinkedHashSet<>(topics);
    }
}
