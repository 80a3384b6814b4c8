/*
 * Binds a Widget's data to views: its date text, title and text color into two TextViews, and its
 * image into an ImageView through Glide. createStyledDateText builds the date text as a count of
 * days to or since the widget's target date, with the number enlarged, and colorHex supplies the
 * color. Image loading prefers the widget's local resource and otherwise picks the URL for its
 * size, optionally rounding chosen corners with RoundedCornersTransformation.
 */
package app.wallpaper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.api.bean.Widget;
import com.pelnemex.baselib.util.DensityUtils;
import com.pelnemex.common.date.DateUtil;
import com.pelnemex.common.logger.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.core.common.DrawableRes;
import app.res.ids.StringRes;

import java.util.Date;

public class WidgetUiHelper {
    
    /**
     * 绑定标题和日期到TextView
     * @param titleView 标题TextView
     * @param dateView 日期TextView  
     * @param widget Widget数据
     */
    public static void bindTitleAndDate(TextView titleView, TextView dateView, Widget widget) {
        // Any null argument makes this a no-op, so the views keep whatever they showed before.
        if (titleView == null || dateView == null || widget == null) {
            return;
        }
        
        Context context = dateView.getContext();
        
        // 设置日期文本（带样式）
        dateView.setText(createDateText(context, widget));
        
        // 设置标题
        titleView.setText(widget.getTitle());
        
        // 设置文字颜色
        int textColor = Color.parseColor("#" + colorHex(widget.getColor()));
        // Title and date get the same color.
        dateView.setTextColor(textColor);
        titleView.setTextColor(textColor);
    }
    
    
    
    /**
     * 为widget加载图片到ImageView（默认四角圆角，半径10dp）
     * @param imageView 图片ImageView
     * @param widget Widget数据
     */
    public static void loadWidgetImage(ImageView imageView, Widget widget) {
        loadWidgetImageWithOptions(imageView, widget, true, 10, true, true, true, true);
    }
    
    /**
     * 为widget加载图片到ImageView（自定义圆角选项）
     * @param imageView 图片ImageView
     * @param widget Widget数据
     * @param hasCorners 是否有圆角
     * @param cornerRadius 圆角半径（dp）
     * @param roundTopLeft 左上角是否保留圆角
     * @param roundTopRight 右上角是否保留圆角
     * @param roundBottomLeft 左下角是否保留圆角
     * @param roundBottomRight 右下角是否保留圆角
     */
    public static void loadWidgetImageWithOptions(ImageView imageView, Widget widget, 
                                                  boolean hasCorners, int cornerRadius,
                                                  boolean roundTopLeft, boolean roundTopRight, 
                                                  boolean roundBottomLeft, boolean roundBottomRight) {
        // Null inputs are logged and leave the ImageView unchanged.
        if (imageView == null || widget == null) {
            Logger.error("WidgetUIHelper", "image == null || widget == null");
            return;
        }
        
        Context context = imageView.getContext();
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(DrawableRes.defaultImage);
        
        // 如果需要圆角则添加圆角变换
        if (hasCorners) {
            // A new transformation is made per call because setRoundedCorners mutates it. The
            // radius is converted from dp to pixels here.
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dpToPx(context, cornerRadius));
            transformation.setRoundedCorners(roundTopLeft, roundTopRight, roundBottomLeft, roundBottomRight);
            requestOptions = requestOptions.transform(transformation);
        }
        
        // A non-empty local resource wins over the size URLs and is handed to Glide as a parsed
        // Uri.
        if (!TextUtils.isEmpty(widget.getLocalRes())) {
            Uri uri = Uri.parse(widget.getLocalRes());
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(uri == null ? widget.getLocalRes() : uri);
            requestBuilder.apply(requestOptions);
            requestBuilder.into(imageView);
        } else {
            int type = widget.getWidgetSize();
            String url = null;
            // widgetSize 0, 1 and 2 pick the large, medium and small URLs; any other value falls
            // back to the small one.
            switch (type) {
                case 0: // large
                    url = widget.getComponent_large_url();
                    break;
                case 1: // medium  
                    url = widget.getComponent_medium_url();
                    break;
                case 2: // small
                    url = widget.getComponent_small_url();
                    break;
                default:
                    url = widget.getComponent_small_url();
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
            requestBuilder.apply(requestOptions);
            requestBuilder.into(imageView);
        }
    }
    
