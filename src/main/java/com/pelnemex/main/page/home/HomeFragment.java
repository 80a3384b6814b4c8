/*
 * Runs a two-tab home screen: a horizontal tag list sits above a view pager whose pages are a
 * wallpaper fragment and a template fragment, each fetched by route path. A tag tap and a sticky
 * TabEvent both end in showTag, which moves the pager and redraws the tag highlight. selectedIndex
 * is the state shared by the event handler and view setup, so a tab asked for before the views
 * exist still takes effect when initViewObservable runs. One index drives both the tag list and
 * the fragments list, so the two must keep the same order.
 */
package com.pelnemex.main.page.home;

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
import com.pelnemex.common.logger.Logger;
import com.pelnemex.main.LayoutIds;
import com.pelnemex.main.StringIds;
import com.pelnemex.main.databinding.ViewPagerBinding;
import com.pelnemex.main.event.TabEvent;
import com.pelnemex.main.adapter.HomePagerAdapter;
import com.pelnemex.main.adapter.TagAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/home/homePage")
public class HomeFragment extends BaseFragment<ViewPagerBinding, HomeViewModel> {

    /**
     * Tag rows shown in the list; the adapter is built over this list, and showTag reads the rows
     * back through tagAdapter.getData().
     */
    List<TagAdapter.TagItem> tagItems;
    TagAdapter tagAdapter;

    Fragment wallpaperFragment;
    Fragment templateFragment;
    /**
     * Pager pages in tag order: index 0 is the wallpaper page and index 1 is the template page,
     * matching the two tags added in initViewObservable.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab to show, written by onEvent and read when the views are built; for example, a TabEvent
     * with homeTab 1 that arrives first makes the second tag selected and opens pager item 1.
     */
    int selectedIndex = 0;
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutIds.fragmentHome;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        tagItems = new ArrayList<>();
        // Only the tag whose position equals selectedIndex starts selected, so the first draw
        // already matches a tab set earlier by onEvent.
        tagItems.add(new TagAdapter.TagItem(getString(StringIds.tagWallpaper), selectedIndex == 0));
        tagItems.add(new TagAdapter.TagItem(getString(StringIds.tagTemplate), selectedIndex == 1));
        tagAdapter = new TagAdapter(tagItems);
        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Logger.log("HomeFragment", "firstTag item click:" + position);
                // Clicks go through showTag so the pager and the highlight change together.
                showTag(position);
            }
        });
        binding.list.setAdapter(tagAdapter);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Both pages are created here on each call of this method, so the list order set by these
        // two adds is the tab order.
        wallpaperFragment = (Fragment) ARouter.getInstance().build("/home/wallpaperPage").navigation();
        fragments.add(wallpaperFragment);
        templateFragment = (Fragment) ARouter.getInstance().build("/home/templatePage").navigation();
        fragments.add(templateFragment);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the
        // others are kept no further than started.
        binding.viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments));
        binding.viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    public int initVariableId() {
        return 0;//这里别忘了在BR中引入相关ViewModel
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate delivers any sticky TabEvent at once, usually before initViewObservable() has
        // built the pager and tags; onEvent checks for that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so no events reach the
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final TabEvent tabEvent) {
        if (tabEvent == null) return;
        Logger.log("HomeFragment", "onEvent:" + tabEvent.getHomeTab());
        selectedIndex = tabEvent.getHomeTab();
        // If the views or adapter are not ready, only the index is stored and initViewObservable() applies it
        // later.
        if (binding == null || binding.viewPager == null || tagAdapter == null) return;
        showTag(selectedIndex);
    }

    /** Shows the sub-page at the index and highlights its tag alone. */
    private void showTag(int index) {
        binding.viewPager.setCurrentItem(index);
        List<TagAdapter.TagItem> tagItems = tagAdapter.getData();
        // Marks only the tag at index as selected and clears the rest, then redraws the
        // whole list so the highlight follows the page.
        for (TagAdapter.TagItem tagItem : tagItems) {
            if (tagItems.indexOf(tagItem) == index) {
                tagItem.setSelected(true);
            } else {
                tagItem.setSelected(false);
            }
        }
        tagAdapter.notifyDataSetChanged();
    }
}
