/*
 * Holds the region code and the product lists grouped under "products". Only the "personal" group
 * has a field here, so it is null when the reply lacks that group.
 */
package com.pelnemex.api.bean;

import java.util.List;

/**
 * The products on sale: {"region":"cn","products":{"personal":[...]}}.
 */
public class ProductData {
    private String region;
    private Products products;

    public String getRegion() {
        return region;
    }

    public Products getProducts() {
        return products;
    }

    public static class Products {
        private List<ProductBean> personal;

        public List<ProductBean> getPersonal() {
            return personal;
        }
    }
}
