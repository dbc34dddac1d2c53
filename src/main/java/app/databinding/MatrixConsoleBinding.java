package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.matrix.MatrixViewModel;
import app.playlist.ui.BasePlayListFragment;
import app.playlist.ui.SettingsViewModel;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixConsoleFragment;
import com.skydoves.powerspinner.PowerSpinnerView;

/**
 * Abstract binding of fragment_matrix_console (impl MatrixConsoleBinding2): the included player
 * list and bottom bar, the title row, the device spinner and the five variables.
 */
public abstract class MatrixConsoleBinding extends ViewDataBinding {
    public final MatrixListBinding4 playerListBinding;
    public final ItemBottomNavBinding bottomNavBinding;
    public final ImageView backIcon;
    public final DrawerLayout drawerLayout;
    public final LinearLayout llMatrix;
    public final LinearLayout llMatrixDevice;
    public final LinearLayout llMatrixExtra;
    public final LinearLayout llSpinner;
    public final LinearLayout llBottom;
    public final PowerSpinnerView spinnerDevice;
    public MatrixConsoleFragment mFragment;
    public BasePlayListFragment mCommandHandler;
    public MatrixViewModel mViewModel;
    public Integer mPosition;
    public SettingsViewModel mStatusHandler;

    public MatrixConsoleBinding(Object bindingComponent, View root, int localFieldCount,
                                MatrixListBinding4 playerListBinding, ItemBottomNavBinding bottomNavBinding,
                                ImageView backIcon, DrawerLayout drawerLayout, LinearLayout llMatrix,
                                LinearLayout llMatrixDevice, LinearLayout llMatrixExtra, LinearLayout llSpinner,
                                LinearLayout llBottom, PowerSpinnerView spinnerDevice) {
        super(bindingComponent, root, localFieldCount);
        this.playerListBinding = playerListBinding;
        this.bottomNavBinding = bottomNavBinding;
        this.backIcon = backIcon;
        this.drawerLayout = drawerLayout;
        this.llMatrix = llMatrix;
        this.llMatrixDevice = llMatrixDevice;
        this.llMatrixExtra = llMatrixExtra;
        this.llSpinner = llSpinner;
        this.llBottom = llBottom;
        this.spinnerDevice = spinnerDevice;
    }

    public abstract void setFragment(MatrixConsoleFragment fragment);

    public abstract void setPosition(Integer position);

    public abstract void setViewModel(MatrixViewModel viewModel);

    public abstract void setCommandHandler(BasePlayListFragment commandHandler);

    public abstract void setStatusHandler(SettingsViewModel statusHandler);
}
