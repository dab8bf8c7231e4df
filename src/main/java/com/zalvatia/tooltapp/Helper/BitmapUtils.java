/*
 * Fetches images over HTTP and crops them to fixed sizes for display.
 */
package com.zalvatia.tooltapp.Helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
	/**
	 * Downloads on the calling thread. Returns null when the URL is malformed, the connection
	 * fails or the stream does not decode, and no error reaches the caller.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		try {
			URL imageURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageURL.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);

		} catch (Exception ex) {
		}
		return bitmap;

	}

	public static Bitmap centerCrop(Bitmap src, int dstWidth, int dstHeight) {
		final int srcWidth = src.getWidth();
		final int srcHeight = src.getHeight();
		// Takes the larger of the two scale factors so the scaled image covers the target, then
		// centers it with negative offsets so the overflow is clipped. Example: 200x100 into 64x64
		// gives scale 0.64 and size 128x64; lx is -32, so 32 px are cut from each side.
		final float sx = Math.max((float)dstWidth / srcWidth, (float)dstHeight / srcHeight);
		final float sy = sx;
		final float scaledWidth = sx * srcWidth;
		final float scaledHeight = sy * srcHeight;
		final float lx = (dstWidth - scaledWidth) / 2f;
		final float ly = (dstHeight - scaledHeight) / 2f;
		final RectF dstRect = new RectF(lx, ly, scaledWidth + lx, scaledHeight + ly);
		final Bitmap dst = Bitmap.createBitmap(dstWidth, dstHeight, src.getConfig());
		new Canvas(dst).drawBitmap(src, null, dstRect, null);
		return dst;
	}
}
