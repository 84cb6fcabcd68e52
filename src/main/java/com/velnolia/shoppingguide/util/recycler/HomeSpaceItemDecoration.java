package com.velnolia.shoppingguide.util.recycler;

import android.content.Context;

/**
 * Space between the goods of the home pick list, two columns.
 */
public class HomeSpaceItemDecoration extends SpaceItemDecoration {

    public HomeSpaceItemDecoration(Context context, int spaceDp) {
        super(context, TYPE_GRID, spaceDp);
    }
}
