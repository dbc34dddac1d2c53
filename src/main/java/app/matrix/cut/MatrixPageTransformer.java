package app.matrix.cut;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Page change of the cut screen's two tabs: the page moving out fades while the other fades in.
 */
public final class MatrixPageTransformer implements ViewPager2.PageTransformer {
    public final Fragment host;

    public MatrixPageTransformer(Fragment host) {
        this.host = host;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
