/*
 * Shows one tag's wallpapers in a two-column grid with pull-to-refresh and paged load-more, and
 * opens a detail page when an item is tapped. initViewObservable reads tagId from the arguments,
 * builds the adapter and wires the pull header to viewModel.refresh; load-more calls
 * viewModel.loadNextPage after a short delay. The view model reports each outcome through
 * pageState, and the fragment's callback copies the view model's latest page into its own list,
 * replacing it for refresh states and appending it for load-more states. The loading LiveData
 * switches between the grid and an error view, and onResume starts a refresh when the view model
 * holds no page.
 */
package com.pelnemex.main.page.wallpaper.staticlist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.api.bean.Wallpaper;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.baselib.util.DensityUtils;
import com.pelnemex.baselib.util.ShadowDrawable;
import com.pelnemex.baselib.widget.SearchRefreshHeader;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.network.NetworkUtils;
import com.pelnemex.main.ColorIds;
import com.pelnemex.main.LayoutIds;
import com.pelnemex.main.StringIds;
import com.pelnemex.main.ViewIds;
import com.pelnemex.main.adapter.WallpaperAdapter;
import com.pelnemex.main.databinding.RefreshRecyclerBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import app.behavior.AnalyticsTracker;
import app.databinding.MainThreadPropertyCallback;
import app.navigation.RouteNavigator;
import me.goldze.mvvmhabit.base.BaseFragment;

@Route(path= "/home/staticWallpaperListPage")
public class StaticWallpaperListFragment extends BaseFragment<RefreshRecyclerBinding, StaticWallpaperListViewModel> {

