/*
 * Maps each page index to an icon resource id and reports how many pages there are.
 */
package com.share.pro.tab;

public interface IconPagerAdapter {
    int getIconResId(int index);
    int getCount();
}
