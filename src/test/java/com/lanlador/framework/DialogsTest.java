/*
 * Checks the framework's seven alert dialogs under Robolectric. showAndPress shows one dialog and
 * reads its title, message and visible button labels into a single " | "-joined string. It then
 * clicks the chosen button and verifies that the shared listener got that button's id and that the
 * dialog closed. All dialogs share one Activity and one listener, whose pressed list keeps
 * growing, so each check reads only the list's last entry.
 */
package com.lanlador.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.lanlador.framework.dialogs.ConfirmationDialog;
import com.lanlador.framework.dialogs.ErrorDialog;
import com.lanlador.framework.dialogs.ErrorTryAgainDialog;
import com.lanlador.framework.dialogs.ExitDialog;
import com.lanlador.framework.dialogs.LoginFailedDialog;
import com.lanlador.framework.dialogs.LogoutDialog;
import com.lanlador.framework.dialogs.NotificationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static com.solmetia.vintagecoffeeandroid.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * setup() takes the Activity through create, start and resume, so the dialogs have a live
     * window to attach to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> pressed = new ArrayList<>();
    /**
     * which is the id of the clicked button, e.g. AlertDialog.BUTTON_POSITIVE (-1) or
     * BUTTON_NEGATIVE (-2).
     */
    private final DialogInterface.OnClickListener listener = (dialog, which) -> pressed.add(which);

    /** The shown dialog's title, message and button labels; then presses the button given. */
    private String showAndPress(Runnable show, int button) {
        show.run();
        // Each call to show() opens exactly one dialog, so the latest dialog is the one just
        // shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        String shown = shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage() + " | " + positive.getText()
                + (negative.getVisibility() == Button.VISIBLE ? " | " + negative.getText() : "");
        dialog.getButton(button).performClick();
        // Any work the click queued runs before the listener and the dialog's state are checked.
        idle();
        // Boxing the expected id makes assertEquals compare two Integer objects instead of mixing
        // an int with the Integer taken from the list.
        assertEquals(Integer.valueOf(button), pressed.get(pressed.size() - 1));
        assertFalse(dialog.isShowing());
        return shown;
    }

    @Test
    public void eachDialogShowsItsTextsAndTellsItsListenerWhichButton() {
        // The negative button is pressed here and for LoginFailedDialog to show that the second
        // button reaches the same listener too. NotificationDialog takes the message first and
        // then the title, which is why "New offer" comes out as the title.
        assertEquals("Please confirm | Delete it? | Yes | No", showAndPress(
                () -> new ConfirmationDialog("Delete it?", activity, listener).showDialog(), AlertDialog.BUTTON_NEGATIVE));
        assertEquals("Error | Offline | OK", showAndPress(
                () -> new ErrorDialog("Offline", activity, listener).showDialog(), AlertDialog.BUTTON_POSITIVE));
        assertEquals("Error | Offline | Try again | OK", showAndPress(
                () -> new ErrorTryAgainDialog("Offline", activity, listener).showDialog(), AlertDialog.BUTTON_POSITIVE));
        assertEquals("Exit | Are you sure you want to exit? | Exit | Cancel", showAndPress(
                () -> new ExitDialog(activity, listener).showDialog(), AlertDialog.BUTTON_POSITIVE));
        assertEquals("Login failed | Your username or password is incorrect. | Try again | Cancel", showAndPress(
                () -> new LoginFailedDialog(activity, listener).showDialog(), AlertDialog.BUTTON_NEGATIVE));
        assertEquals("Log out | Are you sure you want to log out? | Log out | Cancel", showAndPress(
                () -> new LogoutDialog(activity, listener).showDialog(), AlertDialog.BUTTON_POSITIVE));
        assertEquals("New offer | Half price today | Yes", showAndPress(
                () -> new NotificationDialog("Half price today", "New offer", activity, listener).showDialog(), AlertDialog.BUTTON_POSITIVE));
    }
}
