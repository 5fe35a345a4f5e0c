/*
 * Robolectric tests of the settings tab, reached by paging MainActivity's ViewPager, against the
 * StandInShop server. One test fills in the form, saves and checks the Saved dialog, Framework's
 * stored defaults and the user record on the server. The other checks that the barcode button only
 * shows for an admin, which the app learns when it leaves and returns. It also checks that the
 * button leads to the current barcode and that back returns to the settings tab.
 */
package com.solmetia.vintagecoffeeandroid;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlador.framework.Framework;
import com.solmetia.vintagecoffeeandroid.Activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.solmetia.vintagecoffeeandroid.AppStart.clickAction;
import static com.solmetia.vintagecoffeeandroid.AppStart.launch;
import static com.solmetia.vintagecoffeeandroid.AppStart.leaveAndReturn;
import static com.solmetia.vintagecoffeeandroid.AppStart.runUntilIdle;
import static com.solmetia.vintagecoffeeandroid.AppStart.tabInView;
import static com.solmetia.vintagecoffeeandroid.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final StandInShop shop = new StandInShop();

    private MainActivity launchOnSettings() {
        MainActivity activity = launch();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        runUntilIdle();
        return activity;
    }

    @Test
    public void saveStoresPostsAndConfirmsTheSettings() {
        MainActivity activity = launchOnSettings();
        // One click on the news switch must leave wants_news_notices false on the server.
        activity.findViewById(R.id.settings_news_notification_switch).performClick();
        ((Spinner) activity.findViewById(R.id.settings_store_spinner)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.settings_takeaway_spinner)).setSelection(1);
        ((EditText) activity.findViewById(R.id.settings_name)).setText("Ann");
        ((EditText) activity.findViewById(R.id.settings_order)).setText("Flat white");
        runUntilIdle();

        // action_btn1 is the save action on this tab.
        clickAction(activity, R.id.action_btn1);
        runUntilIdle();

        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(saved.isShowing());
        assertEquals("Saved", ((TextView) saved.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Menlo Park", Framework.getSharedPreferences().getString("USERDEFAULTSTORE", ""));
        assertEquals("Flat white", Framework.getSharedPreferences().getString("USERDEFAULTORDER", ""));
        // User 1 is the user registered on launch, since ShopServer numbers users from 1.
        JsonObject user = shop.server().user("1");
        assertEquals("Ann", user.get("name").getAsString());
        assertEquals("Menlo Park", user.get("default_store").getAsString());
        assertEquals("Flat white", user.get("default_order").getAsString());
        assertFalse(user.get("default_take_away").getAsBoolean());
        assertFalse(user.get("wants_news_notices").getAsBoolean());
    }

    @Test
    public void onlyAnAdminSeesTheBarcodeButtonWhichShowsTheCurrentBarcode() {
        shop.server().setBarcode("4006381333931");
        MainActivity activity = launchOnSettings();
        assertFalse(texts(tabInView(activity)).contains("Barcode"));

        // Raising user 1 to admin level 1 only shows once the app leaves and returns and reads the
        // user back.
        shop.server().setAdminLevel("1", 1);
        leaveAndReturn();
        assertTrue(texts(tabInView(activity)).contains("Barcode"));

        activity.findViewById(R.id.barcode_button).performClick();
        runUntilIdle();
        // The number comes from the server's current barcode set at the start of the test; the
        // image view must also hold a drawable.
        assertEquals("4006381333931", ((TextView) activity.findViewById(R.id.barcode_number)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.barcode_image)).getDrawable());

        // Back leaves the barcode view, and the settings tab with its News notices switch is in
        // view again.
        activity.onBackPressed();
        runUntilIdle();
        assertTrue(texts(tabInView(activity)).contains("News notices"));
    }
}
