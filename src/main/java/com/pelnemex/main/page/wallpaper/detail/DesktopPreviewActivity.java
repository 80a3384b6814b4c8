/*
 * Shows a full-screen preview of the wallpaper passed in the "TAG_WALLPAPER" extra, loaded with
 * Glide over a default placeholder and without animation; the back control finishes the activity.
 */
package com.pelnemex.main.page.wallpaper.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.api.bean.Wallpaper;
import com.pelnemex.main.BR;
import com.pelnemex.main.R;
import com.pelnemex.main.databinding.DesktopPreviewBaseBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

@Route(path = "/main/desktopPreviewPage")
public class DesktopPreviewActivity extends BaseActivity<DesktopPreviewBaseBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.desktop_preview_base;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        // Binds the activity as the layout's click variable, which is how the layout reaches
        // onBackClick.
        binding.setVariable(BR.click, DesktopPreviewActivity.this);

        Wallpaper wallpaper = getIntent().getParcelableExtra("TAG_WALLPAPER");
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(R.mipmap.default_wallpaper);

        // Without the extra nothing is loaded, and the image view keeps whatever the layout gives
        // it.
        if(wallpaper != null) {
            RequestBuilder<Drawable> builder = Glide.with(DesktopPreviewActivity.this)
                    .load(wallpaper.getWallpaper_url());

            builder.apply(options);
            builder.into(binding.icon);
        }

    }

    /**
     * Invoked from the layout through the bound click variable.
     */
    public void onBackClick(View view) {
        finish();
    }

}
