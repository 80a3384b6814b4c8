// Stand-in for the attribution SDK's purchase events (not served): it logs them.
package com.pelnemex.tracker.purchase;

import android.util.Log;

public class PurchaseTracker {

    private static final PurchaseTracker INSTANCE = new PurchaseTracker();

    public static PurchaseTracker getInstance() {
        return INSTANCE;
    }

    public void trackPurchase(String orderId, String productId, String productName, String payType,
                              double price, String currency) {
        Log.i("PurchaseTracker", "purchase " + payType + " " + productId + " " + productName + " " + price + " " + currency);
    }

    public void trackSuccess(String transactionId, double price, String currency) {
        Log.i("PurchaseTracker", "success " + transactionId + " " + price + " " + currency);
    }
}
