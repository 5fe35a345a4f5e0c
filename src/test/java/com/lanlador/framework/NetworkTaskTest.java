/*
 * Checks which callbacks a NetworkTask fires for each outcome of its network action, and in what
 * order. The inner Task records every hook and listener call into the shared heard list. run()
 * clears that list, executes one task, drains the pending work with runUntilIdle and returns a
 * copy of what was heard. countBackgroundWork is set up before each test, ahead of any task
 * execution.
 */
package com.lanlador.framework;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lanlador.framework.exceptions.ParseException;
import com.lanlador.framework.networkCommands.NetworkTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solmetia.vintagecoffeeandroid.AppStart.countBackgroundWork;
import static com.solmetia.vintagecoffeeandroid.AppStart.runUntilIdle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkTaskTest {
    private final List<String> heard = new ArrayList<>();

    @Before
    public void countTasks() {
        countBackgroundWork();
    }

    /** A task whose network action returns "done" or throws what it is given. */
    private class Task extends NetworkTask<Void, Void, String> {
        /**
         * A null failure means success. An IOException is thrown as checked; anything else is cast
         * to RuntimeException, so only those two kinds may be passed in.
         */
        private final Exception failure;

        Task(Exception failure) {
            this.failure = failure;
            setOnCompleteListener(result -> heard.add("complete " + result));
            setOnIOExceptionListener(e -> heard.add("io " + e.getMessage()));
            setOnExceptionListener(e -> heard.add("exception " + e.getMessage()));
            setOnGenericExceptionListener(e -> heard.add("generic " + e.getMessage()));
            setOnParseException(e -> heard.add("parse " + e.getMessage()));
            setOnNetworkUnavailableListener(e -> heard.add("offline"));
        }

        @Override
        protected String doNetworkAction() throws IOException {
            // IOException is tested first because, as a checked exception, it can only leave
            // through the declared throws clause.
            if (failure instanceof IOException) {
                throw (IOException) failure;
            }
            if (failure != null) {
                throw (RuntimeException) failure;
            }
            return "done";
        }

        @Override
        protected void onSuccess(String result) {
            heard.add("success " + result);
        }

        @Override
        protected void onFault(Exception exception) {
            heard.add("fault " + exception.getMessage());
        }
    }

    private List<String> run(Exception failure) {
        heard.clear();
        // Task is an inner, non-static class, so its listeners write to this test's heard list.
        new Task(failure).execute();
        runUntilIdle();
        // The copy keeps the returned outcome apart from the clear() done by the next run.
        return new ArrayList<>(heard);
    }

    @Test
    public void eachOutcomeReachesItsOwnListenersInOrder() {
        // On success the onSuccess hook runs before the complete listener.
        assertEquals(Arrays.asList("success done", "complete done"), run(null));
        // An IOException reaches onFault, then the IO listener, then the generic listener; the
        // exception listener is not called.
        assertEquals(Arrays.asList("fault timeout", "io timeout", "generic timeout"), run(new IOException("timeout")));
        assertEquals(Arrays.asList("fault bad", "exception bad", "generic bad"), run(new IllegalStateException("bad")));
        // ParseException is thrown through the RuntimeException cast. It reaches both the
        // exception listener and the parse listener, in that order, before the generic one.
        assertEquals(Arrays.asList("fault unreadable", "exception unreadable", "parse unreadable", "generic unreadable"),
                run(new ParseException("unreadable")));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network only the offline listener fires: neither the action's hooks nor
        // the fault path run. This step comes last because connectivity stays off from here on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(Arrays.asList("offline"), run(null));
    }
}
