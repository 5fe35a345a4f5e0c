/*
 * Drives the loyalty card on the second tab as a user would. Stamps are seeded in shared
 * preferences before launch, Scan is pressed, and the scanner's reply is fed back as an activity
 * result. Filled stamps are counted from the drawables of the ten stamp images on the front face.
 * A scan request starts only after installScanner has registered an activity for the SCAN action;
 * without it the app asks to install a scanner.
 */
package com.solmetia.vintagecoffeeandroid;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.framework.Framework;
import com.solmetia.vintagecoffeeandroid.Activities.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.solmetia.vintagecoffeeandroid.AppStart.clickAction;
import static com.solmetia.vintagecoffeeandroid.AppStart.idleFor;
import static com.solmetia.vintagecoffeeandroid.AppStart.launch;
import static com.solmetia.vintagecoffeeandroid.AppStart.runUntilIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyTest {
    /**
     * The code the server is told is current; only a scan returning this exact value earns a
     * stamp.
     */
    private static final String CURRENT = "4006381333931";

    @Rule
    public final StandInShop shop = new StandInShop();

    @Before
    public void prepareShop() {
        shop.server().setBarcode(CURRENT);
    }

    private static MainActivity launchOnLoyalty(int storedStamps) {
        // commit writes synchronously, so the count is stored before launch reads it.
        Framework.getSharedPreferences().edit().putInt("VOUCHERCOUNT", storedStamps).commit();
        MainActivity activity = launch();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // runUntilIdle rather than idle, so services and background work started by showing the
        // tab also finish.
        runUntilIdle();
        return activity;
    }

    private static View front(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("fragmentLoyaltyFront").getView();
    }

    private static int filledStamps(MainActivity activity) {
        int[] stamps = {R.id.loyalty_stamp_01, R.id.loyalty_stamp_02, R.id.loyalty_stamp_03, R.id.loyalty_stamp_04,
                R.id.loyalty_stamp_05, R.id.loyalty_stamp_06, R.id.loyalty_stamp_07, R.id.loyalty_stamp_08,
                R.id.loyalty_stamp_09, R.id.loyalty_stamp_10};
        int filled = 0;
        for (int stamp : stamps) {
            ImageView image = (ImageView) front(activity).findViewById(stamp);
            // A stamp counts as filled only if its drawable was created from stamp_filled.
            filled += shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.stamp_filled ? 1 : 0;
        }
        return filled;
    }

    /** The device gets the barcode scanner app. */
    private static void installScanner() {
        // Registering the activity and a default-category filter for the SCAN action lets the
        // app's scan intent resolve to it.
        ComponentName scanner = new ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(scanner);
        IntentFilter scans = new IntentFilter("com.google.zxing.client.android.SCAN");
        scans.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(scanner, scans);
    }

    /** Presses Scan; the scanner app, when started, answers with the code. */
    private static void scan(MainActivity activity, String code) {
        front(activity).findViewById(R.id.loyalty_scan_btn).performClick();
        runUntilIdle();
        Intent scanRequest = shadowOf(activity).getNextStartedActivity();
        // No request starts when the scanner is not installed; the result is then skipped, and the
        // caller checks the dialog instead.
        if (scanRequest != null) {
            assertEquals("com.google.zxing.client.android.SCAN", scanRequest.getAction());
            shadowOf(activity).receiveResult(scanRequest, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
            runUntilIdle();
        }
    }

    @Test
    public void scanningTheCurrentBarcodeAddsAStampAndAnotherCodeDoesNot() {
        MainActivity activity = launchOnLoyalty(2);
        assertEquals(2, filledStamps(activity));

        scan(activity, CURRENT);
        // Without the scanner, pressing Scan shows the install prompt and the count stays at 2.
        assertEquals("Install Barcode Scanner?", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertEquals(2, filledStamps(activity));

        installScanner();
        scan(activity, "1234");
        assertEquals(2, filledStamps(activity));
        // The wrong code left 2; the current one makes 3, and the new count is written back under
        // VOUCHERCOUNT.
        scan(activity, CURRENT);
        assertEquals(3, filledStamps(activity));
        assertEquals(3, Framework.getSharedPreferences().getInt("VOUCHERCOUNT", -1));
    }

    @Test
    public void nineIsSkippedAndAFullCardAsksFirstThenClears() {
        installScanner();
        MainActivity activity = launchOnLoyalty(8);
        scan(activity, CURRENT);
        // From 8, one scan fills the card to 10 rather than 9.
        assertEquals(10, filledStamps(activity));

        scan(activity, CURRENT);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // On a full card Scan opens a choice popup instead of the scanner; giving to a friend
        // starts no activity and keeps the card full.
        popup.findViewById(R.id.btn_give_to_friend_give_to_friend).performClick();
        runUntilIdle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(10, filledStamps(activity));

        // The device turns while the popup shows: the recreated popup still reports the choice.
        front(activity).findViewById(R.id.loyalty_scan_btn).performClick();
        runUntilIdle();
        // recreate builds a new activity, so the reference is taken again from the controller and
        // the popup is found by tag in the new fragment manager.
        AppStart.controller().recreate();
        runUntilIdle();
        activity = AppStart.controller().get();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChooseLoyaltyActionPopup"))
                .getDialog().findViewById(R.id.btn_give_to_friend_get_me_coffee).performClick();
        runUntilIdle();
        Intent scanRequest = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(scanRequest, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", CURRENT));
        runUntilIdle();
        // Choosing the coffee starts the scan; the current code then clears the card and its
        // stored count to 0.
        assertEquals(0, filledStamps(activity));
        assertEquals(0, Framework.getSharedPreferences().getInt("VOUCHERCOUNT", -1));
    }

    @Test
    public void theToolbarActionFlipsTheCardOnlyOnTheLoyaltyTab() {
        MainActivity activity = launch();
        assertFalse(((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_btn1).isVisible());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        runUntilIdle();
        // The back face's view is taken once here, and its visibility is checked after each flip.
        View back = activity.getSupportFragmentManager().findFragmentByTag("fragmentLoyaltyBack").getView();

        clickAction(activity, R.id.action_btn1);
        // idleFor moves the main looper clock on by a second, so the flip's timed steps finish
        // before the faces are checked.
        idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, front(activity).getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
        // The back is a face of its own, not a second front.
        assertNull(back.findViewById(R.id.loyalty_scan_btn));
        assertTrue(AppStart.texts(back).get(0).startsWith("Vintage Coffee loyalty card"));

        clickAction(activity, R.id.action_btn1);
        idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, front(activity).getVisibility());
        assertEquals(View.GONE, back.getVisibility());
    }
}
