/*
 * Injection entry point that the Hilt fragment component is cast to.
 */
package app.settings.dialog;

import com.prinefen.middle.ui.platform.coeus.fragment.setting.CoeusSettingFragment;

public interface SettingFragmentInjector
{
	void inject(CoeusSettingFragment uiInjectable);
}
