package com.solmetia.vintagecoffeeandroid;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmetia.vintagecoffeeandroid.Activities.MainActivity;
import com.solmetia.vintagecoffeeandroid.Managers.FragmentLayoutManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android does (the manifest's Application, then MainActivity through
 * create, start and resume) under Robolectric, and prints what the screen shows. Also the tests'
 * way into the running app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        MainActivity activity = launch();
        // The first headline shows after the News tab's 4 s delay.
        idleFor(Duration.ofSeconds(4));
        System.out.println(screen(activity));
    }

    /** Launches MainActivity in a fresh app, as after a cold start. */
    public static MainActivity launch() {
        FragmentLayoutManager.clearInstance();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Presses a toolbar action the way a tap does; it must be shown. */
    public static void clickAction(MainActivity activity, int itemId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        if (!toolbar.getMenu().findItem(itemId).isVisible()) {
            throw new AssertionError("toolbar action not shown: " + activity.getResources().getResourceEntryName(itemId));
        }
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** The toolbar, the tab titles and the texts of the tab in view. */
    public static String screen(MainActivity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        StringBuilder out = new StringBuilder(String.join(" | ", texts(toolbar))).append("\n");
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            String title = ((TextView) tabStrip.getChildAt(i)).getText().toString().trim();
            out.append(tabStrip.getChildAt(i).isSelected() ? " *" + title + "* " : "  " + title + "  ");
        }
        out.append("\n");
        for (String text : texts(tabInView(activity))) {
            out.append("  ").append(text).append("\n");
        }
        return out.toString();
    }

    /** The root container of the tab the pager shows. */
    public static View tabInView(MainActivity activity) {
        int[] containers = {R.id.tab_a_root_container, R.id.tab_b_root_container, R.id.tab_c_root_container, R.id.tab_d_root_container};
        return activity.findViewById(containers[((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem()]);
    }

    /** Texts of the shown text views (titles, labels, buttons, fields) below a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        } else if (view.getContentDescription() != null) {
            texts.add("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
