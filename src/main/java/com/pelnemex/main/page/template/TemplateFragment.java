/*
 * Shows one tab per widget category loaded by TemplateViewModel, and each tab hosts an item list
 * page built through the router for that category's id. Pull-to-refresh and the error view's
 * reload button both call the view model's category load. The category list drives the pages, the
 * loading flag switches between the pager and the error view, and any status ends the refresh
 * animation. The fragments list is shared with the pager adapter, so it is refilled in place and
 * the adapter and tab strip are told after each rebuild.
 */
package com.pelnemex.main.page.template;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
import com.pelnemex.common.network.NetworkUtils;
import com.pelnemex.main.R;
import com.pelnemex.main.adapter.HomePagerAdapter;
import com.pelnemex.main.databinding.TabPagerBinding;

import app.behavior.AnalyticsTracker;
import app.databinding.MainThreadListCallback;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

@Route(path = "/home/templatePage")
public class TemplateFragment  extends BaseFragment<TabPagerBinding, TemplateViewModel> {
    /**
     * Page fragments, one per category, handed to the pager adapter by reference; the list is
     * empty until a category load succeeds.
     */
    List<Fragment> fragments = new ArrayList<>();
    HomePagerAdapter pagerAdapter;

    /**
     * Replaces the pager with the empty view and shows the refresh layout so a reload can run from
     * it. The text and the button depend on connectivity at the time of the call: when connected
     * the load itself failed, so the button reloads; when offline the button opens the system
     * Wi-Fi settings.
     */
    private void showErrorView() {
        binding.viewPager.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.refreshLayout.setVisibility(View.VISIBLE);
        TextView title = binding.emptyView.findViewById(R.id.title);
        TextView action = binding.emptyView.findViewById(R.id.action);
        FrameLayout shadowPanel = binding.emptyView.findViewById(R.id.shadow_panel);
        if (NetworkUtils.isConnected(getContext())) {
            title.setText(getString(R.string.webpage_loading_fail));
            action.setText(getString(R.string.webpage_reload));
            // With a connection, the action hides the empty view and reloads through the
            // refresh layout's handler, just as a pull would.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.emptyView.setVisibility(View.GONE);
                    binding.refreshLayout.autoRefresh();
                }
            });
        } else {
            title.setText(getString(R.string.webpage_network_error));
            action.setText(getString(R.string.webpage_go_to_setting));
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            });
        }
        // Gives the empty view's panel a white background with a shadow below it: 24dp corners, a
        // 27dp shadow radius and an offset of 13dp down and none sideways, each converted to
        // pixels for the screen density.
        ShadowDrawable.Builder builder= new ShadowDrawable.Builder();
        builder.setCornerRadius(DensityUtils.dpToPx(getContext(), 24));
        builder.setBackgroundColor(getResources().getColor(R.color.white));
        builder.setShadowRadius(DensityUtils.dpToPx(getContext(), 27));
        builder.setShadowOffsetX(DensityUtils.dpToPx(getContext(), 0));
        builder.setShadowOffsetY(DensityUtils.dpToPx(getContext(),13));
        ShadowDrawable shadowDrawable=builder.build();
        shadowPanel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(shadowPanel,shadowDrawable);
    }
    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.tab_pager;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // With resume-only-current behavior only the visible page reaches RESUMED, so the other
        // item list pages do not run their resume work until they are shown.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        binding.viewPager.setAdapter(pagerAdapter);

        // Attached while the list is still empty; the tabs get their titles later from the
        // category callback.
        binding.tabLayout.setViewPager(binding.viewPager);

        SearchRefreshHeader searchRefreshHeader = new SearchRefreshHeader(getContext());
        binding.refreshLayout.setHeaderView(searchRefreshHeader);
        binding.refreshLayout.addPtrUIHandler(searchRefreshHeader);
        // Horizontal drags go to the pager, so a tab swipe does not start a pull.
        binding.refreshLayout.disableWhenHorizontalMove(true);
        binding.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                viewModel.loadCategories();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull can start only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
        });

        // Rebuilds all the pages on the main thread whenever the category list changes.
        viewModel.categories.addOnListChangedCallback(new MainThreadListCallback() {
            @Override
            public void onListChangedOnMain() {
                // An empty list leaves the current pages and tabs as they are.
                if (TemplateFragment.this.viewModel.categories.size() == 0) {
                    return;
                }
                ArrayList<String> titles = new ArrayList<>();
                // A later load replaces the pages, so the pager keeps one page per category.
                fragments.clear();
                for (WidgetCategory category : TemplateFragment.this.viewModel.categories) {
                    titles.add(category.getTitle());
                    Bundle bundle = new Bundle();
                    bundle.putLong("tagId", category.getId());
                    // Each page is an item list page from the router, with the category id under
                    // "tagId", the key that page reads from its arguments.
                    Fragment fragment = (Fragment) ARouter.getInstance().build("/home/itemListPage")
                            .with(bundle)
                            .navigation();
                    fragments.add(fragment);
                }
                // Titles are given in the same order as the pages, so tab n names page n.
                TemplateFragment.this.binding.tabLayout.setViewPager(TemplateFragment.this.binding.viewPager, titles.toArray(new String[0]));
                pagerAdapter.notifyDataSetChanged();
                TemplateFragment.this.binding.tabLayout.notifyDataSetChanged();
                // Keeps every page created beside the shown one. With 5 categories the limit is 4,
                // so all 5 pages stay alive. With one category the value is 0, which ViewPager
                // raises to its default of 1.
                TemplateFragment.this.binding.viewPager.setOffscreenPageLimit(titles.size() - 1);
            }
        });
        // A true value means the last load failed outside the API and shows the error view. A
        // false value brings the pager back, but only if the error view had replaced it.
        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading) {
                    showErrorView();
                } else {
                    if (binding.viewPager.getVisibility() == View.GONE) {
                        binding.emptyView.setVisibility(View.GONE);
                        binding.viewPager.setVisibility(View.VISIBLE);
                        // The refresh layout is hidden again, since this fragment makes it visible
                        // only together with the error view.
                        binding.refreshLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        viewModel.getStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // Any status, success or failure, ends the pull-to-refresh animation.
                binding.refreshLayout.refreshComplete();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sends an exposure event on every resume, including returns from other screens.
        AnalyticsTracker.getInstance().trackEvent("expose_template");
    }
}
