package app.di.component;

import app.ui.advanced.AdvancedOptionInjector;
import cloud.ui.CloudFragmentInjector;
import app.debug.DebugModeInjector;
import app.matrix.AngleAdjustCallback;
import app.matrix.AngleCalibrationCallback;
import app.matrix.MatrixConsoleInjector;
import app.matrix.SettingFragmentListener;
import app.matrix.ui.MatrixListFragmentInjector;

/**
 * Two FragmentInjector, PlaylistFragmentInjector and SettingFragmentInjector types from different
 * packages share names. Keep them fully qualified to avoid clashes.
 */
public abstract class BaseComponent implements app.main.FragmentInjector, AdvancedOptionInjector, app.hilt3.FragmentInjector, CloudFragmentInjector, DebugModeInjector, AngleAdjustCallback, AngleCalibrationCallback, MatrixConsoleInjector, SettingFragmentListener, MatrixListFragmentInjector, app.playlist.PlaylistFragmentInjector, app.setting.SettingFragmentInjector, app.upload.MenuInjector, app.fragment.FragmentInjector, app.playlist2.PlaylistFragmentInjector, app.setting.ui.SettingFragmentInjector,
        app.upload2.UploadBinInjector, r7.a_2.b_2, s7.a_2 {
}
