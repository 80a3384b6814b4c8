/*
 * Shows one WidgetTemplate, passed as a parcelable extra, as a vertical list of six preview rows:
 * lock screen, wallpaper and four component sizes. The user can apply the lock screen or wallpaper
 * image from its row. initParam builds the items list that initViewObservable hands to
 * WidgetDetailAdapter. Wallpaper work goes through WallpaperHelper, with a LoadingDialog shown
 * until its callback. Results appear in tipText with a fade-in that reverses after a delay. An
 * observer registered on UserStateObservable also closes the dialog and shows widget-add messages,
 * and onDestroy unregisters it.
 */
package com.pelnemex.works.page.widgetdetail;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.api.bean.WidgetTemplate;
import com.pelnemex.baselib.appwidget.receiver.AddWidgetReceiver;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.works.IdRes;
import com.pelnemex.works.LayoutIds;
import com.pelnemex.works.StringIds;
import com.pelnemex.works.adapter.WidgetDetailAdapter;
import com.pelnemex.works.model.ItemInfo;
import com.pelnemex.works.databinding.SecondaryListBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.dialog.LoadingDialog;
import app.navigation.RouteNavigator;
import app.state.UserStateObservable;
import app.wallpaper.WallpaperHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

@Route(path = "/works/widgetDetailPage")
public class WidgetDetailActivity extends BaseActivity<SecondaryListBinding, BaseViewModel> {
    /**
     * Null when the intent lacks "widget_template_key"; items then stays empty and most of
     * initViewObservable is skipped.
     */
    WidgetTemplate template;
    List<ItemInfo> items;
    WidgetDetailAdapter adapter;
    LoadingDialog loadingDialog;

    //实现3秒后自动消失
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shared by every fadeInText call so that each tip schedules its fade-out only once.
     */
    int tipCount = 0;

    /**
     * Held so onDestroy can remove the same instance that initViewObservable registered.
     */
    private Observer stateObserver;

    /**
     * A new dialog is created on each call and replaces the field, so dismissLoadingDialog only
     * reaches the most recent one.
     */
    private void showLoadingDialog(String message) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * runOnUiThread lets the WallpaperHelper and observer callbacks call this from any thread; on
     * the UI thread it runs at once.
     */
    private void showTip(String tip){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fadeInText(tip);
            }
        });
    }

    private void fadeInText(String tip){
        binding.tipText.setText(tip);
        // Each tip restarts from fully transparent and reaches full opacity after 500 ms.
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(binding.tipText, "alpha", 0.0f, 1f);
        fadeAnimator.setDuration(500); // 设置动画时长为500ms
        fadeAnimator.start();
        // Reset before the listener is attached, so this animator's first end schedules the
        // fade-out.
        tipCount = 0;
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The first end (fade-in done) sets tipCount to 1 and posts reverse() 3000 ms
                // later. Reversing ends the animator again, and that second onAnimationEnd finds
                // tipCount 1, so it does not loop.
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

    private void dismissLoadingDialog() {
        // Does nothing when no dialog has been created or it is already closed, so onResume and
        // the observer can call it at any time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public int initContentView(Bundle bundle) {
        return LayoutIds.activityWidgetDetail;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initParam() {
        super.initParam();

        Intent intent = getIntent();
        template = intent.getParcelableExtra("widget_template_key");
        items = new ArrayList<>();
        if (null != template) {
            // Types -1 and -2 mark the lock screen and wallpaper rows that the child-click handler
            // acts on. Types 0 to 3 tag the component sizes, which that handler ignores.
            items.add(new ItemInfo(template.getLockscreen_url(), getString(StringIds.lockscreen), -1));
            items.add(new ItemInfo(template.getWallpaper_url(), getString(StringIds.wallpaper), -2));
            items.add(new ItemInfo(template.getComponent_large_url(), getString(StringIds.large), 0));
            items.add(new ItemInfo(template.getComponent_medium_url(), getString(StringIds.medium), 1));
            items.add(new ItemInfo(template.getComponent_small_url(), getString(StringIds.smallFirst), 2));
            items.add(new ItemInfo(template.getComponent_small_two_url(), getString(StringIds.smallSecond), 3));
        }

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a template only the back icon is wired. The list, the tutorial button and the
        // state observer are not set up, and stateObserver stays null.
        if (null == template) {
            return;
        }
        binding.titleText.setText(template.getTitle());
        adapter = new WidgetDetailAdapter(items);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Type 1 is the only value that TutorialActivity resolves to a tutorial.
                bundle.putInt("type", 1);
                RouteNavigator.navigateToPathWithExtras("/works/tutorialPage", bundle);
            }
        });

        Logger.d("WidgetDetailActivity", Build.BRAND);

        // Only taps on a row's actionButton reach the listener below; taps elsewhere on the row
        // are not handled here.
        adapter.addChildClickViewIds(IdRes.actionButton);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ItemInfo info = (ItemInfo) adapter.getData().get(position);
                Logger.log("WidgetDetailActivity", "view:" + view.getId());
                // The lock screen row passes 1 to WallpaperHelper.setWallpaper and the wallpaper
                // row passes 0. The dialog stays up until onResult, which closes it and shows the
                // returned message whether or not it succeeded.
                if (info.getType() == -1) {
                    showLoadingDialog(getString(StringIds.settingWallpaper));
                    WallpaperHelper.setWallpaper(WidgetDetailActivity.this, 1, info.getUrl(), new WallpaperHelper.WallpaperCallback() {
                        @Override
                        public void onResult(boolean success, String message) {
                            dismissLoadingDialog();
                            showTip(message);
                        }
                    });
                } else if (info.getType() == -2) {
                    showLoadingDialog(getString(StringIds.settingWallpaper));
                    WallpaperHelper.setWallpaper(WidgetDetailActivity.this, 0, info.getUrl(), new WallpaperHelper.WallpaperCallback() {
                        @Override
                        public void onResult(boolean success, String message) {
                            dismissLoadingDialog();
                            showTip(message);
                        }
                    });
                }
            }
        });
        UserStateObservable.getInstance().addObserver(stateObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // UI work is skipped once the activity is finishing. The tip is shown only when
                // the current key equals AddWidgetReceiver's simple name, and never when
                // Build.BRAND is exactly "samsung". The dialog is closed on every update.
                if (!isFinishing()) {
                    dismissLoadingDialog();
                    if(!"samsung".equals(Build.BRAND )) {
                        if (UserStateObservable.getInstance().getKey().equals(AddWidgetReceiver.class.getSimpleName())) {
                            showTip(UserStateObservable.getInstance().getValue());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any loading dialog still open is closed each time the activity returns to the
        // foreground.
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer from the singleton so that later updates no longer reach this
        // destroyed activity.
        UserStateObservable.getInstance().deleteObserver(stateObserver);
    }
}
