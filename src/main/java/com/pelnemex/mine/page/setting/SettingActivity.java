/*
 * Builds the settings screen: a list of rows that toggle a setting or navigate on click, plus
 * login, logout and back buttons. initData fills settingItems and registers userObserver with
 * UserManager. initViewObservable hands that same list to the adapter, so later add and remove
 * calls on settingItems, followed by a notify, show up in the list. Whenever the user state
 * changes, refreshLoginState runs on the UI thread, adds or removes a fourth logout row, and shows
 * or hides the logout container.
 */
package com.pelnemex.mine.page.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.baselib.appwidget.manager.WidgetManager;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.mine.DrawableIds;
import com.pelnemex.mine.LayoutIds;
import com.pelnemex.mine.MineStrings;
import com.pelnemex.mine.model.AboutItem;
import com.pelnemex.mine.databinding.SettingBinding;
import com.pelnemex.mine.page.adapter.AboutAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.config.AppSettings;
import app.navigation.RouteNavigator;
import app.vip.VipManager;
import app.core.account.user.UserManager;
import app.ui.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

@Route(path = "/mine/settingPage")
public class SettingActivity extends BaseActivity<SettingBinding, BaseViewModel> {
    /**
     * Shared with the adapter; the first three rows are fixed, and index 3 exists only while a
     * user is logged in.
     */
    private List<AboutItem> settingItems;
    private AboutAdapter adapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.settingPage;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        settingItems = new ArrayList<>();
        // The version row prefixes the name with "V", so a version name of "2.1.0" shows as
        // "V2.1.0".
        settingItems.add(new AboutItem(DrawableIds.ic_about, getString(MineStrings.title_version), "V" + GlobalApplication.getVersionName()));
        settingItems.add(new AboutItem(DrawableIds.ic_help, getString(MineStrings.title_help)));
        // The toggle row's state is 1 when the logo setting is on and 0 when it is off; the click
        // handler flips it with the same encoding.
        settingItems.add(new AboutItem(DrawableIds.ic_toggle, getString(MineStrings.title_switch), AppSettings.getInstance().isAppLogoShown() ? 1 : 0));
        // Registered here and removed in onDestroy, so the singleton does not keep calling into a
        // destroyed activity.
        UserManager.getInstance().addObserver(userObserver);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        adapter = new AboutAdapter(settingItems);
        binding.settingList.setLayoutManager(new LinearLayoutManager(this));
        binding.settingList.setAdapter(adapter);
        // Runs once now to match the current login state, because the observer only reports later
        // changes.
        refreshLoginState();
        binding.logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears login and VIP state before opening the login screen, and finishes this
                // screen so back does not return to a logged-out settings page.
                UserManager.getInstance().logout();
                VipManager.getInstance().clear();
                startActivity(AccountLoginActivity.class);
                finish();
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AccountLoginActivity.class);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Positions follow the order of rows in settingItems, so case 3 can only be
                // reached while the logout row is present.
                switch (position) {
                    case 0:
                        showLoginDialog();
                        break;
                    case 1:
                        RouteNavigator.navigateToPath("/mine/aboutPage");
                        break;
                    case 2:
                        // Flips 1 to 0 or 0 to 1, redraws only that row, saves the new value, then
                        // re-inits widgets so they pick up the setting.
                        settingItems.get(2).setState(settingItems.get(2).getState() == 1 ? 0 : 1);
                        adapter.notifyItemChanged(2);
                        AppSettings.getInstance().setAppLogoShown(settingItems.get(2).getState() == 1);
                        WidgetManager.initWidgetInfo(true, null);
                        break;
                    case 3:
                        RouteNavigator.navigateToPath("/mine/logoutPage");
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().deleteObserver(userObserver);
    }

    private void showLoginDialog() {
        // Skips the dialog once the activity is finishing.
        if (!isFinishing()) {
            DialogHelper.showLoginPrompt(this);
        }
    }

    /**
     * The Observable may notify from any thread, so the view work is moved onto the UI thread.
     */
    Observer userObserver = new Observer() {
        @Override
        public void update(Observable o, Object v) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLoginState();
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    private void refreshLoginState() {
        binding.logoutContainer.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        if (UserManager.getInstance().isLoggedIn()) {
            // The size checks make repeated calls harmless: logged-in notifications add the logout
            // row once (3 rows to 4), and logged-out ones remove it only when it is present.
            if (settingItems.size() <= 3) {
                settingItems.add(new AboutItem(DrawableIds.ic_logout, getString(MineStrings.title_logout)));
            }
        } else {
            //已有退出登录，移除
            if (settingItems.size() == 4)
                settingItems.remove(3);
        }
        // A full refresh is used because a row may have been added or removed.
        adapter.notifyDataSetChanged();
    }
}
