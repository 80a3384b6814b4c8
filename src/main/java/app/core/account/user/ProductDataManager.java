/*
 * In-memory holder of the last product list. updateFromJson replaces it from JSON and notifies
 * observers; until the first update it stays null.
 */
package app.core.account.user;

import com.google.gson.Gson;
import com.pelnemex.api.bean.ProductData;

import java.util.Observable;

/**
 * The VIP products last received from the server; observers are told of each update.
 */
public class ProductDataManager extends Observable {

    private static final ProductDataManager INSTANCE = new ProductDataManager();

    private ProductData productData;

    public static ProductDataManager getInstance() {
        return INSTANCE;
    }

    public ProductData getProductData() {
        return productData;
    }

    public void updateFromJson(String dataJson) {
        productData = new Gson().fromJson(dataJson, ProductData.class);
        // Without setChanged, Observable's notifyObservers would tell no one.
        setChanged();
        notifyObservers();
    }
}
