/*
 * Renders the ImageView into an offscreen bitmap, then draws that bitmap onto the real canvas
 * twice, straight and flipped, before applying a gradient. The bitmap, its canvas and the gradient
 * are cached together. They are rebuilt when the canvas size changes, or when a new non-null image
 * clears reflectionBitmap. Images arrive through setImageSource, which passes the source to the
 * activity's image loader, or through the setImage overrides, which mark that an image exists.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.TooltappActivity;

/**
 * Draws the image in the top half and, in the bottom half, a mirrored copy of the top half
 * covered by a gradient. Bottom padding of half the measured height reserves that space.
 */
public class ReflectionImageView extends ImageView {

    /**
     * Kept so loadImage can pass it to the activity's loader.
     */
    protected String imageSource;

    /**
     * Canvas size the cached bitmap was built for; a different size forces a rebuild in onDraw.
     */
    private int cachedHeight;
    private int cachedWidth;

    /**
     * Draws into reflectionBitmap; both are replaced together.
     */
    Canvas reflectionCanvas;
    /**
     * These rectangles are reused across frames instead of being allocated in onDraw.
     */
    Rect srcRect = new Rect();
    RectF dstRect = new RectF();
    Rect reflectionRect = new Rect();
    private Shader gradient;
    private Paint paint = new Paint();

    /**
     * Set by any non-null image; a null image leaves it unchanged.
     */
    private boolean hasImage = false;

    private int startColor;
    private int endColor;
    /**
     * Offscreen copy of what ImageView draws. It is nulled on each new image, so the next draw
     * renders the image again.
     */
    Bitmap reflectionBitmap = null;

    public ReflectionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startColor = getContext().getResources().getColor(R.color.reflection_shader_start);
        endColor = getContext().getResources().getColor(R.color.reflection_shader_end);
    }

    /**
     * Half the view's height, which is the unmirrored part because onMeasure pads the bottom half.
     */
    public int getOriginalImageHeight() {
        return (int) (getHeight() * 0.5f);
    }
    @Override
    public void setImageBitmap(Bitmap bm) {
        if( bm != null) {
            hasImage = true;
            // Dropping the cached bitmap makes onDraw re-render the new image.
            reflectionBitmap = null;
        }
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if( drawable != null ) {
            hasImage = true;
            reflectionBitmap = null;
        }
        super.setImageDrawable(drawable);
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
        loadImage();
    }

    private void loadImage()
    {
        TooltappActivity.loadImage(imageSource, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Without an image, plain ImageView drawing is used and no offscreen bitmap is made.
        if (!hasImage) {
            super.onDraw(canvas);
            return;
        }

        Bitmap originalImage = null;

        try
        {
            // Rebuilds when the size changed, on first draw, or after a new image cleared the
            // bitmap.
            if (cachedHeight != canvas.getHeight() || cachedWidth != canvas.getWidth() || reflectionBitmap == null || reflectionCanvas == null)
            {
                // RGB_565 has no alpha channel, so the offscreen copy is opaque.
                originalImage = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.RGB_565);

                reflectionCanvas = new Canvas(originalImage);

                cachedHeight = canvas.getHeight();
                cachedWidth = canvas.getWidth();
                reflectionBitmap = originalImage;

                // The gradient runs from the bitmap's middle down to the view's bottom, clamped at
                // both ends.
                gradient = new LinearGradient(0, (int) (reflectionBitmap.getHeight() * 0.5f), 0, getHeight(), startColor, endColor,
                        Shader.TileMode.CLAMP);
            }

            // ImageView draws into the offscreen canvas rather than the screen; the bottom padding
            // keeps the image in the top half.
            super.onDraw(reflectionCanvas);
        }
        catch (Throwable throwable)
        {
            // Any failure, including an OutOfMemoryError from createBitmap, falls back to a plain
            // draw with no reflection.
            super.onDraw(canvas);
            return;
        }

        if (reflectionBitmap != null) {
            float originalImageScale = 0.5f;
            float originalHeight = reflectionBitmap.getHeight() * originalImageScale;
            srcRect.set(0, 0, reflectionBitmap.getWidth(), (int) originalHeight);
            // Copies the top half onto the screen at the same place.
            canvas.drawBitmap(reflectionBitmap, srcRect, srcRect, null);

            // For a 400 px bitmap: originalHeight 200, scaledHeight 200, startPoint 200, endPoint
            // 0. The source rect therefore runs from y 0 to 200, and it is drawn upside down over
            // the destination, y 200 to 400.
            float scaledHeight = reflectionBitmap.getHeight() - originalHeight;
            float startPoint = reflectionBitmap.getHeight() - scaledHeight;
            float endPoint = startPoint - scaledHeight;

            dstRect.set(0, (int) startPoint, getWidth(), reflectionBitmap.getHeight());
            reflectionRect.set(0, (int) endPoint, getWidth(), (int) startPoint);
            canvas.save();
            // Flips the canvas about the middle of the bottom half, so the top-half copy lands
            // there mirrored.
            canvas.scale(1, -1, 0, dstRect.centerY());
            canvas.drawBitmap(reflectionBitmap, reflectionRect, dstRect, null);
            canvas.restore();

            paint.setShader(gradient);

            // The gradient is painted over the whole bottom half, on top of the mirrored image.
            canvas.drawRect(0, (int) (reflectionBitmap.getHeight() * 0.5f), getWidth(), getHeight(), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The padding is applied after measuring, so it shapes where ImageView places the image,
        // not the size just measured.
        setPadding(0, 0, 0, (int) (getMeasuredHeight() * 0.5f));
    }


}
