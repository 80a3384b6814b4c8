/*
 * Shows the widget templates of one category, given by the "tagId" argument, in a two-column grid
 * with pull-to-refresh and paged load more. Refreshes and load-more calls go to
 * TemplateListViewModel, which holds only the latest page. Its state field tells this fragment
 * whether to replace the shown list, append to it, or only stop the refresh or the footer. The
 * fragment keeps its own list, which builds up across pages and is the one the adapter draws. When
 * it is resumed with nothing loaded, it starts a refresh itself.
 */
package com.pelnemex.main.page.template.templatelist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.api.bean.WidgetTemplate;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.baselib.util.DensityUtils;
import com.pelnemex.baselib.util.ShadowDrawable;
import com.pelnemex.baselib.widget.SearchRefreshHeader;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.network.NetworkUtils;
import com.pelnemex.main.R;
import com.pelnemex.main.adapter.TemplateListAdapter;
import com.pelnemex.main.databinding.RecyclerBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.databinding.MainThreadPropertyCallback;
import app.navigation.RouteNavigator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

@Route(path = "/home/itemListPage")
public class TemplateListFragment extends BaseFragment<RecyclerBinding, TemplateListViewModel> {
    /**
     * Category id from the arguments; it is 0 until initViewObservable reads them.
     */
    long tagId = 0;
    /**
     * Items on screen, built up across pages, while the view model's list holds only the most
     * recent page.
     */
    private List<WidgetTemplate> templates;
    private TemplateListAdapter adapter;

