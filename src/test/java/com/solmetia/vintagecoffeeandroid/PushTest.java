package com.solmetia.vintagecoffeeandroid;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.lanlador.framework.Framework;
import com.solmetia.vintagecoffeeandroid.Activities.MainActivity;
import com.solmetia.vintagecoffeeandroid.Services.MyGcmListenerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.solmetia.vintagecoffeeandroid.AppStart.installPlayServices;
import static com.solmetia.vintagecoffeeandroid.AppStart.launch;
import static com.solmetia.vintagecoffeeandroid.AppStart.runUntilIdle;
import static com.solmetia.vintagecoffeeandroid.AppStart.servicesRun;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public final StandInShop shop = new StandInShop();

    @Test
    public void withoutPlayServicesTheErrorDialogShowsAndNothingRegisters() {
        MainActivity activity = launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Get Google Play services", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertFalse(servicesRun.toString().contains("RegistrationIntentService"));
        assertEquals("", Framework.getSharedPreferences().getString("USERPNSTOKEN", ""));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("sentTokenToServer"));
    }

    @Test
    public void withPlayServicesTheTokenIsStoredSubscribedAndSentToTheServer() {
        launch();
        installPlayServices();
        MainActivity activity = launch();

        String token = Framework.getSharedPreferences().getString("USERPNSTOKEN", "");
        assertFalse(token.isEmpty());
        // GcmPubSub records each subscription as "<token> <topic>", so this checks that the token
        // was subscribed to /topics/global.
        assertTrue(activity.getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE)
                .getStringSet("subscriptions", null).contains(token + " /topics/global"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("sentTokenToServer", false));
        assertTrue(servicesRun.contains("AsyncRemoteIntentService refresh_user_token"));
        // The token must reach user 1's record; ShopServer copies client fields other than id,
        // api_key and admin_level onto a user.
        assertEquals(token, shop.server().user("1").get("pns_token").getAsString());

        // The device turns: only the new activity hears the next registration and refreshes.
        servicesRun.clear();
        AppStart.controller().recreate();
        runUntilIdle();
        // After recreate exactly one refresh_user_token run is logged, so only one activity reacts
        // to the registration.
        assertEquals(1, Collections.frequency(servicesRun, "AsyncRemoteIntentService refresh_user_token"));
    }

    @Test
    public void aDeliveredMessageShowsANotificationThatOpensTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, MyGcmListenerService.class)
                .putExtra("from", "/topics/global").putExtra("message", "Half price lattes today"));
        runUntilIdle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Half price lattes today", shadowOf(shown).getContentText());
        // The notification's content intent must open MainActivity.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
