/*
 * Binds itself as the layout's activity variable, then loads the wallpaper passed in the intent
 * into the binding's icon view.
 */
package com.pelnemex.main.page.wallpaper.detail;

import android.os.Bundle;
import android.view.View;

import com.pelnemex.api.bean.Wallpaper;
import com.pelnemex.main.BindingVariables;
import com.pelnemex.main.LayoutIds;
import com.pelnemex.main.R;
import com.pelnemex.main.databinding.LockPreviewBaseBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/** Shows a wallpaper (extra TAG_WALLPAPER) as it would look on the lock screen. */
public class LockPreviewActivity extends BaseActivity<LockPreviewBaseBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.activityLockPreview;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        // Id 1 is also BR.click, so a value bound under either name is this activity.
        binding.setVariable(BindingVariables.activity, this);
        // Uses the same key StaticWallpaperDetailActivity.openPreview writes, and reads the extra
        // as a Parcelable Wallpaper.
        Wallpaper wallpaper = getIntent().getParcelableExtra("TAG_WALLPAPER");
        // Without the extra nothing loads and the icon keeps what the layout gives it; with it,
        // default_wallpaper shows until the URL loads.
        if (wallpaper != null) {
            Glide.with(this)
                    .load(wallpaper.getWallpaper_url())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_wallpaper))
                    .into(binding.icon);
        }
    }

    /** Called from the layout's bottom bar. */
    public void onBackClick(View view) {
        finish();
    }
}
