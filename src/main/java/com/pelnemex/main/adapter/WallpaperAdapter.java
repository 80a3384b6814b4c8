/*
 * Binds one Wallpaper per card, loading only its wallpaper URL into the card image; no text is
 * shown.
 */
package com.pelnemex.main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnemex.api.bean.Wallpaper;
import com.pelnemex.main.R;

import java.util.List;

/**
 * Wallpaper thumbnails of the static and the live wallpaper grids.
 */
public class WallpaperAdapter extends BaseQuickAdapter<Wallpaper, BaseViewHolder> {

    public WallpaperAdapter(List<Wallpaper> data) {
        super(R.layout.item_wallpaper_card, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Wallpaper item) {
        ImageView image = helper.getView(R.id.wallpaper_card_image);
        // centerCrop fills the card and cuts off whatever overflows. The default_wallpaper mipmap
        // shows while loading, and Glide drops any earlier request made for this recycled image
        // view.
        Glide.with(getContext())
                .load(item.getWallpaper_url())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.default_wallpaper))
                .into(image);
    }
}
