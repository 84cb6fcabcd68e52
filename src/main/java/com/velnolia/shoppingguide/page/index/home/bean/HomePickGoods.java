/*
 * Pairs a list of NormGoodsBean items with a long saving value. Both start unset (null list, 0
 * saving) and are reached only through plain accessors.
 */
package com.velnolia.shoppingguide.page.index.home.bean;

import com.velnolia.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {


    private List<NormGoodsBean> list;
    private long saving;

    public List<NormGoodsBean> getList() {
        return list;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }

    public long getSaving() {
        return saving;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }
}
