package com.velnolia.shoppingguide.model;

import java.io.Serializable;

/**
 * A 咚咚抢 round of the day: its id, the time it starts (round_show) and its state: 0 ended,
 * 1 on now, 2 to come.
 */
public class RushBuyRoundBean implements Serializable {

    private String id;
    private String round_show;
    private int status;

    public String getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }
}
