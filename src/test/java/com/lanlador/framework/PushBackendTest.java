/*
 * Runs the push-notification flow against the server of the StandInShop rule, which logs each
 * request to the push host as a string read back through pushCalls(). A single test goes in order
 * through registering, registering again, updating with an unchanged id and then a changed one,
 * updating after Play Services is removed, confirming, and checking in. Each step depends on the
 * registration id and the call count left by the step before it.
 */
package com.lanlador.framework;

import com.lanlador.framework.services.ServiceHelper;
import com.lanlador.framework.utils.PushNotificationUtil;
import com.lanlador.framework.webServices.CheckInForPushNotifications;
import com.solmetia.vintagecoffeeandroid.StandInShop;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.solmetia.vintagecoffeeandroid.AppStart.installPlayServices;
import static com.solmetia.vintagecoffeeandroid.AppStart.runUntilIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushBackendTest {
    @Rule
    public final StandInShop shop = new StandInShop();

    @Before
    public void prepareShop() {
        // Runs before each test so that GCM registration can succeed until the test removes the
        // package.
        installPlayServices();
    }

    private String lastCall() {
        List<String> calls = shop.server().pushCalls();
        // The log grows in request order, so its last entry is the most recent call.
        return calls.get(calls.size() - 1);
    }

    @Test
    public void registerUpdateConfirmAndCheckInReachThePushHost() {
        PushNotificationUtil push = PushNotificationUtil.getInstance();
        push.registerForNotifications("ann");
        runUntilIdle();
        String regid = push.getRegistrationId();
        assertFalse(regid.isEmpty());
        assertEquals(Framework.getAppVersion(), Framework.getSharedPreferences().getInt("appVersion", -1));
        assertTrue(lastCall().startsWith("POST /pushservice/Register {"));
        assertTrue(lastCall().contains("\"CommsId\":\"" + regid + "\""));
        assertTrue(lastCall().contains("\"UserName\":\"ann\""));
        assertTrue(lastCall().contains("\"Device\":\"ANDROID\""));

        // Already registered: sent again without asking GCM.
        push.registerForNotifications("ann");
        runUntilIdle();
        // Two calls in total: the second registration sent another Register request using the id
        // already stored.
        assertEquals(2, shop.server().pushCalls().size());

        // An unchanged id sends no update; a changed one does.
        push.updateRegistration("key-1");
        runUntilIdle();
        // The stored id matches the current one, so no Update is sent and the count stays at 2.
        assertEquals(2, shop.server().pushCalls().size());
        // Overwriting the stored id makes it differ from the GCM id. The next update therefore
        // sends Update with newCommsId set to the GCM id and stores that id again, as the check
        // below shows.
        Framework.getSharedPreferences().edit().putString("registration_id", "old-id").commit();
        push.updateRegistration("key-1");
        runUntilIdle();
        assertTrue(lastCall().startsWith("POST /pushservice/Update?"));
        assertTrue(lastCall().contains("newCommsId=" + regid) && lastCall().contains("key=key-1"));
        assertEquals(regid, push.getRegistrationId());

        // Play Services gone: the failed registration sends nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.gms");
        Framework.getSharedPreferences().edit().putString("registration_id", "old-id").commit();
        push.updateRegistration("key-1");
        runUntilIdle();
        // Three calls are two Registers and one Update, so the update that failed without Play
        // Services added nothing.
        assertEquals(3, shop.server().pushCalls().size());

        push.sendRegistrationConfirmationToBackend(regid);
        runUntilIdle();
        assertTrue(lastCall().startsWith("POST /pushservice/Confirm?") && lastCall().contains("key=" + regid));

        // The check-in goes through ServiceHelper like any other remote service, with a null
        // callback. The doubles 51.5 and -0.25 show up in the query as lat=51.5 and lng=-0.25.
        ServiceHelper.callRemoteService(Framework.getContext(),
                new CheckInForPushNotifications("ann", regid, "shop", 51.5, -0.25), null);
        runUntilIdle();
        assertTrue(lastCall().startsWith("POST /pushservice/checkin?"));
        assertTrue(lastCall().contains("username=ann") && lastCall().contains("lat=51.5") && lastCall().contains("lng=-0.25"));
    }
}
