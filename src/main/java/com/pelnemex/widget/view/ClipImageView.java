/*
 * A custom view draws a bitmap at its natural size, darkens everything outside a clip frame and
 * outlines that frame; clip() then copies the bitmap pixels under the frame. setImageBitmap and
 * setClipLocation each store state and call invalidate, so the next onDraw uses the latest bitmap
 * and frame. Callers set the frame before calling clip(); until then its size is zero.
 */
package com.pelnemex.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows an image at its own size, centred horizontally from the top, with a clip frame over it;
 * clip() returns the image's pixels under the frame.
 */
public class ClipImageView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Rect clipRect = new Rect();
    private Bitmap bitmap;
    private int clipWidth;
    private int clipHeight;
    private int clipTop;

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // A 2 dp outline converted to pixels by density; for example, it is 6 px at density 3.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Translucent black for the four bands outside the frame.
        maskPaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** The frame is width x height, top pixels below the image's top edge, centred horizontally. */
    public void setClipLocation(int width, int height, int top) {
        clipWidth = width;
        clipHeight = height;
        clipTop = top;
        invalidate();
    }

    /** The image's pixels under the frame (the frame is kept inside the image), or null without an image. */
    public Bitmap clip() {
        if (bitmap == null) {
            return null;
        }
        int width = Math.min(clipWidth, bitmap.getWidth());
        int height = Math.min(clipHeight, bitmap.getHeight());
        int left = (bitmap.getWidth() - width) / 2;
        // Worked example: a 1000x800 bitmap with a 600x500 frame at top 400 gives left
        // (1000-600)/2 = 200 and top min(400, 800-500) = 300. The frame is pulled up so it fits
        // inside the image.
        int top = Math.max(0, Math.min(clipTop, bitmap.getHeight() - height));
        // The max with 1 keeps a zero-sized frame, as before any setClipLocation call, from
        // reaching createBitmap with a zero width or height, which it rejects.
        return Bitmap.createBitmap(bitmap, left, top, Math.max(width, 1), Math.max(height, 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawn frame lines up with the copied area. The frame's left minus this offset is
        // (bitmap width - frame width)/2, the left that clip() uses, give or take integer
        // rounding. clip() also clamps to the image; the drawing does not.
        int offset = bitmap == null ? 0 : (getWidth() - bitmap.getWidth()) / 2;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, offset, 0, null);
        }
        int left = (getWidth() - clipWidth) / 2;
        clipRect.set(left, clipTop, left + clipWidth, clipTop + clipHeight);
        // Four bands: above and below across the full width, then left and right only between the
        // frame's top and bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), clipRect.top, maskPaint);
        canvas.drawRect(0, clipRect.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, maskPaint);
        canvas.drawRect(clipRect.right, clipRect.top, getWidth(), clipRect.bottom, maskPaint);
        canvas.drawRect(clipRect, framePaint);
    }
}
