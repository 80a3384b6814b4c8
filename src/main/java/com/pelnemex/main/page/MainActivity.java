/*
 * Main screen with a four-tab bar kept in step with a ViewPager of four fragments built by
 * ARouter. initData builds the tab data and pages, applies any tab requested by the launching
 * intent, refreshes the widgets and schedules the startup dialog. onNewIntent repeats the tab
 * handling when the activity receives a new intent. The intent extras "tab_key" and "tab_home_key"
 * select a main tab and, for the first tab, a sub-tab that is delivered through a sticky EventBus
 * event.
 */
package com.pelnemex.main.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnemex.baselib.appwidget.service.UpdateWidgetService;
import com.pelnemex.common.MainHandler;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.main.IconIds;
import com.pelnemex.main.LayoutIds;
import com.pelnemex.main.databinding.ActivityMainBinding;
import com.pelnemex.main.event.TabEvent;
import com.pelnemex.main.model.TabItem;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import lib.base.core.manager.AppManager;
import app.ui.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/mainPage")
public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {

    private String logTag = "MainActivity-";

    /**
     * Static, so it outlives this instance, but initData resets it to 0. After that it follows tab
     * taps and intent requests, so an intent without a tab can restore the last tab.
     */
    private static int currentTab = 0;
    private Fragment homeFragment;
    private Fragment widgetFragment;
    private Fragment worksFragment;
    private Fragment mineFragment;

    /**
     * The three arrays line up by index: entry i of each describes tab i, which is page i of
     * fragments.
     */
    private int[] selectedIcons = new int[]{
            IconIds.homeSelected,
            IconIds.widgetSelected,
            IconIds.worksSelected,
            IconIds.mineSelected
    };
    private int[] unselectedIcons = new int[]{
            IconIds.homeUnselected,
            IconIds.widgetUnselected,
            IconIds.worksUnselected,
            IconIds.mineUnselected
    };
    private String[] titles = new String[]{
            "首页", "小组件", "作品", "我的",
    };

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private List<Fragment> fragments = new ArrayList<>();

    private void refreshWidget(){
         UpdateWidgetService.start();
    }

    /**
     * 切换tab
     */
    private void handleTabIntent(Intent intent){
        if (intent != null) {
            // -1 marks a missing extra. For example, tab_key 0 with tab_home_key 2 selects the
            // first tab and posts TabEvent(2).
            int tab = intent.getIntExtra("tab_key", -1);
            int homeTab = intent.getIntExtra("tab_home_key", -1);
            Logger.d(logTag, "tab:" + tab);
            Logger.d(logTag, "homeTab:" + homeTab);
            if (tab != -1) {
                currentTab = tab;
                binding.tabLayout.setCurrentTab(tab);
                binding.viewPager.setCurrentItem(currentTab);
                //往主页传递事件
                if (tab == 0 && homeTab != -1) {
                    // Posted as sticky so the home fragment still receives it if it registers
                    // after the post.
                    EventBus.getDefault().postSticky(new TabEvent(homeTab));
                }
            } else {
                //切换回之前的 tab
                binding.tabLayout.setCurrentTab(currentTab);
                binding.viewPager.setCurrentItem(currentTab);
            }
        }
    }

    private void showPrivacyDialogDelayed(){
        //延迟2秒显示对话框
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = MainActivity.this;
                if(activity == null || activity.isFinishing()){
                    return;
                }
                DialogHelper.showStartupDialog(activity);
            }
        }, 2000);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.activityMain;
    }

    @Override
    public void initData() {
        super.initData();
        currentTab = 0;

        AppManager.getInstance().init();

        // The loop runs to unselectedIcons.length, so titles and selectedIcons must be at least
        // that long.
        for (int i = 0; i < unselectedIcons.length; i++) {
            tabEntities.add(new TabItem(titles[i], selectedIcons[i], unselectedIcons[i]));
        }

        binding.tabLayout.setTabData(tabEntities);

        homeFragment = (Fragment) ARouter.getInstance().build("/home/homePage").navigation();
        widgetFragment = (Fragment) ARouter.getInstance().build("/widget/widgetPage").navigation();
        worksFragment = (Fragment) ARouter.getInstance().build("/works/worksPage").navigation();
        mineFragment = (Fragment) ARouter.getInstance().build("/mine/minePage").navigation();

        fragments.add(homeFragment);
        fragments.add(widgetFragment);
        fragments.add(worksFragment);
        fragments.add(mineFragment);

        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
                currentTab = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages at STARTED, so only the
        // visible page reaches RESUMED.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The page count comes from titles while getItem indexes fragments; both hold four
                // entries here.
                return titles.length;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged treat every page as removed and rebuild
                // it.
                return POSITION_NONE;
            }
        });

        Intent intent = getIntent();
        // The tab handling must come after setAdapter so that setCurrentItem has pages to select.
        handleTabIntent(intent);

        // A limit of 3 with four pages keeps all of them attached, so switching tabs never
        // destroys a page's view.
        binding.viewPager.setOffscreenPageLimit(3);

        refreshWidget();
        showPrivacyDialogDelayed();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleTabIntent(intent);
    }

    @Override
    public int initVariableId() {
        return 0;
    }

}
