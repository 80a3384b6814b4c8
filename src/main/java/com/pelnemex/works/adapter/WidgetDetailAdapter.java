/*
 * Binds ItemInfo entries to WIDGET_DETAIL_ITEM rows. Glide loads the image from the item's URL,
 * the label is set as text, and a cover frame is shown only for types -1 and -2. Each bind also
 * builds a new rounded shadow drawable and sets it as the cover's background.
 */
package com.pelnemex.works.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.pelnemex.baselib.util.DensityUtils;
import com.pelnemex.baselib.util.ShadowDrawable;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.works.ColorRes;
import com.pelnemex.works.IdRes;
import com.pelnemex.works.LayoutIds;
import com.pelnemex.works.model.ItemInfo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WidgetDetailAdapter extends BaseQuickAdapter<ItemInfo, BaseViewHolder> {

    public WidgetDetailAdapter(List<ItemInfo> datas) {
        super(LayoutIds.WIDGET_DETAIL_ITEM, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemInfo item) {
        ImageView image = helper.getView(IdRes.iv_widget);
        FrameLayout cover = helper.getView(IdRes.fl_cover);
        TextView labelView = helper.getView(IdRes.tv_label);
        // Logs the adapter position of every row as it is bound, tagged with this adapter's name.
        Logger.log("WidgetDetailAdapter", "" + helper.getAdapterPosition());
        // Only the types -1 and -2 show the cover, and every other type, including 0, hides it.
        // Both branches set visibility so that a recycled row does not keep its previous state.
        if (item.getType() == -1 || item.getType() == -2) {
            cover.setVisibility(View.VISIBLE);
        } else {
            cover.setVisibility(View.GONE);
        }

        // Glide is started from the adapter's context, so the request follows that context's
        // lifecycle.
        Glide.with(getContext())
                .load(item.getUrl())
                .into(image);
        labelView.setText(item.getLabel());

        ShadowDrawable.Builder builder = new ShadowDrawable.Builder();
        // Sizes are given in dp and converted to pixels for the current screen: a corner radius of
        // 24dp, a shadow radius of 4dp, and a shadow shifted 0dp sideways and 2dp down.
        builder.setShapeRadius(DensityUtils.dp2px(getContext(), 24.0F));
        builder.setShadowColor(getContext().getResources().getColor(ColorRes.colorBackground));
        builder.setShadowRadius(DensityUtils.dp2px(getContext(), 4.0F));
        builder.setOffsetX(DensityUtils.dp2px(getContext(), 0.0F));
        builder.setOffsetY(DensityUtils.dp2px(getContext(), 2.0F));
        ShadowDrawable shadowDrawable = builder.build();
        // The cover is put on a software layer before the drawable is attached, and it gets the
        // shadow even when it was just hidden.
        cover.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(cover, shadowDrawable);
    }
}
