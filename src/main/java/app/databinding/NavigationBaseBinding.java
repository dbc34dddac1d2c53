/*
 * Declares the abstract binding for a layout with bottom navigation and a fragment host. It passes
 * the binding component, root and local field count to ViewDataBinding and keeps bottomNav as a
 * final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class NavigationBaseBinding extends ViewDataBinding {
    public static final int INCLUDES_COUNT;

    @NonNull
    public final BottomNavigationView bottomNav;

    public NavigationBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, BottomNavigationView bottomNav, FragmentContainerView navHost) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNav = bottomNav;
    }

    static {
        // No layouts are included, so the count is set to 0 once when the class loads.
        INCLUDES_COUNT = 0;
    }
}
