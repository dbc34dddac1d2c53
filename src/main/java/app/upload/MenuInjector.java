package app.upload;

import com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDevicdeFragment;

/**
 * The firmware upgrade screen's injector: its fragment component implements this.
 */
public interface MenuInjector {
    void injectCoeusUpgradeFragment(CoeusUpgradeDevicdeFragment fragment);
}
