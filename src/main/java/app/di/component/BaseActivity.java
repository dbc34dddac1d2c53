/*
 * Abstract Hilt activity-scoped component type with no members of its own. It joins the activity
 * component, several injector interfaces and the entry points Hilt uses for view-model factories
 * and fragment component builders.
 */
package app.di.component;

import app.activity.ActivityInjector;
import app.hilt.MainActivityInjector;
import app.matrix.add.MatrixAddComponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseActivity implements ActivityComponent, MainActivityInjector, ActivityInjector, MatrixAddComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
