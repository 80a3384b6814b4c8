package com.pelnemex.main.page.wallpaper.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.api.bean.Wallpaper;
import com.pelnemex.common.toast.ToastUtils;
import com.pelnemex.main.BindingVariables;
import com.pelnemex.main.LayoutIds;
import com.pelnemex.main.R;
import com.pelnemex.main.databinding.MainPagerBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.navigation.RouteNavigator;
import app.wallpaper.WallpaperHelper;
import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Pages through the wallpapers of a list (extras wallpaper_list_key, wallpaper_key for the one
 * tapped). A tap on the picture hides or shows the panels; from the bottom panel the wallpaper is
 * previewed on the lock screen or the desktop, or set.
 */
@Route(path = "/main/staticWallpaperPage")
public class StaticWallpaperDetailActivity extends BaseActivity<MainPagerBinding, BaseViewModel> {

    protected List<Wallpaper> wallpapers = new ArrayList<>();
    private boolean panelsShown = true;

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
        ArrayList<Wallpaper> list = getIntent().getParcelableArrayListExtra("wallpaper_list_key");
        if (list != null) {
            wallpapers.addAll(list);
        }
        binding.setVariable(BindingVariables.handler, this);
        binding.setVariable(BindingVariables.visible, panelsShown);
        binding.pager.setAdapter(new WallpaperPagerAdapter(wallpapers, v -> {
            panelsShown = !panelsShown;
            binding.setVariable(BindingVariables.visible, panelsShown);
        }));
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                binding.titleText.setText(getString(R.string.wallpaper_position, position + 1, wallpapers.size()));
            }
        });
        binding.pager.setCurrentItem(getIntent().getIntExtra("wallpaper_key", 0), false);
        findViewById(R.id.wallpaper_lock_preview).setOnClickListener(v -> openPreview(LockPreviewActivity.class));
        findViewById(R.id.wallpaper_desktop_preview).setOnClickListener(v -> openPreview(DesktopPreviewActivity.class));
        findViewById(R.id.wallpaper_set).setOnClickListener(v -> setWallpaper());
    }

    private Wallpaper current() {
        return wallpapers.get(binding.pager.getCurrentItem());
    }

    private void openPreview(Class<?> page) {
        if (wallpapers.isEmpty()) {
            return;
        }
        startActivity(new Intent(this, page).putExtra("TAG_WALLPAPER", current()));
    }

    private void setWallpaper() {
        if (wallpapers.isEmpty()) {
            return;
        }
        WallpaperHelper.setWallpaper(this, 0, current().getWallpaper_url(),
                (success, msg) -> ToastUtils.show(this, msg));
    }

    /** One full-screen picture a page. */
    static class WallpaperPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Wallpaper> wallpapers;
        private final View.OnClickListener onTap;

        WallpaperPagerAdapter(List<Wallpaper> wallpapers, View.OnClickListener onTap) {
            this.wallpapers = wallpapers;
            this.onTap = onTap;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(onTap);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Glide.with(holder.itemView)
                    .load(wallpapers.get(position).getWallpaper_url())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_wallpaper))
                    .into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }
    }
}
