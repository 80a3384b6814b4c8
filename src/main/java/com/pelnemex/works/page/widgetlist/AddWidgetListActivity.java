/*
 * Lists the user's saved widgets of one size and applies the tapped one through WidgetManager; the
 * "widget_size_key" extra picks large, medium or small. Tapping a widget whose type isn't 1 on
 * Android M or later first checks the battery-optimization exemption, and opens the system request
 * screen if it is missing. Otherwise the widget is updated, a tip fades in, and the home screen
 * opens one second later. widgetSize is read in initParam and onNewIntent, and onResume reloads
 * the list for it. onPause finishes the page unless the exemption request is pending.
 */
package com.pelnemex.works.page.widgetlist;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.api.bean.Widget;
import com.pelnemex.baselib.appwidget.manager.WidgetManager;
import com.pelnemex.baselib.database.manager.UserWidgetInfoManager;
import com.pelnemex.baselib.util.DensityUtils;
import com.pelnemex.baselib.util.ShadowDrawable;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.toast.ToastUtils;
import com.pelnemex.works.ColorRes;
import com.pelnemex.works.LayoutIds;
import com.pelnemex.works.StringIds;
import com.pelnemex.works.adapter.WidgetAdapter;
import com.pelnemex.works.databinding.MainListBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.navigation.RouteNavigator;
import app.wallpaper.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

@Route(path = "/works/widgetAddListPage")
public class AddWidgetListActivity extends BaseActivity<MainListBinding, BaseViewModel> {


    /**
     * 0 is large, 1 medium, and 2 or 3 small. Any other value keeps the empty starting list in
     * initViewObservable and changes nothing in refreshView.
     */
    private int widgetSize;

    /**
     * initViewObservable replaces this list and builds the adapter on it. refreshView then clears
     * and refills that same list instead of reassigning it, so it stays the list the adapter was
     * given.
     */
    private List<Widget> widgets = new ArrayList<>();

    private WidgetAdapter adapter;

    /**
     * Set on each tap. needsBatteryWhitelist reads it during onPause to decide whether the page
     * must stay alive.
     */
    private Widget selectedWidget;

    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Shared by every fadeInText call so that each tip schedules its fade-out only once.
     */
    int tipCount = 0;

    private void goHome(){
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(homeIntent);
        finish();
    }

