/*
 * Binds each AboutItem into one row showing an icon, a title, a subtitle and an optional trailing
 * arrow. The item's type picks which arrow image is shown, or hides the arrow.
 */
package com.pelnemex.mine.page.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnemex.common.logger.Logger;
import com.pelnemex.mine.DrawableIds;
import com.pelnemex.mine.LayoutIds;
import com.pelnemex.mine.ViewIds;
import com.pelnemex.mine.model.AboutItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class AboutAdapter extends BaseQuickAdapter<AboutItem, BaseViewHolder> {

    public AboutAdapter(@Nullable List<AboutItem> data) {
        super(LayoutIds.aboutItemLayout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AboutItem item) {
        // Logs every bind, so scrolling writes one line per row shown.
        Logger.debug("adapter-", "" + item.getTitle());
        // 设置图标
        helper.setImageResource(ViewIds.icon, item.getIconRes());

        // 设置标题
        helper.setText(ViewIds.title, item.getTitle());

        // 设置副标题
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            helper.setText(ViewIds.subtitle, item.getSubtitle());
        } else {
            // An empty subtitle is written explicitly because the holder may be reused and would
            // otherwise keep an earlier row's text.
            helper.setText(ViewIds.subtitle, "");
        }

        // 设置箭头图标
        switch (item.getType()) {
            // Type 0 shows the external-link icon and type 1 the plain arrow. Any other type hides
            // the arrow. Both visible cases call setGone(false) because a reused holder may still
            // have the arrow hidden.
            case 0:
                helper.setGone(ViewIds.arrow, false);
                helper.setImageResource(ViewIds.arrow, DrawableIds.externalLinkIcon);
                break;
            case 1:
                helper.setGone(ViewIds.arrow, false);
                helper.setImageResource(ViewIds.arrow, DrawableIds.arrowIcon);
                break;
            default:
                helper.setGone(ViewIds.arrow, true);
                break;
        }
    }
}
