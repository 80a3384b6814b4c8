/*
 * Binds each WidgetTab to a row whose text, weight, indicator and background all follow
 * isSelected.
 */
package app.module.widget.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnemex.widget.R;

import java.util.List;

import app.module.widget.model.WidgetTab;

/**
 * The widget page's vertical category tabs; the selected tab is drawn highlighted with an indicator.
 */
public class WidgetTabAdapter extends BaseQuickAdapter<WidgetTab, BaseViewHolder> {

    public WidgetTabAdapter(List<WidgetTab> data) {
        super(R.layout.item_widget_tab, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WidgetTab item) {
        TextView title = helper.getView(R.id.widget_tab_title);
        title.setText(item.getTitle());
        // Every selection-driven property is set in both cases, so a recycled row never keeps
        // another tab's look.
        title.setSelected(item.isSelected());
        title.getPaint().setFakeBoldText(item.isSelected());
        // INVISIBLE rather than GONE keeps the indicator's space, so the title does not shift when
        // the selection changes.
        helper.getView(R.id.widget_tab_indicator).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        helper.itemView.setBackgroundResource(item.isSelected() ? R.color.page_background : R.color.white);
    }
}
