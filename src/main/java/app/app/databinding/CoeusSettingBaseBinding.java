/*
 * Abstract base for the binding of the fragment_coues_setting layout. It keeps the layout's
 * switches, seek bars, text views and containers as final fields and leaves the variable setters
 * to a subclass. inflate() produces an instance, and the fragment and view model are supplied
 * through setFragment() and setViewModel(), which a subclass implements. The constructor stores
 * the views it is given and does no binding work itself.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.ui.platform.coeus.fragment.setting.CoeusSettingFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.setting.CoeusSettingViewModel;
import com.zhy.autolayout.AutoLinearLayout;

public abstract class CoeusSettingBaseBinding extends ViewDataBinding {

    public static final int INITIAL_VALUE = 0;

    /**
     * Neither this field nor viewModel is written in this class; both stay null until a subclass
     * or caller assigns them.
     */
    public CoeusSettingFragment fragment;

    public CoeusSettingViewModel viewModel;

    public final AutoLinearLayout firstAutoLayout;

    public final TextView firstText;

    public final View separator;

    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    public final AutoLinearLayout fourthAutoLayout;

    public final LinearLayout thirdLayout;

    public final LinearLayout fourthLayout;

    public final Switch firstSwitch;

    public final Switch secondSwitch;

    public final Switch thirdSwitch;

    public final SeekBar firstSeekBar;

    public final SeekBar secondSeekBar;

    public final SeekBar thirdSeekBar;

    public final TextView secondText;

    public final TextView fourthText;

    public final TextView fifthText;

    public final TextView sixthText;

    public final LinearLayout fifthLayout;

    public final LinearLayout sixthLayout;

    public final TextView seventhText;

    /**
     * The views arrive already cast by the subclass in the order of its slot array and are stored
     * as given, with no null checks. localFieldCount goes to ViewDataBinding as the number of
     * observed slots.
     */
    public CoeusSettingBaseBinding(Object obj, View view, int localFieldCount, AutoLinearLayout firstAutoLayout, TextView firstText, View separator, LinearLayout firstLayout, LinearLayout secondLayout, AutoLinearLayout secondAutoLayout, AutoLinearLayout thirdAutoLayout, AutoLinearLayout fourthAutoLayout, LinearLayout thirdLayout, LinearLayout fourthLayout, Switch firstSwitch, Switch secondSwitch, Switch thirdSwitch, AutoLinearLayout fifthAutoLayout, SeekBar firstSeekBar, SeekBar secondSeekBar, SeekBar thirdSeekBar, ScrollView scrollView, AutoLinearLayout sixthAutoLayout, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, LinearLayout fifthLayout, LinearLayout sixthLayout, TextView seventhText) {
        super(obj, view, localFieldCount);
        this.firstAutoLayout = firstAutoLayout;
        this.firstText = firstText;
        this.separator = separator;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.fourthAutoLayout = fourthAutoLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.thirdSeekBar = thirdSeekBar;
        this.secondText = secondText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
        this.seventhText = seventhText;
    }

    /**
     * Inflates fragment_coues_setting through DataBindingUtil, which returns the binding
     * registered for that layout. The result is cast to this type, so a layout mapped to a
     * different binding class fails with ClassCastException at the call. attachToRoot has the same
     * meaning as in LayoutInflater.inflate.
     */
    public static CoeusSettingBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.prinefen.middle.R.layout.fragment_coues_setting, root, attachToRoot);
    }

    public abstract void setFragment(CoeusSettingFragment coeusSettingFragment);

    public abstract void setViewModel(CoeusSettingViewModel coeusSettingViewModel);
}
