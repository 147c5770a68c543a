package com.norvadex.transito.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows images from the app's assets and keeps each decoded one in memory, so a path is decoded
 * once.
 */
public class ImageLoader {

	private final Context context;
	private final Map<String, Bitmap> memory_cache = new HashMap<String, Bitmap>();

	public ImageLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public void DisplayImage_Assets(String path, ImageView view) {
		DisplayImage_Assets(path, view, 0, 0);
	}

	/**
	 * A width and height above 0 decode the image at the smallest power-of-two scale that still
	 * covers that size.
	 */
	public void DisplayImage_Assets(String path, ImageView view, int width, int height) {
		Bitmap bitmap = memory_cache.get(path);
		if (bitmap == null) {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				if (width > 0 && height > 0) {
					options.inJustDecodeBounds = true;
					decode(path, options);
					options.inSampleSize = 1;
					while (options.outWidth / (options.inSampleSize * 2) >= width
							&& options.outHeight / (options.inSampleSize * 2) >= height) {
						options.inSampleSize *= 2;
					}
					options.inJustDecodeBounds = false;
				}
				bitmap = decode(path, options);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bitmap != null) {
				memory_cache.put(path, bitmap);
			}
		}
		view.setImageBitmap(bitmap);
	}

	private Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
		InputStream in = context.getAssets().open(path);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
