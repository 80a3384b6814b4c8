/*
 * Supplies the live wallpaper layout and hands its pager and title view to the shared pager setup
 * in WallpaperPagerActivity.
 */
package com.pelnemex.main.page.wallpaper.detail;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.main.LayoutIds;
import com.pelnemex.main.databinding.TopBarBinding;

/**
 * The live wallpaper pager (see WallpaperPagerActivity).
 */
@Route(path = "/main/dynamicWallpaperPage")
public class DynamicWallpaperDetailActivity extends WallpaperPagerActivity<TopBarBinding> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.activityDynamicWallpaperDetail;
    }

    @Override
    public int initVariableId() {
        // Returns 0, the value BindingVariables gives _all, so no single variable id is named.
        return 0;
    }

    @Override
    public void initData() {
        initPager(binding.pager, binding.titleText);
    }
}
