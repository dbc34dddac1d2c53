/*
 * Exposes the views of a settings screen so a fragment can read and change them without looking
 * each one up. These cover the layouts, the push and sound switches, the volume, brightness and
 * progress seek bars, and the version, cache, language and account text rows. The view fields are
 * final and fixed at construction. The bound fragment and view model live in two non-final fields,
 * with abstract setters left for subclasses.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.setting.WldySettingFragment;

import setting.ui.SettingViewModel;

public abstract class SettingBinding extends ViewDataBinding {

	public final android.widget.LinearLayout topLayout;
	public final android.widget.LinearLayout contentLayout;
	public final com.zhy.autolayout.AutoLinearLayout scrollLayout;
	public final android.widget.LinearLayout headerLayout;
	public final android.widget.LinearLayout footerLayout;
	public final android.widget.Switch pushSwitch;
	public final android.widget.Switch soundSwitch;
	public final android.widget.SeekBar volumeSeekBar;
	public final android.widget.SeekBar brightnessSeekBar;
	public final android.widget.SeekBar progressSeekBar;
	public final android.widget.TextView versionText;
	public final android.widget.TextView cacheText;
	public final android.widget.TextView languageText;
	public final android.widget.TextView accountText;
	public final android.widget.LinearLayout aboutLayout;
	public final android.widget.LinearLayout logoutLayout;
	/**
	 * Unlike the view fields this one is not final, so the bound fragment can be replaced after
	 * the views exist.
	 */
	public com.prinefen.middle.ui.platform.weilaidaye.fragment.setting.WldySettingFragment settingFragment;
	public SettingViewModel settingViewModel;
	/**
	 * Passes the component, root and local field count on to ViewDataBinding and stores each view
	 * in the field of the same name; the views are assigned once here and cannot be swapped later.
	 */
	public SettingBinding(Object bindingComponent, android.view.View root, int localFieldCount, android.widget.LinearLayout topLayout, android.widget.LinearLayout contentLayout, com.zhy.autolayout.AutoLinearLayout scrollLayout, android.widget.LinearLayout headerLayout, android.widget.LinearLayout footerLayout, android.widget.Switch pushSwitch, android.widget.Switch soundSwitch, android.widget.SeekBar volumeSeekBar, android.widget.SeekBar brightnessSeekBar, android.widget.SeekBar progressSeekBar, android.widget.TextView versionText, android.widget.TextView cacheText, android.widget.TextView languageText, android.widget.TextView accountText, android.widget.LinearLayout aboutLayout, android.widget.LinearLayout logoutLayout) {
		super(bindingComponent, root, localFieldCount);
		this.topLayout = topLayout;
		this.contentLayout = contentLayout;
		this.scrollLayout = scrollLayout;
		this.headerLayout = headerLayout;
		this.footerLayout = footerLayout;
		this.pushSwitch = pushSwitch;
		this.soundSwitch = soundSwitch;
		this.volumeSeekBar = volumeSeekBar;
		this.brightnessSeekBar = brightnessSeekBar;
		this.progressSeekBar = progressSeekBar;
		this.versionText = versionText;
		this.cacheText = cacheText;
		this.languageText = languageText;
		this.accountText = accountText;
		this.aboutLayout = aboutLayout;
		this.logoutLayout = logoutLayout;
	}
	public static final int DEFAULT_FLAG = 0;
	/**
	 * Abstract, so each subclass decides how a new fragment reaches the layout's views.
	 */
	public abstract void setFragment(WldySettingFragment Fragment);
	public abstract void setViewModel(SettingViewModel ViewModel);
}
