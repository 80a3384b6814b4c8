/*
 * Wires the three bottom-panel buttons after the shared pager setup. Each action reads the
 * wallpaper under the pager's current page from the inherited wallpapers list.
 */
package com.pelnemex.main.page.wallpaper.detail;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.api.bean.Wallpaper;
import com.pelnemex.common.toast.ToastUtils;
import com.pelnemex.main.BindingVariables;
import com.pelnemex.main.LayoutIds;
import com.pelnemex.main.R;
import com.pelnemex.main.databinding.MainPagerBinding;

import app.wallpaper.WallpaperHelper;

/**
 * The static wallpaper pager (see WallpaperPagerActivity); from the bottom panel the wallpaper is
 * previewed on the lock screen or the desktop, or set.
 */
@Route(path = "/main/staticWallpaperPage")
public class StaticWallpaperDetailActivity extends WallpaperPagerActivity<MainPagerBinding> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.activityStaticWallpaperDetail;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        // Sets this activity as variable 2 so the layout's bindings can reach it.
        binding.setVariable(BindingVariables.handler, this);
        initPager(binding.pager, binding.titleText);
        findViewById(R.id.wallpaper_lock_preview).setOnClickListener(v -> openPreview(LockPreviewActivity.class));
        findViewById(R.id.wallpaper_desktop_preview).setOnClickListener(v -> openPreview(DesktopPreviewActivity.class));
        findViewById(R.id.wallpaper_set).setOnClickListener(v -> setWallpaper());
    }

    /**
     * The index is the pager's current item. Callers check first that the list is non-empty, since
     * get on an empty list throws.
     */
    private Wallpaper current() {
        return wallpapers.get(binding.pager.getCurrentItem());
    }

    private void openPreview(Class<?> page) {
        // With no wallpapers loaded, the tap does nothing.
        if (wallpapers.isEmpty()) {
            return;
        }
        // The Wallpaper travels as a Parcelable extra under TAG_WALLPAPER, the key
        // LockPreviewActivity reads.
        startActivity(new Intent(this, page).putExtra("TAG_WALLPAPER", current()));
    }

    private void setWallpaper() {
        if (wallpapers.isEmpty()) {
            return;
        }
        // The callback shows msg as a toast on success and failure alike; the success flag itself
        // is not checked.
        WallpaperHelper.setWallpaper(this, 0, current().getWallpaper_url(),
                (success, msg) -> ToastUtils.show(this, msg));
    }
}
