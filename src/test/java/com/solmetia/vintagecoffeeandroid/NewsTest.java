package com.solmetia.vintagecoffeeandroid;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.lanlador.framework.Framework;
import com.solmetia.vintagecoffeeandroid.Activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.solmetia.vintagecoffeeandroid.AppStart.controller;
import static com.solmetia.vintagecoffeeandroid.AppStart.idleFor;
import static com.solmetia.vintagecoffeeandroid.AppStart.launch;
import static com.solmetia.vintagecoffeeandroid.AppStart.leaveAndReturn;
import static com.solmetia.vintagecoffeeandroid.AppStart.runUntilIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * The fallback headlines are split on ';', like the server's news1 string; the tests expect
     * index 0 after one four-second step and index 1 after two.
     */
    private static final String[] DEFAULT_NEWS = RuntimeEnvironment.getApplication()
            .getString(R.string.news_default_news).split(";");

    @Rule
    public final StandInShop shop = new StandInShop();

    /**
     * The texts of the switcher's two views. The newest headline is among them; which of the two
     * shows it is left to the switcher (under Robolectric it always writes the same one).
     */
    private static List<String> headlines(MainActivity activity) {
        TextSwitcher headlines = (TextSwitcher) activity.findViewById(R.id.newsTextHeadline);
        return Arrays.asList(((TextView) headlines.getChildAt(0)).getText().toString(),
                ((TextView) headlines.getChildAt(1)).getText().toString());
    }

    @Test
    public void serverHeadlinesCycleEveryFourSeconds() {
        // Two headlines give a cycle of two: after 4, 8 and 12 seconds the first, second and first
        // again show, so the third step checks the wrap back to the start.
        shop.server().setNews("Cold brew is back;Open late on Fridays");
        MainActivity activity = launch();
        // Straight after launch neither child has text yet; the first headline only lands after
        // one full four-second step.
        assertEquals(Arrays.asList("", ""), headlines(activity));
        idleFor(Duration.ofSeconds(4));
        assertTrue(headlines(activity).contains("Cold brew is back"));
        idleFor(Duration.ofSeconds(4));
        assertTrue(headlines(activity).contains("Open late on Fridays"));
        idleFor(Duration.ofSeconds(4));
        assertTrue(headlines(activity).contains("Cold brew is back"));
    }

    @Test
    public void aSingleHeadlineShowsAndThePausedAppStopsTheCycleUntilItResumes() {
        shop.server().setNews("Closed on Monday");
        MainActivity activity = launch();
        idleFor(Duration.ofSeconds(4));
        assertTrue(headlines(activity).contains("Closed on Monday"));

        // Changing the server's news only reaches the app after it leaves and returns, which is
        // what the check after the next step relies on.
        shop.server().setNews("Cold brew is back;Open late on Fridays");
        leaveAndReturn();
        idleFor(Duration.ofSeconds(4));
        assertTrue(headlines(activity).contains("Cold brew is back"));
        controller().pause();
        // Eight paused seconds are two full steps, yet the second headline must not appear.
        idleFor(Duration.ofSeconds(8));
        assertFalse(headlines(activity).contains("Open late on Fridays"));
        controller().resume();
        // After resume the cycle goes on from where it stopped: one more step brings the second
        // headline, not the first again.
        runUntilIdle();
        idleFor(Duration.ofSeconds(4));
        assertTrue(headlines(activity).contains("Open late on Fridays"));
    }

    @Test
    public void noNewsAFailedReplyOrNoNetworkShowTheDefaultHeadlines() {
        // Without setNews the server answers 204 with no item, so the first default headline
        // shows.
        MainActivity activity = launch();
        idleFor(Duration.ofSeconds(4));
        assertTrue(headlines(activity).contains(DEFAULT_NEWS[0]));

        // With the server stopped the request fails; two steps are taken so the second default
        // headline is checked as well.
        shop.server().stop();
        activity = launch();
        idleFor(Duration.ofSeconds(4));
        idleFor(Duration.ofSeconds(4));
        assertTrue(headlines(activity).contains(DEFAULT_NEWS[1]));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric then reports no active network, and the first default headline shows again.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = launch();
        idleFor(Duration.ofSeconds(4));
        assertTrue(headlines(activity).contains(DEFAULT_NEWS[0]));
    }

    @Test
    public void contactButtonsStartTheirIntentsAndNoMailAppShowsAToast() {
        MainActivity activity = launch();
        activity.findViewById(R.id.newsButtonEmail).performClick();
        // The mail button starts a chooser, and the mail intent itself rides in the chooser's
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@shop.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Each social button starts an intent whose data string is that page's address.
        activity.findViewById(R.id.newsButtonFacebook).performClick();
        assertEquals("https://www.facebook.com/examplepage", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.newsButtonInstagram).performClick();
        assertEquals("https://www.instagram.com/examplepage", shadowOf(activity).getNextStartedActivity().getDataString());

        // A device where nothing answers the mail intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true) Robolectric only starts activities that something resolves,
        // so the chooser cannot start and the app shows a toast instead.
        activity.findViewById(R.id.newsButtonEmail).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the on-my-way button, lets the posted work run, and returns the newest dialog, which is
     * the order confirmation popup.
     */
    private static Dialog onMyWay(MainActivity activity) {
        activity.findViewById(R.id.btn_on_my_way).performClick();
        runUntilIdle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the popup's right-hand confirm button and drains the looper so the send and any result
     * dialog finish before the caller asserts.
     */
    private static void confirm(Dialog popup) {
        popup.findViewById(R.id.btn_order_confirm_right).performClick();
        runUntilIdle();
    }

    /**
     * Reads the title through the appcompat alertTitle id, so it only works for support
     * AlertDialogs such as the Sent and Error results.
     */
    private static String latestDialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void onMyWayPostsTheOrderToTheDefaultStore() {
        // The stored defaults drive the prompt: USERDEFAULTTAKEAWAY false becomes the order type
        // "Sit Down", which both the prompt and the posted order carry.
        Framework.getSharedPreferences().edit().putString("USERDEFAULTSTORE", "Centurion")
                .putString("USERDEFAULTORDER", "Latte").putBoolean("USERDEFAULTTAKEAWAY", false).commit();
        MainActivity activity = launch();

        Dialog popup = onMyWay(activity);
        assertEquals("Tell Centurion that you're coming for Sit Down Latte?",
                ((TextView) popup.findViewById(R.id.txt_order_confirm_prompt)).getText().toString());
        confirm(popup);
        assertEquals("Sent", latestDialogTitle());
        // ShopServer keeps the "order" object of each POST /v01/orders body, so one confirm means
        // exactly one stored order.
        assertEquals(1, shop.server().orders().size());
        assertEquals("Centurion", shop.server().orders().get(0).get("store").getAsString());
        assertEquals("Sit Down", shop.server().orders().get(0).get("order_type").getAsString());
        assertEquals("Latte", shop.server().orders().get(0).get("order").getAsString());

        // The device turns while the popup shows: the recreated popup keeps its prompt and sends.
        onMyWay(activity);
        // recreate() rebuilds the activity; the popup is found again by its fragment tag in the
        // new activity's fragment manager, because a recreated DialogFragment builds a new Dialog.
        controller().recreate();
        runUntilIdle();
        popup = ((DialogFragment) controller().get().getSupportFragmentManager()
                .findFragmentByTag("OrderConfirmationActionPopup")).getDialog();
        assertEquals("Tell Centurion that you're coming for Sit Down Latte?",
                ((TextView) popup.findViewById(R.id.txt_order_confirm_prompt)).getText().toString());
        confirm(popup);
        assertEquals("Sent", latestDialogTitle());
        assertEquals(2, shop.server().orders().size());

        shop.server().stop();
        // The popup is opened on controller().get(), the activity left by recreate(); with the
        // server stopped the send ends in an Error dialog.
        confirm(onMyWay(controller().get()));
        assertEquals("Error", latestDialogTitle());
    }

    @Test
    public void onMyWayWithoutADefaultStoreAsksForOneAndSendsNothing() {
        MainActivity activity = launch();
        Dialog popup = onMyWay(activity);
        assertEquals("Please first select a Default Store under \"Settings\"",
                ((TextView) popup.findViewById(R.id.txt_order_confirm_prompt)).getText().toString());
        // Without USERDEFAULTSTORE, confirming posts nothing and only closes the popup, so no
        // newer dialog replaces it.
        confirm(popup);
        assertTrue(shop.server().orders().isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() == popup && !popup.isShowing());
    }
}
