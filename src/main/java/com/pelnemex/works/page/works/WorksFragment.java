/*
 * Shows a swipeable list of saved widget records and reloads it on every resume. onResume calls
 * loadWorks, which queries UserWidgetInfoManager for the current user id into the works list that
 * the adapter was built over. It then shows the empty view in place of the list when nothing is
 * found. loadWorks needs the adapter and listeners created in initViewObservable; called earlier,
 * it would hit a null adapter. A delete from the swipe menu removes the record from storage and
 * then reloads the whole list.
 */
package com.pelnemex.works.page.works;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.baselib.database.manager.UserWidgetInfoManager;
import com.pelnemex.baselib.database.model.UserWidgetInfo;
import com.pelnemex.baselib.util.DensityUtils;
import com.pelnemex.works.LayoutIds;
import com.pelnemex.works.StringIds;
import com.pelnemex.works.adapter.WorksListAdapter;
import com.pelnemex.works.databinding.RefreshListBinding;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

import app.navigation.RouteNavigator;
import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * The works tab: the saved templates and widgets of this device and of the logged-in user, newest
 * first. A template opens its detail page, a widget the widget editor; a row swipes open a delete
 * button.
 */
@Route(path = "/works/worksPage")
public class WorksFragment extends BaseFragment<RefreshListBinding, BaseViewModel> {

    private final List<UserWidgetInfo> works = new ArrayList<>();
    private WorksListAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutIds.FRAGMENT_WORKS;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        adapter = new WorksListAdapter(works);
        binding.swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every row gets the same right-side menu: one delete button, 72 dp converted to pixels by
        // DensityUtils and as tall as the row.
        binding.swipeRecyclerView.setSwipeMenuCreator((leftMenu, rightMenu, position) -> rightMenu.addMenuItem(
                new SwipeMenuItem(getContext())
                        .setText(getString(StringIds.delete))
                        .setTextColor(Color.WHITE)
                        .setBackgroundColor(Color.parseColor("#E53935"))
                        .setWidth(DensityUtils.dp2px(getContext(), 72))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)));
        binding.swipeRecyclerView.setOnItemMenuClickListener((menuBridge, position) -> {
            menuBridge.closeMenu();
            // The record is looked up in works by position, so works must match the rows on screen
            // when the menu is clicked.
            UserWidgetInfoManager.getInstance(getContext()).delete(works.get(position));
            loadWorks();
        });
        binding.swipeRecyclerView.setOnItemClickListener((view, position) -> {
            Bundle extras = new Bundle();
            // Type 0 rows open the template detail page under the widget_template_key extra. Any
            // other type opens the widget editor under widget_key. Both pass the row's item as a
            // Parcelable.
            if (adapter.getItemType(position) == 0) {
                extras.putParcelable("widget_template_key", adapter.getParcelableItem(position));
                RouteNavigator.navigateWithContext(getContext(), "/works/widgetDetailPage", extras);
            } else {
                extras.putParcelable("widget_key", adapter.getParcelableItem(position));
                RouteNavigator.navigateWithContext(getContext(), "/widget/widgetEditPage", extras);
            }
        });
        binding.swipeRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up records saved on other pages while this tab was
        // hidden.
        loadWorks();
    }

    private void loadWorks() {
        works.clear();
        works.addAll(UserWidgetInfoManager.getInstance(getContext())
                .queryByUserId(UserWidgetInfoManager.getUserId(getContext())));
        adapter.clear();
        adapter.notifyDataSetChanged();
        // The empty view and the list are toggled together, so exactly one of them is visible.
        binding.emptyView.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
        binding.swipeRecyclerView.setVisibility(works.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
