/*
 * Abstract binding for a screen with a bottom navigation bar and a fragment container, leaving the
 * fragment and view model setters to a concrete subclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.WldyFragment;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.WldyFragmentViewModel;

public abstract class WldyFragmentBinding extends ViewDataBinding {

    public final BottomNavigationView bottomNav;

    public WldyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomNavigationView bottomNav, FragmentContainerView fragmentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Only bottomNav is kept as a field; the container view passed to this constructor is not
        // stored here.
        this.bottomNav = bottomNav;
    }

    public static final int DEFAULT_KEY = 0;

    public abstract void setFragment(WldyFragment fragment);
    public abstract void setViewModel(WldyFragmentViewModel viewModel);
}
