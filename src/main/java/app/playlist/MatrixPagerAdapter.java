/*
 * Feeds ViewPager2 pages built from PagerTab templates. Each page is a fresh instance of the
 * template fragment's class, so the template itself is never added. When a matrix is given, its
 * name is passed to the page as an argument.
 */
package app.playlist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.MatrixUploadFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MatrixPagerAdapter extends FragmentStateAdapter {
    public final MatrixModel matrix;
    public final PagerTab[] tabs;

    public MatrixPagerAdapter(Fragment fragmentActivity, MatrixModel matrix, PagerTab[] pagerTabs) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(pagerTabs, "tabs");
        this.matrix = matrix;
        this.tabs = pagerTabs;
    }

    /**
     * 页数
     */
    @Override
    public int getItemCount() {
        // The page count comes from MatrixUploadFragment.TABS, not from tabs. tabs therefore needs
        // at least that many entries, or createFragment throws ArrayIndexOutOfBoundsException.
        return MatrixUploadFragment.TABS.length;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns a new instance of the stored fragment's class, carrying a copy of its arguments. With a
        // matrix, its name goes to setArguments under "matrixName".
        Fragment template = this.tabs[position].fragment;
        Fragment fragment;
        try {
            // Needs an accessible no-argument constructor on the fragment's class. Any reflection
            // failure is rethrown as Fragment.InstantiationException.
            fragment = template.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new Fragment.InstantiationException("Unable to instantiate " + template.getClass().getName(), e);
        }
        if (template.getArguments() != null) {
            fragment.setArguments(new Bundle(template.getArguments()));
        }
        if (this.matrix != null) {
            Bundle bundle = new Bundle();
            bundle.putString("matrixName", matrix.name);
            // This call replaces the copied arguments, so with a matrix the page receives only
            // matrixName.
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
