/*
 * Obtains a GCM registration token in the background, stores it on the user model, saves that
 * model and subscribes the token to each listed topic. onHandleIntent records success or failure
 * in the SENT_TOKEN_TO_SERVER preference. Either way it then sends the REGISTRATION_COMPLETE local
 * broadcast, so a listener can read the flag.
 */
package com.solmetia.vintagecoffeeandroid.Services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.solmetia.vintagecoffeeandroid.DataAccessor.DataAccessor;
import com.solmetia.vintagecoffeeandroid.Models.UserModel;
import com.solmetia.vintagecoffeeandroid.R;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    /**
     * Each name gets the "/topics/" prefix on subscription; a name added here is subscribed too.
     */
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // The sender ID comes from a string resource; this call blocks on the network, which
            // runs here on IntentService's worker thread.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            Log.i(TAG, "GCM Registration Token received");

            sendRegistrationToServer(token);
            subscribeTopics(token);

            // Reached only when getting the token, saving and subscribing all finished without
            // throwing.
            sp.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            // Any exception leaves the flag false, even a failed subscription after the token was
            // already saved on the model.
            sp.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).apply();
        }

        // Sent on both paths, so listeners always learn that registration ended and must check the
        // preference for the outcome.
        Intent registrationComplete = new Intent(QuickstartPreferences.REGISTRATION_COMPLETE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void sendRegistrationToServer(String token) {

        UserModel.getInstance().setPnsToken(token);
        // The token goes into the shared UserModel before saveUserModel is called.
        DataAccessor.saveUserModel();
    }

    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
