// Stand-in for the vertical tab library's TabAdapter: describes each tab of a VerticalTabLayout.
package com.partner.tabtools.verticalTab;

public interface TabAdapter {
    int getCount();

    TabView.TabBadge getBadge(int position);

    TabView.TabIcon getIcon(int position);

    TabView.TabTitle getTitle(int position);

    /** A background color for the tab. */
    int getBackground(int position);
}