    /**
     * Opens the main page on tab 0, home sub-tab 0, and closes this page. Both the back icon and
     * the back key lead here.
     */
    private void goToMainPage(){
        Bundle bundle = new Bundle();
        bundle.putInt("tab_key", 0);
        bundle.putInt("tab_home_key", 0);
        RouteNavigator.navigateToPathWithExtras("/main/mainPage", bundle);
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isBatteryOptimizationIgnored() {
        // 获取 PowerManager 实例
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // 检查应用是否已经被白名单
            return powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        // Without a PowerManager the app counts as not exempt, so widgets whose type isn't 1 would
        // keep asking for the exemption.
        return false;
    }

    // 判断当前用户选中的组件是否需要进入流程
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean needsBatteryWhitelist() {
        // With nothing tapped yet there is no exemption flow, so onPause finishes the page.
        if (selectedWidget == null) {
            return false;
        }

        // 类型为1的组件不需要进行白名单加入流程
        if (selectedWidget.getType() == 1) {
            return false;
        }

        // 检查是否已经被加入白名单
        return !isBatteryOptimizationIgnored();
    }

    /**
     * Runs from every onResume, so the list is reloaded for the current widgetSize, including a
     * size just changed by onNewIntent.
     */
    private void refreshView(){
        Logger.log("AddWidgetListActivity-", "refreshView:"+widgetSize);
        switch (widgetSize) {
            case 0:
                this.binding.subtitleText.setText(String.format(getString(StringIds.addWidgetTitleFormat), getString(StringIds.large)));
                widgets.clear();
                widgets.addAll(UserWidgetInfoManager.getInstance(this).getLargeWidgets());
                adapter.notifyDataSetChanged();
                break;
            case 1:
                this.binding.subtitleText.setText(String.format(getString(StringIds.addWidgetTitleFormat), getString(StringIds.medium)));
                widgets.clear();
                widgets.addAll(UserWidgetInfoManager.getInstance(this).getMediumWidgets());
                adapter.notifyDataSetChanged();
                break;
            case 2:
            case 3:
                this.binding.subtitleText.setText(String.format(getString(StringIds.addWidgetTitleFormat), getString(StringIds.small)));
                widgets.clear();
                widgets.addAll(UserWidgetInfoManager.getInstance(this).getSmallWidgets());
                adapter.notifyDataSetChanged();
                break;
        }
        // The toolbar is shown only when there are no widgets of this size; otherwise it is
        // hidden.
        if (adapter.getData().size() == 0) {
            this.binding.toolbar.setVisibility(View.VISIBLE);
        } else {
            this.binding.toolbar.setVisibility(View.GONE);
        }
    }

    private void showTip(String tip){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fadeInText(tip);
            }
        });
    }

    private void fadeInText(String tip){
        binding.countText.setText(tip);
        // Same fade as the other pages: alpha goes from 0 to 1 over 500 ms, then reverses 3000 ms
        // after it ends.
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(binding.countText, "alpha", 0.0f, 1f);
        fadeAnimator.setDuration(500); // 设置动画时长为500ms
        fadeAnimator.start();
        tipCount = 0;
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The first end (fade-in done) posts the reverse and sets tipCount to 1. The end
                // that follows the reverse finds 1 and stops, so the fade does not loop.
                if (tipCount == 0) {
                    tipCount ++;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fadeAnimator.reverse();
                        }
                    }, 3000L);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestBatteryWhitelist() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            // Any failure to start the settings screen is caught and only printed, and the user
            // stays on this page.
            startActivityForResult(intent, 102);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int initContentView(Bundle bundle) {
        return LayoutIds.activityAddWidgetList;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initParam() {
        super.initParam();

        Intent intent = getIntent();
        if (null != intent) {
            // Defaults to 2 (small) when the extra is missing. With a null intent, widgetSize
            // keeps its field default 0 (large).
            widgetSize = intent.getIntExtra("widget_size_key", 2);
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        Logger.log("AddWidgetListActivity-", "initViewObservable :"+widgetSize);
        switch (widgetSize) {
            case 0:
                this.binding.subtitleText.setText(String.format(getString(StringIds.addWidgetTitleFormat), getString(StringIds.large)));
                widgets = UserWidgetInfoManager.getInstance(this).getLargeWidgets();
                break;
            case 1:
                this.binding.subtitleText.setText(String.format(getString(StringIds.addWidgetTitleFormat), getString(StringIds.medium)));
                widgets = UserWidgetInfoManager.getInstance(this).getMediumWidgets();
                break;
            case 2:
            case 3:
                this.binding.subtitleText.setText(String.format(getString(StringIds.addWidgetTitleFormat), getString(StringIds.small)));
                widgets = UserWidgetInfoManager.getInstance(this).getSmallWidgets();
                break;
        }

        // The adapter is built on whichever list the switch picked, which is the empty starting
        // list for an unknown size.
        adapter = new WidgetAdapter(widgets);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectedWidget = (Widget) adapter.getData().get(position);

                // 判断当前组件是否需要进入加入白名单的流程
                if (selectedWidget.getType() != 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isBatteryOptimizationIgnored()) {
                    // Returns without applying the widget. After granting the exemption the user
                    // must tap again, because onActivityResult only shows a toast.
                    requestBatteryWhitelist();
                    return;
                }

                // The update is started asynchronously and is not awaited. The success tip appears
                // at once and goHome runs 1000 ms later, before the tip's fade-out would start.
                WidgetManager.updateWidgetAsync(AddWidgetListActivity.this, selectedWidget);

                showTip("组件设置成功");

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goHome();
                    }
                }, 1000L);
            }
        });
        DividerItemDecoration dividerDecoration =
                new DividerItemDecoration(DensityUtils.dp2px(this, 1.0f), this.getResources().getColor(ColorRes.colorPrimary));
        binding.recyclerView.addItemDecoration(dividerDecoration);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);

        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMainPage();
            }
        });
        // Opens the main page on home sub-tab 1 and, unlike the back icon, does not finish this
        // page; onPause may still finish it afterwards.
        binding.titleText.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_key", 0);
            bundle.putInt("tab_home_key", 1);
            RouteNavigator.navigateWithContext(this, "/main/mainPage", bundle);
        });

        // Shadow behind the container: 24 dp corner radius, 27 dp blur and a 13 dp downward offset
        // with no horizontal shift.
        ShadowDrawable.Builder builder = new ShadowDrawable.Builder();
        builder.setShapeRadius(DensityUtils.dp2px(this, 24.0f));
        builder.setShadowColor(getResources().getColor(ColorRes.colorBackground));
        builder.setShadowRadius(DensityUtils.dp2px(this, 27.0f));
        builder.setOffsetX(DensityUtils.dp2px(this, 0.0f));
        builder.setOffsetY(DensityUtils.dp2px(this, 13.0f));
        ShadowDrawable shadowDrawable = builder.build();
        // 使用软件图层绘制阴影
        binding.container.setLayerType(View.LAYER_TYPE_SOFTWARE , null);
        ViewCompat.setBackground(binding.container, shadowDrawable);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The request code is not checked, so any returning result leads here. The exemption is
        // read again and the toast reports the current state rather than the screen's result code.
        super.onActivityResult(requestCode, resultCode, data);

        // 检查加入白名单页面跳转回来的结果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断用户是否操作成功
            if (isBatteryOptimizationIgnored()) {
                ToastUtils.show(this, "已加入白名单");
            } else {
                ToastUtils.show(this, "未加入白名单");
            }
        }
    }

    @Override
    public void onBackPressed() {
        goToMainPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets WidgetManager's pending widget id to -1 whenever this page is destroyed, which
        // includes each finish from onPause, goHome and goToMainPage.
        WidgetManager.setPendingWidgetId(-1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            // Only widgetSize changes here. The onResume that follows reloads the list through
            // refreshView.
            widgetSize = intent.getIntExtra("widget_size_key", 2);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onPause() {
        super.onPause();
        // While the selected widget still lacks the exemption, the page is kept alive across the
        // pause caused by opening the request screen, so onActivityResult can reach it. Any other
        // pause finishes the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && needsBatteryWhitelist()) {
            return;
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshView();
    }
}
