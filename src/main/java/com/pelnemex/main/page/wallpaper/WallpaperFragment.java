/*
 * Shows wallpaper categories as up to two tabbed pages, and swaps the pager for an error header
 * inside a pull-to-refresh layout when loading fails. The view model loads the categories, and the
 * list-change callback rebuilds the page fragments from the first two of them. The loading
 * LiveData switches between the error view and the pager, and resultState ends the refresh
 * spinner. The retry button calls autoRefresh, which runs the PtrHandler and so calls
 * loadCategories again.
 */
package com.pelnemex.main.page.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnemex.api.bean.WidgetCategory;
import com.pelnemex.baselib.util.DensityUtils;
import com.pelnemex.baselib.util.ShadowDrawable;
import com.pelnemex.baselib.widget.SearchRefreshHeader;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.network.NetworkUtils;
import com.pelnemex.main.R;
import com.pelnemex.main.adapter.HomePagerAdapter;
import com.pelnemex.main.databinding.SlidingTabsBinding;

import app.databinding.MainThreadListCallback;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

@Route(path = "/home/wallpaperPage")
public class WallpaperFragment extends BaseFragment<SlidingTabsBinding, WallpaperViewModel> {

    /**
     * The same list object is given to the pager adapter in initData. The category callback then
     * refills it in place before notifyDataSetChanged.
     */
    List<Fragment> fragments = new ArrayList<>();
    HomePagerAdapter pagerAdapter;

    /**
     * Called when loading turns true. It hides the pager and shows the header and refresh layout,
     * then picks the message and button action from the connectivity at the moment of the call.
     */
    private void showErrorView() {
        binding.viewPager.setVisibility(View.GONE);
        binding.headerView.setVisibility(View.VISIBLE);
        binding.refreshLayout.setVisibility(View.VISIBLE);

        TextView title = binding.headerView.findViewById(R.id.title);
        TextView btnReflash = binding.headerView.findViewById(R.id.tv_nextstep);
        FrameLayout viewBox = binding.headerView.findViewById(R.id.share_viewBox);
        // When connected, the failure is reported as a load error with a refresh button. When
        // offline, the button opens Wi-Fi settings instead.
        if (NetworkUtils.isNetworkConnected(getContext())) {
            title.setText(getString(R.string.main_failedLoadFailed));
            btnReflash.setText(getString(R.string.common_reFresh));
            btnReflash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The connected-case button hides the header and reloads through the
                    // refresh layout's handler, just as a pull would.
                    binding.headerView.setVisibility(View.GONE);
                    binding.refreshLayout.autoRefresh();
                }
            });
        } else {
            title.setText(getString(R.string.common_noNetwork));
            btnReflash.setText(getString(R.string.common_networkSetting));
            btnReflash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the system Wi-Fi settings screen so the user can reconnect, then
                    // return and refresh.
                    Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            });
        }

        // The shadow box gets 24dp corners, a 27dp shadow spread and a 13dp downward offset with
        // no horizontal shift.
        ShadowDrawable.Builder builder = new ShadowDrawable.Builder();
        builder.setCornerRadius(DensityUtils.dpToPx(getContext(), 24f));

        builder.setShadowColor(getResources().getColor(R.color.color_shadow_1b67bbff));
        // 值越大，阴影就越长越广
        builder.setShadowRadius(DensityUtils.dpToPx(getContext(), 27f));
        // x方向偏移量
        builder.setOffsetX(DensityUtils.dpToPx(getContext(), 0f));
        // y方向偏移量
        builder.setOffsetY(DensityUtils.dpToPx(getContext(), 13f));

        ShadowDrawable drawable = builder.build();

        // The box is drawn in a software layer rather than a hardware one before the shadow
        // drawable is set as its background.
        viewBox.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(viewBox, drawable);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.sliding_tabs;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();

        // With this behavior only the visible page reaches RESUMED; the other page is held at
        // STARTED.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // The tabs are attached while the list is still empty; the category callback retitles them
        // once pages exist.
        binding.tabLayout.setViewPager(binding.viewPager);

        //初始化刷新ui
        final SearchRefreshHeader header = new SearchRefreshHeader(getContext());

        binding.refreshLayout.setHeaderView(header);
        binding.refreshLayout.addPtrUIHandler(header);
        // Horizontal drags are left to the ViewPager, so swiping between tabs does not start a
        // pull.
        binding.refreshLayout.disableWhenHorizontalMove(true);
        binding.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 开始刷新
                viewModel.loadCategories();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // onSuccess calls clear() and then addAll(), so this fires once with an empty list and
        // again with the full one. The size check skips the empty pass, so get(0) below never runs
        // on an empty list.
        viewModel.categories.addOnListChangedCallback(new MainThreadListCallback() {
            @Override
            public void onListChangedOnMain() {
                if(viewModel.categories.size() == 0) {
                    return;
                }
                ArrayList<String> titles = new ArrayList<>();
                // With three categories A, B and C, titles becomes [A, B], matching the two pages
                // built below.
                for(WidgetCategory category: viewModel.categories) {
                    // Only the first two titles are kept, one for each page built below.
                    if (titles.size() < 2) {
                        titles.add(category.getTitle());
                    }
                }

                // Pages are rebuilt from scratch on each list change, so a refresh replaces rather
                // than appends.
                fragments.clear();

                Bundle bundle = new Bundle();
                // Category 0 feeds the static page and category 1 the dynamic page. With one
                // category only the static page is built.
                bundle.putLong("tagId", viewModel.categories.get(0).getId());
                // ARouter's navigation() for a fragment route returns a new instance, cast here to
                // Fragment and given its tagId through the bundle.
                fragments.add((Fragment) ARouter.getInstance().build("/home/staticWallpaperListPage").with(bundle).navigation());

                if (viewModel.categories.size() > 1) {
                    bundle = new Bundle();
                    bundle.putLong("tagId", viewModel.categories.get(1).getId());
                    fragments.add((Fragment) ARouter.getInstance().build("/home/dynamicWallpaperListPage").with(bundle).navigation());
                }
                Logger.d("WallpaperFragment", "fragments:" + fragments.size());

                pagerAdapter.notifyDataSetChanged();
                // The titles array and the fragment list both have one or two entries, so each tab
                // has a page.
                binding.tabLayout.setViewPager(binding.viewPager, titles.toArray(new String[0]));
                // With two pages the limit is 1, which keeps the other page alive. With one page
                // it is 0, which ViewPager raises to its minimum of 1.
                binding.viewPager.setOffscreenPageLimit(titles.size() - 1);
            }

        });

        //监听ViewModel改变(手机连接的情况)
        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean b) {
                // True is only set when a request fails outside the API error path. False after
                // success restores the pager, but only if it was hidden.
                if (b) {
                    showErrorView();
                } else if (binding.viewPager.getVisibility() == View.GONE) {
                    binding.headerView.setVisibility(View.GONE);
                    binding.viewPager.setVisibility(View.VISIBLE);
                    binding.refreshLayout.setVisibility(View.GONE);
                }
            }
        });

        viewModel.getResultState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // Both results, 1 for success and 2 for failure, stop the pull-to-refresh
                // animation.
                binding.refreshLayout.refreshComplete();
            }
        });
    }
}
