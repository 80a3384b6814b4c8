/*
 * Edits one Widget passed in through the launching intent: live previews at three sizes, a colour
 * row, a size row, a title field, a target date and a background image, then a gated save. The
 * Widget object is changed in place by every control, and the preview view fields are re-pointed
 * by applyWidgetSize, so every later update goes to whichever preview is visible. initParam must
 * read the widget before initViewObservable builds the screen. Saving goes through VIP checks,
 * stored ad credit or a reward ad, then persists the widget and returns to the main page. A dirty
 * flag decides whether leaving asks to save first.
 */
package com.pelnemex.widgets.page.edit;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.account.ui.activity.AccountLoginActivity;
import com.pelnemex.api.bean.Widget;
import com.pelnemex.baselib.appwidget.manager.WidgetManager;
import com.pelnemex.baselib.database.manager.UserWidgetInfoManager;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.baselib.manager.bean.UseAdBean;
import com.pelnemex.baselib.util.DensityUtils;
import com.pelnemex.baselib.util.ShadowDrawable;
import com.pelnemex.common.PermissionHelper;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.config.ChannelConfig;
import com.pelnemex.permission.ui.PermissionsActivity;
import com.pelnemex.widget.WidgetColors;
import com.pelnemex.widget.WidgetIds;
import com.pelnemex.widget.WidgetLayouts;
import com.pelnemex.widget.WidgetStrings;
import com.pelnemex.widget.binding.WidgetActivityWidgetEditBinding;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loper7.date_time_picker.DateTimePicker;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import app.core.account.user.UserManager;
import app.vip.VipManager;
import app.behavior.AnalyticsTracker;
import app.ads.loader.AdPreloader;
import app.ads.loader.RewardAdHelper;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmListener;
import app.dialog.LoadingDialog;
import app.navigation.RouteNavigator;
import app.config.UseAdManager;
import app.wallpaper.WidgetUiHelper;
import app.base.widgets.adapter.ColorAdapter;
import app.base.widgets.adapter.SizeAdapter;
import app.base.widgets.bean.ColorItem;
import app.base.widgets.bean.PicResultEvent;
import app.base.widgets.bean.SizeItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routed screen whose layout and view model come from the base activity; all editing state lives
 * in the fields below.
 */
@Route(path = "/widget/widgetEditPage")
public class WidgetEditActivity extends BaseActivity<WidgetActivityWidgetEditBinding, WidgetEditViewModel> {

    private static final String TAG = "WidgetEditActivity-";


    /**
     * Size row adapter and its backing list; onActivityResult reads the selected size from this
     * adapter to pick the crop shape.
     */
    private SizeAdapter sizeAdapter;
    private List<SizeItem> sizeItems;

    private ColorAdapter colorAdapter;
    private List<ColorItem> colorItems;

    /**
     * Stays null when the intent carries no "widget_key" extra, and then initViewObservable builds
     * nothing.
     */
    private Widget widget;

    /**
     * These point into whichever preview (small, middle or large) applyWidgetSize last chose;
     * refreshTask, the title watcher, the colour click and the picked-image event all write
     * through them.
     */
    private ImageView previewImage;
    private TextView titleView;
    private TextView subtitleView;
    private TextView tipView;

    /**
     * Checked once when the screen opens and again before each image pick.
     */
    private final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    ConfirmDialog exitDialog;
    ConfirmDialog purchaseDialog;
    LoadingDialog loadingDialog;
    /**
     * Formats the target date for the date row; refreshDate feeds it seconds converted to
     * milliseconds.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");


    /**
     * Main-thread handler, used only for the delayed dismissal of the ad loading dialog.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the colour, size, title, date and image controls; confirmExit finishes at once while
     * it is false.
     */
    boolean dirty = false;


    /**
     * An absent widget sends an empty templateID rather than skipping the event.
     */
    private void trackTemplateEvent(String eventId) {
        Map<String, String> params = new HashMap<>();
        params.put("templateID", widget != null ? widget.getId() + "" : "");
        AnalyticsTracker.getInstance().trackEventWithParams(eventId, params);
    }

