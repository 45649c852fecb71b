package com.dravolin.downloadallfiles.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from their URLs on background threads and shows them in image views on the main
 * thread.
 */
public class ImageLoader {

	// The URL each view was last asked for; read and written on the main thread only.
	private final Map<ImageView, String> imageViews = new WeakHashMap<ImageView, String>();
	/**
	 * At most three downloads run at once; further requests wait in the executor's queue.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {

	}

	/**
	 * A recycled view asked for another URL, or given another picture, before its download ends
	 * keeps the newer one; a download that fails leaves the view as it is.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		// The picture shown when the request is made; if another one is set before the result
		// arrives, the result is dropped.
		final Drawable shown = imageView.getDrawable();
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				final Bitmap bitmap;
				try {
					InputStream in = new URL(url).openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					// A bad URL, a read error or an HTTP error status ends the task here, so the
					// view keeps what it shows.
					return;
				}

				handler.post(new Runnable() {

					@Override
					public void run() {
						// A null bitmap means the bytes could not be decoded; the URL check skips
						// a view that was rebound to another URL meanwhile.
						if (bitmap != null && url.equals(imageViews.get(imageView))
								&& imageView.getDrawable() == shown) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

}
