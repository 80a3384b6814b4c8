/*
 * Glide bitmap transformation that cuts the largest centered region of the source with the
 * target's aspect ratio and paints it through a bitmap shader as a rounded rectangle, then paints
 * square corners back over any corner whose flag is false. The constructor takes the radius in
 * target pixels and the bitmap pool; transform computes the crop, scales the radius to it and
 * draws into a pooled bitmap.
 */
package app.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * This center-crops the source to the target aspect ratio at source resolution, then draws it with
 * rounded corners. The corner flags start false, so all corners stay square until setRoundedCorners
 * is called.
 */
public class RoundedCornersTransformation implements Transformation<Bitmap> {
    /**
     * Supplies the output bitmap and, through BitmapResource.obtain, takes it back when Glide
     * releases the result.
     */
    private BitmapPool bitmapPool;
    private float radius;

    private boolean roundTopLeft;
    private boolean roundTopRight;
    private boolean roundBottomLeft;
    private boolean roundBottomRight;

    public RoundedCornersTransformation(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int finalWidth, finalHeight;

        // 根据目标尺寸比例进行缩放
        if (outWidth > outHeight) {
            // 横向图片，按宽度缩放
            finalHeight = (int) (source.getWidth() * ((float) outHeight / outWidth));
            // Landscape target: keep the full source width and take the matching height, so a
            // 1000x800 source for a 300x200 target gives 1000x666.
            finalWidth = source.getWidth();
            // If the source is too short for that, keep its full height instead: a 1000x500 source
            // for 300x200 gives 666 > 500, so the crop becomes 750x500.
            if (finalHeight > source.getHeight()) {
                // 如果计算出的高度超过原图高度，改为按高度缩放
                finalHeight = source.getHeight();
                finalWidth = (int) (source.getHeight() * ((float) outWidth / outHeight));
            }
        } else if (outWidth < outHeight) {
            // 纵向图片，按高度缩放
            finalWidth = (int) (source.getHeight() * ((float) outWidth / outHeight));
            // A portrait target mirrors the landscape case, starting from the full source height.
            finalHeight = source.getHeight();
            if (finalWidth > source.getWidth()) {
                // 如果计算出的宽度超过原图宽度，改为按宽度缩放
                finalWidth = source.getWidth();
                finalHeight = (int) (source.getWidth() * ((float) outHeight / outWidth));
            }
        } else {
            // 方形图片
            finalWidth = Math.min(source.getWidth(), source.getHeight());
            finalHeight = finalWidth;
        }
        // This converts the radius from target pixels to crop pixels, in a local so the field
        // keeps its value for the next image. For example, 666 / 200 multiplies it by 3.33.
        float radius = this.radius * (float) finalHeight / outHeight;

        // 为圆角效果创建新的bitmap
        Bitmap result = bitmapPool.get(
                finalWidth,
                finalHeight,
                Bitmap.Config.ARGB_8888
        );
        // If the pool has no reusable bitmap of this size and config, a new one is allocated.
        if (result == null) {
            result = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        }

        // 绘制圆角效果
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader samples the source at canvas coordinates, so without the matrix below the
        // crop would start at the source's top-left corner.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // 计算中心裁剪的偏移量
        int offsetX = (source.getWidth() - finalWidth) / 2;
        int offsetY = (source.getHeight() - finalHeight) / 2;

        // 应用偏移
        if (offsetX != 0 || offsetY != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-offsetX, -offsetY);
            paint.getShader().setLocalMatrix(matrix);
        }

        paint.setAntiAlias(true);

        // The canvas wraps the result bitmap, so this rectangle covers the whole crop.
        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // 标志为false的角，绘制直角区域覆盖圆角
        if (!roundTopLeft) {
            // Each square patch uses the same shaded paint, so it repaints that corner's source
            // pixels and hides the rounding there; each patch is radius by radius in crop pixels.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!roundTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (!roundBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!roundBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius,
                    canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wrapping the bitmap with the pool lets Glide return it to the pool when the resource is
        // recycled.
        return BitmapResource.obtain(result, bitmapPool);
    }

    // 设置各角是否保留圆角（false 为直角）
    public void setRoundedCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // The flags take effect on later transform calls; true keeps that corner rounded.
        this.roundTopLeft = topLeft;
        this.roundTopRight = topRight;
        this.roundBottomLeft = bottomLeft;
        this.roundBottomRight = bottomRight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        // 不需要实现
    }
}
