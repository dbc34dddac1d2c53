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

import app.matrix.cut.TabMode;

import app.databinding.TabPagerBinding2;

import kotlin.jvm.internal.Intrinsics;

import app.cut.MatrixCutFragment;
import app.cut.VideoTabFragment;

import app.playlist.MatrixPagerAdapter;
import app.playlist.PagerTab;

/**
 * Offline variant of the cut screen: an offline cut page and a video page, with swiping disabled.
 * No matrix is loaded.
 */
public class OfflineCutFragment extends Fragment {

    public TabPagerBinding2 binding;

    public ViewPager2 viewPager;
    /**
     * The labels are resolved once at class load through MainApplication.appContext, which must
     * already be set. Index 0 is the offline cut page and index 1 is the video page.
     */
    public static final PagerTab[] TABS = new PagerTab[]{
            new PagerTab(MainApplication.appContext.getResources().getString(R.string.matrix_cut_offline_cut), new MatrixCutFragment()),
            new PagerTab(MainApplication.appContext.getResources().getString(R.string.matrix_cut_tab_video), new VideoTabFragment()),
    };

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.h(layoutInflater, "inflater");
        ViewDataBinding rootView = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_offline_cut, viewGroup, false);
        Intrinsics.g(rootView, "inflate(inflater,R.layou…ne_cut, container, false)");
        TabPagerBinding2 viewPagerBinding = (TabPagerBinding2) rootView;
        this.binding = viewPagerBinding;
        // Swiping is off, so pages do not change by dragging.
        viewPagerBinding.pager.setUserInputEnabled(false);
        TabPagerBinding2 mBinding = this.binding;
        if (mBinding != null) {
            View root = mBinding.e_4;
            Intrinsics.g(root, "mBinding.root");
            return root;
        }
        Intrinsics.n("mBinding");
        throw null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.h(view, "view");
        TabPagerBinding2 mBinding = this.binding;
        if (mBinding == null) {
            Intrinsics.n("mBinding");
            throw null;
        }
        TabLayout tabLayout = mBinding.tabs;
        Intrinsics.g(tabLayout, "mBinding.tabLayout");
        TabPagerBinding2 mBinding2 = this.binding;
        if (mBinding2 == null) {
            Intrinsics.n("mBinding");
            throw null;
        }
        ViewPager2 viewPager2 = mBinding2.pager;
        Intrinsics.g(viewPager2, "mBinding.pager");
        this.viewPager = viewPager2;
        // No matrix is loaded for this screen, so the adapter receives null for the model and has
        // to accept it. No page transformer is set here.
        viewPager2.setAdapter(new MatrixPagerAdapter(this, null, TABS));
        ViewPager2 viewPager22 = this.viewPager;
        if (viewPager22 != null) {
            new TabLayoutMediator(tabLayout, viewPager22, TabMode.THIRD_TAB).a();
        } else {
            Intrinsics.n("viewPager");
            throw null;
        }
    }
}
