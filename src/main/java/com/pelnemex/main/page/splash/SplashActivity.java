/*
 * Runs the launch screen. It finishes at once for a duplicate launch, shows the policy dialog on
 * first use, and asks for phone-state permission when settings require it. Next it loads ad slot
 * data and shows a splash ad before opening the main page. The flow can resume from initData, from
 * the policy agreement click or from the permission result, and each of these reaches
 * initAndNavigate. Two ad providers are tried one after the other, and the static firstLaunch flag
 * decides which goes first; the failure and dismissal callbacks lead to navigateToMain, and
 * onDestroy releases the timer and any ad objects that were created.
 */
package com.pelnemex.main.page.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.baselib.ads.adcdn.AdcdnSplashLogic;
import com.pelnemex.baselib.ads.adcdn.AdsConfigLoader;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.common.PermissionHelper;
import com.pelnemex.common.config.ChannelConfig;
import com.pelnemex.main.BindingVariables;
import com.pelnemex.main.LayoutIds;
import com.pelnemex.main.StringIds;
import com.pelnemex.main.databinding.RelativeHeaderBinding;
import com.pelnemex.main.dialog.PrivacyDialogFragment;
import com.pelnemex.mobile.ads.strategy.logic.SplashAdLogic;
import com.pelnemex.permission.ui.PermissionsActivity;

import app.ads.AdSdkInitializer;
import app.ads.slot.SlotLoader;
import app.ads.slot.SlotManager;
import app.config.AppSettings;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmListener;
import app.navigation.RouteNavigator;
import app.settings.AutoPermissionHelper;
import app.settings.TermsHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.RxUtils;

@Route(path = "/main/splashPage")
public class SplashActivity extends BaseActivity<RelativeHeaderBinding, SplashViewModel> {
    // 冷启动标记
    private static boolean firstLaunch = true;

    private final String[] NO_PERMISSIONS = new String[0];
    private final String[] requiredPermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
    /**
     * Stays the empty array unless checkPermissions finds that AppSettings needs phone state.
     */
    private String[] permissionsToRequest = NO_PERMISSIONS;

    private SplashAdLogic strategyAd;
    private AdcdnSplashLogic cdnAd;
    private Disposable countdownDisposable;

    /**
     * Returns whether the CDN ad started. On dismissal a loaded ad means it was shown, so the main
     * page follows. An ad that never loaded falls back to the strategy ad for slot "10040", and
     * the main page opens directly if that one does not start either.
     */
    private boolean requestCdnAd() {
        cdnAd = new AdcdnSplashLogic();
        return cdnAd.show(this, binding.rootLayout, new AdcdnSplashLogic.SplashAdCallback() {
            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onDismiss() {
                if(cdnAd.isLoaded()){
                    navigateToMain();
                }else{
                    strategyAd = new SplashAdLogic("10040");
                    boolean started = strategyAd.start(SplashActivity.this, binding.rootLayout, new SplashAdLogic.SplashCallback() {
                        @Override
                        public void onLoadSuccess() {}

                        @Override
                        public void onFail() {
                            navigateToMain();
                        }
                    });
                    // 当前策略广告展示失败，跳转主界面
                    if(!started)
                        navigateToMain();
                }
            }
        });
    }

    /**
     * Mirror of requestCdnAd with the providers swapped: the strategy ad is tried first, and on
     * failure a loaded ad goes straight to the main page, while an unloaded one falls back to the
     * CDN ad.
     */
    private boolean requestStrategyAd() {
        strategyAd = new SplashAdLogic("10040");
        boolean started = strategyAd.start(this, binding.rootLayout, new SplashAdLogic.SplashCallback() {
            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onFail() {
                if (strategyAd.isAdLoaded()){
                    navigateToMain();
                }else{
                    cdnAd = new AdcdnSplashLogic();
                    boolean started = cdnAd.show(SplashActivity.this, binding.rootLayout, new AdcdnSplashLogic.SplashAdCallback() {
                        @Override
                        public void onLoadSuccess() {}

                        @Override
                        public void onDismiss() {
                            navigateToMain();
                        }
                    });
                    // 当前CDN广告展示失败，跳转主界面
                    if(!started)
                        navigateToMain();
                }
            }
        });
        return started;
    }

    /**
     * Returns false after opening PermissionsActivity with request code 4097 and recording the
     * time; the flow then resumes in onActivityResult instead of here.
     */
    private boolean checkPermissions() {
        if (AppSettings.getInstance().needRequestPhoneState()) {
            permissionsToRequest = requiredPermissions;
        }
        if (PermissionHelper.lacksPermissions(this, permissionsToRequest)) {
            PermissionsActivity.start(this, false, 4097, permissionsToRequest);
            AutoPermissionHelper.saveLastAutoApplyTime(System.currentTimeMillis());
            return false;
        }
        return true;
    }

    private void loadSplashAd() {
        // Without slot data for "10040" no ad is requested and the splash moves straight on.
        if (SlotManager.getInstance().getSlot("10040") == null) {
            navigateToMain();
            return;
        }

        if (firstLaunch) {
            // The second provider is asked only when the first one returns false, and the main
            // page opens directly only when both return false.
            if (!requestCdnAd() && !requestStrategyAd()) {
                navigateToMain();
            }
            // firstLaunch is cleared only on this path, so later loadSplashAd calls in the same
            // process try the strategy ad first.
            firstLaunch = false;
        } else {
            if (!requestStrategyAd() && !requestCdnAd()) {
                navigateToMain();
            }
        }
    }

