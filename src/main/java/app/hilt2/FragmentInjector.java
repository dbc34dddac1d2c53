/*
 * Declares the injection entry point the generated component exposes for CoeusFragment.
 */
package app.hilt2;

import com.prinefen.middle.ui.platform.coeus.fragment.CoeusFragment;

public interface FragmentInjector {
    void inject(CoeusFragment coeusFragment);
}
