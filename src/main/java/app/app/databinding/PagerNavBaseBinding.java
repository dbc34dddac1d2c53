/*
 * Abstract binding base holding three image buttons and a ViewPager2 from its layout, plus a
 * viewModel field of fragment type whose setter, setViewModel(), a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.photo.PhotoViewerFragment;

public abstract class PagerNavBaseBinding extends ViewDataBinding {

    public final ImageButton firstButton;

    public final ImageButton secondButton;

    public final ViewPager2 viewPager;

    public final ImageButton thirdButton;

    public PhotoViewerFragment viewModel;

    public PagerNavBaseBinding(Object obj, View view, int localFieldCount, ImageButton firstButton, ConstraintLayout constraintLayout, ImageButton secondButton, ViewPager2 viewPager, ImageButton thirdButton) {
        super(obj, view, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.viewPager = viewPager;
        this.thirdButton = thirdButton;
    }

    public abstract void setViewModel(PhotoViewerFragment photoViewerFragment);
}
