/*
 * Shows a two-tab pager for offline cutting, with a cut page and a video page whose titles and
 * page fragments come from the static TABS array. Unlike MatrixUploadFragment it loads no matrix:
 * the adapter gets null where a matrix model would go. onCreateView inflates the layout and stores
 * the binding, and onViewCreated, which the framework calls afterwards, reads that binding to wire
 * the adapter and the tab mediator.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.offline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prinefen.middle.MainApplication;
import com.prinefen.middle.R;


import app.databinding.TabPagerBinding2;

import kotlin.jvm.internal.Intrinsics;

import app.cut.MatrixCutFragment;
import app.cut.VideoTabFragment;

import app.playlist.MatrixPagerAdapter;
import app.playlist.PagerTab;

public class OfflineCutFragment extends Fragment {

    public TabPagerBinding2 binding;

    public ViewPager2 viewPager;
    /**
     * Created once at class load, so the same two fragment objects and titles are shared by every
     * instance; their order here sets the tab order, with the cut page first and the video page
     * second.
     */
    public static final PagerTab[] TABS = new PagerTab[]{
            new PagerTab(MainApplication.appContext.getResources().getString(R.string.matrix_cut_offline_cut), new MatrixCutFragment()),
            new PagerTab(MainApplication.appContext.getResources().getString(R.string.matrix_cut_tab_video), new VideoTabFragment()),
    };

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        ViewDataBinding rootView = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_offline_cut, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "inflate(inflater,R.layou…ne_cut, container, false)");
        TabPagerBinding2 viewPagerBinding = (TabPagerBinding2) rootView;
        this.binding = viewPagerBinding;
        // User swiping is off, so only tab clicks routed through the mediator, or code, move
        // between the pages.
        viewPagerBinding.pager.setUserInputEnabled(false);
        TabPagerBinding2 mBinding = this.binding;
        if (mBinding != null) {
            View root = mBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "mBinding.root");
            return root;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        TabPagerBinding2 mBinding = this.binding;
        if (mBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        TabLayout tabLayout = mBinding.tabs;
        Intrinsics.checkNotNullExpressionValue(tabLayout, "mBinding.tabLayout");
        TabPagerBinding2 mBinding2 = this.binding;
        if (mBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        ViewPager2 viewPager2 = mBinding2.pager;
        Intrinsics.checkNotNullExpressionValue(viewPager2, "mBinding.pager");
        this.viewPager = viewPager2;
        // null fills the adapter's matrix-model argument here. The adapter is set before the
        // mediator attaches, because TabLayoutMediator.attach throws IllegalStateException on a
        // pager without an adapter.
        viewPager2.setAdapter(new MatrixPagerAdapter(this, null, TABS));
        ViewPager2 viewPager22 = this.viewPager;
        if (viewPager22 != null) {
            // Titles are read by position from TABS, so the adapter's page count and this array's
            // length must stay in step.
            new TabLayoutMediator(tabLayout, viewPager22, (tab, position) -> tab.setText(TABS[position].title)).attach();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
    }
}
