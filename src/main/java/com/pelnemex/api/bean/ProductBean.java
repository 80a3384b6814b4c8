/*
 * Read-only product record whose fields carry the JSON key names. The price is kept as a string
 * next to its ready-made display text, and the shown code never parses it. Each product_ids entry
 * pairs a provider_type with that provider's own product id.
 */
package com.pelnemex.api.bean;

import java.util.List;

/**
 * A product on sale, with its ids at each payment provider.
 */
public class ProductBean {
    private String short_name;
    private String display_name;
    private String price;
    private String price_text;
    private String price_detail_desc;
    private String product_desc;
    private String currency;
    private List<ProductIdsBean> product_ids;

    public String getShort_name() {
        return short_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getPrice_detail_desc() {
        return price_detail_desc;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public String getCurrency() {
        return currency;
    }

    public List<ProductIdsBean> getProduct_ids() {
        return product_ids;
    }

    /** provider_type: 1 China pay, 2 PayPal, 3 Google. */
    public static class ProductIdsBean {
        private int provider_type;
        private String product_id;
        /**
         * An int as the server sends it, not a boolean; it is 0 when the reply omits it.
         */
        private int is_subscribe;

        public int getProvider_type() {
            return provider_type;
        }

        public String getProduct_id() {
            return product_id;
        }

        public int getIs_subscribe() {
            return is_subscribe;
        }
    }
}
