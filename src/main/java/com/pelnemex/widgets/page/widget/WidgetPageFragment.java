/*
 * Builds the widget catalog screen: a vertical tab list beside a view pager holding one
 * WidgetListFragment per category. It watches WidgetViewModel.categories. On each non-empty change
 * it rebuilds the tabs with the first one selected, creates a list fragment through the router for
 * each category with that category's id as argument, and installs a new pager adapter. Tapping a
 * tab marks only that tab selected and jumps the pager to the same position without animation.
 */
package com.pelnemex.widgets.page.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnemex.api.bean.WidgetCategory;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.main.adapter.HomePagerAdapter;
import com.pelnemex.widget.R;
import com.pelnemex.widget.binding.WidgetFragmentWidgetBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.databinding.MainThreadListCallback;
import app.module.widget.adapter.WidgetTabAdapter;
import app.module.widget.model.WidgetTab;

import me.goldze.mvvmhabit.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/widget/widgetPage")
public class WidgetPageFragment extends BaseFragment<WidgetFragmentWidgetBinding, WidgetViewModel> {
    private WidgetTabAdapter tabAdapter;

    private HomePagerAdapter pagerAdapter;

    /**
     * A tab's position in this list is also its pager position.
     */
    private List<WidgetTab> tabs = new ArrayList<>();
    /**
     * Rebuilt on every category change, one fragment per category.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_widget_page;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();



        tabAdapter = new WidgetTabAdapter(tabs);
        binding.recyclerView.setAdapter(tabAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Leaves exactly one tab selected.
                for(int i = 0; i <tabs.size(); i++) {
                    if(i == position) {
                        tabs.get(i).setSelected(true);
                    } else {
                        tabs.get(i).setSelected(false);
                    }

                }

                adapter.notifyDataSetChanged();
                // false skips the smooth-scroll animation.
                binding.viewPager.setCurrentItem(position, false);

            }
        });

        viewModel.categories.addOnListChangedCallback(new MainThreadListCallback() {
            @Override
            public void onListChangedOnMain() {

                // WidgetViewModel clears before adding, which also fires this callback; ignoring
                // the empty list keeps the current tabs during that step.
                if (viewModel.categories.size() == 0) {
                    return;
                }

                Logger.info("WidgetFragment", "refresh tab");

                tabs.clear();
                for (WidgetCategory category : viewModel.categories) {
                    Logger.info("WidgetFragment", category.toString());

                    // Excludes the same two ids the view model already removes, so tabs and
                    // fragments stay aligned by position.
                    if(category.getId() != 16 && category.getId() != 17) {
                        tabs.add(new WidgetTab(category.getTitle(), category.getId()));
                    }
                }

                // tabs has at least one entry here because categories is non-empty and already
                // excludes those ids.
                tabs.get(0).setSelected(true);
                tabAdapter.notifyDataSetChanged();

                fragments.clear();
                for (WidgetCategory category : viewModel.categories) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("widget_type_key", category.getId());
                    // The router builds a new WidgetListFragment with the bundle as its arguments.
                    Fragment fragment = (Fragment) ARouter.getInstance().build(
                            "/widget/widgetListPage").with(bundle).navigation();
                    fragments.add(fragment);
                }

                // With this behavior only the visible page reaches the resumed state.
                pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);

                //绑定Adapter
                binding.viewPager.setAdapter(pagerAdapter);

                // Keeps two pages on each side alive, so their loaded lists survive tab switches.
                binding.viewPager.setOffscreenPageLimit(2);

            }

        });
    }


}
