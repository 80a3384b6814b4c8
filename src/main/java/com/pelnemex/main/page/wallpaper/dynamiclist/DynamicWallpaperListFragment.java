/*
 * Shows a two-column grid of wallpapers for one tag, with pull-to-refresh at the top and paged
 * loading at the bottom, all driven by the view model. A pull calls refresh and reaching the end
 * of the grid calls loadMore; the view model reports each outcome as an integer loadState, which
 * the callback here turns into list changes and load-more footer state. The fragment keeps its own
 * wallpaperList, which grows page by page, while the view model's list holds only the latest page.
 * A failed refresh or a true loadFinished swaps the grid for an empty view offering a retry or
 * network settings, and tapping an item opens the detail page with the whole list.
 */
package com.pelnemex.main.page.wallpaper.dynamiclist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import app.behavior.AnalyticsTracker;
import app.databinding.MainThreadPropertyCallback;
import app.navigation.RouteNavigator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

@Route(path = "/home/dynamicWallpaperListPage")
public class DynamicWallpaperListFragment extends BaseFragment<RefreshRecyclerBinding, DynamicWallpaperListViewModel> {
    /**
     * Every item on screen across all pages loaded so far; the adapter is built on it and the
     * detail page receives it.
     */
    private List<Wallpaper> wallpaperList;
    /**
     * Tag whose wallpapers are listed, read from the fragment arguments and passed to every
     * refresh and loadMore call.
     */
    long tagId = 0;
    private WallpaperAdapter adapter;

