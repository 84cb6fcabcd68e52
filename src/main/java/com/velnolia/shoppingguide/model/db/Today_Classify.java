package com.velnolia.shoppingguide.model.db;

/**
 * One page of the home pager: 精选 first, then one classify each, in page order.
 */
public class Today_Classify {

    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
