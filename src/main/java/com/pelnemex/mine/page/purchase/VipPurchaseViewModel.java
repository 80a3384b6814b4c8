/*
 * Exposes the shared product catalogue to the purchase screen as an observable field. The view
 * model follows ProductDataManager changes between onCreate and onDestroy, asks for a fresh load
 * on create, and copies any cached data at once.
 */
package com.pelnemex.mine.page.purchase;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.pelnemex.api.bean.ProductData;

import app.core.account.user.ProductDataManager;
import app.vip.ProductLoader;

import java.util.Observable;
import java.util.Observer;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class VipPurchaseViewModel extends BaseViewModel {
    public ObservableField<ProductData> productData = new ObservableField<>();

    public VipPurchaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The observer is added before the load request, so results from a fast load are not
        // missed.
        ProductDataManager.getInstance().addObserver(productDataObserver);
        ProductLoader.loadProductInfo();
        if (ProductDataManager.getInstance().getProductData() != null) {
            productData.set(ProductDataManager.getInstance().getProductData());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering lets the singleton stop holding this view model after the screen is gone.
        ProductDataManager.getInstance().deleteObserver(productDataObserver);
        super.onDestroy();
    }

    Observer productDataObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // An error while reading the new data is printed and swallowed, which leaves the
            // previous value in the field.
            try {
                productData.set(ProductDataManager.getInstance().getProductData());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    };
}
