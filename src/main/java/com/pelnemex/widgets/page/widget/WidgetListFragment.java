/*
 * Shows one category's widgets in a two-column grid with pull-to-refresh and load-more paging,
 * driven by WidgetListViewModel. The category id comes from the "widget_type_key" argument.
 * Pulling down calls refreshWidgets; reaching the end of the list calls loadNextPage after 800 ms.
 * The view model reports progress as an integer state, and a main-thread callback maps each state
 * onto the UI: refresh results replace the local list, load-more results append to it, and the
 * last-page states stop further loading. If the view model is still empty, a refresh starts 200 ms
 * after setup. Tapping a widget opens the edit page with that widget as a parcelable extra.
 */
package com.pelnemex.widgets.page.widget;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.api.bean.Widget;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.baselib.widget.SearchRefreshHeader;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.widget.R;
import com.pelnemex.widget.binding.WidgetFragmentWidgetListBinding;
import com.pelnemex.works.adapter.WidgetAdapter;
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

@Route(path = "/widget/widgetListPage")
public class WidgetListFragment extends BaseFragment<WidgetFragmentWidgetListBinding, WidgetListViewModel> {
    private WidgetAdapter adapter;
    /**
     * The list the adapter renders. It accumulates pages, whereas viewModel.widgets holds only the
     * latest page.
     */
    private List<Widget> widgets = new ArrayList<>();
    /**
     * The category id from the arguments, passed to every fetch.
     */
    private long widgetTypeId;

    /**
     * Must run before the state callback is registered, because that callback uses adapter.
     */
    private void setupRecyclerView() {

        adapter = new WidgetAdapter(widgets);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes widgets directly because the adapter is backed by this same
                // list.
                bundle.putParcelable("widget_key", widgets.get(position));
                RouteNavigator.navigateToPathWithExtras("/widget/widgetEditPage", bundle);
            }
        });

        binding.swipeRecyclerView.setAdapter(adapter);
        binding.swipeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        binding.swipeRecyclerView.useDefaultLoadMore();

        binding.swipeRecyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Starts the next-page request 800 ms after the list reports it reached its end.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.loadNextPage(widgetTypeId);
                    }
                }, 800);
            }

        });

    }



    @Override
    public WidgetListViewModel initViewModel() {
        return new WidgetListViewModel(GlobalApplication.getInstance());
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_widget_list;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // Requires arguments containing "widget_type_key"; WidgetPageFragment supplies them when
        // it builds this fragment through the router.
        widgetTypeId = getArguments().getLong("widget_type_key");

        setupRecyclerView();

        // Keeps the header visible while a refresh runs. The header is registered both as the view
        // and as a UI handler, so it reacts to pull progress.
        binding.refreshLayout.setKeepHeaderWhenRefresh(true);
        SearchRefreshHeader header = new SearchRefreshHeader(getContext());
        binding.refreshLayout.setHeaderView(header);
        binding.refreshLayout.addPtrUIHandler(header);


        // Horizontal drags do not start a pull, so sideways swipes pass through to the content.
        binding.refreshLayout.disableWhenHorizontalMove(true);
        binding.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Logger.info("WidgetListFragment", "onRefreshBegin");
                viewModel.refreshWidgets(widgetTypeId);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may only begin when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // State codes come from WidgetListViewModel; this callback runs on the main thread, so it
        // may touch views.
        viewModel.state.addOnPropertyChangedCallback(new MainThreadPropertyCallback() {
            @Override
            protected void onPropertyChangedOnMain() {
                switch (viewModel.state.get()) {
                    case 0:// 刷新

                        break;
                    case 1://刷新成功
                        // Refresh with more pages to come: replace the list and re-enable
                        // load-more, with the second argument saying further pages exist.
                        binding.refreshLayout.refreshComplete();
                        widgets.clear();
                        widgets.addAll(viewModel.widgets);
                        adapter.notifyDataSetChanged();
                        binding.swipeRecyclerView.loadMoreFinish(false, true);
                        break;
                    case 2://刷新失败
                        binding.refreshLayout.refreshComplete();

                        break;
                    case 3://加载更多

                        break;
                    case 4://加载更多成功
                        binding.swipeRecyclerView.loadMoreFinish(false, true);
                        // viewModel.widgets holds only the fetched page, so the inserted range
                        // starts at the old size. For example, 20 existing items plus a 20-item
                        // page notify positions 20 to 39.
                        int beforeSize = widgets.size();
                        widgets.addAll(viewModel.widgets);
                        adapter.notifyItemRangeInserted(beforeSize, viewModel.widgets.size());
                        break;
                    case 5://加载更多失败
                        // Shows the list's error footer. The view model has already stepped the
                        // page number back.
                        binding.swipeRecyclerView.loadMoreError(0, "");
                        break;
                    case 6://加载完毕完成
                        // Last page: append as in state 4, but tell the list no more pages remain.
                        binding.swipeRecyclerView.loadMoreFinish(false, false);
                        beforeSize = widgets.size();
                        widgets.addAll(viewModel.widgets);
                        adapter.notifyItemRangeInserted(beforeSize, viewModel.widgets.size());
                        break;

                    case 7:// 刷新完全加载完毕
                        // A refresh that already reached the last page replaces the list without
                        // re-enabling load-more.
                        binding.refreshLayout.refreshComplete();
                        widgets.clear();
                        widgets.addAll(viewModel.widgets);
                        adapter.notifyDataSetChanged();
                }
            }
        });


        // Skips the automatic refresh when the view model already holds widgets.
        if(viewModel.widgets == null || viewModel.widgets.size() == 0) {
            Logger.info("WidgetListFragment", "needRefresh : " + widgetTypeId);
            // autoRefresh goes through the PtrHandler above, so it ends in refreshWidgets like a
            // manual pull.
            binding.refreshLayout.postDelayed(new Runnable() {
                                                  @Override
                                                  public void run() {
                                                      Logger.info("WidgetListFragment", "autoRefresh");
                                                      binding.refreshLayout.autoRefresh();
                                                  }
                                              }
                    , 200);

        }

    }


}
