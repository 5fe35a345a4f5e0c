/*
 * Checks the main screen's navigation: four icon-titled tabs reached by tap or swipe, and the
 * Settings info screen and its return. It also covers separate back stacks per tab, a single
 * destruction of a popped screen, and the exit prompt once a tab's stack is empty. Each test reads
 * the shown tab's texts through tabInView and texts. It calls idle after each navigation so queued
 * fragment work runs first.
 */
package com.solmetia.vintagecoffeeandroid;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetia.vintagecoffeeandroid.Activities.MainActivity;
import com.solmetia.vintagecoffeeandroid.Enums.TabNumbersEnum;
import com.solmetia.vintagecoffeeandroid.Fragments.BaseFragment;
import com.solmetia.vintagecoffeeandroid.Managers.FragmentLayoutManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.solmetia.vintagecoffeeandroid.AppStart.clickAction;
import static com.solmetia.vintagecoffeeandroid.AppStart.idle;
import static com.solmetia.vintagecoffeeandroid.AppStart.launch;
import static com.solmetia.vintagecoffeeandroid.AppStart.tabInView;
import static com.solmetia.vintagecoffeeandroid.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final StandInShop shop = new StandInShop();

    @Test
    public void startShowsFourTabsThatTapAndSwipeBetweenFirstScreens() {
        MainActivity activity = launch();
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        List<String> titles = Arrays.asList("News", "Loyalty", "Guide", "Settings");
        // The text each tab shows on its first screen, indexed like the titles; each check only
        // needs the text to appear somewhere in the tab.
        List<String> firstScreens = Arrays.asList("On my way", "Scan", "Aeropress", "News notices");

        assertEquals(4, strip.getChildCount());
        for (int i = 0; i < 4; i++) {
            CharSequence title = ((TextView) strip.getChildAt(i)).getText();
            assertEquals(titles.get(i), title.toString().trim());
            // Each title is a Spanned carrying exactly one image span alongside its trimmed text.
            assertEquals(1, ((Spanned) title).getSpans(0, title.length(), ImageSpan.class).length);

            strip.getChildAt(i).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(strip.getChildAt(i).isSelected());
            assertTrue(texts(tabInView(activity)).contains(firstScreens.get(i)));
        }

        // Changing the page directly, as a swipe does, also moves the selection in the strip.
        pager.setCurrentItem(1);
        idle();
        assertTrue(strip.getChildAt(1).isSelected());
        assertFalse(strip.getChildAt(3).isSelected());
    }

    @Test
    public void infoActionOpensInfoScreenAndBackReturnsToSettings() {
        MainActivity activity = launch();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        idle();

        clickAction(activity, R.id.action_btn2);
        assertTrue(texts(tabInView(activity)).get(0).startsWith("News: the shop's headlines"));

        activity.onBackPressed();
        idle();
        assertTrue(texts(tabInView(activity)).contains("News notices"));
    }

    /** A screen that notes when it is destroyed. */
    public static class Probe extends BaseFragment {
        int destroyed;
        boolean destroyedWhileAdded;

        @Override
        public void onDestroy() {
            super.onDestroy();
            destroyed++;
            // |= keeps true once any destroy call finds the fragment still added, so a single
            // early call is enough to fail the check.
            destroyedWhileAdded |= isAdded();
        }
    }

    @Test
    public void backDestroysThePoppedScreenOnceAfterItIsRemoved() {
        MainActivity activity = launch();
        Probe probe = new Probe();
        FragmentLayoutManager.getInstance().requestFragmentReplace(TabNumbersEnum.News, probe, false);
        idle();
        activity.onBackPressed();
        idle();
        // One destroy call, made after removal, shows that Back both removed the probe and
        // destroyed it once; the News tab's first screen returns.
        assertEquals(1, probe.destroyed);
        assertFalse(probe.destroyedWhileAdded);
        assertTrue(texts(tabInView(activity)).contains("On my way"));
    }

    @Test
    public void eachTabKeepsItsOwnBackStackThenBackAsksToExit() {
        MainActivity activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        idle();
        ListView methods = (ListView) activity.findViewById(R.id.brew_guide_menu_list);
        // Row 1 is Chemex, pushed onto the Guide tab's own stack.
        methods.performItemClick(methods.getChildAt(1), 1, 1);
        idle();
        pager.setCurrentItem(3);
        idle();
        clickAction(activity, R.id.action_btn2);

        // Back on Settings pops only the info screen; the Guide tab keeps Chemex on its own stack.
        activity.onBackPressed();
        idle();
        assertTrue(texts(tabInView(activity)).contains("News notices"));

        pager.setCurrentItem(2);
        idle();
        assertEquals("Chemex", texts(tabInView(activity)).get(0));
        activity.onBackPressed();
        idle();
        // Back from Chemex shows the menu again, and the activity keeps running.
        assertTrue(texts(tabInView(activity)).contains("Pourover"));
        assertFalse(activity.isFinishing());

        // With the Guide tab at its root, Back shows an exit prompt instead of finishing; only the
        // positive button finishes the activity.
        activity.onBackPressed();
        idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Really Exit?", ((TextView) exit.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        exit.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
