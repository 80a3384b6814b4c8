/*
 * Binds each SizeItem's label to a chip and lets the view's selected state drive its highlight.
 * getSelectedItem scans the current data for the chosen size.
 */
package app.base.widgets.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnemex.widget.R;

import java.util.List;

import app.base.widgets.bean.SizeItem;

/**
 * The size chips of the widget edit page; the selected chip is drawn highlighted.
 */
public class SizeAdapter extends BaseQuickAdapter<SizeItem, BaseViewHolder> {

    public SizeAdapter(List<SizeItem> data) {
        super(R.layout.item_widget_size, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SizeItem item) {
        TextView label = helper.getView(R.id.widget_size_label);
        label.setText(item.getLabel());
        // The selected state is set on every bind, true or false, so a recycled chip never keeps
        // an old highlight.
        label.setSelected(item.isSelected());
    }

    /** The selected item, or null when none is. */
    public SizeItem getSelectedItem() {
        // Linear scan; if several items are selected, the first in list order wins.
        for (SizeItem item : getData()) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }
}
