/*
 * Abstract application-level Hilt component type joining ApplicationInjector, the connection cache
 * and service provider interfaces, and Hilt's entry points for the fragment context flag and
 * retained-component builders.
 */
package app.di.component;

import app.connection.DeviceConnect;
import app.serial.ServiceProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseService implements ApplicationInjector, DeviceConnect.CacheProvider, ServiceProvider, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
