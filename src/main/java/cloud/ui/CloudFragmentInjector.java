package cloud.ui;

import com.prinefen.middle.ui.platform.coeus.fragment.cloud.CoeusCloudFragment;

/**
 * A fragment injector
 */
public interface CloudFragmentInjector {

    /**
     * Called once per fragment from inject(), on the component returned by generatedComponent().
     */
    void injectFragment(CoeusCloudFragment fragment);

}
