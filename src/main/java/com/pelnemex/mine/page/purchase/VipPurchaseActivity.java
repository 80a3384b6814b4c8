/*
 * Shows the purchasable personal products in a horizontal list and lets the user pick one and pay
 * for it. Product data comes from the view model's observable field. The buy button resolves
 * provider product ids by region and opens either the China or the overseas pay dialog. Handlers
 * registered on the PaymentManager singleton turn provider events into toasts, tracking calls and
 * a delayed VIP refresh. Both start-pay methods store the pending product's price, currency, name
 * and ids in fields, and the start and success handlers read them later, so a dialog must be
 * opened before those events arrive.
 */
package com.pelnemex.mine.page.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelnemex.api.bean.ProductBean;
import com.pelnemex.api.bean.UserInfo;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.toast.ToastUtils;
import com.pelnemex.mine.LayoutIds;
import com.pelnemex.mine.MineStrings;
import com.pelnemex.mine.databinding.PurchaseBinding;
import com.pelnemex.mine.page.adapter.ProductAdapter;
import com.pelnemex.tracker.purchase.PurchaseTracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.core.account.user.UserManager;
import app.vip.VipLoader;
import app.behavior.AnalyticsTracker;
import app.databinding.MainThreadPropertyCallback;
import app.navigation.RouteNavigator;
import app.settings.ProductJsonTemplate;
import app.core.paydialog.PayDialog;
import app.core.paydialog.PayDialogAlt;
import app.core.pay.dialog.payment.PaymentManager;
import app.core.pay.result.PayResultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.json.JSONObject;

@Route(path = "/mine/vipPurchasePage")
public class VipPurchaseActivity extends BaseActivity<PurchaseBinding, VipPurchaseViewModel> {
    private static final String TAG = "VipPurchaseActivity";

    private ProductAdapter productAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<ProductBean> products;
    /**
     * Read from the launching Intent and sent with the buy-success analytics event; null when the
     * caller did not supply the extra.
     */
    private String source;
    private String templateId;

    /**
     * Describes the product whose pay dialog was opened last; startChinaPay and startOverseasPay
     * set these fields and onPayStart and onPaySuccess read them for tracking. Currency stays CNY
     * until a product is chosen.
     */
    private double price;
    private String currency = "CNY";
    private String productName;
    private String chinaProductId;
    private String googleProductId;
    private String paypalProductId;

    @Override
    public int initContentView(Bundle bundle) {
        return LayoutIds.ACTIVITY_VIP_PURCHASE;
    }

    private void onPayStartFail(String type) {

    }

