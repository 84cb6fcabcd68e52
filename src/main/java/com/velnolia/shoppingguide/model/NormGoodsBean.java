package com.velnolia.shoppingguide.model;

/**
 * A goods item as every goods list shows it: title, price after the coupon, the coupon's value,
 * and the link of its page in the shop; a favorite is expired once its offer has ended.
 */
public class NormGoodsBean {

    private String id;
    private String title;
    private double price;
    private double coupon;
    private String url;
    private boolean expired;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupon() {
        return coupon;
    }

    public String getUrl() {
        return url;
    }

    public boolean isExpired() {
        return expired;
    }
}
