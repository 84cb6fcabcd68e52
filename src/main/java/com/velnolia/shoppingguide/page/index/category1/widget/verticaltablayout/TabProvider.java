/*
 * Declares per-position tab data: a tab count, and for each position an int icon, a title, a badge
 * and a weight.
 */
package com.velnolia.shoppingguide.page.index.category1.widget.verticaltablayout;

public interface TabProvider {

    int getCount();

    int getTabIcon(int position);

    TabView.TabTitle getTabTitle(int position);

    TabView.TabBadge getTabBadge(int position);

    int getTabWeight(int position);
}
