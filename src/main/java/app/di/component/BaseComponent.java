/*
 * Abstract Hilt fragment-scoped component type with no members of its own. It merges the fragment
 * component with many fragment injector and callback interfaces plus the fragment view-model
 * factory entry point, so one component type serves them all. FragmentInjector,
 * PlaylistFragmentInjector and SettingFragmentInjector each exist in more than one package, which
 * is why they are written fully qualified.
 */
package app.di.component;

import app.ui.advanced.AdvancedOptionInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import cloud.ui.CloudFragmentInjector;
import app.debug.DebugModeInjector;
import app.matrix.AngleAdjustCallback;
import app.matrix.AngleCalibrationCallback;
import app.matrix.MatrixConsoleInjector;
import app.matrix.SettingFragmentListener;
import app.matrix.ui.MatrixListFragmentInjector;

public abstract class BaseComponent implements FragmentComponent, app.hilt2.FragmentInjector, AdvancedOptionInjector, app.hilt3.FragmentInjector, CloudFragmentInjector, DebugModeInjector, AngleAdjustCallback, AngleCalibrationCallback, MatrixConsoleInjector, SettingFragmentListener, MatrixListFragmentInjector, app.ui.playlist.PlaylistFragmentInjector, app.settings.dialog.SettingFragmentInjector, app.upload.MenuInjector, app.fragment.FragmentInjector, app.playlist2.PlaylistFragmentInjector, setting.ui.SettingFragmentInjector,
        app.upload2.UploadBinInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
