/*
 * Shows one ImageCycler frame per tick on the cycler's handler and reposts itself until the cycler
 * stops or its view is gone.
 */
package com.zalvatia.tooltapp.Helper;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

class FrameUpdater implements Runnable {
	final ImageCycler owner;

	FrameUpdater (ImageCycler cycler) {
		this.owner = cycler;

	}


	@Override
	public void run() {
		final ImageView imageView = owner.viewRef.get();
		// The view is only softly held and can be cleared. Ending here resets posted so start()
		// can post again, and notifies the stop listener.
		if (!owner.running || imageView == null) {
			owner.posted = false;

			if (owner.stopListener != null) owner.stopListener.onStopped();
			return;
		}

		owner.posted = true;
		// Reposting before drawing keeps ticks coming while the view is hidden, so a hidden view
		// pauses on its frame instead of ending the chain.
		owner.handler.postDelayed(this, owner.intervalMs);

		if (imageView.isShown()) {


			// On the last frame of a non-looping cycle this clears running, so the next tick ends
			// the chain.
			int resId = owner.nextResId();

			if (owner.currentBitmap!=null) {
				if (!owner.currentBitmap.isRecycled()) {
					owner.currentBitmap.recycle();
					owner.currentBitmap = null;
				}
				try {
					InputStream inputStream = imageView.getResources().openRawResource(resId);
				owner.currentBitmap =	BitmapFactory.decodeStream(inputStream, null, owner.decodeOptions);
				}
				catch (Exception e) {
                    e.printStackTrace();
					if (owner.currentBitmap != null) {
						owner.currentBitmap.recycle();
					}
					owner.currentBitmap = null;
				}
				// A null or failed decode falls back to setImageResource.
				if (owner.currentBitmap!=null)
					imageView.setImageBitmap(owner.currentBitmap);
				else {
					imageView.setImageResource(resId);
				}
		
			}
			else {
				imageView.setImageResource(resId);
			}
		}
		
	}
}
