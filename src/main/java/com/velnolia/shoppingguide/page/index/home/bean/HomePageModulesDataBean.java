package com.velnolia.shoppingguide.page.index.home.bean;

/**
 * One item of a home page module: its title and jump (its picture shows as a placeholder).
 */
public class HomePageModulesDataBean {

    private String title;
    private int jump_type;
    private String jump_value;

    public String getTitle() {
        return title;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_value() {
        return jump_value;
    }
}