    /**
     * Returns true when the widget may be used: free widgets (vip 0) and VIP users pass. Otherwise
     * it shows a purchase prompt and returns false, so callers must stop; desc fills both
     * placeholders of the tip text.
     */
    private boolean checkVipAccess(String desc) {
        if (widget == null) {
            return false;
        }

        //非vip可直接使用
        if (widget.getVip() == 0) {
            return true;
        }

        //是vip，没过期，直接使用
        if (VipManager.getInstance().isVip()) {
            return true;
        }

        //vip组件且用户非vip，弹出购买提示
        ConfirmDialog vipTipDialog = new ConfirmDialog(this, new ConfirmListener() {
            @Override
            public void onConfirm() {
                AnalyticsTracker.getInstance().trackEvent("click_templateDetail_vipTip_buy");
                // Logged-in users go to the VIP purchase page tagged with this widget's id and
                // title; others are sent to login first.
                if (UserManager.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("buy_for_key", "widget page");
                    bundle.putString("buy_for_id_key", widget.getId() + "");
                    bundle.putString("buy_for_name_key", widget.getTitle());
                    RouteNavigator.navigateToPathWithExtras("/mine/vipPurchasePage", bundle);
                } else {
                    startActivity(AccountLoginActivity.class);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        vipTipDialog.setDialogMessage(getString(WidgetStrings.vip_use_tip, desc, desc));
        vipTipDialog.setConfirmButtonText(getString(WidgetStrings.buy_vip));
        vipTipDialog.show();
        AnalyticsTracker.getInstance().trackEvent("expose_templateDetail_vipTip");

        return false;
    }

    /**
     * With unsaved changes it asks before leaving: confirming runs the same gated save as the save
     * button, and the screen is left by saveWidget's navigation rather than a finish here;
     * cancelling drops the edits and finishes.
     */
    private void confirmExit() {
        Logger.debug(TAG, "needSave:" + dirty);
        if (!dirty) {
            finish();
            return;
        }

        exitDialog = new ConfirmDialog(WidgetEditActivity.this, new ConfirmListener() {
            @Override
            public void onConfirm() {
                if ("widget".equals(GlobalApplication.getEnterSource())) {
                    if (!checkVipAccess(getString(WidgetStrings.save_feature))) return;

                    saveWidget();
                } else {
                    //判断有无广告时长
                    boolean hasAdAble = UseAdManager.getInstance().hasActiveAd(widget.getId(), "widget");
                    //有，则直接保存
                    if (hasAdAble) {
                        saveWidget();
                    } else {
                        checkAdAndSave();
                    }
                }

                // Runs even when the VIP check returned early, so the exit prompt always closes
                // once confirm is pressed.
                exitDialog.dismiss();
            }

            @Override
            public void onCancel() {
                exitDialog.dismiss();
                finish();
            }
        });
        exitDialog.setDialogMessage(getString(WidgetStrings.exit_save_tip));
        exitDialog.setConfirmButtonText(getString(WidgetStrings.save));
        exitDialog.show();
    }

    /**
     * Only reached with no stored ad credit. A ready reward ad leads to the purchase dialog; with
     * no ad available the widget is saved without one.
     */
    private void checkAdAndSave() {
        boolean isAdAble = RewardAdHelper.isRewardAdAvailable();

        if (isAdAble) {
            showPurchaseDialog(widget.getVip() == 1 && "widget".equals(GlobalApplication.getEnterSource()));
        } else {
            saveWidget();
        }
    }

    /**
     * Builds a five-item colour row with the widget's current colour first and selected. Example:
     * colour 0xFF9B81 gives "#ff9b81", which matches the "#FF9B81" preset case-insensitively, so
     * that preset moves to the front. A colour such as 0xFFFF9B81 gives "#ffff9b81", matches
     * nothing, so the last preset is dropped and the current colour is inserted first, still five
     * items.
     */
    private void initColorPicker() {
        colorItems = new ArrayList<>();

        //从组件中取出初始颜色
        ColorItem initColor = new ColorItem("#" + Integer.toHexString(widget.getColor()), true, widget.getColor());
        Logger.info(TAG, "initColor:" + initColor.toString());

        // Presets are parsed as base-16 RGB without alpha, e.g. "FFFFFF" becomes 16777215, and the
        // same int is what a click writes into the widget.
        colorItems.add(new ColorItem("#333333", false, Integer.valueOf("333333", 16)));
        colorItems.add(new ColorItem("#FFFFFF", false, Integer.valueOf("FFFFFF", 16)));
        colorItems.add(new ColorItem("#FF9B81", false, Integer.valueOf("FF9B81", 16)));
        colorItems.add(new ColorItem("#88BFFF", false, Integer.valueOf("88BFFF", 16)));
        colorItems.add(new ColorItem("#ECAAEC", false, Integer.valueOf("ECAAEC", 16)));


        ColorItem selectedColor = null;
        // The loop keeps running after a hit, so with duplicate matches the last one wins.
        for (ColorItem item : colorItems) {
            if (item.getHex().equalsIgnoreCase(initColor.getHex())) {
                selectedColor = item;
            }
        }

        //无预设颜色的情况
        if (null == selectedColor) {
            colorItems.remove(4);
            colorItems.add(0, initColor);
        } else {
            colorItems.remove(selectedColor);
            selectedColor.setSelected(true);
            colorItems.add(0, selectedColor);
        }

        colorAdapter = new ColorAdapter(colorItems);
        binding.rvColor.setAdapter(colorAdapter);
        binding.rvColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Spacers of 14dp each way, painted in the page background colour, between the colour
        // swatches.
        binding.rvColor.addItemDecoration(new DefaultItemDecoration(getResources().getColor(WidgetColors.page_bg), DensityUtils.dpToPx(this, 14), DensityUtils.dpToPx(this, 14)));

        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                dirty = true;

                // Exactly one item stays selected: the clicked position, with the list order
                // unchanged after init.
                for (ColorItem item : colorItems) {
                    if (colorItems.indexOf(item) == position) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }

                baseQuickAdapter.notifyDataSetChanged();

                //保存颜色到组件信息
                widget.setColor(colorItems.get(position).getColor());
                Logger.info(TAG, "color:" + colorItems.get(position).getHex());

                // Recolours the title and subtitle of the visible preview at once.
                WidgetUiHelper.bindTextColors(titleView, subtitleView, widget);
            }
        });
    }

    /**
     * Size codes 2, 1 and 0 stand for small, middle and large and match the cases in
     * applyWidgetSize; a stored size outside these leaves no item selected.
     */
    private void initSizePicker() {
        sizeItems = new ArrayList<>();

        sizeItems.add(new SizeItem("小", false, 2));
        sizeItems.add(new SizeItem("中", false, 1));
        sizeItems.add(new SizeItem("大", false, 0));

        for (SizeItem item : sizeItems) {
            if (item.getSize() == widget.getWidgetSize()) {
                item.setSelected(true);
            }
        }

        sizeAdapter = new SizeAdapter(sizeItems);
        binding.rvSize.setAdapter(sizeAdapter);
        binding.rvSize.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sizeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                dirty = true;

                for (SizeItem sizeItem : sizeItems) {
                    if (sizeItems.indexOf(sizeItem) == position) {
                        sizeItem.setSelected(true);
                    } else {
                        sizeItem.setSelected(false);
                    }
                }

                baseQuickAdapter.notifyDataSetChanged();

                //保存被选中的尺寸
                SizeItem selectedItem = sizeItems.get(position);
                Logger.debug(TAG, selectedItem.toString());

                // applyWidgetSize sets the size again itself; this assignment keeps the widget
                // correct even before the preview switch.
                widget.setWidgetSize(selectedItem.getSize());

                applyWidgetSize(selectedItem.getSize());
            }
        });
    }

    /**
     * Binds the small preview and shows the date controls only for widget types 2 and 3; other
     * types keep the image controls and hide title, subtitle and date. applyWidgetSize runs right
     * after and may re-point these fields to another preview.
     */
    private void initPreview() {
        //小尺寸预览图读取
        previewImage = binding.previewSmall.findViewById(WidgetIds.iv_preview);
        titleView = binding.previewSmall.findViewById(WidgetIds.tv_title);
        subtitleView = binding.previewSmall.findViewById(WidgetIds.tv_subtitle);
        tipView = binding.previewSmall.findViewById(WidgetIds.tv_tip);
        tipView.setVisibility(View.GONE);

        if (widget.getType() == 3 || widget.getType() == 2) {
            titleView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.VISIBLE);

            binding.dateTitle.setVisibility(View.VISIBLE);
            binding.imageTitle.setVisibility(View.VISIBLE);
            binding.dateLine.setVisibility(View.VISIBLE);
            binding.imageGroup.setVisibility(View.VISIBLE);
            binding.dateGroup.setVisibility(View.VISIBLE);

            refreshDate();
        } else {
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);

            binding.dateTitle.setVisibility(View.GONE);
            binding.imageTitle.setVisibility(View.VISIBLE);
            binding.dateLine.setVisibility(View.GONE);
            binding.imageGroup.setVisibility(View.VISIBLE);
            binding.dateGroup.setVisibility(View.GONE);
        }

        //处理底部阴影
        ShadowDrawable.applyShadow(binding.bottomPanel,
                DensityUtils.dpToPx(this, 24),
                getResources().getColor(WidgetColors.shadow),
                DensityUtils.dpToPx(this, 44),
                DensityUtils.dpToPx(this, 0),
                DensityUtils.dpToPx(this, 13));
    }

    /**
     * Shows a loading dialog that is closed after five seconds whatever the ad does, and dims the
     * root layout until the ad reports back.
     */
    private void watchAdToSave() {
        showLoading(getString(WidgetStrings.ad_loading));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 5000);

        trackTemplateEvent("expose_advertisingPage");

        binding.rootLayout.setBackgroundResource(WidgetColors.loading_mask);
        RewardAdHelper.showRewardAd(this,
                new RewardAdHelper.RewardCallback() {
                    @Override
                    public void onRewardResult(boolean isVerify) {
                        // The page background is restored on every result, verified or not.
                        binding.rootLayout.setBackgroundResource(WidgetColors.page_bg);
                        Logger.debug(TAG, "isVerify:" + isVerify);
                        if (isVerify) {
                            // Only a verified reward saves the widget; the use is recorded under
                            // the same id and "widget" key that hasActiveAd is queried with.
                            UseAdManager.getInstance().recordAd(new UseAdBean(widget.getId(), UseAdManager.getInstance().defaultExpiryTime(), "widget"));
                            saveWidget();
                        }
                    }
                });
    }

    /**
     * Target dates are stored in seconds, so they are multiplied by 1000 into the milliseconds
     * Date expects.
     */
    private void refreshDate() {
        WidgetUiHelper.bindTitleAndDate(titleView, subtitleView, widget);
        Date targetDate = new Date(widget.getTarget_date() * 1000L);
        String timeShow = dateFormat.format(targetDate);
        binding.dateText.setText(timeShow);
        Logger.info(TAG, "refreshTime:" + timeShow);
    }

    /**
     * Stores the edited widget under the current user, refreshes the placed home widgets, then
     * opens the main page on tab 2, which is also how the editor is left after a save.
     */
    private void saveWidget() {
        Logger.debug(TAG, "saveWidget");
        UserWidgetInfoManager.getInstance(WidgetEditActivity.this).saveWidget(UserWidgetInfoManager.getUserId(WidgetEditActivity.this), widget);
        //更新组件
        WidgetManager.refreshEditableWidget();

        Bundle bundle = new Bundle();
        bundle.putInt("tab_key", 2);
        RouteNavigator.navigateWithContext(this, "/main/mainPage", bundle);
        trackTemplateEvent("expose_editpage_saveSuccess");
    }

    /**
     * Resizes and shows one of the three previews, hides the other two and re-points the shared
     * view fields to the visible one. Example: with a 1000px usable width the middle preview
     * becomes 1000 x 440 (220/500), the large one 1000 x 1000, and the small one a fixed 169dp
     * square.
     */
    private void applyWidgetSize(int widgetSize) {
        Logger.info(TAG, "widgetSize:" + widgetSize);

        widget.setWidgetSize(widgetSize);

        //0为大尺寸，1为中尺寸，其余为小尺寸
        switch (widgetSize) {
            case 0:
                ViewGroup.LayoutParams params = binding.previewLarge.getLayoutParams();
                params.width = ChannelConfig.screenWidth - DensityUtils.dpToPx(this, 40);
                params.height = ChannelConfig.screenWidth - DensityUtils.dpToPx(this, 40);
                previewImage = binding.previewLarge.findViewById(WidgetIds.iv_preview);
                titleView = binding.previewLarge.findViewById(WidgetIds.tv_title);
                subtitleView = binding.previewLarge.findViewById(WidgetIds.tv_subtitle);
                tipView = binding.previewLarge.findViewById(WidgetIds.tv_tip);
                binding.previewSmall.setVisibility(View.GONE);
                binding.previewMiddle.setVisibility(View.GONE);
                binding.previewLarge.setVisibility(View.VISIBLE);
                // Posting delays the image and text binding until the view has been laid out with
                // its new size.
                binding.previewLarge.post(refreshTask);
                break;

            case 1:
                params = binding.previewMiddle.getLayoutParams();
                params.width = ChannelConfig.screenWidth - DensityUtils.dpToPx(this, 40);
                params.height = params.width * 220 / 500;
                previewImage = binding.previewMiddle.findViewById(WidgetIds.iv_preview);
                titleView = binding.previewMiddle.findViewById(WidgetIds.tv_title);
                subtitleView = binding.previewMiddle.findViewById(WidgetIds.tv_subtitle);
                tipView = binding.previewMiddle.findViewById(WidgetIds.tv_tip);
                binding.previewSmall.setVisibility(View.GONE);
                binding.previewMiddle.setVisibility(View.VISIBLE);
                binding.previewLarge.setVisibility(View.GONE);
                binding.previewMiddle.post(refreshTask);
                break;

            default:
                params = binding.previewSmall.getLayoutParams();
                params.width = DensityUtils.dpToPx(this, 169);
                params.height = DensityUtils.dpToPx(this, 169);
                previewImage = binding.previewSmall.findViewById(WidgetIds.iv_preview);
                titleView = binding.previewSmall.findViewById(WidgetIds.tv_title);
                subtitleView = binding.previewSmall.findViewById(WidgetIds.tv_subtitle);
                tipView = binding.previewSmall.findViewById(WidgetIds.tv_tip);
                binding.previewSmall.setVisibility(View.VISIBLE);
                binding.previewMiddle.setVisibility(View.GONE);
                binding.previewLarge.setVisibility(View.GONE);
                binding.previewSmall.post(refreshTask);
                break;
        }

        // Same type rule as initPreview, applied again because the title and subtitle fields now
        // point into a different preview.
        if (widget.getType() == 3 || widget.getType() == 2) {
            titleView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.VISIBLE);

            refreshDate();
        } else {
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
        }

        //组件预览的阴影背景
        ShadowDrawable.Builder builder = new ShadowDrawable.Builder();
        builder.setCornerRadius(DensityUtils.dpToPx(this, 10));
        builder.setBackgroundColor(getResources().getColor(WidgetColors.card_bg));
        builder.setShadowRadius(DensityUtils.dpToPx(this, 5));
        builder.setShadowOffsetX(DensityUtils.dpToPx(this, 1));
        builder.setShadowOffsetY(DensityUtils.dpToPx(this, 7));


        ShadowDrawable shadowDrawable = builder.build();
        // The preview card is drawn with a software layer while it carries this shadow drawable.
        binding.previewCard.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        ViewCompat.setBackground(binding.previewCard, shadowDrawable);
    }

    //组件预览的刷新runnable
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            WidgetUiHelper.loadWidgetImage(previewImage, widget);
            WidgetUiHelper.bindTitleAndDate(titleView, subtitleView, widget);
        }
    };

    /**
     * Offers only year, month and day, starting from the stored target date; the chosen
     * milliseconds are divided by 1000 back into seconds, dropping the remainder.
     */
    private void showDatePicker() {
        int themeColor = getResources().getColor(WidgetColors.theme);


        CardDatePickerDialog.Builder dateBuilder = new CardDatePickerDialog.Builder(this)
                .setTitle("选择目标时间")
                .setDefaultTime(widget.getTarget_date() * 1000L)
                .setDisplayType(new int[]{DateTimePicker.Companion.getYEAR(), DateTimePicker.Companion.getMONTH(), DateTimePicker.Companion.getDAY()})
                .setOnChoose("确定", new CardDatePickerDialog.OnChooseListener() {

                    @Override
                    public void onChoose(long millis) {
                        widget.setTarget_date(millis / 1000);
                        refreshDate();
                    }
                });

        dateBuilder.setBackNow(true);

        dateBuilder.build().show();
    }

    /**
     * Each call makes a new dialog and replaces the field, so dismissLoading only reaches the
     * latest one.
     */
    private void showLoading(String msg) {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    /**
     * The confirm button either starts the VIP purchase flow (after login) or plays a reward ad,
     * depending on isVip.
     */
    private void showPurchaseDialog(boolean isVip) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String title = getString(WidgetStrings.ad_save_title);
        String desc = getString(WidgetStrings.ad_save_desc);

        String vipDesc = getString(WidgetStrings.vip_use_tip, getString(WidgetStrings.vip_template), getString(WidgetStrings.vip_template));

        CharSequence info;

        // For VIP the message is the VIP tip alone; otherwise it is the title and description on
        // two lines. info is the builder itself, so the span set below reaches the dialog.
        if (isVip) {
            info = ssb.append(vipDesc);
        } else {
            info = ssb.append(title).append("\n").append(desc);
        }

        // Applies the medium typeface only to the final character of the first part; e.g. a
        // six-character title gets the span from 5 to 6.
        ssb.setSpan(new TypefaceSpan("sans-serif-medium"), isVip ? vipDesc.length() - 1 : title.length() - 1, isVip ? vipDesc.length() : title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        purchaseDialog = new ConfirmDialog(WidgetEditActivity.this, new ConfirmListener() {
            @Override
            public void onConfirm() {
                purchaseDialog.dismiss();

                if (isVip) {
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
                    watchAdToSave();
                }
            }

            @Override
            public void onCancel() {
                purchaseDialog.dismiss();
            }
        });

        purchaseDialog.setDialogMessage(info);
        purchaseDialog.setConfirmButtonText(getString(isVip ? WidgetStrings.buy_vip : WidgetStrings.watch_ad));
        purchaseDialog.show();
    }


    /**
     * Safe to call when no loading dialog exists or it is already closed, as the delayed task may
     * fire after it was dismissed.
     */
    public void dismissLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dropping focusability after the keyboard closes means the title field only takes focus again
     * through its click listener.
     */
    @Override
    public void hideKeyboard(IBinder binder) {
        super.hideKeyboard(binder);
        binding.titleEdit.setFocusable(false);
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return WidgetLayouts.activity_widget_edit;
    }

    /**
     * The widget arrives as a Parcelable under "widget_key"; without it the field stays null.
     */
    @Override
    public void initParam() {
        super.initParam();

        if (getIntent() != null) {
            widget = getIntent().getParcelableExtra("widget_key");
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        Logger.debug(TAG, "initViewObservable");

        // Without a widget none of the controls, listeners or the event subscription are set up.
        if (widget == null) {
            return;
        }

        initPreview();

        // Must follow initPreview and precede the pickers, so the right preview is visible before
        // any picker click re-points the fields.
        applyWidgetSize(widget.getWidgetSize());

        initSizePicker();
        initColorPicker();

        // Set before the text watcher is attached, so loading the title does not mark the widget
        // dirty.
        binding.titleEdit.setText(widget.getTitle());

        binding.titleEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is enabled only on a tap, which pairs with hideKeyboard turning it off
                // again.
                binding.titleEdit.setFocusable(true);
                binding.titleEdit.setFocusableInTouchMode(true);
                binding.titleEdit.requestFocus();
                binding.titleEdit.findFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.titleEdit, InputMethodManager.SHOW_FORCED);
            }
        });

        //标题编辑回调
        binding.titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit updates both the preview title and the widget itself.
                dirty = true;
                titleView.setText(editable.toString());
                widget.setTitle(editable.toString());
            }
        });

        //退出逻辑
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        binding.dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marked dirty on opening the picker, even if the date dialog is then cancelled.
                dirty = true;
                showDatePicker();
            }
        });

        binding.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without storage access the user is offered the app settings page and the pick is
                // abandoned without marking the widget dirty.
                if (PermissionHelper.lacksPermissions(WidgetEditActivity.this, permissions)) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(WidgetEditActivity.this, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            PermissionUtils.launchAppDetailsSettings();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    confirmDialog.setDialogMessage(getString(WidgetStrings.permission_tip));
                    confirmDialog.setCancelButtonText(getString(WidgetStrings.permission_cancel));
                    confirmDialog.setConfirmButtonText(getString(WidgetStrings.permission_go_settings));
                    confirmDialog.show();
                    return;
                }

                dirty = true;
                pickImage();
            }
        });

        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackTemplateEvent("click_editpage_save");

                // For entries from the "widget" source only the VIP rule applies; otherwise a
                // stored ad credit for this widget allows an immediate save, and without one
                // checkAdAndSave decides.
                if ("widget".equals(GlobalApplication.getEnterSource())) {
                    if (!checkVipAccess(getString(WidgetStrings.save_feature))) return;

                    saveWidget();
                } else {
                    //判断有无广告时长
                    boolean hasAdAble = UseAdManager.getInstance().hasActiveAd(widget.getId(), "widget");
                    //有，则直接保存
                    if (hasAdAble) {
                        saveWidget();
                    } else {
                        checkAdAndSave();
                    }
                }
            }
        });

        // Subscribes onPicResultEvent, which delivers the edited image after the image editor
        // closes.
        EventBus.getDefault().register(this);

        if (PermissionHelper.lacksPermissions(this, permissions)) {
            // Opens the permission screen with request code 104 when storage access is missing at
            // start.
            PermissionsActivity.start(this, false, 104, permissions);
        }

        //预加载广告
        AdPreloader.showAd(this, "10042", "2001734");
    }

    /**
     * Request code 102 is the one onActivityResult checks for.
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.debug(TAG, "requestCode:" + requestCode);
        Logger.debug(TAG, "data:" + data);
        // The flag is set for every pick result, including a cancelled pick with no data.
        if (requestCode == 102) {
            BaseApplication.externalPageOpened = true;
            if (data != null) {
                Bundle bundle = new Bundle();
                Uri uri = data.getData();

                int width = ChannelConfig.screenWidth;
                int height = width;

                // Middle size crops to 220/500 of the screen width; the other sizes crop to a
                // square, e.g. width 1080 gives 1080 x 475 for middle and 1080 x 1080 otherwise.
                if (sizeAdapter.getSelectedItem().getSize() == 1) {
                    height = width * 220 / 500;
                }

                bundle.putString("uri_key", String.valueOf(uri));
                bundle.putInt("width_key", width);
                bundle.putInt("height_key", height);
                // The image editor runs with request code 103, and its result comes back through
                // PicResultEvent rather than this method.
                RouteNavigator.navigateForResult(WidgetEditActivity.this, "/widget/imgEditPage", bundle, 103, Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        }
    }

    /**
     * Back goes through the same unsaved-changes check as the back button.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViewObservable; reward ads preloaded for this screen
        // are released as well.
        EventBus.getDefault().unregister(this);
        AdPreloader.releaseAds();
    }

    /**
     * Delivered on the main thread, so the preview image can be updated directly; the picked URI
     * is stored as the widget's local image and shown in the current preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicResultEvent(PicResultEvent eventBean) {
        if (eventBean != null) {
            Uri uri = eventBean.getUri();
            widget.setLocalRes(uri.toString());
            Logger.debug(TAG, "localUri:" + widget.getLocalRes());

            WidgetUiHelper.loadWidgetImage(previewImage, widget);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including returns from the picker, editor and ad screens.
        trackTemplateEvent("expose_editpage");
    }
}
