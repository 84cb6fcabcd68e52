package com.velnolia.shoppingguide.page.index.category1.bean;

/**
 * A first-level category: one tab of the super-category page.
 */
public class CategoryLevel1 {

    private int c_id;
    private String title;

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
