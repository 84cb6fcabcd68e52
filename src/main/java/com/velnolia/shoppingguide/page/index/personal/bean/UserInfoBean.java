package com.velnolia.shoppingguide.page.index.personal.bean;

/**
 * The logged-in user (user/info): the name and the money saved with coupons (its logo shows as a
 * placeholder).
 */
public class UserInfoBean {

    private String name;
    private double saving;

    public String getName() {
        return name;
    }

    public double getSaving() {
        return saving;
    }
}
