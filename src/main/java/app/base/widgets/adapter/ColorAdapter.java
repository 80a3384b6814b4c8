/*
 * Binds each ColorItem to a swatch row. The swatch gets a filled oval with a thin border, and a
 * second view gets a ring only while the item is selected.
 */
package app.base.widgets.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnemex.widget.R;

import java.util.List;

import app.base.widgets.bean.ColorItem;

/**
 * The colour swatches of the widget edit page; the selected swatch has a ring around it.
 */
public class ColorAdapter extends BaseQuickAdapter<ColorItem, BaseViewHolder> {

    public ColorAdapter(List<ColorItem> data) {
        super(R.layout.item_widget_color, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ColorItem item) {
        View swatch = helper.getView(R.id.widget_color_swatch);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        // The preset colours carry no alpha byte; the swatch is drawn opaque.
        dot.setColor(0xFF000000 | item.getColor());
        // Converts two density-independent pixels to device pixels and rounds; at density 2.75
        // that is 5.5, rounded to 6.
        int stroke = Math.round(2 * getContext().getResources().getDisplayMetrics().density);
        // The same stroke width is reused for the selection ring, so the border and the ring
        // match.
        dot.setStroke(stroke, getContext().getResources().getColor(R.color.line));
        swatch.setBackground(dot);

        // Stays null when the item is not selected, so a recycled row that last showed a selected
        // item has its ring cleared.
        GradientDrawable ring = null;
        if (item.isSelected()) {
            ring = new GradientDrawable();
            ring.setShape(GradientDrawable.OVAL);
            ring.setStroke(stroke, getContext().getResources().getColor(R.color.theme_blue));
        }
        helper.getView(R.id.widget_color_ring).setBackground(ring);
    }
}
