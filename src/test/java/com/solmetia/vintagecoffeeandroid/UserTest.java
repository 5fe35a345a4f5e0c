/*
 * Robolectric tests of user registration and refresh against the StandInShop server, checking the
 * id, api key and admin level that the app keeps in Framework's shared preferences.
 */
package com.solmetia.vintagecoffeeandroid;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.lanlador.framework.Framework;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.solmetia.vintagecoffeeandroid.AppStart.launch;
import static com.solmetia.vintagecoffeeandroid.AppStart.leaveAndReturn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
    @Rule
    public final StandInShop shop = new StandInShop();

    @Test
    public void firstStartRegistersAndStoresTheUserOnlyOnce() {
        launch();
        SharedPreferences stored = Framework.getSharedPreferences();
        JsonObject user = shop.server().user("1");
        assertEquals("1", stored.getString("USERID", ""));
        assertEquals(user.get("api_key").getAsString(), stored.getString("USERAPIKEY", ""));
        assertEquals(0, stored.getInt("USERADMINLEVEL", -1));

        launch();
        // The server numbers users by count, so a second registration would create user 2; its
        // absence shows that the second launch reused the stored user.
        assertNull(shop.server().user("2"));
    }

    @Test
    public void resumeRefreshesTheUserAndAnUnknownKeyLeavesItAsStored() throws IOException {
        launch();
        shop.server().setAdminLevel("1", 2);
        leaveAndReturn();
        SharedPreferences stored = Framework.getSharedPreferences();
        assertEquals(2, stored.getInt("USERADMINLEVEL", -1));

        // A server that has never seen this user refuses its key.
        String apiKey = stored.getString("USERAPIKEY", "");
        // restart() brings up a server with no users, so refreshconfig refuses the stored key with
        // 401, and the stored id, key and level must stay as they were.
        shop.restart();
        leaveAndReturn();
        assertEquals("1", stored.getString("USERID", ""));
        assertEquals(apiKey, stored.getString("USERAPIKEY", ""));
        assertEquals(2, stored.getInt("USERADMINLEVEL", -1));
    }
}
