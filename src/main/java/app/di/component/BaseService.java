package app.di.component;

import app.connection.DeviceConnect;
import app.serial.ServiceProvider;

/**
 * Also implements ApplicationInjector, so it must provide inject(MainApplication).
 */
public abstract class BaseService implements ApplicationInjector, DeviceConnect.CacheProvider, ServiceProvider, p7.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.a_2, s7.a_2 {
}
