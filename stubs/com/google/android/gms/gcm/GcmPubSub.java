// Stand-in for Google Cloud Messaging topics (not served by any registry here): subscriptions
// are recorded in the app's own storage ("com.google.android.gms.gcm", key "subscriptions",
// entries "<token> <topic>").
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class GcmPubSub {
    private final Context context;

    private GcmPubSub(Context context) {
        this.context = context;
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context.getApplicationContext());
    }

    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (topic == null || !topic.startsWith("/topics/")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        SharedPreferences store = context.getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE);
        Set<String> subscriptions = new HashSet<String>(store.getStringSet("subscriptions", new HashSet<String>()));
        subscriptions.add(registrationToken + " " + topic);
        store.edit().putStringSet("subscriptions", subscriptions).commit();
    }
}
