/*
 * Application base that supplies a Dagger-built app component through Hilt's component manager and
 * uses it to inject this object as MainApplication.
 */
package app.di.component;

import android.app.Application;

import com.prinefen.middle.MainApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * 应用基类：首次 onCreate 时通过组件注入 MainApplication
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {

    public boolean injected = false;
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        public final Object get() {
            return DaggerAppComponent.builder().build();
        }
    });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag limits injection to one run; the cast means anything that is not a
        // MainApplication throws ClassCastException before super.onCreate.
        if (!this.injected) {
            this.injected = true;
            ((ApplicationInjector) componentManager.generatedComponent()).inject((MainApplication) this);
        }
        super.onCreate();
    }
}
