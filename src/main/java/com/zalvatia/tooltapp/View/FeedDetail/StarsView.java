/*
 * Draws a star rating from two bitmaps. The empty stars are drawn in full; then the full stars are
 * drawn clipped to the rating's share of the width, from the left. setStars takes a percentage and
 * invalidates the view. The view sizes itself to the empty-stars bitmap.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zalvatia.tooltapp.R;

public class StarsView extends View {

    private Bitmap emptyStars;
    private Bitmap fullStars;

    private Rect clipRect;

    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadBitmaps();
    }

    private void loadBitmaps() {
        emptyStars = BitmapFactory.decodeResource(getResources(), R.drawable.empty_stars);
        fullStars = BitmapFactory.decodeResource(getResources(), R.drawable.full_stars);

        // Starts at zero, so clipRect exists before the first draw.
        setStars(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(emptyStars, 0 ,0, null);
        // Using the same rectangle as both source and destination keeps the filled stars aligned
        // over the empty ones.
        canvas.drawBitmap(fullStars, clipRect, clipRect, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = emptyStars.getWidth();
        int h = emptyStars.getHeight();

        // Ignores the measure specs and takes the empty bitmap's size.
        setMeasuredDimension(w, h);
    }

    public void setStars(float percent) {

        // For example, 60 on a 200 px bitmap clips at x 120; 0 draws no full stars.
        clipRect = new Rect(0, 0, (int) ((percent / 100) * fullStars.getWidth()), fullStars.getHeight());
        invalidate();
    }
}
