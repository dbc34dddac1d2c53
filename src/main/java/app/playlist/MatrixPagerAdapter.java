package app.playlist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.MatrixUploadFragment;

import t.d_2;

public final class MatrixPagerAdapter extends FragmentStateAdapter {
    public final MatrixModel matrix;
    public final PagerTab[] tabs;

    public MatrixPagerAdapter(Fragment fragmentActivity, MatrixModel matrix, PagerTab[] pagerTabs) {
        super(fragmentActivity);
        d_2.h(pagerTabs, "tabs");
        this.matrix = matrix;
        this.tabs = pagerTabs;
    }

    /**
     * 页数
     */
    @Override
    public int getItemCount() {
        // The page count comes from MatrixUploadFragment.TABS, not from tabs. Since createFragment
        // indexes tabs, tabs must be at least that long.
        MatrixUploadFragment fragment1 = MatrixUploadFragment.EMPTY;
        return MatrixUploadFragment.TABS.length;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance, not a new one. With a matrix, its name goes to B0 under
        // "matrixName".
        Fragment fragment = this.tabs[position].fragment;
        if (this.matrix != null) {
            Bundle bundle = new Bundle();
            bundle.putString("matrixName", matrix.name);
            fragment.B0(bundle);
        }
        return fragment;
    }
}
