package app.di.component;

/**
 * No members; only gathers the injector and hilt interfaces.
 */
public abstract class BaseFragment implements o7.a_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, s7.a_2 {
}
