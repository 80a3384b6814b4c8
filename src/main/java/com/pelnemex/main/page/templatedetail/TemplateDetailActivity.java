/*
 * Shows a widget template's preview images in a horizontal list and lets the user save that
 * template to their widgets. The template comes from the intent in initData, and the click
 * handlers, the deferred preview build and the analytics in initViewObservable all read that
 * field. A save reaches saveTemplate by one of these routes: directly, after a VIP check in the
 * widget app, through an ad unlock already on record, or through the prompt built by
 * showVipDialog. A singleton observable pushes tip text that fades in and out on the subtitle. One
 * main-thread handler schedules both the loading timeout and the tip fade-out.
 */
package com.pelnemex.main.page.templatedetail;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TypefaceSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.api.bean.WidgetTemplate;
import com.pelnemex.baselib.appwidget.receiver.AddWidgetReceiver;
import com.pelnemex.baselib.database.manager.UserWidgetInfoManager;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.baselib.manager.bean.UseAdBean;
import com.pelnemex.baselib.util.DensityUtils;
import com.pelnemex.baselib.util.ShadowDrawable;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.main.ColorIds;
import com.pelnemex.main.LayoutIds;
import com.pelnemex.main.StringIds;
import com.pelnemex.main.adapter.PreviewAdapter;
import com.pelnemex.main.databinding.RecyclerListBinding;
import com.pelnemex.main.model.ItemInfo;

import app.core.account.user.UserManager;
import app.vip.VipManager;
import app.ads.loader.AdPreloader;
import app.ads.loader.RewardAdHelper;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmListener;
import app.dialog.LoadingDialog;
import app.state.UserStateObservable;
import app.config.UseAdManager;
import app.navigation.RouteNavigator;
import app.behavior.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import me.goldze.mvvmhabit.base.BaseActivity;

@Route(path = "/main/templateDetailPage")
public class TemplateDetailActivity extends BaseActivity<RecyclerListBinding, TemplateDetailViewModel> {


    /**
     * Filled from the "template_key" extra and stays null if the extra is missing.
     */
    WidgetTemplate template;

    PreviewAdapter previewAdapter;