    private void initAndNavigate() {
        // With no cached slot, slot info is loaded asynchronously and the SDK is set up before the
        // ad is tried. With a cached slot, the info is refreshed and the cached slot is used at
        // once. AdsConfigLoader.load runs in both cases without waiting for the callback.
        if (SlotManager.getInstance().getSlot("10040") == null) {
            SlotLoader.asyncLoadSlotsInfo(AdSdkInitializer.getInstance().getAppKey(), new SlotLoader.LoadCallback() {
                @Override
                public void onResult(boolean b) {
                    AdSdkInitializer.getInstance().initialize();
                    // Runs whatever the result flag is; if loading failed, loadSplashAd finds no
                    // slot and goes straight on.
                    loadSplashAd();
                }
            });
        } else {
            SlotLoader.loadSlotsInfo(AdSdkInitializer.getInstance().getAppKey());
            loadSplashAd();
        }
        AdsConfigLoader.load("456");
    }

    private void navigateToMain() {
        // 延迟500ms跳转主界面
        countdownDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                d -> {
                    // The main page is opened only while BaseApplication.coldStart is set; the splash
                    // finishes either way.
                    if (BaseApplication.coldStart)
                        RouteNavigator.navigateToPath("/main/mainPage");
                    finish();
                },
                throwable -> {
                    // The error path does the same as the success path, so a timer error still
                    // leaves the splash.
                    if (BaseApplication.coldStart)
                        RouteNavigator.navigateToPath("/main/mainPage");
                    finish();
                }
            );
    }

    private void showExitDialog() {
        // Confirming does the same setup as the agreement click but does not call
        // setNeedPolicyShowed, checkPermissions or initAndNavigate; cancelling exits the whole app
        // through AppManager.
        ConfirmDialog confirmDialog = new ConfirmDialog(SplashActivity.this, new ConfirmListener() {
            @Override
            public void onConfirm() {
                TermsHelper.clearTermsDialogFlag();
                ChannelConfig.getInstance().init();
                GlobalApplication.getInstance().initAfterAgreement();
            }

            @Override
            public void onCancel() {
                AppManager.getAppManager().AppExit();
            }
        });
        confirmDialog.setDialogMessage(getString(StringIds.exitDialogMessage));
        confirmDialog.setDialogTitle(getString(StringIds.exitDialogTitle));
        confirmDialog.setConfirmButtonText(getString(StringIds.exitDialogConfirm));
        confirmDialog.setCancelButtonText(getString(StringIds.exitDialogCancel));
        confirmDialog.show();
    }

    /**
     * Returns true while the policy dialog is showing; the flow then continues from the agreement
     * click instead of from initData().
     */
    private boolean showPolicyDialog() {
        if (TermsHelper.shouldShowTermsDialog(getApplicationContext())) {
            PrivacyDialogFragment dialog = new PrivacyDialogFragment();
            dialog.show(getSupportFragmentManager(), "policy");
            dialog.setListener(new PrivacyDialogFragment.PrivacyListener() {
                @Override
                public void onAgreementClick(View v) {
                    TermsHelper.clearTermsDialogFlag();
                    AppSettings.getInstance().setNeedPolicyShowed(false);
                    ChannelConfig.getInstance().init();
                    GlobalApplication.getInstance().initAfterAgreement();
                    dialog.dismiss();
                    // When the permission screen was opened, onActivityResult continues the flow
                    // instead.
                    if (checkPermissions()) {
                        initAndNavigate();
                    }
                }

                @Override
                public void onPrivacyClick(View v) {
                    showExitDialog();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.activitySplash;
    }

    @Override
    public void initData() {
        if (showPolicyDialog()) return;

        // The permission check runs only when AutoPermissionHelper allows it; otherwise
        // initAndNavigate is reached with no permission step.
        if (AutoPermissionHelper.shouldAutoApplyPermissions(getApplicationContext())) {
            if (!checkPermissions()) return;
        }

        initAndNavigate();
    }

    @Override
    public int initVariableId() {
        return BindingVariables.viewModel;//初始化ViewModel的id
    }

    @Override
    public void initParam() {
        // A launcher start into a task that already exists finishes here, so the existing screens
        // show instead of a second splash. An intent brought to the front is handled the same way.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097 matches the request code used in checkPermissions. The result code is not checked,
        // so the flow goes on whether permission was granted or not.
        if (requestCode == 4097) {
            // Records the phone-state request when it was needed and ChannelConfig does not yet
            // have phone state ready.
            if (!ChannelConfig.phoneStateReady && AppSettings.getInstance().needRequestPhoneState()) {
                AppSettings.getInstance().markPhoneStateRequested();
            }
            initAndNavigate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the permission is already granted, the request is recorded at creation so no
        // request is needed later.
        if (!PermissionHelper.lacksPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            AppSettings.getInstance().markPhoneStateRequested();
        }
    }

    @Override
    protected void onDestroy() {
        // The pending timer is disposed and both ad objects are released before super.onDestroy;
        // either ad may be null if it was never created.
        if (countdownDisposable != null && !countdownDisposable.isDisposed())
            countdownDisposable.dispose();

        if(strategyAd != null)
            strategyAd.release();

        if(cdnAd != null)
            cdnAd.destroy();

        super.onDestroy();
    }
}