    /**
     * Must run after templates is created, because the adapter is built over that list object.
     */
    private void initRecyclerView() {
        adapter = new TemplateListAdapter(templates);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull View view, int position) {
                Bundle parameter = new Bundle();
                // Passes the clicked item to the detail page under "template_key"; the cast
                // requires the item type to be Parcelable.
                parameter.putParcelable("template_key", (Parcelable) adapter.getItem(position));
                RouteNavigator.navigateToPathWithExtras("/main/templateDetailPage", parameter);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerView.useDefaultLoadMore();
        binding.recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested 800 ms after the footer asks for it, through a
                // handler on the main thread.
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
     * Like the category page's error view, but the grid is made invisible rather than gone, and
     * the loading observer checks for INVISIBLE to know when to restore it. When connected the
     * button starts a refresh; when offline it opens the Wi-Fi settings.
     */
    private void showErrorView() {
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.emptyView.setVisibility(View.VISIBLE);
        TextView title = binding.emptyView.findViewById(R.id.title);
        TextView action = binding.emptyView.findViewById(R.id.action);
        FrameLayout shadowPanel = binding.emptyView.findViewById(R.id.shadow_panel);
        if (NetworkUtils.isConnected(getContext())) {
            title.setText(getString(R.string.webpage_loading_fail));
            action.setText(getString(R.string.webpage_reload));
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
        // The same panel as on the category page: white, 24dp corners, a 27dp shadow radius and a
        // 13dp downward offset.
        ShadowDrawable.Builder builder = new ShadowDrawable.Builder();
        builder.setCornerRadius(DensityUtils.dpToPx(getContext(), 24));
        builder.setBackgroundColor(getResources().getColor(R.color.white));
        builder.setShadowRadius(DensityUtils.dpToPx(getContext(), 27));
        builder.setShadowOffsetX(DensityUtils.dpToPx(getContext(), 0));
        builder.setShadowOffsetY(DensityUtils.dpToPx(getContext(), 13));
        ShadowDrawable shadowDrawable = builder.build();
        shadowPanel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(shadowPanel, shadowDrawable);
    }


    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public TemplateListViewModel initViewModel() {
        // Creates a new view model over the global application instance each time this is called.
        return new TemplateListViewModel(GlobalApplication.getInstance());
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.recycler;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        templates = new ArrayList<>();
        // Reads the category id set by the category page, so the arguments bundle must be present.
        tagId = getArguments().getLong("tagId");
        Logger.debug("TemplateListFragment", "initViewObservable:" + String.valueOf(tagId));
        // Runs after templates is set and before the handlers below, which use the adapter.
        initRecyclerView();
        // Keeps the header shown while a refresh runs.
        binding.refreshLayout.setKeepHeaderWhenRefresh(true);
        SearchRefreshHeader searchRefreshHeader = new SearchRefreshHeader(getContext());
        binding.refreshLayout.setHeaderView(searchRefreshHeader);
        binding.refreshLayout.addPtrUIHandler(searchRefreshHeader);
        binding.refreshLayout.disableWhenHorizontalMove(true);
        binding.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                Logger.debug("TemplateListFragment", "onRefreshBegin");
                // Every pull and every autoRefresh starts again from page one.
                viewModel.refreshTemplates(tagId);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }
        });
        viewModel.state.addOnPropertyChangedCallback(new MainThreadPropertyCallback() {
            @Override
            protected void onPropertyChangedOnMain() {
                // Turns each view model state into a change on screen. States 0 and 3 are requests
                // still in flight and match no case, so nothing happens for them.
                switch (TemplateListFragment.this.viewModel.state.get()) {
                    // The refresh finished and more pages remain, so the list is replaced and the
                    // footer offers more.
                    case 1:
                        TemplateListFragment.this.binding.refreshLayout.refreshComplete();
                        templates.clear();
                        templates.addAll(TemplateListFragment.this.viewModel.templates);
                        adapter.notifyDataSetChanged();
                        TemplateListFragment.this.binding.recyclerView.loadMoreFinish(false, true);
                        break;
                    case 2:
                        // A failed refresh only stops the animation and keeps the items already
                        // shown.
                        TemplateListFragment.this.binding.refreshLayout.refreshComplete();
                        break;
                    case 7:
                        TemplateListFragment.this.binding.refreshLayout.refreshComplete();
                        templates.clear();
                        templates.addAll(TemplateListFragment.this.viewModel.templates);
                        adapter.notifyDataSetChanged();
                        // The only page is shown, so the footer stops offering more.
                        TemplateListFragment.this.binding.recyclerView.loadMoreFinish(false, false);
                        break;
                    case 6:
                        // Load more reached the last page, so its items go after the current ones.
                        // With 20 items shown and a page of 20, the insert covers positions 20 to
                        // 39, and then the footer stops offering more.
                        int index= templates.size();
                        templates.addAll(TemplateListFragment.this.viewModel.templates);
                        adapter.notifyItemRangeInserted(index, TemplateListFragment.this.viewModel.templates.size());
                        TemplateListFragment.this.binding.recyclerView.loadMoreFinish(false, false);
                        break;
                    case 5:
                        // A failed load more puts the footer into its error state. The view model
                        // has already stepped its page back, so the next try asks for the same
                        // page again.
                        TemplateListFragment.this.binding.recyclerView.loadMoreError(0, "");
                        break;
                    case 4:
                        // A page with more after it: the footer is reset first, then the new items
                        // are added at the end.
                        TemplateListFragment.this.binding.recyclerView.loadMoreFinish(false, true);
                        index= templates.size();
                        templates.addAll(TemplateListFragment.this.viewModel.templates);
                        adapter.notifyItemRangeInserted(index, TemplateListFragment.this.viewModel.templates.size());
                        break;
                }
            }
        });
        // True, after a failure outside the API, brings in the error view. False brings the grid
        // back only if the error view had hidden it.
        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading) {
                    showErrorView();
                } else {
                    if (binding.recyclerView.getVisibility() == View.INVISIBLE) {
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("TemplateListFragment", "onResume");
        // With nothing loaded, a refresh starts 200 ms later, posted on the refresh layout.
        // autoRefresh leads to the pull handler and so to refreshTemplates. This happens again on
        // each resume while the list is still empty.
        if(viewModel.templates==null||viewModel.templates.size()==0){
            binding.refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.refreshLayout.autoRefresh();
                }
            }, 200);
        }
    }
}
