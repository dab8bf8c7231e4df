package com.zalvatia.tooltapp.Helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Plays a sequence of drawable resources as frames in one ImageView, advancing on a Handler at a
 * fixed interval.
 */
public class ImageCycler {
	private int index;

	int intervalMs;
	Bitmap currentBitmap = null;
	
	
	BitmapFactory.Options decodeOptions;

	private boolean looping = false;
	SoftReference<ImageView> viewRef;

	boolean running;
	private int[] resIds;
	StopListener stopListener;

	Handler handler;
	boolean posted;

	/**
	 * Creates an {@link ImageCycler} based on the passed array of resource
	 * ids to cycle through using the specified {@link android.widget.ImageView}.  The provided
	 * FPS value will determine how quickly the animation makes its
	 * way through the frames.
	 *
	 * @param imageView The {@link android.widget.ImageView} for the animation to appear in.
	 * @param resIds    An array of drawable resource IDs to display
	 *                  as frames.
	 * @param fps       The max FPS to play the animation at.
	 */
	public ImageCycler(ImageView imageView, int[] resIds, int fps) {
		this.resIds = resIds;
		// Starts one before the first frame, so the first nextResId() call returns index 0.
		this.index = -1;

		this.running = false;
		this.posted = false;

		// Integer division: 30 fps gives 33 ms per frame. An fps of 0 throws ArithmeticException,
		// and above 1000 gives 0 ms.
		this.intervalMs = 1000 / fps;
		this.viewRef = new SoftReference<ImageView>(imageView);

		this.handler = new Handler();

		// resIds must hold at least one id; an empty array throws here.
		imageView.setImageResource(this.resIds[0]);
		
		decodeOptions = createDecodeOptions();
		currentBitmap = decodeFrame(decodeOptions, nextResId());
		// Later decodes in FrameUpdater pass these same options, so they are asked to reuse this
		// bitmap's memory.
		decodeOptions.inBitmap = currentBitmap;
		
	}

	private BitmapFactory.Options createDecodeOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inMutable = true;
		options.inJustDecodeBounds = true;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return options;
	}

	private Bitmap decodeFrame(BitmapFactory.Options opts,int resId) {
		return BitmapFactory.decodeResource(viewRef.get().getResources(), resId, decodeOptions);
		
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	/**
	 * Advances index and returns the id there. Past the end it wraps to 0 when looping, else it
	 * holds on the last frame and clears running.
	 */
	final int nextResId() {
		index++;

		if (index >= resIds.length) {
			if (looping) {
				index = 0;
			} else {
				running = false;
				index = resIds.length - 1;
			}
		}

		return resIds[index];
	}

	/**
	 * A new FrameUpdater is posted only when none is already rescheduling itself, so repeated
	 * start() calls do not stack up tick chains.
	 */
	public synchronized void start() {
		running = true;
		
		if (!posted) {
			FrameUpdater frameUpdate = new FrameUpdater( this);
			handler.post(frameUpdate);
		}
	}

	/**
	 * resIds is null afterwards, so this must be the last use: any later nextResId() call throws.
	 * running is cleared, so a tick already queued ends the chain instead of advancing.
	 */
	public void stop() {
		running = false;
		resIds = null;
		if (currentBitmap!=null) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
	}

	public void setStopListener(StopListener stopListener) {
		this.stopListener = stopListener;

	}


}