    /**
     * Kept in a field so that the dialog's own listener callbacks can dismiss it.
     */
    ConfirmDialog vipTipDialog;
    /**
     * Holds the most recent dialog created by showLoadingDialog, and dismissLoadingDialog acts
     * only on this reference.
     */
    LoadingDialog loading;
    /**
     * Held so that onDestroy can remove this same instance from the singleton observable.
     */
    Observer userStateObserver;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.activity_template_detail;
    }

    @Override
    public int initVariableId() {
        return 0;
    }


    @Override
    public void initData() {
        super.initData();
        Logger.info("TemplateDetailActivity-", "initData");
        Intent intent = getIntent();
        template = intent.getParcelableExtra("template_key");
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        binding.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Deferred with post so the RecyclerView is laid out and getHeight returns its real size.
        // Each item is that height minus 80dp; for example, a 1600px list at density 2 gives 1600
        // - 160 = 1440px.
        binding.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                previewAdapter = new PreviewAdapter(buildPreviewList());
                previewAdapter.setItemHeight(binding.recyclerView.getHeight() - DensityUtils.dp2px(TemplateDetailActivity.this, 80));
                binding.recyclerView.setAdapter(previewAdapter);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(TemplateDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
            }
        });

        // In the widget app, saving needs a free template or a VIP user. Other app types save
        // directly when UseAdManager reports an active ad record for this template id under
        // "template", and otherwise go through onSaveRequest.
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("click_templateDetail_saveWidgets");
                if ("widget".equals(GlobalApplication.getAppType())) {
                    if (!checkVipAccess(getString(StringIds.vip_tip_widget_arg))) return;
                    saveTemplate();
                } else {
                    if (UseAdManager.getInstance().hasActiveAd(template.getId(), "template")) {
                        saveTemplate();
                    } else {
                        onSaveRequest();
                    }
                }
            }
        });


        // Ignores notifications once the activity is finishing. The tip appears only on
        // non-Samsung brands and only when the observable's key is AddWidgetReceiver's simple
        // name. onDestroy removes it from the singleton.
        UserStateObservable.getInstance().addObserver(userStateObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (isFinishing()) return;
                dismissLoadingDialog();
                if (!"samsung".equals(Build.BRAND)) {
                    if (UserStateObservable.getInstance().getKey().equals(AddWidgetReceiver.class.getSimpleName())) {
                        showTip(UserStateObservable.getInstance().getValue());
                    }
                }
            }
        });

        ShadowDrawable.setShadow(binding.contentLayout, DensityUtils.dp2px(TemplateDetailActivity.this, 24), getResources().getColor(ColorIds.shadow),
                DensityUtils.dp2px(TemplateDetailActivity.this, 44), DensityUtils.dp2px(TemplateDetailActivity.this, 0), DensityUtils.dp2px(TemplateDetailActivity.this, 13));

        // Starts this page's ad placement, which onDestroy releases again with releaseAds.
        AdPreloader.showAd(this, "10042", "2001734");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the singleton observable from holding or notifying this
        // finished activity.
        AdPreloader.releaseAds();
        UserStateObservable.getInstance().deleteObserver(userStateObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackEvent("expose_templateDetail");
        // Closes any loading dialog still open when the page comes back to the foreground.
        dismissLoadingDialog();
    }

    /**
     * Sends the event with the template id as "templateID", or an empty string when no template
     * was passed, so the event still fires.
     */
    private void trackEvent(String key) {
        Map<String, String> param = new HashMap<>();
        param.put("templateID", template != null ? template.getId() + "" : "");
        AnalyticsTracker.getInstance().trackEventWithParams(key, param);
    }

    /**
     * Returns true only for a loaded free template (vip == 0) or a VIP user, and a null template
     * returns false with no prompt. Otherwise it shows a purchase prompt and returns false, so the
     * caller must stop. Confirming opens the VIP purchase page with this template's id and title
     * when the user is logged in, and the login screen when not.
     */
    private boolean checkVipAccess(String widgetKey) {
        if (template == null) return false;
        if (template.getVip() == 0) return true;
        if (VipManager.getInstance().isVip()) return true;

        ConfirmDialog dialog = new ConfirmDialog(TemplateDetailActivity.this, new ConfirmListener() {
            @Override
            public void onConfirm() {
                AnalyticsTracker.getInstance().trackEvent("click_templateDetail_vipTip_buy");
                if (UserManager.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("buy_for_key", "templateDetail page");
                    bundle.putString("buy_for_id_key", template.getId() + "");
                    bundle.putString("buy_for_name_key", template.getTitle());
                    RouteNavigator.navigateToPathWithExtras("/mine/vipPurchasePage", bundle);
                } else {
                    startActivity(AccountLoginActivity.class);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // The same widgetKey argument fills both format placeholders of the message.
        dialog.setDialogMessage(getString(StringIds.vip_only_tip, widgetKey,
                widgetKey));
        dialog.setConfirmButtonText(getString(StringIds.vip_tip_confirm));
        dialog.show();

        AnalyticsTracker.getInstance().trackEvent("expose_templateDetail_vipTip");
        return false;
    }


    /**
     * Main-looper handler shared by the 5-second loading timeout and the 4-second tip fade-out.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Screen width minus 55dp, halved with integer division; for example, a 1080px screen at
     * density 3 gives (1080 - 165) / 2 = 457.
     */
    private int getPreviewWidth() {
        return (DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 55)) / 2;
    }

    /**
     * If a rewarded ad is available, the user is asked first through showVipDialog; if not, the
     * template is saved at once. Only the widget app with a vip == 1 template gets the VIP variant
     * of the prompt.
     */
    private void onSaveRequest() {
        boolean showReward = RewardAdHelper.isRewardAdAvailable();
        boolean isVIPTemplate = "widget".equals(GlobalApplication.getAppType()) && template.getVip() == 1;
        if (showReward) {
            showVipDialog(isVIPTemplate);
        } else {
            saveTemplate();
        }
    }

    /**
     * The loading dialog closes itself after 5 seconds even if the ad never appears. Only a
     * verified reward records an ad unlock for this template with the default expiry, which lets
     * later save taps skip the ad, and then saves.
     */
    private void showAdUnlock() {
        showLoadingDialog(getString(StringIds.ad_loading));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 5000);
        trackEvent("expose_advertisingPage");
        binding.statusBar.setBackgroundResource(ColorIds.status_bar_ad);

        RewardAdHelper.showRewardAd(this, new RewardAdHelper.RewardCallback() {
            @Override
            public void onRewardResult(boolean isVerify) {

                 // The status bar colour is restored whether the reward was verified or not.
                 binding.statusBar.setBackgroundResource(ColorIds.status_bar_normal);
                Logger.info("TemplateDetailActivity-", "isVerify:" + isVerify);
                if (isVerify) {
                    UseAdBean bean = new UseAdBean(template.getId(), UseAdManager.getInstance().defaultExpiryTime(), "template");
                    UseAdManager.getInstance().recordAd(bean);
                    saveTemplate();
                }
            }
        });
    }

    /**
     * Stores the template under the current user id, then opens the main page with "tab_key" 2 and
     * logs two success events.
     */
    private void saveTemplate() {
        UserWidgetInfoManager.getInstance(this).saveTemplate(UserWidgetInfoManager.getUserId(getApplicationContext()), template);

        Bundle b = new Bundle();
        b.putInt("tab_key", 2);
        RouteNavigator.navigateWithContext(this, "/main/mainPage", b);

        AnalyticsTracker.getInstance().trackEvent("expose_templateDetail_saveSuc");
        trackEvent("expose_templateDetail_saveSuccess");
    }

    /**
     * Each call creates a new dialog and replaces the field.
     */
    private void showLoadingDialog(String message) {
        LoadingDialog loading = new LoadingDialog(this);
        loading.setMessage(message);
        this.loading = loading;
        loading.show();
    }

    /**
     * Hands the animation to runOnUiThread so that the view work runs on the main thread whatever
     * thread notified the observer.
     */
    private void showTip(String value) {
        dismissLoadingDialog();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTipAnimated(value);
            }
        });
    }

    /**
     * Starts at 0 for each tip and becomes 1 once the fade-out is scheduled. This stops the
     * reversed animation's own end callback from scheduling another reverse.
     */
    int tipCount = 0;

    /**
     * Fades the subtitle from alpha 0 to 1 over 500ms, then reverses the same animator 4 seconds
     * after the fade-in ends. Resetting tipCount lets each new tip schedule its own fade-out.
     */
    private void showTipAnimated(String value) {
        binding.subtitleText.setText(value);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(binding.subtitleText, "alpha", 0f, 1f);
        animator.setDuration(500);
        animator.start();
        tipCount = 0;
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // fade the tip out once, after it has been shown for a while
                if (tipCount == 0) {
                    tipCount++;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animator.reverse();
                        }
                    }, 4000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Adds one item per non-null image URL, in this order: sample, lock screen, wallpaper, large,
     * medium, small, second small. With no template the list is empty. The full-screen images use
     * fixed pixel sizes and -1 as the last argument, while the widget previews are sized from
     * getPreviewWidth and tagged 0 to 3. For example, itemWidth 457 gives 457 * 500 / 220 = 1038.
     */
    private List<ItemInfo> buildPreviewList() {
        List<ItemInfo> data = new ArrayList<>();
        ItemInfo item;
        if (template != null) {
            int itemWidth = getPreviewWidth();
            if (template.getSample_url() != null) {
                item = new ItemInfo(template.getSample_url(), getString(StringIds.preview_sample), 1125, 1987, -1);
                data.add(item);
            }
            if (template.getLockscreen_url() != null) {
                item = new ItemInfo(template.getLockscreen_url(), getString(StringIds.preview_lock_screen), 1080, 1920, -1);
                data.add(item);
            }
            if (template.getWallpaper_url() != null) {
                item = new ItemInfo(template.getWallpaper_url(), getString(StringIds.preview_wallpaper), 1080, 1920, -1);
                data.add(item);
            }
            if (template.getComponent_large_url() != null) {
                item = new ItemInfo(template.getComponent_large_url(), getString(StringIds.preview_large_widget), itemWidth * 500 / 220, itemWidth * 500 / 220, 0);
                data.add(item);
            }
            if (template.getComponent_medium_url() != null) {
                item = new ItemInfo(template.getComponent_medium_url(), getString(StringIds.preview_medium_widget), itemWidth * 500 / 220, itemWidth, 1);
                data.add(item);
            }
            if (template.getComponent_small_url() != null) {
                item = new ItemInfo(template.getComponent_small_url(), getString(StringIds.preview_small_widget), itemWidth, itemWidth, 2);
                data.add(item);
            }
            if (template.getComponent_small_two_url() != null) {
                item = new ItemInfo(template.getComponent_small_two_url(), getString(StringIds.preview_small_widget_two), itemWidth, itemWidth, 3);
                data.add(item);
            }
        }
        return data;
    }

    /**
     * Does nothing when no dialog was created or it is already closed.
     */
    public void dismissLoadingDialog() {
        if (loading != null && loading.isShowing())
            loading.dismiss();
    }


    /**
     * Builds the prompt body in a SpannableStringBuilder and applies a medium sans-serif span that
     * ends at the first message's last character. Confirm leads to VIP purchase or login for a VIP
     * template, or to showAdUnlock otherwise; cancel only closes the dialog.
     */
    private void showVipDialog(boolean isVIPTemplate) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        String singleString = getString(StringIds.ad_unlock_tip);
        String extraString = getString(StringIds.ad_unlock_tip_extra);
        String vipString = getString(StringIds.vip_only_tip, getString(StringIds.vip_tip_template_arg),
                getString(StringIds.vip_tip_template_arg));
        // The ad prompt has two lines, the ad tip and an extra line. The VIP prompt is a single
        // message.
        // body is the builder itself, so the span set below reaches the dialog.
        CharSequence body = !isVIPTemplate ? sp.append(singleString).append("\n").append(extraString) :
                sp.append(vipString);
        int suffixIndex = isVIPTemplate ? vipString.length() : singleString.length();
        sp.setSpan(new TypefaceSpan("sans-serif-medium"), suffixIndex - 1, isVIPTemplate ? vipString.length() : singleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vipTipDialog = new ConfirmDialog(this, new ConfirmListener() {
            @Override
            public void onConfirm() {
                // The listener can read vipTipDialog because the field is assigned before the
                // dialog is shown.
                vipTipDialog.dismiss();
                if (isVIPTemplate) {
                    if (UserManager.getInstance().isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("buy_for_key", "my page");
                        bundle.putString("buy_for_id_key", "");
                        bundle.putString("buy_for_name_key", "");
                        RouteNavigator.navigateToPathWithExtras("/mine/vipPurchasePage", bundle);
                    } else {
                        startActivity(AccountLoginActivity.class);
                    }
                } else {
                    showAdUnlock();
                }
            }

            @Override
            public void onCancel() {
                vipTipDialog.dismiss();
            }
        });
        vipTipDialog.setDialogMessage(body);
        // The button text matches the variant: the ad-unlock confirm text, or the VIP confirm
        // text.
        vipTipDialog.setConfirmButtonText(getString(!isVIPTemplate ? StringIds.ad_unlock_confirm : StringIds.vip_tip_confirm));
        vipTipDialog.show();
    }
}
