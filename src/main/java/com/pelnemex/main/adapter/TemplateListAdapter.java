/*
 * Binds one WidgetTemplate per card, reading its title, VIP value and sample URL.
 */
package com.pelnemex.main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnemex.api.bean.WidgetTemplate;
import com.pelnemex.main.R;

import java.util.List;

/**
 * Template cards of the template grid: the sample picture, the title and a VIP badge.
 */
public class TemplateListAdapter extends BaseQuickAdapter<WidgetTemplate, BaseViewHolder> {

    public TemplateListAdapter(List<WidgetTemplate> data) {
        super(R.layout.item_template_card, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WidgetTemplate item) {
        helper.setText(R.id.template_card_title, item.getTitle());
        // The badge is hidden only when vip is 0; any other value, including a negative one, shows
        // it.
        helper.setGone(R.id.template_card_vip, item.getVip() == 0);
        ImageView image = helper.getView(R.id.template_card_image);
        // Glide replaces any earlier request on the same ImageView, so a recycled card shows the
        // placeholder rather than the previous template's picture until the new one loads.
        Glide.with(getContext())
                .load(item.getSample_url())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.default_image))
                .into(image);
    }
}
