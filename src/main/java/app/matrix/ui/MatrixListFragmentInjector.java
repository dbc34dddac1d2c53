package app.matrix.ui;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

/**
 * BaseHiltFragment casts the object returned by k() to this interface and calls it once per
 * fragment instance.
 */
public interface MatrixListFragmentInjector {
    /**
     * Injects the dependencies of the Fragment into the {@link MatrixListFragment}.
     */
    void injectFragment(MatrixListFragment fragment);
}
