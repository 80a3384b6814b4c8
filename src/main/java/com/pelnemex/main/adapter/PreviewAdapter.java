/*
 * Sizes each preview image from its ItemInfo before Glide loads it, so the rows keep their shape
 * while images arrive.
 */
package com.pelnemex.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnemex.main.R;
import com.pelnemex.main.model.ItemInfo;

import java.util.List;

/**
 * The template detail's preview cards: each picture is itemHeight tall and as wide as its
 * width/height ratio gives, with its label under it; each picture is fitted whole.
 */
public class PreviewAdapter extends BaseQuickAdapter<ItemInfo, BaseViewHolder> {
    private int itemHeight;

    public PreviewAdapter(List<ItemInfo> data) {
        super(R.layout.item_template_preview, data);
    }

    /**
     * Must be set before items bind; until then itemHeight is 0 and every image is laid out 0 by
     * 0.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemInfo item) {
        ImageView image = helper.getView(R.id.preview_image);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.height = itemHeight;
        // Uses integer arithmetic and multiplies first. With itemHeight 600 and a 1080 by 1920
        // picture, this gives 648000 / 1920 = 337, truncated from 337.5. An item height of 0
        // throws ArithmeticException.
        params.width = itemHeight * item.getWidth() / item.getHeight();
        image.setLayoutParams(params);
        helper.setText(R.id.preview_label, item.getLabel());
        Glide.with(getContext())
                .load(item.getUrl())
                .fitCenter()
                .placeholder(R.drawable.default_image)
                .into(image);
    }
}
