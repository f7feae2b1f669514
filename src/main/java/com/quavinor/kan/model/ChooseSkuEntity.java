/*
 * Records one pick as sku id, count and product id; the setters take any int, so zero or negative
 * counts pass through unchecked to whatever serialises it.
 */
package com.quavinor.kan.model;

/**
 * One chosen ticket sku, serialised with Gson.
 */
public class ChooseSkuEntity {
    private int skuId;
    private int num;
    private int productId;

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
