/*
 * Shows one matrix, picked by the "matrixName" argument, as two tab pages: a cutting page and a
 * video page, whose titles and page fragments come from the static TABS array. onCreateView looks
 * the matrix up in MatrixRepository and inflates the layout. onViewCreated then attaches the page
 * transformer, an adapter built from the matrix and TABS, and a TabLayoutMediator that names each
 * tab. The framework calls onCreateView before onViewCreated, and this order matters because the
 * second method reads the binding and matrixModel that the first one sets.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut;

import android.content.Context;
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
import com.prinefen.middle.model.MatrixModel;

import app.matrix.cut.MatrixCuttingFragment;
import app.matrix.cut.MatrixPageTransformer;
import app.matrix.cut.MatrixVideoFragment;

import app.data.MatrixRepository;

import app.databinding.ViewPagerBinding;

import kotlin.jvm.internal.Intrinsics;

import app.playlist.MatrixPagerAdapter;
import app.playlist.PagerTab;

public class MatrixUploadFragment extends Fragment {
    public ViewPagerBinding binding;

    public MatrixModel matrixModel;
    public final MatrixRepository repository = new MatrixRepository();
    public ViewPager2 viewPager;
    /**
     * Built once when the class is loaded, with titles read through the application context, so
     * the same two titles and page fragment objects serve every instance of this fragment; index 0
     * is the cutting page and index 1 the video page.
     */
    public static final PagerTab[] TABS = {new PagerTab(MainApplication.appContext.getResources().getString(R.string.matrix_cut_tab_cut), new MatrixCuttingFragment()), new PagerTab(MainApplication.appContext.getResources().getString(R.string.matrix_cut_tab_video), new MatrixVideoFragment())};
    public final ViewPager2.PageTransformer pageTransformer = new MatrixPageTransformer(this);

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Bundle bundle2 = getArguments();
        // With no argument bundle or no "matrixName" key the name is null, and the check below
        // throws before anything is inflated, so callers must pass it.
        String string = bundle2 != null ? bundle2.getString("matrixName") : null;
        MatrixRepository matrixRepository = this.repository;
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNull(string);
        MatrixModel matrix = matrixRepository.getMatrix(context, string);
        // A name the repository cannot resolve also fails here, which stops view creation.
        Intrinsics.checkNotNull(matrix);
        this.matrixModel = matrix;
        ViewDataBinding rootView = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_matrix_upload, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "inflate(inflater, R.layo…upload, container, false)");
        ViewPagerBinding viewPagerBinding = (ViewPagerBinding) rootView;
        this.binding = viewPagerBinding;
        // User swiping is turned off, so pages change only when a tab click is turned into a page
        // selection by the mediator, or when code sets the page.
        viewPagerBinding.pager.setUserInputEnabled(false);
        ViewPagerBinding viewPagerBinding2 = this.binding;
        if (viewPagerBinding2 != null) {
            return viewPagerBinding2.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("mbinding");
        throw null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewPagerBinding viewPagerBinding = this.binding;
        if (viewPagerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            throw null;
        }
        TabLayout tabLayout = viewPagerBinding.tabs;
        Intrinsics.checkNotNullExpressionValue(tabLayout, "mbinding.tabLayout");
        ViewPagerBinding viewPagerBinding2 = this.binding;
        if (viewPagerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            throw null;
        }
        ViewPager2 viewPager2 = viewPagerBinding2.pager;
        Intrinsics.checkNotNullExpressionValue(viewPager2, "mbinding.pager");
        this.viewPager = viewPager2;
        viewPager2.setPageTransformer(this.pageTransformer);
        ViewPager2 viewPager22 = this.viewPager;
        if (viewPager22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        MatrixModel matrixModel = this.matrixModel;
        if (matrixModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("matrixModel");
            throw null;
        }
        // The adapter must be in place before attach() below, since TabLayoutMediator.attach
        // throws IllegalStateException when the pager has no adapter.
        viewPager22.setAdapter(new MatrixPagerAdapter(this, matrixModel, TABS));
        ViewPager2 viewPager23 = this.viewPager;
        if (viewPager23 != null) {
            // The mediator asks for a title per position, so TABS[0] names the first tab and
            // TABS[1] the second; the tab count follows the adapter, and a position past the array
            // would throw.
            new TabLayoutMediator(tabLayout, viewPager23, (tab, position) -> tab.setText(TABS[position].title)).attach();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
    }
}