    /**
     * Created once in initAdapter and kept for the fragment's life, so each page update only needs
     * a notify call on it.
     */
    private WallpaperAdapter wallpaperAdapter;
    /**
     * The list the adapter shows. It collects every loaded page, unlike viewModel.wallpapers,
     * which holds only the latest response.
     */
    private List<Wallpaper> wallpapers;
    /**
     * Read from the arguments and sent with every request and to the detail page.
     */
    long tagId = 0;
    /**
     * Bound to the main looper; used only to delay the end-of-list footer in state 6.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void initAdapter() {
        // wallpapers must already exist, because the adapter keeps this reference. initViewObservable creates it
        // before calling initAdapter.
        wallpaperAdapter =new WallpaperAdapter(wallpapers);
        wallpaperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                Bundle b = new Bundle();
                // The cast holds because initViewObservable creates the list as an ArrayList. The detail page gets
                // the whole loaded list and the tapped position.
                b.putParcelableArrayList("wallpaper_list_key",(ArrayList<? extends Parcelable>) wallpapers);
                b.putInt("wallpaper_key", position);

                b.putLong("wallpaper_tag_id", tagId);

                RouteNavigator.navigateToPathWithExtras("/main/staticWallpaperPage", b);
            }
        });
        binding.recyclerView.setAdapter(wallpaperAdapter);
        // Two columns, so a page of 20 fills ten rows.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Adds the library's default footer, which loadMoreFinish and loadMoreError later update.
        binding.recyclerView.useDefaultLoadMore();


        binding.recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 800 ms before asking for the next page. loadNextPage sets state 3 and
                // advances the page counter, and the reply arrives as state 4, 5 or 6.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.loadNextPage(tagId);
                    }
                }, 800);
            }
        });
    }

    /**
     * Replaces the grid with the error view. The text and button action depend on connectivity at
     * the moment of the call: with a network the button hides the view and starts autoRefresh,
     * which reaches viewModel.refresh through the PtrHandler; without one it opens the Wi-Fi
     * settings screen.
     */
    private void showEmptyView() {
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.emptyView.setVisibility(View.VISIBLE);
        TextView title = binding.emptyView.findViewById(ViewIds.emptyTitle);
        TextView button = binding.emptyView.findViewById(ViewIds.emptyButton);
        FrameLayout layout = binding.emptyView.findViewById(ViewIds.emptyButtonLayout);

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            title.setText(getString(StringIds.errorTitle));
            button.setText(getString(StringIds.retry));
            button.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            binding.emptyView.setVisibility(View.GONE);
                            binding.refreshLayout.autoRefresh();
                        }
                    }
            );
        } else {
            title.setText(getString(StringIds.noNetworkTitle));
            button.setText(getString(StringIds.openWifiSettings));
            button.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(wifiSettingsIntent);
                        }
                    }
            );
        }


        // Button shadow: 24 dp corner radius, 27 dp blur radius, shifted 13 dp down and not
        // sideways.
        ShadowDrawable.Builder builder = new ShadowDrawable.Builder();
        builder.setShapeRadius(DensityUtils.dp2px(getContext(), 24));
        builder.setShadowColor(getResources().getColor(ColorIds.emptyButtonShadow));
        builder.setShadowRadius(DensityUtils.dp2px(getContext(), 27));
        builder.setOffsetX(DensityUtils.dp2px(getContext(), 0));
        builder.setOffsetY(DensityUtils.dp2px(getContext(), 13));
        ShadowDrawable drawable = builder.build();
        layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(layout, drawable);
    }

    @Override
    public StaticWallpaperListViewModel initViewModel() {
        return new StaticWallpaperListViewModel(GlobalApplication.getInstance());
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutIds.staticWallpaperList;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        wallpapers = new ArrayList<>();
        // getArguments() must not be null here. When the bundle lacks "tagId", getLong returns 0.
        tagId = getArguments().getLong("tagId");
        Log.e("StaticWallpaperList",tagId+"");
        // Runs after wallpapers is created, because the adapter keeps that list.
        initAdapter();
        // Keeps the header visible until refreshComplete is called from the pageState callback.
        binding.refreshLayout.setKeepHeaderWhenRefresh(true);
        //header
        SearchRefreshHeader header = new SearchRefreshHeader(getContext());
        binding.refreshLayout.setHeaderView(header);
        binding.refreshLayout.addPtrUIHandler(header);
        // A mostly horizontal drag does not start a pull.
        binding.refreshLayout.disableWhenHorizontalMove(true);
        binding.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Logger.log("StaticWallpaperListFragment", "onRefreshBegin");
               viewModel.refresh(tagId);

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        viewModel.pageState.addOnPropertyChangedCallback(new MainThreadPropertyCallback() {
            @Override
            protected void onPropertyChangedOnMain() {

                // States 0 and 3 only mark a request as started, so they fall through with no
                // change to the views.
                switch (viewModel.pageState.get()) {
                    // Refresh with more pages left: replace the whole list and reset the footer so
                    // load-more can trigger again.
                    case 1:
                        binding.refreshLayout.refreshComplete();
                        wallpapers.clear();
                        wallpapers.addAll(viewModel.wallpapers);
                        wallpaperAdapter.notifyDataSetChanged();
                        binding.recyclerView.loadMoreFinish(false, true);
                        break;
                    case 2:
                        binding.refreshLayout.refreshComplete();
                        break;
                    case 4:
                        //more loaded, further pages remain
                        binding.recyclerView.loadMoreFinish(false, true);
                        // Read before addAll, so it is the first new position. With 20 items shown
                        // and a page of 20, inserts are reported at 20 to 39.
                        int oldSize =  wallpapers.size();
                        wallpapers.addAll(viewModel.wallpapers);
                        wallpaperAdapter.notifyItemRangeInserted(oldSize,viewModel.wallpapers.size());
                        break;
                    case 5:
                        // Shows the footer's error state. The view model has already moved its
                        // page counter back, so the next load-more asks for the same page.
                        binding.recyclerView.loadMoreError(0, "");
                        break;
                    // A load-more returned the last page. The rows are appended at once, and the
                    // footer turns to its end state one second later.
                    case 6:
                        //load complete
                        int insertPos =  wallpapers.size();
                        wallpapers.addAll(viewModel.wallpapers);
                        wallpaperAdapter.notifyItemRangeInserted(insertPos,viewModel.wallpapers.size());

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.recyclerView.loadMoreFinish(false, false);
                            }
                        }, 1000);
                        break;
                    case 7:
                        // Refresh returned the only page, so the whole list is replaced and
                        // rebound, and load-more ends.
                        binding.refreshLayout.refreshComplete();
                        wallpapers.clear();
                        wallpapers.addAll(viewModel.wallpapers);
                        wallpaperAdapter.notifyDataSetChanged();
                        binding.recyclerView.loadMoreFinish(false, false);
                        break;
                }
            }
        });

        // The view model posts true after a non-API failure and false after each success. True
        // brings up the error view; false restores the grid.
        viewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading) {
                    showEmptyView();
                } else {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.emptyView.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.log("StaticWallpaperListFragment", "onResume");
        AnalyticsTracker.getInstance().trackEvent("expose_homePage");

        // Refreshes only when the view model's latest page is null or empty, for example on first
        // display or after a refresh that returned nothing.
        if ( viewModel.wallpapers == null || viewModel.wallpapers.size() == 0) {
            binding.refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.refreshLayout.autoRefresh();
                }
            }, 200);
        }
    }

    @Override
    public int initVariableId() {
        return 0;
    }


}
