/*
 * Exposes a ViewPager2 and a TabLayout from one layout; it has no bound variables, so the
 * constructor only stores the two views after the ViewDataBinding setup.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class ViewPagerBinding extends ViewDataBinding {

	public final androidx.viewpager2.widget.ViewPager2 pager;
	public final com.google.android.material.tabs.TabLayout tabs;
	public ViewPagerBinding(Object bindingComponent, android.view.View root, int localFieldCount, androidx.viewpager2.widget.ViewPager2 pager, com.google.android.material.tabs.TabLayout tabs) {
		super(bindingComponent, root, localFieldCount);
		this.pager = pager;
		this.tabs = tabs;
	}
}
