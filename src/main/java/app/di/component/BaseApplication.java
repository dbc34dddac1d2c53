package app.di.component;

import android.app.Application;

import com.prinefen.middle.MainApplication;

/**
 * 应用基类：首次 onCreate 时通过组件注入 MainApplication
 */
public abstract class BaseApplication extends Application implements s7.b_2 {

    /**
     * Keeps injection to one call even if onCreate runs again.
     */
    public boolean injected = false;
    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
        public final Object a() {
            return DaggerAppComponent.builder().build();
        }
    });

    @Override
    public final Object k() {
        return componentManager.k();
    }

    @Override
    public void onCreate() {
        // The cast throws unless this is a MainApplication. Injection precedes super.onCreate().
        if (!this.injected) {
            this.injected = true;
            ((ApplicationInjector) componentManager.k()).inject((MainApplication) this);
        }
        super.onCreate();
    }
}
