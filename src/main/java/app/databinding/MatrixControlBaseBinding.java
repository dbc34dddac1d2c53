/*
 * Abstract binding for a matrix cutting screen: its constructor receives, in layout order, save,
 * reset and confirm buttons, three check boxes, an included toolbar binding, the drawer, seven
 * panels, a text input, three BubbleSeekBars, a JzvdStd player and a title, and stores each in a
 * final field. Its two variables are a CutState in mDeviceModel and a MatrixCuttingFragment in
 * mStateModel, and the setters setMatrixModel, taking a CutState, and setSettingsModel, taking a
 * MatrixCuttingFragment, are left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.matrix.cut.CutState;
import app.matrix.cut.MatrixCuttingFragment;

import cn.jzvd.JzvdStd;

import com.xw.repo.BubbleSeekBar;

public abstract class MatrixControlBaseBinding extends ViewDataBinding {
    public CutState mDeviceModel;
    public MatrixCuttingFragment mStateModel;
    public final Button saveButton;
    public final Button resetButton;
    public final Button confirmButton;
    public final CheckBox checkA;
    public final CheckBox checkB;
    public final CheckBox checkC;
    /**
     * toolbarPanel is the binding of an included layout rather than a view, so its variables are
     * set on that binding.
     */
    public final HorizontalListBaseBinding toolbarPanel;
    public final DrawerLayout drawerLayout;
    public final LinearLayout panelA;
    public final LinearLayout panelB;
    public final LinearLayout panelC;
    public final LinearLayout panelD;
    public final LinearLayout panelE;
    public final LinearLayout panelF;
    public final LinearLayout panelG;
    public final EditText inputText;
    public final BubbleSeekBar seekBarA;
    public final BubbleSeekBar seekBarB;
    public final BubbleSeekBar seekBarC;
    public final JzvdStd videoPlayer;
    public final TextView titleText;

    /**
     * Every field is final and set only here, so a subclass must pass each view in this exact
     * parameter order; swapping two LinearLayout arguments still compiles but binds the wrong
     * panels.
     */
    public MatrixControlBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button saveButton, Button resetButton, Button confirmButton, CheckBox checkA, CheckBox checkB, CheckBox checkC, HorizontalListBaseBinding toolbarPanel, DrawerLayout drawerLayout, LinearLayout layout, LinearLayout panelA, LinearLayout panelB, LinearLayout layout3, LinearLayout panelC, LinearLayout layout5, LinearLayout panelD, LinearLayout panelE, LinearLayout panelF, LinearLayout panelG, EditText inputText, BubbleSeekBar seekBarA, BubbleSeekBar seekBarB, BubbleSeekBar seekBarC, JzvdStd videoPlayer, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.resetButton = resetButton;
        this.confirmButton = confirmButton;
        this.checkA = checkA;
        this.checkB = checkB;
        this.checkC = checkC;
        this.toolbarPanel = toolbarPanel;
        this.drawerLayout = drawerLayout;
        this.panelA = panelA;
        this.panelB = panelB;
        this.panelC = panelC;
        this.panelD = panelD;
        this.panelE = panelE;
        this.panelF = panelF;
        this.panelG = panelG;
        this.inputText = inputText;
        this.seekBarA = seekBarA;
        this.seekBarB = seekBarB;
        this.seekBarC = seekBarC;
        this.videoPlayer = videoPlayer;
        this.titleText = titleText;
    }

    public abstract void setSettingsModel(MatrixCuttingFragment SettingsModel);

    public abstract void setMatrixModel(CutState MatrixModel);
}
