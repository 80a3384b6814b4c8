/*
 * Binds each Widget in the list to a WIDGET_ITEM row. It loads the widget's image without rounded
 * corners, sets its title, and leaves filling the label and size texts to WidgetUiHelper.
 */
package com.pelnemex.works.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.api.bean.Widget;
import com.pelnemex.works.IdRes;
import com.pelnemex.works.LayoutIds;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.wallpaper.WidgetUiHelper;

import java.util.List;

public class WidgetAdapter extends BaseQuickAdapter<Widget, BaseViewHolder> {

    public WidgetAdapter(List<Widget> data) {
        super(LayoutIds.WIDGET_ITEM, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Widget item) {
        // The image, label and size views are searched for inside rl_widget rather than across the
        // whole row.
        RelativeLayout rl_widget = helper.getView(IdRes.rl_widget);
        ImageView widgetImage = rl_widget.findViewById(IdRes.iv_widget);
        TextView tv_label = rl_widget.findViewById(IdRes.tv_label);
        TextView tv_size = rl_widget.findViewById(IdRes.tv_size);
        TextView tv_title = helper.getView(IdRes.tv_title);

        WidgetUiHelper.loadWidgetImageNoCorners(widgetImage, item);

        // widgets of type 1 show neither label nor size
        if (item.getType() != 1) {
            // Visibility is set in both branches because rows are recycled, and a row last used
            // for a type 1 widget would still have these views hidden.
            tv_label.setVisibility(View.VISIBLE);
            tv_size.setVisibility(View.VISIBLE);
            WidgetUiHelper.bindTitleAndDate(tv_label, tv_size, item);
        } else {
            tv_label.setVisibility(View.GONE);
            tv_size.setVisibility(View.GONE);
        }

        // The title is set for every type, outside the branch.
        tv_title.setText(item.getTitle());
    }
}