    private void onPayFail(String type){

    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initParam() {
        super.initParam();
        Intent intent = getIntent();
        source = intent.getStringExtra("buy_for_key");
        templateId = intent.getStringExtra("buy_for_id_key");
        String name = intent.getStringExtra("buy_for_name_key");
        Logger.log(TAG, "from:" + source);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.backButton.setOnClickListener(v -> finish());
        products = new ArrayList<>();
        // Rebuilds the shared list from the personal products of each newly published data object,
        // then redraws the price for the adapter's current selection.
        viewModel.productData.addOnPropertyChangedCallback(new MainThreadPropertyCallback() {
            @Override
            protected void onPropertyChangedOnMain() {
                // Null data leaves the list as it was, while data without a products section
                // empties the list and returns before the adapter refresh.
                if (viewModel.productData.get() == null) return;
                products.clear();
                if (viewModel.productData.get().getProducts() == null) return;
                products.addAll(viewModel.productData.get().getProducts().getPersonal());
                productAdapter.notifyDataSetChanged();
                // Uses the adapter's stored selection rather than 0, so the chosen item survives a
                // refresh as long as that index still exists in the new list.
                showPrice(productAdapter.getSelectedPosition());
            }
        });

        productAdapter = new ProductAdapter(LayoutIds.ITEM_PRODUCT, products);
        binding.productList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.productList.setAdapter(productAdapter);

        // Installs this screen's handlers for all four providers before any purchase can be
        // started.
        registerPayCallbacks(this);

        // The list was created empty just above, so a price is only drawn here if the data
        // callback has already filled it.
        if (products.size() > 0) {
            showPrice(0);
        }
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter holds the selection; startPurchase and data refreshes both read it
                // from there.
                productAdapter.setSelectedPosition(position);
                showPrice(position);
            }
        });
        binding.buyButton.setOnClickListener(v -> {
            startPurchase();
        });
        // Opens the agreement in the in-app web page route, passing its title and address as
        // extras.
        binding.agreementText.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title_key", getString(MineStrings.AGREEMENT_TITLE));
            bundle.putString("url_key", "https://www.vendor.example/vip-agreement");
            RouteNavigator.navigateToPathWithExtras("/mine/webPage", bundle);
        });
    }

    /**
     * Needs loaded product data and a valid selection, which hold once the list has items. A
     * region of "overseas" requires both a provider type 3 and a type 2 id. Any other region,
     * including null, uses the first type 1 entry. When a required id is missing the method
     * returns without opening a dialog or giving feedback.
     */
    private void startPurchase() {
        ProductBean productBean = products.get(productAdapter.getSelectedPosition());
        boolean isChina = !"overseas".equals(viewModel.productData.get().getRegion());
        if (!isChina) {
            String productId = "";
            String productId2 = "";
            // Later entries of the same provider type overwrite earlier ones, so with two type 3
            // entries the second one's id is used.
            for (ProductBean.ProductIdsBean productIdsBean : productBean.getProduct_ids()) {
                if (productIdsBean.getProvider_type() == 3) {
                    productId = productIdsBean.getProduct_id();
                }
                if (productIdsBean.getProvider_type() == 2) {
                    productId2 = productIdsBean.getProduct_id();
                }
            }
            if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(productId2)) return;
            // The type 3 id fills the Google parameter and the type 2 id the PayPal parameter,
            // following startOverseasPay's argument order.
            startOverseasPay(getSupportFragmentManager(), productBean, productId, productId2);
        } else {
            String productId = "";
            boolean isSubscribe = false;
            for (ProductBean.ProductIdsBean productIdsBean : productBean.getProduct_ids()) {
                if (productIdsBean.getProvider_type() == 1) {
                    productId = productIdsBean.getProduct_id();
                    isSubscribe = productIdsBean.getIs_subscribe() == 1;
                    // Stops at the first type 1 entry; an is_subscribe value of 1 marks it as a
                    // subscription, which later decides whether the dialog gets a close button.
                    break;
                }
            }
            if (TextUtils.isEmpty(productId)) {
                return;
            }
            startChinaPay(getSupportFragmentManager(), productBean, productId, isSubscribe);
        }

    }

    /**
     * Records the product as the pending purchase and clears the China id, so onPayStart cannot
     * report a stale one. It then builds the overseas dialog from the user's identity token and
     * the product's fields. The pending state is saved even when user info is missing and no
     * dialog opens.
     */
    private void startOverseasPay(FragmentManager fm, ProductBean productBean, String googleProductId, String paypalProductId) {
        productName = productBean.getShort_name() + " VIP";
        chinaProductId = null;
        this.googleProductId = googleProductId;
        this.paypalProductId = paypalProductId;
        // Price and currency saved here are what onPayStart and onPaySuccess report for this
        // purchase.
        price = Double.valueOf(productBean.getPrice());
        currency = productBean.getCurrency();

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            Logger.log(TAG, "overseaPay user info is null!");
            return;
        }

        PayDialogAlt.PayDialogAltBuilder builder = new PayDialogAlt.PayDialogAltBuilder();
        builder.setTitle(userInfo.getIdentity_token());
        builder.setButtonText(productBean.getPrice_text());
        builder.setFooter(paypalProductId);
        builder.setFooterHint(productBean.getDisplay_name());
        builder.setTrialHint(productBean.getPrice());
        builder.setCloseable(true);
        builder.setSubtitleHint(productBean.getCurrency());
        final PayDialogAlt dialog = builder.build();
        dialog.show(fm);
    }

    /**
     * Mirror of startOverseasPay for the domestic dialog. It keeps only the provider type 1 id and
     * clears both overseas ids, then opens the dialog for the logged-in user.
     */
    private void startChinaPay(FragmentManager fm, ProductBean productBean, String productId, boolean isSubscribe) {
        productName = productBean.getDisplay_name();
        chinaProductId = productId;
        googleProductId = null;
        paypalProductId = null;
        price = Double.valueOf(productBean.getPrice());
        currency = productBean.getCurrency();

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            Logger.log(TAG, "chinaPay user info is null!");
            return;
        }

        // Inserts the product id into the shared JSON template through String.format, so the
        // template must hold exactly the placeholder this single string argument fills.
        String productJson = String.format(ProductJsonTemplate.productJson, productId);
        Logger.log(TAG, "chinaPay productJson" + productJson);
        PayDialog.PayDialogBuilder builder = new PayDialog.PayDialogBuilder();
        builder.setTitle(userInfo.getIdentity_token());
        builder.setSubtitle(productJson);
        // Only subscription products get a close button.
        builder.setShowCloseButton(isSubscribe);
        builder.setButtonText("examplevendor");
        builder.setFooter("YOUR_WECHAT_APP_ID");
        builder.setProductId(productBean.getPrice_text());
        final PayDialog dialog = builder.build();
        dialog.show(fm);
    }

    /**
     * Chooses the id to report by provider. googlepay and paypal use their own ids, and every
     * other type, such as alipay or wechat, keeps the China id. For example, after startChinaPay a
     * wechat start reports chinaProductId, while a googlepay start reports googleProductId, which
     * startChinaPay cleared to null.
     */
    private void onPayStart(String type) {
        UserManager.getInstance().getUserInfo();
        String pid = null;
        pid = chinaProductId;
        switch (type) {
            case "googlepay":
                pid = googleProductId;
                break;
            case "paypal":
                pid = paypalProductId;
                break;
        }
        PurchaseTracker.getInstance().trackPurchase("", pid, productName, type, price, currency);
    }

    /**
     * Every provider's cancel shows the same toast; the type is not used.
     */
    private void onPayCancel(String type) {
        ToastUtils.show(getApplicationContext(), MineStrings.PAY_CANCELLED);
    }

    /**
     * Sends the buy-success event with the launch source and template id, then records the
     * transaction with the saved price and currency. The refresh is posted to the main looper, so
     * the success tracking below runs before it.
     */
    private void onPaySuccess(String type, String transactionId) {
        Logger.log(TAG, "pay success transactionId:" + transactionId);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("source", source);
        paramMap.put("templateID", templateId);
        AnalyticsTracker.getInstance().trackEvent("expose_buySuccess", paramMap);
        //查询vip信息
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.log(TAG, "loadVipInfo");
                VipLoader.loadVipInfo(UserManager.getInstance().getUserInfo());
                finish();
            }
        }, 1000);
        PurchaseTracker.getInstance().trackSuccess(transactionId, price, currency);
    }

    /**
     * Each callback object maps one provider's five events onto the shared handlers with a fixed
     * type string. Those strings, "alipay", "wechat", "googlepay" and "paypal", are the values
     * onPayStart switches on, so renaming one changes which product id gets reported.
     */
    public void registerPayCallbacks(Context context) {
        PaymentManager.getInstance().setAlipayCallback(new PaymentManager.PaymentCallback() {
            @Override
            public void onSuccess(String transactionId) {
                Logger.log(TAG, "AliPay onSuccess " + transactionId);
                onPaySuccess("alipay", transactionId);
            }

            @Override
            public void onCancel() {
                Logger.log(TAG, "AliPay onCancel");
                onPayCancel("alipay");
            }

            @Override
            public void onFail(String msg) {
                Logger.log(TAG, "AliPay onFail " + msg);
                onPayFail("alipay");
            }

            @Override
            public void onStart() {
                Logger.log(TAG, "AliPay onStart");
                onPayStart("alipay");
            }

            @Override
            public void onStartFail() {
                Logger.log(TAG, "AliPay onStartFail");
                onPayStartFail("alipay");
            }
        });
        PaymentManager.getInstance().setWechatCallback(new PaymentManager.PaymentCallback() {
            @Override
            public void onSuccess(String transactionId) {
                Logger.log(TAG, "WeChatPay onSuccess " + transactionId);
                onPaySuccess("wechat", transactionId);
            }

            @Override
            public void onCancel() {
                Logger.log(TAG, "WeChatPay onCancel");
                onPayCancel("wechat");
            }

            @Override
            public void onFail(String msg) {
                Logger.log(TAG, "WeChatPay onFail " + msg);
                onPayFail("wechat");
            }

            @Override
            public void onStart() {
                Logger.log(TAG, "WeChatPay onStart");
                onPayStart("wechat");
            }

            @Override
            public void onStartFail() {
                Logger.log(TAG, "WeChatPay onStartFail");
                onPayStartFail("wechat");
            }
        });
        PaymentManager.getInstance().setGooglePayCallback(new PaymentManager.PaymentCallback() {
            @Override
            public void onSuccess(String transactionId) {
                Logger.log(TAG, "GooglePay onSuccess " + transactionId);
                try {
                    JSONObject SuccessDataJson = new JSONObject(transactionId);
                } catch (Exception e) {
                }
                // The transaction id is passed on unchanged, whether or not it parsed as JSON
                // above.
                onPaySuccess("googlepay", transactionId);
            }

            @Override
            public void onCancel() {
                Logger.log(TAG, "GooglePay onCancel");
                onPayCancel("googlepay");
            }

            @Override
            public void onFail(String msg) {
                Logger.log(TAG, "GooglePay onFail " + msg);
                onPayFail("googlepay");
            }

            @Override
            public void onStart() {
                Logger.log(TAG, "GooglePay onStart");
                onPayStart("googlepay");
            }

            @Override
            public void onStartFail() {
                Logger.log(TAG, "GooglePay onStartFail");
                onPayStartFail("googlepay");
            }
        });
        PaymentManager.getInstance().setPayPalCallback(new PaymentManager.PaymentCallback() {
            @Override
            public void onSuccess(String transactionId) {
                Logger.log(TAG, "PayPal onSuccess " + transactionId);
                try {
                    JSONObject SuccessDataJson = new JSONObject(transactionId);
                } catch (Exception e) {
                }
                // As with Google Pay, the raw string reaches onPaySuccess even when JSON parsing
                // fails.
                onPaySuccess("paypal", transactionId);
            }

            @Override
            public void onCancel() {
                Logger.log(TAG, "PayPal onCancel");
                onPayCancel("paypal");
            }

            @Override
            public void onFail(String msg) {
                Logger.log(TAG, "PayPal onFail " + msg);
                onPayFail("paypal");
            }

            @Override
            public void onStart() {
                Logger.log(TAG, "PayPal onStart");
                onPayStart("paypal");
            }

            @Override
            public void onStartFail() {
                Logger.log(TAG, "PayPal onStartFail");
                onPayStartFail("paypal");
            }
        });
    }

    /**
     * Shrinks the first character of the product's price text to half size. For a text like "¥25",
     * ¥ is drawn at half size and 25 at full size. The position must be within the list, and the
     * text must have at least one character, because the span covers index 0 to 1.
     */
    private void showPrice(int position) {
        String priceText = products.get(position).getPrice_text();
        SpannableString spannableString = new SpannableString(priceText);
        spannableString.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.priceText.setText(spannableString);
    }

    /**
     * Hands every activity result to PayResultHandler together with this activity. The callback
     * only logs the result and then falls back to the default success and cancel behaviour.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PayResultHandler.getInstance().handleResult(this, requestCode, resultCode, data, new PayResultHandler.PayResultCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "PayPal Success");
                if (result.startsWith("{")) {
                    Logger.log(TAG, "PayPal id" + result);
                } else {
                    Logger.log(TAG, "PayPal id" + result);
                }
                super.onSuccess(result);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
