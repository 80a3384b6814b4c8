/*
 * Binds each TagItem's title and selected flag onto a TextView. The flag lives in the item, so the
 * owner changes it and rebinds the row.
 */
package com.pelnemex.main.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnemex.main.R;

import java.util.List;

/**
 * The home page's horizontal tag strip; the selected tag is drawn highlighted.
 */
public class TagAdapter extends BaseQuickAdapter<TagAdapter.TagItem, BaseViewHolder> {

    public TagAdapter(List<TagItem> data) {
        super(R.layout.item_home_tag, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TagItem item) {
        TextView title = helper.getView(R.id.home_tag_title);
        title.setText(item.getTitle());
        // Both the selected state and fake bold are set on every bind, true or false, because a
        // recycled view would otherwise keep the previous tag's styling.
        title.setSelected(item.isSelected());
        title.getPaint().setFakeBoldText(item.isSelected());
    }

    public static class TagItem {
        private final String title;
        private boolean selected;

        public TagItem(String title, boolean selected) {
            this.title = title;
            this.selected = selected;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Changing this alone redraws nothing; the adapter must be notified before the row
         * rebinds.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
