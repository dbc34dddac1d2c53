/*
 * Abstract data-binding holder for a layout with a drawer, a tab strip, three edit fields, two
 * check boxes, a list, a seek bar, a spinner and a video player. The constructor passes the
 * binding component, root view and observed-field count to ViewDataBinding and keeps a subset of
 * the views it receives in final fields. Two variables, a CutState and a MatrixCutFragment, sit in
 * non-final fields and are supplied through abstract setters that a concrete subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cut.CutState;
import app.cut.MatrixCutFragment;

import cn.jzvd.JzvdStd;

import com.xw.repo.BubbleSeekBar;

public abstract class SettingsBinding
        extends ViewDataBinding {
    public final Button confirmButton;
    public final CheckBox autoCheckBox;
    public CutState deviceHandler;
    public final CheckBox enableCheckBox;
    public final DrawerLayout drawerLayout;
    public final HorizontalScrollView tabScroll;
    public final LinearLayout tabLayout;
    public final LinearLayout settingsContainer;
    public final LinearLayout deviceContainer;
    public final LinearLayout footerLayout;
    public final EditText nameEdit;
    public final EditText addressEdit;
    public final EditText portEdit;
    public final RecyclerView sceneList;
    public final BubbleSeekBar volumeSeekBar;
    public final Spinner modeSpinner;
    public final JzvdStd videoPlayer;
    public final TextView titleView;
    public MatrixCutFragment playerHandler;

    /**
     * Parameter order differs from field order. tabLayout takes the second LinearLayout, and
     * settingsContainer, deviceContainer and footerLayout take the seventh, eighth and ninth. The
     * EditText for portEdit comes after the tenth LinearLayout, so reordering arguments here
     * silently swaps views.
     */
    public SettingsBinding(
            Object obj,
            View

                    view,
            int i2,
            Button button,
            CheckBox checkBox1,
            CheckBox checkBox2,
            TextView textView,
            DrawerLayout drawerLayout,
            HorizontalScrollView horizontalScrollView,
            LinearLayout linearLayout1,
            LinearLayout linearLayout2,
            LinearLayout linearLayout3,
            LinearLayout linearLayout4,
            LinearLayout linearLayout5,
            LinearLayout linearLayout6,
            LinearLayout linearLayout7,
            LinearLayout linearLayout8,
            LinearLayout linearLayout9,
            EditText editText1,
            EditText editText2,
            LinearLayout linearLayout10,
            EditText editText3,
            RecyclerView recyclerView,
            BubbleSeekBar bubbleSeekBar,
            Spinner spinner,
            JzvdStd jzvdStd,
            TextView textView2) {
        super(
                obj,
                view,
                i2);
        confirmButton = button;
        autoCheckBox = checkBox1;
        enableCheckBox = checkBox2;
        // The this prefix is needed because the parameter shadows the field of the same name.
        this.drawerLayout = drawerLayout;
        tabScroll = horizontalScrollView;
        tabLayout = linearLayout2;
        settingsContainer = linearLayout7;
        deviceContainer = linearLayout8;
        footerLayout = linearLayout9;
        nameEdit = editText1;
        addressEdit = editText2;
        portEdit = editText3;
        sceneList = recyclerView;
        volumeSeekBar = bubbleSeekBar;
        modeSpinner = spinner;
        videoPlayer = jzvdStd;
        titleView = textView2;
    }

    /**
     * Setting the two variables is left to subclasses; this class declares playerHandler and
     * deviceHandler but never assigns them.
     */
    public abstract void setPlayerHandler(MatrixCutFragment matrixCutFragment);

    public abstract void setDeviceHandler(CutState cutState);
}
