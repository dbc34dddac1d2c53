package app.di.component;

import app.activity.ActivityInjector;
import app.hilt.MainActivityInjector;
import app.matrix.add.MatrixAddComponent;

/**
 * No members; only gathers the injector and hilt interfaces.
 */
public abstract class BaseActivity implements MainActivityInjector, ActivityInjector, MatrixAddComponent, r7.a_2.a_3,
        dagger.hilt.android.internal.managers.f_2.a_2, s7.a_2 {
}
