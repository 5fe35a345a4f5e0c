/*
 * Loads a bitmap by URL on a background thread and shows it in an ImageView. A process-wide cache
 * holds at most 30 fetched images and drops the earliest fetched first. execute must get the cache
 * key first and the URL second; a cached key skips the network entirely. The view is held weakly,
 * and the optional completion callback fires only after a bitmap is actually set.
 */
package com.lanlador.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

	private static final Hashtable<String, Bitmap> imageCache = new Hashtable<String, Bitmap>();
	/**
	 * Keys in fetch order. Index 0 is the oldest and is evicted first, and a cache hit does not
	 * move a key.
	 */
	private static final List<String> keys = new ArrayList<String>();
	
	private final WeakReference<ImageView> imageViewReference;
	private OnTaskCompleted taskCompleted;

	public interface OnTaskCompleted {
		public void OnTaskComplete();
	}
	
	

	public ImageLoadTask(ImageView imageView) {
		imageViewReference = new WeakReference<ImageView>(imageView);
	}

	public void setTaskCompleted(OnTaskCompleted taskCompleted) {
		this.taskCompleted = taskCompleted;
	}

	@Override
	protected Bitmap doInBackground(String... args) {
		try {
			String imageUrl = args[1];
			String key = args[0];
			// Keyed by the cache key, not the URL, so one key always yields the first image
			// fetched for it while it stays cached.
			if (!keys.contains(key)) {
				Log.d("Framework",
						"Fetching image from street view for " + key);

				URL url = new URL(imageUrl);
				Log.d("Framework", "Accessing URL "
						+ imageUrl);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setDoInput(true);
				connection.connect();
				Bitmap bitmap = BitmapFactory.decodeStream(connection
						.getInputStream());
				connection.disconnect();
				// An image that does not decode is not cached, so the next load fetches it again.
				if (bitmap == null)
					return null;
				keys.add(key);
				imageCache.put(key, bitmap);
				// Example: adding the 31st key makes the size 31, so the key at index 0 and its
				// bitmap are removed, leaving 30.
				if (keys.size() > 30) {
					imageCache.remove(keys.get(0));
					keys.remove(0);
				}
				return bitmap;
			} else {
				Log.d("Framework", "Returning Cached Image " + key);
				return imageCache.get(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// A failed fetch or decode leaves the view's current image unchanged and does not fire the
		// callback.
		if(bitmap == null) return;
		if (imageViewReference != null && bitmap != null) {
			final ImageView imageView = imageViewReference.get();
			if (imageView != null) {	
				imageView.setImageBitmap(bitmap);				
				imageView.invalidate();				
				if (taskCompleted != null)
					taskCompleted.OnTaskComplete();
			}
		}
	}
}
