/*
 * Carries one purchase into MARPlatform.pay, which reads back only the product id and the price;
 * the name and description are stored but have no getter.
 */
package com.torlavio.sdk;

/**
 * 支付参数
 */
public class PayParams {

    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Passed unchanged to the channel's pay call.
     */
    private int price;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
