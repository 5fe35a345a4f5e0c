package com.solmetia.vintagecoffeeandroid;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlador.framework.Framework;
import com.lanlador.framework.configuration.ConfigConstants;
import com.lanlador.framework.configuration.NetworkConstants;
import com.solmetia.vintagecoffeeandroid.Activities.MainActivity;
import com.solmetia.vintagecoffeeandroid.Enums.SharedPreferencesKeys;
import com.solmetia.vintagecoffeeandroid.Managers.FragmentLayoutManager;
import com.solmetia.vintagecoffeeandroid.Webservices.WebServiceSettings;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;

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
    public void start() throws IOException {
        ShopServer server = serve();
        server.setNews("Fresh beans from Ethiopia;Try our new cold brew;Open late on Fridays");
        server.setBarcode("4006381333931");
        installPlayServices();
        MainActivity activity = launch();
        // The first headline shows after the News tab's 4 s delay.
        idleFor(Duration.ofSeconds(4));
        System.out.println(screen(activity));
        SharedPreferences stored = Framework.getSharedPreferences();
        String userId = stored.getString(SharedPreferencesKeys.USERID.name(), "");
        System.out.println("Stored user id: " + userId);
        System.out.println("Push token: " + stored.getString(SharedPreferencesKeys.USERPNSTOKEN.name(), "")
                + ", sent: " + PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("sentTokenToServer", false));
        server.stop();
    }

    /** The device gets Google Play Services. */
    public static void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
    }

    /**
     * Starts the stand-in server and points the app and its library at it.
     */
    public static ShopServer serve() throws IOException {
        countBackgroundWork();
        ShopServer server = ShopServer.start();
        WebServiceSettings.setServer("http://", server.host());
        NetworkConstants.HOST_PROTOCOL = "http://";
        ConfigConstants.PUSH_NOTIFICATION_HOST = server.host();
        return server;
    }

    private static ActivityController<MainActivity> controller;

    /**
     * Launches MainActivity in a fresh process, as after a cold start (the app's singletons start
     * anew, its stored data stays), and lets it settle.
     */
    public static MainActivity launch() {
        if (!WebServiceSettings.getHost().startsWith("127.0.0.1:")) {
            throw new AssertionError("serve() first: the app only talks to the stand-in server here");
        }
        FragmentLayoutManager.clearInstance();
        try {
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        servicesRun.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        runUntilIdle();
        return controller.get();
    }

    /** The activity that launch started, to pause, resume or recreate (turn the device) as Android does. */
    public static ActivityController<MainActivity> controller() {
        return controller;
    }

    /** The user leaves the app and comes back to it. */
    public static void leaveAndReturn() {
        controller.pause().stop().restart().start().resume();
        runUntilIdle();
    }

    /**
     * The host's part that Robolectric leaves to its caller: runs each service the app started,
     * waits for their background work and delivers the replies on the main thread, until nothing
     * is left to do.
     */
    public static void runUntilIdle() {
        countBackgroundWork();
        long deadline = System.currentTimeMillis() + 30_000;
        boolean busy = true;
        while (busy) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the app is still busy after 30 s");
            }
            busy = false;
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                startService(started);
                busy = true;
            }
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            while (inFlight.get() > 0) {
                busy = true;
                // Real time: SystemClock.sleep would move the app's clock on.
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                idle();
                busy = true;
            }
        }
    }

    /** Background tasks started from here on are counted, so that runUntilIdle waits for them. */
    public static void countBackgroundWork() {
        ShadowPausedAsyncTask.overrideExecutor(COUNTING_EXECUTOR);
    }

    private static final AtomicInteger inFlight = new AtomicInteger();
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Executor COUNTING_EXECUTOR = task -> {
        inFlight.incrementAndGet();
        BACKGROUND.execute(() -> {
            try {
                task.run();
            } finally {
                inFlight.decrementAndGet();
            }
        });
    };

    /** The class and "key" extra of each service run by runUntilIdle, in order. */
    public static final List<String> servicesRun = new ArrayList<>();

    private static void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        servicesRun.add(name.substring(name.lastIndexOf('.') + 1) + " " + intent.getStringExtra("key"));
        try {
            Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        runUntilIdle();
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
