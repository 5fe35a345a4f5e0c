/*
 * Robolectric tests of the framework's static entry points. Framework gives the application
 * context, the assets, the app's shared preferences, a visibility flag set by
 * activityResumed/activityPaused, and the app version. ConfigConstants and NetworkConstants hold
 * values read from the properties files shipped with the app. FuseProperties parses typed values
 * with defaults, and SessionUtil stores and clears login details. Static state such as the
 * visibility flag carries over between calls, so the order of the steps in a test matters.
 */
package com.lanlador.framework;

import com.lanlador.framework.configuration.ConfigConstants;
import com.lanlador.framework.configuration.FuseProperties;
import com.lanlador.framework.configuration.NetworkConstants;
import com.lanlador.framework.utils.SessionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.StringReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void frameworkGivesContextAssetsPreferencesVisibilityAndVersion() throws IOException {
        assertSame(RuntimeEnvironment.getApplication(), Framework.getContext());
        // read() returns -1 on an empty stream and 0 to 255 otherwise, so > 0 shows that the file
        // opened and its first byte is not zero.
        assertTrue(Framework.getAssetManager().open("network.properties").read() > 0);

        // commit() writes synchronously, so the read that follows sees "v". Opening the file by
        // the application code with mode 0 (MODE_PRIVATE) shows that Framework's preferences use
        // that name.
        Framework.getSharedPreferences().edit().putString("k", "v").commit();
        assertEquals("v", RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.solmetia.vintagecoffeeandroid", 0).getString("k", ""));

        assertFalse(Framework.isActivityVisible());
        Framework.activityResumed();
        assertTrue(Framework.isActivityVisible());
        // One pause after one resume brings the flag back to false.
        Framework.activityPaused();
        assertFalse(Framework.isActivityVisible());
        assertEquals(1, Framework.getAppVersion());
    }

    @Test
    public void settingsComeFromTheShippedPropertiesFiles() throws IOException {
        assertEquals("com.solmetia.vintagecoffeeandroid", ConfigConstants.APPLICATION_CODE);
        assertEquals("VintageCoffee", ConfigConstants.APPLICATION_NAME);
        assertEquals("vintagecoffee.db", ConfigConstants.DATABASE_NAME);
        assertEquals(1, ConfigConstants.DATABASE_VERSION);
        assertEquals("1000000000001", ConfigConstants.PROJECT_ID);
        assertEquals("/pushservice", ConfigConstants.PUSH_NOTIFICATION_VIRTUAL_DIRECTORY);
        assertTrue(ConfigConstants.DEBUG_ON);
        assertEquals(30000, NetworkConstants.HTTP_TIMEOUT);

        FuseProperties properties = new FuseProperties();
        properties.load(new StringReader("a=TRUE\nb=yes\nn=42\nbad=4x2\n"));
        assertTrue(properties.getBooleanProperty("a", false));
        // Only "true" in any letter case reads as true. "yes" gives false even though the default
        // is true, so the default applies only to a missing key.
        assertFalse(properties.getBooleanProperty("b", true));
        assertTrue(properties.getBooleanProperty("missing", true));
        assertEquals(42, properties.getIntProperty("n", 7));
        // "4x2" does not parse as an int, so the default 7 comes back, the same as for a missing
        // key.
        assertEquals(7, properties.getIntProperty("bad", 7));
        assertEquals(7, properties.getIntProperty("missing", 7));
    }

    @Test
    public void sessionIsStoredReadAndCleared() {
        SessionUtil.StoreSessionInformation("ann", "secret", true);
        SessionUtil.setToken("t-1");
        assertEquals("ann", SessionUtil.getUsername());
        assertEquals("secret", SessionUtil.getPassword());
        assertEquals("t-1", SessionUtil.getSessionToken());
        assertTrue(SessionUtil.isSessionRememberMe());
        SessionUtil.setRememberMe(false);
        assertFalse(SessionUtil.isSessionRememberMe());

        // After clear() each field reads as an empty string, not null.
        SessionUtil.clear();
        assertEquals("", SessionUtil.getUsername());
        assertEquals("", SessionUtil.getPassword());
        assertEquals("", SessionUtil.getSessionToken());
    }
}
