/*
 * Holds the VIP purchase page's back button, product list and three text views as final fields,
 * fixed when the binding is built.
 */
package com.pelnemex.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the VIP purchase page's product list, price and buttons.
 */
public abstract class PurchaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RecyclerView productList;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView buyButton;
    @NonNull
    public final TextView agreementText;

    /**
     * The argument order matches the subclass's slots 1 to 5: backButton, productList, priceText,
     * buyButton, agreementText.
     */
    protected PurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backButton
            , RecyclerView productList
            , TextView priceText
            , TextView buyButton
            , TextView agreementText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.productList = productList;
        this.priceText = priceText;
        this.buyButton = buyButton;
        this.agreementText = agreementText;
    }
}
