package com.velnolia.shoppingguide.model.db;

/**
 * A classify: a category's id and name (the home pager shows 精选, then one page a classify).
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
