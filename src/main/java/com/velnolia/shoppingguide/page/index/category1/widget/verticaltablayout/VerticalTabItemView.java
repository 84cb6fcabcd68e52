/*
 * Abstract FrameLayout base for a tab item; it declares Checkable but leaves the checked-state
 * methods for each subclass to implement.
 */
package com.velnolia.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class VerticalTabItemView extends FrameLayout implements Checkable {

    public VerticalTabItemView(Context context) {
        super(context);
    }

}
