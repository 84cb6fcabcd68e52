/*
 * One tab of VerticalTabLayout, built from a provider title: a centred TextView at size 14 that
 * fills the tab. setChecked switches both the text colour and the background between a checked and
 * a normal look. The checked flag is stored here, so isChecked and toggle always match what is
 * drawn.
 */
package com.velnolia.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tab of VerticalTabLayout: its title, marked while checked.
 */
public class TabView extends VerticalTabItemView {

    private static final int COLOR_CHECKED = Color.parseColor("#E8334A");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final TextView titleView;
    private boolean checked;

    public TabView(Context context, TabTitle title) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(14);
        titleView.setText(title.getContent());
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts unchecked, so the normal colours apply until the layout selects this tab.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        titleView.setTextColor(checked ? COLOR_CHECKED : COLOR_NORMAL);
        // A checked tab gets a white background; every other tab gets the fixed grey one.
        setBackgroundColor(checked ? Color.WHITE : Color.parseColor("#F4F4F4"));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so the colours follow the flag.
        setChecked(!checked);
    }

    /** The text a tab shows. */
    public static class TabTitle {
        private final String content;

        /**
         * Holds only the text; the TabView constructor reads it once.
         */
        public TabTitle(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    /** A tab's badge; the category tabs show none. */
    public static class TabBadge {
    }
}