    @Override
    public DynamicWallpaperListViewModel initViewModel() {
        return new DynamicWallpaperListViewModel(GlobalApplication.getInstance());
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutIds.refreshRecycler;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Must exist before initRecyclerView, which builds the adapter on this list.
        wallpaperList = new ArrayList<>();
        // getArguments() must not be null here; a missing "tagId" key yields 0 from
        // Bundle.getLong.
        tagId = getArguments().getLong("tagId");

        Log.e("DynamicWallpaperList", tagId + "");
        initRecyclerView();
        binding.refreshLayout.setKeepHeaderWhenRefresh(true);
        // The header is both the header view and a UI handler, so it is drawn and is also told of
        // each pull and refresh stage.
        final SearchRefreshHeader header = new SearchRefreshHeader(getContext());
        binding.refreshLayout.setHeaderView(header);
        binding.refreshLayout.addPtrUIHandler(header);
        binding.refreshLayout.disableWhenHorizontalMove(true);
        binding.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Logger.log("ItemListFragment", "onRefreshBegin");
                // refresh restarts at page 1; its outcome arrives later through loadState, not as
                // a return value.
                viewModel.refresh(tagId);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content cannot scroll further up, that is, when the
                // grid is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        viewModel.loadState.addOnPropertyChangedCallback(new MainThreadPropertyCallback() {
            @Override
            protected void onPropertyChangedOnMain() {
                // Codes 0 and 3 only mark a refresh or load-more as started and need no UI change;
                // the other codes are outcomes.
                switch (viewModel.loadState.get()) {
                    case 0:
                        break;
                    case 1:
                        // Code 1 is a refresh with more pages after it: the contents are replaced
                        // and the whole set is redrawn.
                        binding.refreshLayout.refreshComplete();
                        wallpaperList.clear();
                        wallpaperList.addAll(viewModel.wallpapers);
                        adapter.notifyDataSetChanged();
                        // hasMore is true, so the footer keeps offering load-more.
                        binding.recyclerView.loadMoreFinish(false, true);
                        break;
                    case 2:
                        // Code 2 is a failed refresh: the header is closed and the empty view
                        // replaces the grid.
                        binding.refreshLayout.refreshComplete();
                        showEmptyView();
                        break;
                    case 3:
                        break;
                    case 4:
                        // Code 4 appends a page that is not the last. For example, with 20 items
                        // shown and 20 arriving, notifyItemRangeInserted(20, 20) covers positions
                        // 20 to 39.
                        binding.recyclerView.loadMoreFinish(false, true);
                        int oldSize = wallpaperList.size();
                        wallpaperList.addAll(viewModel.wallpapers);
                        adapter.notifyItemRangeInserted(oldSize, viewModel.wallpapers.size());
                        break;
                    case 5:
                        // Code 5 is a failed load-more: the footer shows its error state and the
                        // list is left unchanged.
                        binding.recyclerView.loadMoreError(0, "");
                        break;
                    case 6:
                        // Code 6 appends the final page; hasMore is false, so the footer stops
                        // asking for more.
                        binding.recyclerView.loadMoreFinish(false, false);
                        int insertPos = wallpaperList.size();
                        wallpaperList.addAll(viewModel.wallpapers);
                        adapter.notifyItemRangeInserted(insertPos, viewModel.wallpapers.size());
                        break;
                    case 7:
                        // Code 7 is a refresh whose first page is also the last one, so it ends
                        // load-more as code 6 does.
                        binding.refreshLayout.refreshComplete();
                        wallpaperList.clear();
                        wallpaperList.addAll(viewModel.wallpapers);
                        adapter.notifyDataSetChanged();
                        binding.recyclerView.loadMoreFinish(false, false);
                        break;
                }
            }
        });

        // loadFinished becomes true after a non-API error in the view model's onOtherError and
        // false after each success; the fragment as lifecycle owner limits updates to when it is
        // active.
        viewModel.getLoadFinished().observe(DynamicWallpaperListFragment.this, aBoolean -> {
            if (aBoolean) {
                showEmptyView();
            } else {
                // A success restores the grid and hides whatever showEmptyView put up.
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);

            }
        });
    }


    /**
     * Builds the adapter on wallpaperList, sends item taps to the detail page and end-of-list
     * events to loadMore, and lays items out in two columns.
     */
    private void initRecyclerView() {
        adapter = new WallpaperAdapter(wallpaperList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // The cast holds because wallpaperList is always created as an ArrayList in initViewObservable();
                // the detail page gets the whole list, the tapped position and the tag.
                bundle.putParcelableArrayList("wallpaper_list_key", (ArrayList) wallpaperList);
                bundle.putInt("wallpaper_key", position);
                bundle.putLong("wallpaper_tag_id", tagId);
                RouteNavigator.navigateToPathWithExtras("/main/dynamicWallpaperPage", bundle);

            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerView.useDefaultLoadMore();
        binding.recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The request goes out 800 ms after the footer asks; loadMore then sets state 3
                // and advances to the next page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.loadMore(tagId);
                    }
                }, 800);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("ItemListFragment", "onResume");
        // Fires on every resume, not only the first.
        AnalyticsTracker.getInstance().trackEvent("expose_liveWallpaper");

        // The view model's list holds only the latest page, so it is empty when no page has
        // arrived yet or the last page had no items.
        if (viewModel.wallpapers == null || viewModel.wallpapers.size() == 0) {
            //列表为空时延迟200ms自动刷新
            binding.refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.refreshLayout.autoRefresh();
                }
            }, 200);
        }
    }

    /**
     * Hides the grid with INVISIBLE, so it keeps its layout space, and fills the empty view
     * according to connectivity at the moment it is shown.
     */
    private void showEmptyView() {
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.emptyView.setVisibility(View.VISIBLE);
        TextView tv = binding.emptyView.findViewById(ViewIds.emptyTip);
        TextView btn = binding.emptyView.findViewById(ViewIds.emptyAction);
        FrameLayout bottom = binding.emptyView.findViewById(ViewIds.emptyActionLayout);
        // When connected, the button's autoRefresh runs the same PtrHandler, so a retry goes
        // through onRefreshBegin and refresh(tagId).
        if (NetworkUtils.isNetworkConnected(getContext())) {
            tv.setText(getString(StringIds.loadFailed));
            btn.setText(getString(StringIds.retry));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.emptyView.setVisibility(View.GONE);
                    binding.refreshLayout.autoRefresh();
                }
            });
        } else {
            // When offline, the button opens the system Wi-Fi settings and starts no reload
            // itself.
            tv.setText(getString(StringIds.networkUnavailable));
            btn.setText(getString(StringIds.setNetwork));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            });
        }

        // The action area gets a shadow with 24 dp corners, a 27 dp shadow radius, no horizontal
        // offset and a 13 dp downward offset, each converted to pixels by dp2px.
        ShadowDrawable.Builder builder = new ShadowDrawable.Builder();
        builder.setShapeRadius(DensityUtils.dp2px(getContext(), 24.0F));
        builder.setShadowColor(getResources().getColor(ColorIds.shadowColor));
        builder.setShadowRadius(DensityUtils.dp2px(getContext(), 27.0F));
        builder.setOffsetX(DensityUtils.dp2px(getContext(), 0.0F));
        builder.setOffsetY(DensityUtils.dp2px(getContext(), 13.0F));
        ShadowDrawable shadowDrawable = builder.build();
        bottom.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(bottom, shadowDrawable);
    }
}
