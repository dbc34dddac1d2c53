/*
 * Abstract binding for a video pager screen: it keeps final references to the previous, next and
 * close ImageButtons and the ViewPager2, passed in by a subclass, and holds the VideoPagerFragment
 * variable in mPagerItem, with setPagerItem left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.video.VideoPagerFragment;

public abstract class PagerBaseBinding extends ViewDataBinding {
    public VideoPagerFragment mPagerItem;
    public final ImageButton previousButton;
    public final ImageButton nextButton;
    public final ViewPager2 viewPager;
    public final ImageButton closeButton;

    public PagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton previousButton, ConstraintLayout constraintLayout, ImageButton nextButton, ViewPager2 viewPager, ImageButton closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.viewPager = viewPager;
        this.closeButton = closeButton;
    }

    public abstract void setPagerItem(VideoPagerFragment PagerItem);
}
