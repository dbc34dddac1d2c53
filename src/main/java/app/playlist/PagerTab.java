/*
 * Pairs a tab title with a fragment whose class and arguments MatrixPagerAdapter copies for each
 * page.
 */
package app.playlist;

import androidx.fragment.app.Fragment;

public final class PagerTab {
    public final String title;
    public final Fragment fragment;

    public PagerTab(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
