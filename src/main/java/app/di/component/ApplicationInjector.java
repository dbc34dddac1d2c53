/*
 * Component contract that injects dependencies into the MainApplication instance.
 */
package app.di.component;

import com.prinefen.middle.MainApplication;

/**
 * 这个接口注入Application（应用级）
 */
public interface ApplicationInjector {

    public abstract void inject(MainApplication instance);
}
