/*
 * Abstract binding that only holds a ViewPager2 and a TabLayout handed in by a subclass; it
 * declares no variables or setters, so linking tabs to pages happens elsewhere.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding2 extends ViewDataBinding {

    public final ViewPager2 pager;
    public final TabLayout tabs;

    public TabPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount, ViewPager2 pager, TabLayout tabs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.tabs = tabs;
    }
}
