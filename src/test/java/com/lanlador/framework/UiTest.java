/*
 * Checks helpers of the framework library against a plain Robolectric activity. Fontable widgets
 * and containers pick up the icon font, and drop-shadow bitmaps are built once and reused.
 * ImageLoadTask fetches from a local server and caches by key, contact helpers start call and mail
 * intents, and the currency watcher and parsers turn input into formatted or zero values. The
 * image test calls serve() first, so its task runs on the counting executor and runUntilIdle waits
 * for the download and the main-thread result.
 */
package com.lanlador.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlador.framework.utils.ContactUtils;
import com.lanlador.framework.utils.ImageLoadTask;
import com.lanlador.framework.utils.SafeNumberParsers;
import com.lanlador.framework.utils.UiUtil;
import com.lanlador.framework.watches.CurrencyTextWatcher;
import com.lanlador.framework.widgets.FontableButton;
import com.lanlador.framework.widgets.FontableEditText;
import com.lanlador.framework.widgets.FontableTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;

import shopserver.ShopServer;

import static com.solmetia.vintagecoffeeandroid.AppStart.idle;
import static com.solmetia.vintagecoffeeandroid.AppStart.runUntilIdle;
import static com.solmetia.vintagecoffeeandroid.AppStart.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UiTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own freshly set-up activity
     * as the context for the helpers.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void fontableViewsTakeTheirFontFromTheXmlAttribute() {
        Typeface fontAwesome = UiUtil.getTypeface(activity, UiUtil.FONT_AWESOME);
        // The one attribute set drives all three widget types, and each must resolve it to the
        // very Typeface that getTypeface returns; assertSame checks identity, not equality.
        AttributeSet xml = Robolectric.buildAttributeSet().addAttribute(R.attr.fontName, UiUtil.FONT_AWESOME).build();
        TextView[] views = {new FontableTextView(activity, xml), new FontableButton(activity, xml), new FontableEditText(activity, xml)};
        for (TextView view : views) {
            assertSame(fontAwesome, view.getTypeface());
        }
        // Without an attribute set no font is applied, so the default typeface differs from the
        // icon one.
        assertNotSame(fontAwesome, new FontableTextView(activity).getTypeface());

        LinearLayout container = new LinearLayout(activity);
        LinearLayout row = new LinearLayout(activity);
        TextView icon = new TextView(activity);
        row.addView(icon);
        // The icon sits two levels down, inside a row inside the container, so the check below
        // shows the font reaches nested text views.
        container.addView(row);
        UiUtil.markAsFontAwesomeContainer(container, activity);
        assertSame(fontAwesome, icon.getTypeface());
    }

    @Test
    public void dropShadowBitmapIsADrawableCopyAndCached() {
        Bitmap shadowed = UiUtil.getBitmapWithDropShadow(activity, com.solmetia.vintagecoffeeandroid.R.drawable.icon);
        assertTrue(shadowed.isMutable());
        assertEquals(Bitmap.Config.ARGB_8888, shadowed.getConfig());
        // A second call for the same resource returns the identical bitmap, so the result is
        // cached rather than rebuilt.
        assertSame(shadowed, UiUtil.getBitmapWithDropShadow(activity, com.solmetia.vintagecoffeeandroid.R.drawable.icon));
    }

    /**
     * Native graphics mode makes the bytes really decode, so the text payload fails and the PNG
     * gives its true width of 48.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageLoadsFromItsUrlAndASecondLoadOfTheKeyComesFromTheCache() throws IOException {
        ShopServer server = serve();
        String url = "http://" + server.host() + "/images/icon.png";
        // An image that does not decode shows nothing and is not cached.
        server.setImage("icon.png", "not an image".getBytes());
        ImageView broken = new ImageView(activity);
        // The first argument is the cache key and the second the address; runUntilIdle waits for
        // the download and the main-thread result.
        new ImageLoadTask(broken).execute("icon", url);
        runUntilIdle();
        assertNull(broken.getDrawable());

        try (InputStream png = activity.getResources().openRawResource(com.solmetia.vintagecoffeeandroid.R.drawable.icon)) {
            server.setImage("icon.png", png.readAllBytes());
        }
        ImageView first = new ImageView(activity);
        new ImageLoadTask(first).execute("icon", url);
        runUntilIdle();
        Bitmap loaded = ((BitmapDrawable) first.getDrawable()).getBitmap();
        assertEquals(48, loaded.getWidth());

        // With the server stopped, the third load can only show an image from the entry the
        // successful load stored under the key "icon".
        server.stop();
        ImageView second = new ImageView(activity);
        new ImageLoadTask(second).execute("icon", url);
        runUntilIdle();
        assertSame(loaded, ((BitmapDrawable) second.getDrawable()).getBitmap());
    }

    @Test
    public void contactCallAsksFirstAndMailOffersAChooser() {
        ContactUtils.callContact(activity, "Shop", "0123");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Phone \"Shop\"", shadowOf(ask).getMessage());
        // The call starts only after the user confirms; idle drains the main looper before the
        // started activity is read.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0123", call.getDataString());

        ContactUtils.emailContact(activity, "Shop", "shop@example.com");
        // Mail starts at once with no dialog, wrapped in a chooser whose EXTRA_INTENT carries the
        // address as the first recipient.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("shop@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void typedDigitsBecomeCurrencyAndBadNumbersBecomeZero() {
        EditText amount = new EditText(activity);
        amount.addTextChangedListener(new CurrencyTextWatcher());
        amount.setText("1234");
        // Digits are read as cents: "1234" becomes 12.34 in the default locale's currency, so the
        // expected text uses the same formatter.
        assertEquals(NumberFormat.getCurrencyInstance().format(12.34), amount.getText().toString());
        amount.setText("abc");
        // Text with no digits leaves the field empty rather than showing a zero amount.
        assertEquals("", amount.getText().toString());

        // The parsers do not throw here: trailing letters, words and null all give 0.
        assertEquals(12, SafeNumberParsers.parseIntOrZero("12"));
        assertEquals(0, SafeNumberParsers.parseIntOrZero("12a"));
        assertEquals(0, SafeNumberParsers.parseIntOrZero(null));
        assertEquals(1.5, SafeNumberParsers.parseDoubleOrZero("1.5"), 0);
        assertEquals(0, SafeNumberParsers.parseDoubleOrZero("one"), 0);
        assertEquals(0, SafeNumberParsers.parseDoubleOrZero(null), 0);
    }
}
