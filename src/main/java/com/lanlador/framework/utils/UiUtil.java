/*
 * Loads typefaces from the app's "fonts/" asset folder and applies them to views. It also builds
 * drop-shadow bitmaps from drawable resources. Both kinds of object are kept in static
 * soft-reference caches, so repeated requests reuse them until the garbage collector reclaims them
 * under memory pressure. Font names reach getTypeface either from a styled XML attribute or from
 * the FONT_AWESOME constant, and the icon methods push one typeface down a whole view tree. Each
 * cache is locked on its own table while it is checked and filled.
 */
package com.lanlador.framework.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlador.framework.configuration.ConfigConstants;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class UiUtil {

	public static final String TAG = "UiUtil";
	public final static String FONT_AWESOME = "fontawesome_webfont.ttf";

	/**
	 * Keyed by file name relative to "fonts/". A key can still map to a cleared reference, which
	 * getTypeface treats the same as a missing entry.
	 */
	private static final Hashtable<String, SoftReference<Typeface>> fontCache = new Hashtable<String, SoftReference<Typeface>>();
	/**
	 * Keyed by drawable resource id and holds the finished shadow bitmaps, not the decoded
	 * originals.
	 */
	private static final Hashtable<Integer, SoftReference<Bitmap>> imageCache = new Hashtable<Integer, SoftReference<Bitmap>>();

	public static void setCustomFont(View view, Context context,
			AttributeSet attrs, int[] styleable, int fontIndex) {
		// A missing attribute gives null, which leaves the view's typeface unchanged.
		TypedArray ta = context.obtainStyledAttributes(attrs, styleable);
		String customFont = ta.getString(fontIndex);

		setCustomFont(view, context, customFont);
		ta.recycle();
	}

	/**
	 * Returns false for a null or empty name or for a view outside the listed types. It also
	 * returns false for any exception while loading, which is logged instead of rethrown.
	 */
	private static boolean setCustomFont(View textView, Context context,
			String asset) {
		if (TextUtils.isEmpty(asset)) {
			return false;
		}

		final Typeface tf;

		try {
			tf = getTypeface(context, asset);

			if (textView instanceof TextView) {
				((TextView) textView).setTypeface(tf);
			} else if (textView instanceof Button) {
				((Button) textView).setTypeface(tf);
			} else if (textView instanceof EditText) {
				((EditText) textView).setTypeface(tf);
			} else {
				if (ConfigConstants.DEBUG_ON) {
					Log.d(TAG, "View is not supported " + asset);
				}
				return false;
			}
		} catch (Exception e) {
			Log.e(TAG, "Could not find typeface: " + asset, e);
			return false;
		}

		return true;
	}

	/**
	 * A font file is created at most once while its reference survives, because the lookup and the
	 * insert both happen under one lock. Failures from createFromAsset propagate to the caller.
	 */
	public static Typeface getTypeface(Context context, String asset) {
		synchronized (fontCache) {

			if (fontCache.get(asset) != null) {
				SoftReference<Typeface> ref = fontCache.get(asset);
				if (ref.get() != null) {
					return ref.get();
				}
			}

			Typeface typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/" + asset);
			fontCache.put(asset, new SoftReference<Typeface>(typeface));

			return typeface;
		}
	}

	public static void markAsFontAwesomeContainer(View view, Context ctx) {
		markAsIconContainer(view, UiUtil.getTypeface(ctx, FONT_AWESOME));
	}

	/**
	 * Walks children depth-first. Leaves that are not TextViews are left unchanged.
	 */
	public static void markAsIconContainer(View view, Typeface typeface) {
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			for (int i = 0; i < vg.getChildCount(); i++) {
				View child = vg.getChildAt(i);
				markAsIconContainer(child, typeface);
			}
		} else if (view instanceof TextView) {
			((TextView) view).setTypeface(typeface);
		}
	}

	/**
	 * Cached per resource id.
	 */
	public static Bitmap getBitmapWithDropShadow(Context context, int resourceId) {
		synchronized (imageCache) {

			if (imageCache.get(resourceId) != null) {
				SoftReference<Bitmap> ref = imageCache.get(resourceId);
				if (ref.get() != null) {
					return ref.get();
				}
			}

			float radius = 5;
			BlurMaskFilter blurFilter = new BlurMaskFilter(radius,
					BlurMaskFilter.Blur.OUTER);

			Paint shadowPaint = new Paint();
			shadowPaint.setMaskFilter(blurFilter);

			int[] offsets = new int[15];
			Bitmap origImage = BitmapFactory.decodeResource(
					context.getResources(), resourceId);
			// The OUTER blur builds an alpha mask that grows beyond the image edges. offsets
			// receives where that mask sits relative to the original image.
			Bitmap shadow = origImage.extractAlpha(shadowPaint, offsets);
			// Copies to a mutable ARGB_8888 bitmap so a Canvas can draw the full-colour original
			// onto the shadow.
			shadow = shadow.copy(Bitmap.Config.ARGB_8888, true);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				shadow.setPremultiplied(true);
			}

			Canvas c = new Canvas(shadow);
			// Negating the offsets places the original back in position. If offsets came back as
			// -5,-5, the image is drawn at 5,5 inside the larger shadow bitmap.
			c.drawBitmap(origImage, -offsets[0], -offsets[1], null);

			imageCache.put(resourceId, new SoftReference<Bitmap>(shadow));
			return shadow;
		}
	}

}