    /**
     * 为widget加载图片到ImageView（无圆角）
     * @param imageView 图片ImageView
     * @param widget Widget数据
     */
    public static void loadWidgetImageNoCorners(ImageView imageView, Widget widget) {
        // With hasCorners false the transformation is skipped, so the radius and corner flags
        // passed here have no effect.
        loadWidgetImageWithOptions(imageView, widget, false, 0, true, true, true, true);
    }
    
    /**
     * 绑定文字颜色到TextView
     * @param titleView 标题TextView
     * @param dateView 日期TextView  
     * @param widget Widget数据
     */
    public static void bindTextColors(TextView titleView, TextView dateView, Widget widget) {
        // Sets the same color as bindTitleAndDate without touching the texts; null arguments make
        // it a no-op.
        if (titleView == null || dateView == null || widget == null) {
            return;
        }
        
        // 设置文字颜色
        int textColor = Color.parseColor("#" + colorHex(widget.getColor()));
        dateView.setTextColor(textColor);
        titleView.setTextColor(textColor);
    }
    
    /**
     * A widget color as the 6 or 8 hex digits that parseColor reads: 0xFF336699 gives "ff336699",
     * and a color without alpha, as the editor's swatches store it, is opaque: 0x00FFFFFF gives
     * "ffffff" and an unset 0 gives "000000". A low alpha keeps its leading zero: 0x0AFFFFFF gives
     * "0affffff".
     */
    public static String colorHex(int color) {
        // %x formats the int's bits as unsigned hex, so colors with alpha 0x80 or more, which are
        // negative ints, print without a minus sign.
        return String.format(color >>> 24 == 0 ? "%06x" : "%08x", color);
    }

    /**
     * 创建日期文本
     */
    public static SpannableString createDateText(Context context, Widget widget) {
        return createStyledDateText(context, widget, true);
    }
    
    /**
     * 创建日期文本
     * @param context 上下文
     * @param widget Widget数据
     * @param isStyled 是否应用样式（字体、粗体等）
     * @return SpannableString
     */
    public static SpannableString createStyledDateText(Context context, Widget widget, boolean isStyled) {
        // Target dates are stored in seconds; the long literal keeps the conversion in long
        // arithmetic, so 1,700,000,000 s becomes 1,700,000,000,000 ms without overflow.
        Date date = new Date(widget.getTarget_date() * 1000L);
        // Type 2 counts days from now until the target date, type 3 counts days from the target
        // date until now, and any other type gives an empty string.
        if (widget.getType() == 2) {
            // 倒数格式：距离目标日期还有...天
            String text = "" + DateUtil.daysBetween(new Date(), date);
            // The format string must have exactly two characters before its placeholder, since
            // every span below assumes the number starts at index 2.
            String content = String.format(context.getString(StringRes.daysUntilFormat), text);
            SpannableString ss = new SpannableString(content);
            // With a count of 15, text is "15" and the number covers indices 2 to 4, drawn at
            // twice the size; when styled, indices 0 to 2 and 4 to the end get the medium face.
            ss.setSpan(new RelativeSizeSpan(2f), 2, 2 + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Unstyled text keeps only the size span and uses the view's own typeface.
            if (isStyled) {
                ss.setSpan(new TypefaceSpan("sans-serif-medium"), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new TypefaceSpan("default-bold"), 2, 2 + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new TypefaceSpan("sans-serif-medium"), 2 + text.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        } else if (widget.getType() == 3) {
            // 累积格式：已经过去...天
            String text = "" + DateUtil.daysBetween(date, new Date(System.currentTimeMillis()));
            // Same layout as the countdown, with the dates swapped so that elapsed days come out
            // as the count.
            String content = String.format(context.getString(StringRes.daysSinceFormat), text);
            SpannableString ss = new SpannableString(content);
            ss.setSpan(new RelativeSizeSpan(2f), 2, 2 + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isStyled) {
                ss.setSpan(new TypefaceSpan("sans-serif-medium"), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new TypefaceSpan("default-bold"), 2, 2 + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new TypefaceSpan("sans-serif-medium"), 2 + text.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        }
        // Other widget types show no date text.
        return new SpannableString("");
    }
    
    
}
