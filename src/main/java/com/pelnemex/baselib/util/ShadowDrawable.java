/*
 * Builds a Drawable that paints one rounded rectangle whose Paint carries a shadow layer, so the
 * canvas draws the blur around the shape. setShadow makes one with a white fill, switches the view
 * to a software layer and sets it as the background. The Builder offers more choices but does not
 * touch any view. onBoundsChange shrinks the shape so that shape and shadow fit the bounds, and
 * draw paints only that rectangle.
 */
package com.pelnemex.baselib.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import android.graphics.drawable.Drawable;

import androidx.core.view.ViewCompat;

/**
 * A rounded rectangle in the background colour (white unless set) with a blurred shadow drawn
 * around it, inset by the shadow radius. The shadow needs a software layer on the view.
 */
public class ShadowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Corner radius of the rectangle, in pixels.
     */
    private final int shapeRadius;
    /**
     * Blur radius of the shadow, and also the inset on every side.
     */
    private final int shadowRadius;
    /**
     * The shadow is shifted by this amount and the shape the opposite way, so together they stay
     * centred in the bounds.
     */
    private final int offsetX;
    private final int offsetY;
    private final RectF rect = new RectF();

    private ShadowDrawable(int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY, int backgroundColor) {
        this.shapeRadius = shapeRadius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        paint.setColor(backgroundColor);
        // Fill and shadow share one Paint, so the shadow is redrawn with the shape on every draw.
        paint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
    }

    /**
     * Puts such a shadow behind the view, on a software layer.
     */
    public static void setShadow(View view, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable drawable = new ShadowDrawable(shapeRadius, shadowColor, shadowRadius, offsetX, offsetY, Color.WHITE);
        // Replaces whatever layer type the view had before.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * Does the same as setShadow.
     */
    public static void applyShadow(View view, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        setShadow(view, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Example: bounds 0,0,200,100 with shadow radius 10 and offsets 0 and 4 give the shape
        // 10,6,190,86. The shadow, shifted down 4 and blurred 10, then spans 0 to 100 vertically
        // and 0 to 200 horizontally, exactly the bounds.
        rect.set(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the rectangle is drawn; the shadow comes from the paint's shadow layer.
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners and the shadow leave pixels partly or wholly uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Defaults to no corner radius, no blur, no offset, a partly transparent black shadow and a
     * white fill. build() only creates the drawable, so the caller must set it as the background
     * and give the view a software layer.
     */
    public static class Builder {
        private int shapeRadius;
        private int shadowColor = Color.parseColor("#4d000000");
        private int shadowRadius;
        private int offsetX;
        private int offsetY;
        private int backgroundColor = Color.WHITE;

        public Builder setShapeRadius(int shapeRadius) {
            this.shapeRadius = shapeRadius;
            return this;
        }

        /**
         * Same as setShapeRadius; setShadowOffsetX and setShadowOffsetY are likewise aliases of
         * setOffsetX and setOffsetY.
         */
        public Builder setCornerRadius(int cornerRadius) {
            return setShapeRadius(cornerRadius);
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setShadowOffsetX(int offsetX) {
            return setOffsetX(offsetX);
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setShadowOffsetY(int offsetY) {
            return setOffsetY(offsetY);
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public ShadowDrawable build() {
            return new ShadowDrawable(shapeRadius, shadowColor, shadowRadius, offsetX, offsetY, backgroundColor);
        }
    }
}
