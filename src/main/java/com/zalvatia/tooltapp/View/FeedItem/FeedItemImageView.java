/*
 * Shows a feed item's thumbnail at a fixed 16:9 aspect ratio and greys it out once the item is
 * read. setImageFeed stores the item and starts a load through TooltappActivity.loadImage, and a
 * later size change clears the image and loads it again. Each time an image is set, any previous
 * colour filter is cleared and the grayscale filter is reapplied if the item is read.
 */
package com.zalvatia.tooltapp.View.FeedItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.model.Feed;
import com.makeramen.roundedimageview.RoundedImageView;

public class FeedItemImageView extends RoundedImageView {

    private Feed feedItem;

    public FeedItemImageView(Context context) {
        this(context, null);
    }

    public FeedItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyGrayscale()  {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns every pixel into its grey value.
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);

        setColorFilter(filter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        float[] imageDimens = getImageSize();
        // Height follows the measured width at 16:9: a width of 1080 gives 1080 * 9 / 16 = 607.5,
        // which rounds to 608.
        int resizedHeight = Math.round(measuredWidth * imageDimens[1] / imageDimens[0]);
        setMeasuredDimension(measuredWidth, resizedHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            // Clearing first keeps the old image from showing at the wrong size while the new load
            // runs.
            setImageDrawable(null);
            loadImage();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        clearColorFilter();
        if (this.feedItem.isRead()) {
            applyGrayscale();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        clearColorFilter();
        // Grayscale on this path also needs a non-null item with a non-zero feed id.
        if (feedItem != null && feedItem.getFeedId() != 0 && feedItem.isRead()) {
            applyGrayscale();
        }
    }

    public void setImageFeed(Feed feedItem) {
        this.feedItem = feedItem;
        loadImage();
    }

    protected void loadImage() {
        if (feedItem != null) {
            TooltappActivity.loadImage(
                    feedItem.getThumbnail(),
                    this
            );
        }
    }

    private float[] getImageSize() {
        return new float[]{16, 9};
    }

}
