/*
 * Receives a WldySettingFragment from InjectableSettingFragment.inject, called once per fragment.
 */
package setting.ui;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.setting.WldySettingFragment;

public interface SettingFragmentInjector {

    void injectFragment(WldySettingFragment fragment);
}
