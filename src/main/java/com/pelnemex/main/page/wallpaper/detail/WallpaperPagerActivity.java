/*
 * Reads a wallpaper list from the launching intent into a list that is kept here. That same list
 * goes to a ViewPager2 adapter, which shows one cropped image per page, and the pager then jumps
 * to the requested index. Subclasses call initPager once, after the layout binding exists, because
 * the method writes to binding straight away. The title follows the selected page, and a tap on
 * any page flips panelsShown and pushes the new value to the layout.
 */
package com.pelnemex.main.page.wallpaper.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelnemex.api.bean.Wallpaper;
import com.pelnemex.main.BindingVariables;
import com.pelnemex.main.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Pages through the wallpapers of a list (extras wallpaper_list_key, wallpaper_key for the one
 * tapped), the title showing the position. A tap on the picture hides or shows the panels (the
 * layout's visible variable).
 */
public abstract class WallpaperPagerActivity<V extends ViewDataBinding> extends BaseActivity<V, BaseViewModel> {

    /**
     * Handed by reference to the adapter, so the page count and the title's total both read this
     * one list.
     */
    protected List<Wallpaper> wallpapers = new ArrayList<>();
    /**
     * Starts true, so the panels show on first display; each tap on a page inverts it.
     */
    private boolean panelsShown = true;

    /**
     * If the list extra is absent, the list stays empty and the pager has zero pages.
     * wallpaper_key is read as a zero-based page index and defaults to 0.
     */
    protected void initPager(ViewPager2 pager, TextView titleText) {
        ArrayList<Wallpaper> list = getIntent().getParcelableArrayListExtra("wallpaper_list_key");
        if (list != null) {
            wallpapers.addAll(list);
        }
        // Pushed before any tap, so the layout starts from the same value as the field.
        binding.setVariable(BindingVariables.visible, panelsShown);
        pager.setAdapter(new WallpaperPagerAdapter(wallpapers, v -> {
            panelsShown = !panelsShown;
            binding.setVariable(BindingVariables.visible, panelsShown);
        }));
        // Registered before setCurrentItem so that a jump to the tapped item reaches this
        // callback. The index is zero-based: with 10 wallpapers, page 2 formats the title with 3
        // and 10.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                titleText.setText(getString(R.string.wallpaper_position, position + 1, wallpapers.size()));
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("wallpaper_key", 0), false);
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
            // ViewPager2 requires its pages to fill the pager, hence MATCH_PARENT in both
            // directions.
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Set once per holder, not on every bind; every page shares the one toggle listener.
            image.setOnClickListener(onTap);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the image.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because every holder wraps the ImageView built in onCreateViewHolder.
            // The placeholder shows until the URL loads, and loading into a recycled view replaces
            // its earlier request.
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
