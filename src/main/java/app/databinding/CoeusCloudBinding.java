/*
 * Abstract data-binding base that keeps typed references to one layout's buttons, text inputs,
 * icons, layouts, spinner and labels, and declares three bound variables. The constructor hands
 * the binding component, root view and local field count to ViewDataBinding, then stores the view
 * arguments it keeps in final fields. The viewModel, fragment and presenter fields are supplied
 * through abstract setters that a concrete subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.ui.platform.coeus.fragment.cloud.CoeusCloudFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.cloud.CoeusCloudViewModel;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.zhy.autolayout.AutoLinearLayout;

import state.AppContainer;

public abstract class CoeusCloudBinding extends ViewDataBinding {

    /**
     * Because it is assigned in the static block rather than at its declaration, Java does not
     * treat it as a constant expression, so other classes read the field at run time instead of
     * copying 0 into their own code.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final Button cancelButton;

    public final Button saveButton;

    public final Button deleteButton;

    public final EditText nameInput;

    public final EditText urlInput;

    public final ImageView iconPaste;

    public final ImageView iconClear;

    public final LinearLayout containerLayout;

    public final AutoLinearLayout optionsLayout;

    public final AutoLinearLayout bottomLayout;

    public final AutoLinearLayout sideLayout;

    public final PowerSpinnerView regionSpinner;

    public final TextView hintLabel;

    public final TextView statusLabel;

    public final EditText userInput;

    public final EditText passwordInput;

    /**
     * These three variables start as null and are not assigned anywhere in this class; the
     * abstract setters below are the only declared way to set them.
     */
    public CoeusCloudViewModel viewModel;

    public CoeusCloudFragment fragment;

    public AppContainer presenter;

    public CoeusCloudBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AutoLinearLayout accountLayout, Button cancelButton, Button saveButton, Button deleteButton,
        EditText nameInput, EditText urlInput, ImageView downArrowIcon, ImageView iconPaste,
        ImageView iconClear, LinearLayout containerLayout, AutoLinearLayout optionsLayout,
        AutoLinearLayout bottomLayout, LinearLayout llWifiInfo, LinearLayout secondaryButtonLayout,
        AutoLinearLayout sideLayout, PowerSpinnerView regionSpinner, TextView hintLabel,
        TextView statusLabel, View lockLayout, EditText userInput, EditText passwordInput) {
        // The superclass keeps the binding component, root view and count of observed local
        // fields; every argument after these is a view reference taken from the inflated layout.
        super(_bindingComponent, _root, _localFieldCount);
        // Each view is taken by position from the argument list, so a caller that reorders
        // arguments of the same type (for example the four EditText inputs) puts the wrong view
        // into a field, with no error raised.
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
        this.iconPaste = iconPaste;
        this.iconClear = iconClear;
        this.containerLayout = containerLayout;
        this.optionsLayout = optionsLayout;
        this.bottomLayout = bottomLayout;
        this.sideLayout = sideLayout;
        this.regionSpinner = regionSpinner;
        this.hintLabel = hintLabel;
        this.statusLabel = statusLabel;
        this.userInput = userInput;
        this.passwordInput = passwordInput;
        this.llWifiInfo = llWifiInfo;
    }

    /**
     * The setters are abstract, so the concrete binding decides how a new value is stored and
     * applied to the views.
     */
    public abstract void setViewModel(CoeusCloudViewModel viewModel);

    public abstract void setFragment(CoeusCloudFragment fragment);

    public abstract void setPresenter(AppContainer presenter);

    // the Wi-Fi section (@ll_wifi_info) that the expand/collapse click shows and hides
    public final LinearLayout llWifiInfo;
}
