/*
 * Wires the app's object graph for Hilt. AppComponentImpl keeps one cached provider for each
 * device-command handler, each session object and the shared settings view model, and its
 * SwitchingProvider builds each type from an integer id, drawing dependencies through those same
 * cached providers. Child components hang off it through builders: retained, then activity, then
 * fragment and view-model level, each holding the parent components it reads from. Several
 * fragment injection methods hand app-level singletons to UI classes, such as the command
 * dispatcher, the connection manager and the upload handler. Provider fields are assigned in the
 * constructor but read only inside get(), so construction must finish before any object is
 * requested.
 */
package app.di.component;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.device.ClientConnector;
import app.device.CommandDispatcher;
import app.device.CommandRouter;
import app.protocol.AutoStartStatusHandler;
import app.protocol.BreathLightStatusHandler;
import app.protocol.ClearHandler;
import app.protocol.CurrentPlayHandler;
import app.protocol.DeletePlaylistHandler;
import app.protocol.EmptyCommandHandler;
import app.protocol.FileUploadHandler;
import app.protocol.FlagHandler;
import app.protocol.IgnoredCommandHandler;
import app.protocol.IntStatusHandler;
import app.protocol.ModeSelectHandler;
import app.protocol.VolumeStatusHandler;
import app.protocol.NegatedStatusHandler;
import app.protocol.PlayerListHandler;
import app.protocol.PowerOnStatusHandler;
import app.protocol.PowerStatusHandler;
import app.protocol.RestartHandler;
import app.protocol.SortResultHandler;
import app.protocol.ThreeByteStatusHandler;
import app.protocol.TwoByteStatusHandler;
import app.serial.SerialConfig;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import device.command.AdjustCorn;
import device.command.AdjustLight;
import device.command.AdjustPlayListHandler;
import device.command.AdjustVolumeHandler;
import device.command.AutoOpen;
import device.command.BluetoothListHandler;
import device.command.BluetoothSwitchHandler;
import device.command.CancelBluetoothHandler;
import device.command.ClearFlagCommand;
import device.command.ClearStateHandler;
import device.command.CloudDomain;
import device.command.CommunicationDebug;
import device.command.ConnectCloud;
import device.command.ConnectionResultHandler;
import device.command.CurrentSong;
import device.command.EmptyCommand;
import device.command.GetAccounts;
import device.command.GetArmVersion;
import device.command.GetSettings;
import device.command.GetWarmColorHandler;
import device.command.IdleHandler;
import device.command.IgnoreHandler;
import device.command.MotorSpeedLevelHandler;
import device.command.NoopCommand;
import device.command.NotifyCommand;
import device.command.PingCommand;
import device.command.PlayListChunkHandler;
import device.command.PlayListHandler;
import device.command.PlayStateHandler;
import device.command.PlayerError;
import device.command.ProgressHandler;
import device.command.QueryFlag;
import device.command.QueryHandler;
import device.command.RecoverFactory;
import device.command.RenamePlayListHandler;
import device.command.ResetCommand;
import device.command.ResetHandler;
import device.command.ResultFlagHandler;
import device.command.ResultReplyHandler;
import device.command.RouterWifi;
import device.command.SchedulerInitHandler;
import device.command.SetAllControl;
import device.command.SetBreath;
import device.command.SetCloudAccount;
import device.command.SetCloudDomain;
import device.command.SetDeviceConfigHandler;
import device.command.SetFastStop;
import device.command.SetLongConnectCloudHandler;
import device.command.SetModeHandler;
import device.command.SetPlayCountHandler;
import device.command.SetPlayMode;
import device.command.SetWarmColorHandler;
import device.command.SetWifiInfoHandler;
import device.command.SingleChipTest;
import device.command.StateFlagHandler;
import device.command.ToggleStateHandler;
import device.command.WifiPassword;
import device.session.ClientContext;
import device.session.ConnectionManager;
import device.session.DeviceSessionHandler;
import device.session.HandlerRegistry;
import setting.ui.SettingViewModel;
import com.prinefen.middle.MainApplication;
import com.prinefen.middle.ui.activity.MainActivity;
import com.prinefen.middle.ui.platform.coeus.fragment.CoeusFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.CoeusFragmentViewModel;
import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionViewModel;
import com.prinefen.middle.ui.platform.coeus.fragment.bluetooth.CoeusBluetoothFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.cloud.CoeusCloudFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.cloud.CoeusCloudViewModel;
import com.prinefen.middle.ui.platform.coeus.fragment.debugmode.DebugModeFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.debugmode.DebugModeViewModel;
import com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperActivity;
import com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperViewModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.AngleAdjustFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.AngleCalibrationFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixConsoleFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.playlist.CoeusPlayListViewModel;
import com.prinefen.middle.ui.platform.coeus.fragment.playlist.CoeusPlayerListFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.setting.CoeusSettingFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.setting.CoeusSettingViewModel;
import com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDevicdeFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDeviceViewModel;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.WldyFragment;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.WldyFragmentViewModel;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListViewModel;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.setting.WldySettingFragment;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.uploadbin.UploadBinFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Entry point for the graph. Callers get a Builder, and its build() returns the application-level
 * component. The other component classes nested here are reached through builders that start from
 * that one object.
 */
public final class DaggerAppComponent {

    /**
     * Returns a fresh Builder on every call. The builder holds no state, so builder().build() is
     * all a caller needs to get a working component.
     */
    public static Builder builder() {
        return new Builder();
    }

    // Wraps a provider so that it creates its instance only once.
    private static <T> Provider<T> doubleCheck(Provider<T> delegate) {
        // DoubleCheck.provider gives back a provider whose first get() calls the delegate and
        // stores the result; later calls return the stored object. The cache lives in the wrapper,
        // so each AppComponentImpl or ActivityRetainedComponentImpl gets its own instances, and
        // the wrapped SwitchingProvider still builds a new object whenever it is called directly.
        return DoubleCheck.provider(delegate);
    }

    /**
     * Takes no modules or arguments, so build() is the only step.
     */
    public static final class Builder {
        public Builder() {
        }

        /**
         * Each call constructs a separate AppComponentImpl with its own cached providers. Two
         * calls therefore give two independent graphs, each with its own CommandDispatcher,
         * ConnectionManager and SettingViewModel. The result is typed as BaseService, which
         * AppComponentImpl extends.
         */
        public BaseService build() {
            return new AppComponentImpl();
        }
    }

    /**
     * Application-level component. Every provider field in it is a doubleCheck wrapper around a
     * SwitchingProvider, so each type it exposes is built at most once per instance and is shared
     * by every consumer that asks through these fields, including the fragment injections in
     * FragmentCImpl.
     */
    public static final class AppComponentImpl extends BaseService {
        /**
         * Assigned by a field initializer, which Java runs before the constructor body, so self is
         * already non-null when initialize() hands it to each SwitchingProvider.
         */
        public final AppComponentImpl self = this;

        /**
         * Builds no domain objects. initialize() only creates providers, and handlers, router,
         * session objects and the view model appear on the first get() that needs them.
         */
        public AppComponentImpl() {
            this.initialize();
        }

        /**
         * Command handlers for CommandRouter, ids 2 to 58 in SwitchingProvider. These fields are
         * public and not final, and they stay null until initialize() runs. Reassigning one after
         * construction affects only later get() calls, not instances already built and cached
         * inside other objects.
         */
        public Provider<PlayListHandler> playListHandlerProvider;
        public Provider<ToggleStateHandler> toggleStateHandlerProvider;
        public Provider<RenamePlayListHandler> renamePlayListHandlerProvider;
        public Provider<AdjustPlayListHandler> adjustPlayListHandlerProvider;
        public Provider<ClearStateHandler> clearStateHandlerProvider;
        public Provider<StateFlagHandler> stateFlagHandlerProvider;
        public Provider<SchedulerInitHandler> schedulerInitHandlerProvider;
        public Provider<AdjustVolumeHandler> adjustVolumeHandlerProvider;
        public Provider<AdjustLight> adjustLightProvider;
        public Provider<AdjustCorn> adjustCornProvider;
        public Provider<AutoOpen> autoOpenProvider;
        public Provider<SetPlayMode> setPlayModeProvider;
        public Provider<GetSettings> getSettingsProvider;
        public Provider<CurrentSong> currentSongProvider;
        public Provider<SetBreath> setBreathProvider;
        public Provider<RecoverFactory> recoverFactoryProvider;
        public Provider<ConnectCloud> connectCloudProvider;
        public Provider<SingleChipTest> singleChipTestProvider;
        public Provider<GetArmVersion> getArmVersionProvider;
        public Provider<GetAccounts> getAccountsProvider;
        public Provider<NotifyCommand> notifyCommandProvider;
        public Provider<QueryFlag> queryFlagProvider;
        public Provider<ProgressHandler> progressHandlerProvider;
        public Provider<SetWifiInfoHandler> setWifiInfoHandlerProvider;
        public Provider<SetPlayCountHandler> setPlayCountHandlerProvider;
        public Provider<PlayStateHandler> playStateHandlerProvider;
        public Provider<SetLongConnectCloudHandler> setLongConnectCloudHandlerProvider;
        public Provider<PlayListChunkHandler> playListChunkHandlerProvider;
        public Provider<BluetoothSwitchHandler> bluetoothSwitchHandlerProvider;
        public Provider<BluetoothListHandler> bluetoothListHandlerProvider;
        public Provider<CancelBluetoothHandler> cancelBluetoothHandlerProvider;
        public Provider<MotorSpeedLevelHandler> motorSpeedLevelHandlerProvider;
        public Provider<IgnoreHandler> ignoreHandlerProvider;
        public Provider<IdleHandler> idleHandlerProvider;
        public Provider<SetCloudDomain> setCloudDomainProvider;
        public Provider<SetCloudAccount> setCloudAccountProvider;
        public Provider<SetFastStop> setFastStopProvider;
        public Provider<CloudDomain> cloudDomainProvider;
        public Provider<RouterWifi> routerWifiProvider;
        public Provider<CommunicationDebug> communicationDebugProvider;
        public Provider<WifiPassword> wifiPasswordProvider;
        public Provider<SetAllControl> setAllControlProvider;
        public Provider<ResetCommand> resetCommandProvider;
        public Provider<NoopCommand> noopCommandProvider;
        public Provider<ClearFlagCommand> clearFlagCommandProvider;
        public Provider<PlayerError> playerErrorProvider;
        public Provider<EmptyCommand> emptyCommandProvider;
        public Provider<SetWarmColorHandler> setWarmColorHandlerProvider;
        public Provider<GetWarmColorHandler> getWarmColorHandlerProvider;
        public Provider<QueryHandler> queryHandlerProvider;
        public Provider<ResultFlagHandler> resultFlagHandlerProvider;
        public Provider<PingCommand> pingCommandProvider;
        public Provider<ResetHandler> resetHandlerProvider;
        public Provider<SetDeviceConfigHandler> setDeviceConfigHandlerProvider;
        public Provider<ResultReplyHandler> resultReplyHandlerProvider;
        public Provider<ConnectionResultHandler> connectionResultHandlerProvider;
        public Provider<SetModeHandler> setModeHandlerProvider;
        /**
         * Id 1 is the router and id 0 the dispatcher. The dispatcher's get() pulls the router, and
         * the router's get() pulls all 57 handlers declared above.
         */
        public Provider<CommandRouter> commandRouterProvider;
        public Provider<CommandDispatcher> commandDispatcherProvider;
        /**
         * Handlers passed to HandlerRegistry, ids 63 to 83 with 74 left out.
         */
        public Provider<PowerStatusHandler> powerStatusHandlerProvider;
        public Provider<NegatedStatusHandler> negatedStatusHandlerProvider;
        public Provider<EmptyCommandHandler> emptyCommandHandlerProvider;
        public Provider<IgnoredCommandHandler> ignoredCommandHandlerProvider;
        public Provider<CurrentPlayHandler> currentPlayHandlerProvider;
        public Provider<RestartHandler> restartHandlerProvider;
        public Provider<PlayerListHandler> playerListHandlerProvider;
        /**
         * Id 70. Besides HandlerRegistry, UploadBinFragment and WldyPlayerListFragment receive
         * this same cached instance.
         */
        public Provider<FileUploadHandler> fileUploadHandlerProvider;
        public Provider<FlagHandler> flagHandlerProvider;
        public Provider<DeletePlaylistHandler> deletePlaylistHandlerProvider;
        /**
         * Id 74. There is one SettingViewModel per AppComponentImpl, built with new here rather
         * than through the view-model map in ViewModelCImpl. Seven status handlers (73, 75, 76,
         * 79, 80, 81, 83) and WldySettingFragment share it.
         */
        public Provider<SettingViewModel> settingViewModelProvider;
        public Provider<IntStatusHandler> intStatusHandlerProvider;
        public Provider<TwoByteStatusHandler> twoByteStatusHandlerProvider;
        public Provider<ThreeByteStatusHandler> threeByteStatusHandlerProvider;
        public Provider<ClearHandler> clearHandlerProvider;
        public Provider<PowerOnStatusHandler> powerOnStatusHandlerProvider;
        public Provider<ModeSelectHandler> modeSelectHandlerProvider;
        public Provider<BreathLightStatusHandler> breathLightStatusHandlerProvider;
        public Provider<AutoStartStatusHandler> autoStartStatusHandlerProvider;
        public Provider<SortResultHandler> sortResultHandlerProvider;
        public Provider<VolumeStatusHandler> volumeStatusHandlerProvider;
        /**
         * Session chain. ConnectionManager (59) needs DeviceSessionHandler (60), which needs
         * ClientContext (61), which needs HandlerRegistry (62).
         */
        public Provider<HandlerRegistry> handlerRegistryProvider;
        public Provider<ClientContext> clientContextProvider;
        public Provider<DeviceSessionHandler> deviceSessionHandlerProvider;
        /**
         * Id 59, the top of the session chain, read by the WldyFragment injection.
         */
        public Provider<ConnectionManager> connectionManagerProvider;

        /**
         * Assignment order here does not follow dependency order: the router and dispatcher come
         * after their handlers, and the session chain comes last, reversed. This works because a
         * SwitchingProvider reads sibling fields only inside get(). What matters is that every
         * field is set before the first get(), and the constructor ensures that by calling this
         * before returning.
         */
        private void initialize() {
            // Each line pairs a field with an id, and the id must be the case in
            // SwitchingProvider.get() that builds the field's type. Otherwise the unchecked cast
            // there passes silently and the mismatch only shows up as a ClassCastException at the
            // caller that uses the value.
            this.playListHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 2));
            this.toggleStateHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 3));
            this.renamePlayListHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 4));
            this.adjustPlayListHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 5));
            this.clearStateHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 6));
            this.stateFlagHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 7));
            this.schedulerInitHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 8));
            this.adjustVolumeHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 9));
            this.adjustLightProvider = doubleCheck(new SwitchingProvider<>(this.self, 10));
            this.adjustCornProvider = doubleCheck(new SwitchingProvider<>(this.self, 11));
            this.autoOpenProvider = doubleCheck(new SwitchingProvider<>(this.self, 12));
            this.setPlayModeProvider = doubleCheck(new SwitchingProvider<>(this.self, 13));
            this.getSettingsProvider = doubleCheck(new SwitchingProvider<>(this.self, 14));
            this.currentSongProvider = doubleCheck(new SwitchingProvider<>(this.self, 15));
            this.setBreathProvider = doubleCheck(new SwitchingProvider<>(this.self, 16));
            this.recoverFactoryProvider = doubleCheck(new SwitchingProvider<>(this.self, 17));
            this.connectCloudProvider = doubleCheck(new SwitchingProvider<>(this.self, 18));
            this.singleChipTestProvider = doubleCheck(new SwitchingProvider<>(this.self, 19));
            this.getArmVersionProvider = doubleCheck(new SwitchingProvider<>(this.self, 20));
            this.getAccountsProvider = doubleCheck(new SwitchingProvider<>(this.self, 21));
            this.notifyCommandProvider = doubleCheck(new SwitchingProvider<>(this.self, 22));
            this.queryFlagProvider = doubleCheck(new SwitchingProvider<>(this.self, 23));
            this.progressHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 24));
            this.setWifiInfoHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 25));
            this.setPlayCountHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 26));
            this.playStateHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 27));
            this.setLongConnectCloudHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 28));
            this.playListChunkHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 29));
            this.bluetoothSwitchHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 30));
            this.bluetoothListHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 31));
            this.cancelBluetoothHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 32));
            this.motorSpeedLevelHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 33));
            this.ignoreHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 34));
            this.idleHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 35));
            this.setCloudDomainProvider = doubleCheck(new SwitchingProvider<>(this.self, 36));
            this.setCloudAccountProvider = doubleCheck(new SwitchingProvider<>(this.self, 37));
            this.setFastStopProvider = doubleCheck(new SwitchingProvider<>(this.self, 38));
            this.cloudDomainProvider = doubleCheck(new SwitchingProvider<>(this.self, 39));
            this.routerWifiProvider = doubleCheck(new SwitchingProvider<>(this.self, 40));
            this.communicationDebugProvider = doubleCheck(new SwitchingProvider<>(this.self, 41));
            this.wifiPasswordProvider = doubleCheck(new SwitchingProvider<>(this.self, 42));
            this.setAllControlProvider = doubleCheck(new SwitchingProvider<>(this.self, 43));
            this.resetCommandProvider = doubleCheck(new SwitchingProvider<>(this.self, 44));
            this.noopCommandProvider = doubleCheck(new SwitchingProvider<>(this.self, 45));
            this.clearFlagCommandProvider = doubleCheck(new SwitchingProvider<>(this.self, 46));
            this.playerErrorProvider = doubleCheck(new SwitchingProvider<>(this.self, 47));
            this.emptyCommandProvider = doubleCheck(new SwitchingProvider<>(this.self, 48));
            this.setWarmColorHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 49));
            this.getWarmColorHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 50));
            this.queryHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 51));
            this.resultFlagHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 52));
            this.pingCommandProvider = doubleCheck(new SwitchingProvider<>(this.self, 53));
            this.resetHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 54));
            this.setDeviceConfigHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 55));
            this.resultReplyHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 56));
            this.connectionResultHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 57));
            this.setModeHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 58));
            // Ids 1 and 0 are wrapped like the rest, so getManager() and both ClientConnector
            // injections in FragmentCImpl receive the same CommandDispatcher, and through it the
            // same CommandRouter.
            this.commandRouterProvider = doubleCheck(new SwitchingProvider<>(this.self, 1));
            this.commandDispatcherProvider = doubleCheck(new SwitchingProvider<>(this.self, 0));
            this.powerStatusHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 63));
            this.negatedStatusHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 64));
            this.emptyCommandHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 65));
            this.ignoredCommandHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 66));
            this.currentPlayHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 67));
            this.restartHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 68));
            this.playerListHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 69));
            this.fileUploadHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 70));
            this.flagHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 71));
            this.deletePlaylistHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 72));
            // 74 is assigned before 73. Field order and id numbers need not line up; only the
            // id-to-case mapping does.
            this.settingViewModelProvider = doubleCheck(new SwitchingProvider<>(this.self, 74));
            this.intStatusHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 73));
            this.twoByteStatusHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 75));
            this.threeByteStatusHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 76));
            this.clearHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 77));
            this.powerOnStatusHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 78));
            this.modeSelectHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 79));
            this.breathLightStatusHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 80));
            this.autoStartStatusHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 81));
            this.sortResultHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 82));
            this.volumeStatusHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 83));
            // The session chain is assigned last, in the order 62, 61, 60, 59, the reverse of the
            // order in which requests flow down it.
            this.handlerRegistryProvider = doubleCheck(new SwitchingProvider<>(this.self, 62));
            this.clientContextProvider = doubleCheck(new SwitchingProvider<>(this.self, 61));
            this.deviceSessionHandlerProvider = doubleCheck(new SwitchingProvider<>(this.self, 60));
            this.connectionManagerProvider = doubleCheck(new SwitchingProvider<>(this.self, 59));
        }

        /**
         * MainApplication receives no members from this component, so the body is empty and the
         * call has no effect.
         */
        @Override
        public void inject(MainApplication mainApplication) {
        }

        /**
         * Not cached. Every call returns a new SerialConfig, unlike the provider-backed objects,
         * so two callers never share one instance through this method.
         */
        @Override
        public SerialConfig provideCache() {
            return new SerialConfig();
        }

        /**
         * No values are contributed, so callers always get the immutable empty set from
         * Collections.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }

        /**
         * Each call returns a new builder bound to this component. Each build() on it produces a
         * new ActivityRetainedComponentImpl, so retained components never share their lifecycle
         * object.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(this.self);
        }

        /**
         * The first call builds the whole command graph: id 0 creates the dispatcher and reads
         * commandRouterProvider; id 1 then calls get() on the 57 handler providers, ids 2 to 58.
         * That makes 59 objects in total. Later calls return the cached dispatcher and build
         * nothing.
         */
        @Override
        public CommandDispatcher getManager() {
            return this.commandDispatcherProvider.get();
        }

        /**
         * One class stands in for a separate factory per type, with the id choosing which type
         * get() builds. It does no caching of its own: every get() on a bare SwitchingProvider
         * creates a new object, and sharing comes only from the doubleCheck wrapper that
         * initialize() puts around it.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * Gives get() access to the sibling providers, so every dependency in the cases below
             * is resolved through the cached instances rather than built again.
             */
            public final AppComponentImpl componentImpl;

            /**
             * Set once at construction. Only 0 to 83 have a case; any other value fails when get()
             * is called, not when the provider is created.
             */
            public final int id;

            public SwitchingProvider(AppComponentImpl componentImpl, int id) {
                this.componentImpl = componentImpl;
                this.id = id;
            }

            @Override
            @SuppressWarnings("unchecked")
            public T get() {
                // Cases call each other through componentImpl. For example, id 62 calls get() on
                // twenty handler providers, and five of those (73, 75, 76, 79 and 80) each call
                // get() on id 74. Only the first of those calls builds the view model; the rest
                // return the cached one.
                switch (id) {
                    case 0: {
                        // app.device.CommandDispatcher
                        CommandDispatcher commandDispatcher = new CommandDispatcher();
                        // The router is set on a field after the constructor rather than passed to
                        // it, so between these lines the dispatcher exists without a router.
                        // Nothing else can see it until it is returned.
                        commandDispatcher.router = componentImpl.commandRouterProvider.get();
                        return (T) commandDispatcher;
                    }

                    // Arguments are positional and follow ids 2 to 58 in order. Adding or removing
                    // a command handler means changing the CommandRouter constructor, this
                    // argument list and initialize() together, keeping all three in the same
                    // order.
                    case 1:
                        // app.device.CommandRouter
                        return (T) new CommandRouter(componentImpl.playListHandlerProvider.get(), componentImpl.toggleStateHandlerProvider.get(), componentImpl.renamePlayListHandlerProvider.get(), componentImpl.adjustPlayListHandlerProvider.get(), componentImpl.clearStateHandlerProvider.get(), componentImpl.stateFlagHandlerProvider.get(), componentImpl.schedulerInitHandlerProvider.get(), componentImpl.adjustVolumeHandlerProvider.get(), componentImpl.adjustLightProvider.get(), componentImpl.adjustCornProvider.get(), componentImpl.autoOpenProvider.get(), componentImpl.setPlayModeProvider.get(), componentImpl.getSettingsProvider.get(), componentImpl.currentSongProvider.get(), componentImpl.setBreathProvider.get(), componentImpl.recoverFactoryProvider.get(), componentImpl.connectCloudProvider.get(), componentImpl.singleChipTestProvider.get(), componentImpl.getArmVersionProvider.get(), componentImpl.getAccountsProvider.get(), componentImpl.notifyCommandProvider.get(), componentImpl.queryFlagProvider.get(), componentImpl.progressHandlerProvider.get(), componentImpl.setWifiInfoHandlerProvider.get(), componentImpl.setPlayCountHandlerProvider.get(), componentImpl.playStateHandlerProvider.get(), componentImpl.setLongConnectCloudHandlerProvider.get(), componentImpl.playListChunkHandlerProvider.get(), componentImpl.bluetoothSwitchHandlerProvider.get(), componentImpl.bluetoothListHandlerProvider.get(), componentImpl.cancelBluetoothHandlerProvider.get(), componentImpl.motorSpeedLevelHandlerProvider.get(), componentImpl.ignoreHandlerProvider.get(), componentImpl.idleHandlerProvider.get(), componentImpl.setCloudDomainProvider.get(), componentImpl.setCloudAccountProvider.get(), componentImpl.setFastStopProvider.get(), componentImpl.cloudDomainProvider.get(), componentImpl.routerWifiProvider.get(), componentImpl.communicationDebugProvider.get(), componentImpl.wifiPasswordProvider.get(), componentImpl.setAllControlProvider.get(), componentImpl.resetCommandProvider.get(), componentImpl.noopCommandProvider.get(), componentImpl.clearFlagCommandProvider.get(), componentImpl.playerErrorProvider.get(), componentImpl.emptyCommandProvider.get(), componentImpl.setWarmColorHandlerProvider.get(), componentImpl.getWarmColorHandlerProvider.get(), componentImpl.queryHandlerProvider.get(), componentImpl.resultFlagHandlerProvider.get(), componentImpl.pingCommandProvider.get(), componentImpl.resetHandlerProvider.get(), componentImpl.setDeviceConfigHandlerProvider.get(), componentImpl.resultReplyHandlerProvider.get(), componentImpl.connectionResultHandlerProvider.get(), componentImpl.setModeHandlerProvider.get());

                    // Ids 2 to 58 take no dependencies and are built with no-argument
                    // constructors. Within this class, each one is passed only to CommandRouter.
                    case 2:
                        // device.command.PlayListHandler
                        return (T) new PlayListHandler();

                    case 3:
                        // device.command.ToggleStateHandler
                        return (T) new ToggleStateHandler();

                    case 4:
                        // device.command.RenamePlayListHandler
                        return (T) new RenamePlayListHandler();

                    case 5:
                        // device.command.AdjustPlayListHandler
                        return (T) new AdjustPlayListHandler();

                    case 6:
                        // device.command.ClearStateHandler
                        return (T) new ClearStateHandler();

                    case 7:
                        // device.command.StateFlagHandler
                        return (T) new StateFlagHandler();

                    case 8:
                        // device.command.SchedulerInitHandler
                        return (T) new SchedulerInitHandler();

                    case 9:
                        // device.command.AdjustVolumeHandler
                        return (T) new AdjustVolumeHandler();

                    case 10:
                        // device.command.AdjustLight
                        return (T) new AdjustLight();

                    case 11:
                        // device.command.AdjustCorn
                        return (T) new AdjustCorn();

                    case 12:
                        // device.command.AutoOpen
                        return (T) new AutoOpen();

                    case 13:
                        // device.command.SetPlayMode
                        return (T) new SetPlayMode();

                    case 14:
                        // device.command.GetSettings
                        return (T) new GetSettings();

                    case 15:
                        // device.command.CurrentSong
                        return (T) new CurrentSong();

                    case 16:
                        // device.command.SetBreath
                        return (T) new SetBreath();

                    case 17:
                        // device.command.RecoverFactory
                        return (T) new RecoverFactory();

                    case 18:
                        // device.command.ConnectCloud
                        return (T) new ConnectCloud();

                    case 19:
                        // device.command.SingleChipTest
                        return (T) new SingleChipTest();

                    case 20:
                        // device.command.GetArmVersion
                        return (T) new GetArmVersion();

                    case 21:
                        // device.command.GetAccounts
                        return (T) new GetAccounts();

                    case 22:
                        // device.command.NotifyCommand
                        return (T) new NotifyCommand();

                    case 23:
                        // device.command.QueryFlag
                        return (T) new QueryFlag();

                    case 24:
                        // device.command.ProgressHandler
                        return (T) new ProgressHandler();

                    case 25:
                        // device.command.SetWifiInfoHandler
                        return (T) new SetWifiInfoHandler();

                    case 26:
                        // device.command.SetPlayCountHandler
                        return (T) new SetPlayCountHandler();

                    case 27:
                        // device.command.PlayStateHandler
                        return (T) new PlayStateHandler();

                    case 28:
                        // device.command.SetLongConnectCloudHandler
                        return (T) new SetLongConnectCloudHandler();

                    case 29:
                        // device.command.PlayListChunkHandler
                        return (T) new PlayListChunkHandler();

                    case 30:
                        // device.command.BluetoothSwitchHandler
                        return (T) new BluetoothSwitchHandler();

                    case 31:
                        // device.command.BluetoothListHandler
                        return (T) new BluetoothListHandler();

                    case 32:
                        // device.command.CancelBluetoothHandler
                        return (T) new CancelBluetoothHandler();

                    case 33:
                        // device.command.MotorSpeedLevelHandler
                        return (T) new MotorSpeedLevelHandler();

                    case 34:
                        // device.command.IgnoreHandler
                        return (T) new IgnoreHandler();

                    case 35:
                        // device.command.IdleHandler
                        return (T) new IdleHandler();

                    case 36:
                        // device.command.SetCloudDomain
                        return (T) new SetCloudDomain();

                    case 37:
                        // device.command.SetCloudAccount
                        return (T) new SetCloudAccount();

                    case 38:
                        // device.command.SetFastStop
                        return (T) new SetFastStop();

                    case 39:
                        // device.command.CloudDomain
                        return (T) new CloudDomain();

                    case 40:
                        // device.command.RouterWifi
                        return (T) new RouterWifi();

                    case 41:
                        // device.command.CommunicationDebug
                        return (T) new CommunicationDebug();

                    case 42:
                        // device.command.WifiPassword
                        return (T) new WifiPassword();

                    case 43:
                        // device.command.SetAllControl
                        return (T) new SetAllControl();

                    case 44:
                        // device.command.ResetCommand
                        return (T) new ResetCommand();

                    case 45:
                        // device.command.NoopCommand
                        return (T) new NoopCommand();

                    case 46:
                        // device.command.ClearFlagCommand
                        return (T) new ClearFlagCommand();

                    case 47:
                        // device.command.PlayerError
                        return (T) new PlayerError();

                    case 48:
                        // device.command.EmptyCommand
                        return (T) new EmptyCommand();

                    case 49:
                        // device.command.SetWarmColorHandler
                        return (T) new SetWarmColorHandler();

                    case 50:
                        // device.command.GetWarmColorHandler
                        return (T) new GetWarmColorHandler();

                    case 51:
                        // device.command.QueryHandler
                        return (T) new QueryHandler();

                    case 52:
                        // device.command.ResultFlagHandler
                        return (T) new ResultFlagHandler();

                    case 53:
                        // device.command.PingCommand
                        return (T) new PingCommand();

                    case 54:
                        // device.command.ResetHandler
                        return (T) new ResetHandler();

                    case 55:
                        // device.command.SetDeviceConfigHandler
                        return (T) new SetDeviceConfigHandler();

                    case 56:
                        // device.command.ResultReplyHandler
                        return (T) new ResultReplyHandler();

                    case 57:
                        // device.command.ConnectionResultHandler
                        return (T) new ConnectionResultHandler();

                    // Id 58 is the last router argument; id 59 starts the session chain.
                    case 58:
                        // device.command.SetModeHandler
                        return (T) new SetModeHandler();

                    case 59: {
                        // device.session.ConnectionManager
                        DeviceSessionHandler sessionHandler = componentImpl.deviceSessionHandlerProvider.get();
                        ConnectionManager connectionManager = new ConnectionManager(sessionHandler);
                        connectionManager.handler = componentImpl.deviceSessionHandlerProvider.get();
                        return (T) connectionManager;
                    }

                    case 60:
                        // device.session.DeviceSessionHandler
                        return (T) new DeviceSessionHandler(componentImpl.clientContextProvider.get());

                    case 61:
                        // device.session.ClientContext
                        return (T) new ClientContext(componentImpl.handlerRegistryProvider.get());

                    case 62:
                        // device.session.HandlerRegistry
                        return (T) new HandlerRegistry(componentImpl.powerStatusHandlerProvider.get(), componentImpl.negatedStatusHandlerProvider.get(), componentImpl.emptyCommandHandlerProvider.get(), componentImpl.ignoredCommandHandlerProvider.get(), componentImpl.currentPlayHandlerProvider.get(), componentImpl.restartHandlerProvider.get(), componentImpl.playerListHandlerProvider.get(), componentImpl.fileUploadHandlerProvider.get(), componentImpl.flagHandlerProvider.get(), componentImpl.deletePlaylistHandlerProvider.get(), componentImpl.intStatusHandlerProvider.get(), componentImpl.twoByteStatusHandlerProvider.get(), componentImpl.threeByteStatusHandlerProvider.get(), componentImpl.clearHandlerProvider.get(), componentImpl.powerOnStatusHandlerProvider.get(), componentImpl.modeSelectHandlerProvider.get(), componentImpl.breathLightStatusHandlerProvider.get(), componentImpl.autoStartStatusHandlerProvider.get(), componentImpl.sortResultHandlerProvider.get(), componentImpl.volumeStatusHandlerProvider.get());

                    // Ids 63 to 72 take no dependencies.
                    case 63:
                        // app.protocol.PowerStatusHandler
                        return (T) new PowerStatusHandler();

                    case 64:
                        // app.protocol.NegatedStatusHandler
                        return (T) new NegatedStatusHandler();

                    case 65:
                        // app.protocol.EmptyCommandHandler
                        return (T) new EmptyCommandHandler();

                    case 66:
                        // app.protocol.IgnoredCommandHandler
                        return (T) new IgnoredCommandHandler();

                    case 67:
                        // app.protocol.CurrentPlayHandler
                        return (T) new CurrentPlayHandler();

                    case 68:
                        // app.protocol.RestartHandler
                        return (T) new RestartHandler();

                    case 69:
                        // app.protocol.PlayerListHandler
                        return (T) new PlayerListHandler();

                    case 70:
                        // app.protocol.FileUploadHandler
                        return (T) new FileUploadHandler();

                    case 71:
                        // app.protocol.FlagHandler
                        return (T) new FlagHandler();

                    case 72:
                        // app.protocol.DeletePlaylistHandler
                        return (T) new DeletePlaylistHandler();

                    case 73: {
                        // app.protocol.IntStatusHandler
                        IntStatusHandler intStatusHandler = new IntStatusHandler();
                        // The view model is set after construction. Ids 75, 76, 79, 80, 81 and 83
                        // do the same, so all seven handlers receive the one SettingViewModel this
                        // component holds.
                        intStatusHandler.viewModel = componentImpl.settingViewModelProvider.get();
                        return (T) intStatusHandler;
                    }

                    case 74:
                        // setting.ui.SettingViewModel
                        return (T) new SettingViewModel();

                    case 75: {
                        // app.protocol.TwoByteStatusHandler
                        TwoByteStatusHandler twoByteStatusHandler = new TwoByteStatusHandler();
                        twoByteStatusHandler.viewModel = componentImpl.settingViewModelProvider.get();
                        return (T) twoByteStatusHandler;
                    }

                    case 76: {
                        // app.protocol.ThreeByteStatusHandler
                        ThreeByteStatusHandler threeByteStatusHandler = new ThreeByteStatusHandler();
                        threeByteStatusHandler.viewModel = componentImpl.settingViewModelProvider.get();
                        return (T) threeByteStatusHandler;
                    }

                    // Ids 77 and 78 take no dependencies.
                    case 77:
                        // app.protocol.ClearHandler
                        return (T) new ClearHandler();

                    case 78:
                        // app.protocol.PowerOnStatusHandler
                        return (T) new PowerOnStatusHandler();

                    case 79: {
                        // app.protocol.ModeSelectHandler
                        ModeSelectHandler modeSelectHandler = new ModeSelectHandler();
                        modeSelectHandler.viewModel = componentImpl.settingViewModelProvider.get();
                        return (T) modeSelectHandler;
                    }

                    case 80: {
                        // app.protocol.BreathLightStatusHandler
                        BreathLightStatusHandler breathLightStatusHandler = new BreathLightStatusHandler();
                        breathLightStatusHandler.viewModel = componentImpl.settingViewModelProvider.get();
                        return (T) breathLightStatusHandler;
                    }

                    case 81: {
                        // app.protocol.AutoStartStatusHandler
                        AutoStartStatusHandler autoStartStatusHandler = new AutoStartStatusHandler();
                        autoStartStatusHandler.viewModel = componentImpl.settingViewModelProvider.get();
                        return (T) autoStartStatusHandler;
                    }

                    case 82: {
                        // app.protocol.SortResultHandler
                        SortResultHandler sortResultHandler = new SortResultHandler();
                        // The view model is requested but not kept by this handler.
                        componentImpl.settingViewModelProvider.get();
                        // By this point the shared view model exists, even if id 82 was the first
                        // object to ask for it.
                        return (T) sortResultHandler;
                    }

                    case 83: {
                        // app.protocol.VolumeStatusHandler
                        VolumeStatusHandler volumeStatusHandler = new VolumeStatusHandler();
                        volumeStatusHandler.viewModel = componentImpl.settingViewModelProvider.get();
                        return (T) volumeStatusHandler;
                    }

                    default:
                        // Reached only for an id outside 0 to 83. AssertionError carries the id,
                        // so new SwitchingProvider<>(self, 84).get() fails with message 84.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Retained-level component, one per retainedComponentBuilder().build() call. It holds a single
     * cached ActivityRetainedLifecycle and creates activity builders tied to itself.
     */
    public static final class ActivityRetainedComponentImpl extends BaseFragment {
        public final ActivityRetainedComponentImpl self = this;

        /**
         * Kept so that activity, fragment and view-model components built from here can reach the
         * app-level singletons.
         */
        public final AppComponentImpl componentImpl;

        /**
         * Raw Provider, so getActivityRetainedLifecycle() casts its result. initialize() only ever
         * assigns a provider of the lifecycle object.
         */
        public Provider componentProvider;

        public ActivityRetainedComponentImpl(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
            this.initialize();
        }

        private void initialize() {
            // Wrapped in doubleCheck, so every getActivityRetainedLifecycle() call on this
            // component returns the same lifecycle object. The id 0 is not stored anywhere and has
            // no effect.
            this.componentProvider = doubleCheck(new ComponentBuilderProvider<>(this.componentImpl, this.self, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new builder per call, each bound to this retained component and the app component,
            // so every activity component built through it has the same parents.
            return new ActivityCBuilder(this.componentImpl, this.self);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The first call creates the lifecycle through the library factory; later calls return
            // the cached object.
            return (ActivityRetainedLifecycle) componentProvider.get();
        }

        /**
         * Ignores all three constructor arguments. get() returns a new lifecycle from the library
         * factory each time, and only the doubleCheck wrapper keeps it to one per retained
         * component.
         */
        public static final class ComponentBuilderProvider<T> implements Provider<T> {
            public ComponentBuilderProvider(
                    AppComponentImpl componentImpl,
                    ActivityRetainedComponentImpl activityRetainedCImpl,
                    int id) {
            }

            @Override
            @SuppressWarnings("unchecked")
            public T get() {
                return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }
        }
    }

    /**
     * View-model component, built by ViewModelCBuilder when the factory from ActivityCImpl needs
     * one. It maps fully qualified class names to providers for ten view models.
     */
    public static final class ViewModelCImpl extends BaseReceiver {
        public final ViewModelCImpl self = this;

        /**
         * Held, like the retained component below, but not read by any method shown here; the view
         * models built here take nothing from either.
         */
        public final AppComponentImpl componentImpl;

        public final ActivityRetainedComponentImpl activityRetainedCImpl;

        /**
         * These providers are not wrapped in doubleCheck, so each get() creates a new view model.
         * Keeping one instance per screen is up to whatever stores the returned object.
         */
        public Provider<AdvancedOptionViewModel> advancedOptionViewModelProvider;

        public Provider<CoeusCloudViewModel> coeusCloudViewModelProvider;

        public Provider<CoeusFragmentViewModel> coeusFragmentViewModelProvider;

        public Provider<CoeusPlayListViewModel> coeusPlayListViewModelProvider;

        public Provider<CoeusSettingViewModel> coeusSettingViewModelProvider;

        public Provider<CoeusUpgradeDeviceViewModel> coeusUpgradeDeviceViewModelProvider;

        public Provider<DebugModeViewModel> debugModeViewModelProvider;

        public Provider<DeveloperViewModel> developerViewModelProvider;

        public Provider<WldyFragmentViewModel> wldyFragmentViewModelProvider;

        public Provider<WldyPlayerListViewModel> wldyPlayerListViewModelProvider;

        /**
         * savedStateHandleParam is not stored, since none of the ten view models built here takes
         * constructor arguments.
         */
        public ViewModelCImpl(AppComponentImpl componentImpl,
                              ActivityRetainedComponentImpl activityRetainedCImpl,
                              SavedStateHandle savedStateHandleParam) {
            this.componentImpl = componentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;

            this.initialize();
        }

        /**
         * Ids 0 to 9 follow the order of the map entries in getHiltViewModelMap(). The id only
         * chooses the case in ViewModelSwitchingProvider.get().
         */
        private void initialize() {
            this.advancedOptionViewModelProvider = new ViewModelSwitchingProvider<>(componentImpl, activityRetainedCImpl, self, 0);
            this.coeusCloudViewModelProvider = new ViewModelSwitchingProvider<>(componentImpl, activityRetainedCImpl, self, 1);
            this.coeusFragmentViewModelProvider = new ViewModelSwitchingProvider<>(componentImpl, activityRetainedCImpl, self, 2);
            this.coeusPlayListViewModelProvider = new ViewModelSwitchingProvider<>(componentImpl, activityRetainedCImpl, self, 3);
            this.coeusSettingViewModelProvider = new ViewModelSwitchingProvider<>(componentImpl, activityRetainedCImpl, self, 4);
            this.coeusUpgradeDeviceViewModelProvider = new ViewModelSwitchingProvider<>(componentImpl, activityRetainedCImpl, self, 5);
            this.debugModeViewModelProvider = new ViewModelSwitchingProvider<>(componentImpl, activityRetainedCImpl, self, 6);
            this.developerViewModelProvider = new ViewModelSwitchingProvider<>(componentImpl, activityRetainedCImpl, self, 7);
            this.wldyFragmentViewModelProvider = new ViewModelSwitchingProvider<>(componentImpl, activityRetainedCImpl, self, 8);
            this.wldyPlayerListViewModelProvider = new ViewModelSwitchingProvider<>(componentImpl, activityRetainedCImpl, self, 9);
        }

        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Sized for exactly ten entries, and a new map is built on every call, always with the
            // same providers. Keys are fully qualified class names spelled exactly as in
            // ActivityCImpl.getHiltInternalFactoryFactory(), because the same names identify each
            // view model in both places.
            MapBuilder mapBuilder = MapBuilder.newMapBuilder(10);
            mapBuilder.put("com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionViewModel", advancedOptionViewModelProvider);
            mapBuilder.put("com.prinefen.middle.ui.platform.coeus.fragment.cloud.CoeusCloudViewModel", coeusCloudViewModelProvider);
            mapBuilder.put("com.prinefen.middle.ui.platform.coeus.fragment.CoeusFragmentViewModel", coeusFragmentViewModelProvider);
            mapBuilder.put("com.prinefen.middle.ui.platform.coeus.fragment.playlist.CoeusPlayListViewModel", coeusPlayListViewModelProvider);
            mapBuilder.put("com.prinefen.middle.ui.platform.coeus.fragment.setting.CoeusSettingViewModel", coeusSettingViewModelProvider);
            mapBuilder.put("com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDeviceViewModel", coeusUpgradeDeviceViewModelProvider);
            mapBuilder.put("com.prinefen.middle.ui.platform.coeus.fragment.debugmode.DebugModeViewModel", debugModeViewModelProvider);
            mapBuilder.put("com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperViewModel", developerViewModelProvider);
            mapBuilder.put("com.prinefen.middle.ui.platform.weilaidaye.fragment.WldyFragmentViewModel", wldyFragmentViewModelProvider);
            mapBuilder.put("com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListViewModel", wldyPlayerListViewModelProvider);
            return mapBuilder.build();
        }

        /**
         * Keeps only the id and drops the component arguments, because no view model here has
         * dependencies. Every get() builds a fresh instance.
         */
        public static final class ViewModelSwitchingProvider<T> implements Provider<T> {
            public final int id;

            public ViewModelSwitchingProvider(AppComponentImpl componentImpl,
                                              ActivityRetainedComponentImpl activityRetainedCImpl,
                                              ViewModelCImpl viewModelCImpl, int id) {
                this.id = id;
            }

            @Override
            @SuppressWarnings("unchecked")
            public T get() {
                // Ids 0 to 9 map one to one onto the ten view-model types, and nothing is passed
                // to their constructors.
                switch (id) {
                    case 0:
                        // com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionViewModel
                        return (T) new AdvancedOptionViewModel();

                    case 1:
                        // com.prinefen.middle.ui.platform.coeus.fragment.cloud.CoeusCloudViewModel
                        return (T) new CoeusCloudViewModel();

                    case 2:
                        // com.prinefen.middle.ui.platform.coeus.fragment.CoeusFragmentViewModel
                        return (T) new CoeusFragmentViewModel();

                    case 3:
                        // com.prinefen.middle.ui.platform.coeus.fragment.playlist.CoeusPlayListViewModel
                        return (T) new CoeusPlayListViewModel();

                    case 4:
                        // com.prinefen.middle.ui.platform.coeus.fragment.setting.CoeusSettingViewModel
                        return (T) new CoeusSettingViewModel();

                    case 5:
                        // com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDeviceViewModel
                        return (T) new CoeusUpgradeDeviceViewModel();

                    case 6:
                        // com.prinefen.middle.ui.platform.coeus.fragment.debugmode.DebugModeViewModel
                        return (T) new DebugModeViewModel();

                    case 7:
                        // com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperViewModel
                        return (T) new DeveloperViewModel();

                    case 8:
                        // com.prinefen.middle.ui.platform.weilaidaye.fragment.WldyFragmentViewModel
                        return (T) new WldyFragmentViewModel();

                    case 9:
                        // com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListViewModel
                        return (T) new WldyPlayerListViewModel();

                    default:
                        // An id outside 0 to 9 throws AssertionError carrying that id.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Activity-level component. It holds the activity so the view-model factory can reach its
     * Application, and it creates fragment builders tied to itself.
     */
    public static final class ActivityCImpl extends BaseActivity {
        public final ActivityCImpl self = this;

        public final AppComponentImpl componentImpl;

        public final ActivityRetainedComponentImpl activityRetainedCImpl;
        /**
         * May be null if ActivityCBuilder.build() ran without activity() being called; only
         * getHiltInternalFactoryFactory() reads it.
         */
        public final Activity activity;

        public ActivityCImpl(AppComponentImpl componentImpl,
                             ActivityRetainedComponentImpl activityRetainedCImpl,
                             Activity activityParam) {
            this.componentImpl = componentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activity = activityParam;
        }

        /**
         * MainActivity, DeveloperActivity and MatrixAddActivity receive no fields from this
         * component, so all three injection methods are empty.
         */
        @Override
        public void injectMainActivity(MainActivity mainActivity) {
        }

        @Override
        public void injectDeveloperActivity(DeveloperActivity developerActivity) {
        }

        @Override
        public void inject(MatrixAddActivity matrixAddActivity) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // The key list, the set and a ViewModelCBuilder are rebuilt on every call; nothing is
            // cached between calls. The ten names must stay in step with the map keys in
            // ViewModelCImpl.
            ArrayList<String> keys = new ArrayList<>(10);
            keys.add("com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionViewModel");
            keys.add("com.prinefen.middle.ui.platform.coeus.fragment.cloud.CoeusCloudViewModel");
            keys.add("com.prinefen.middle.ui.platform.coeus.fragment.CoeusFragmentViewModel");
            keys.add("com.prinefen.middle.ui.platform.coeus.fragment.playlist.CoeusPlayListViewModel");
            keys.add("com.prinefen.middle.ui.platform.coeus.fragment.setting.CoeusSettingViewModel");
            keys.add("com.prinefen.middle.ui.platform.coeus.fragment.upgrade.CoeusUpgradeDeviceViewModel");
            keys.add("com.prinefen.middle.ui.platform.coeus.fragment.debugmode.DebugModeViewModel");
            keys.add("com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperViewModel");
            keys.add("com.prinefen.middle.ui.platform.weilaidaye.fragment.WldyFragmentViewModel");
            keys.add("com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListViewModel");
            // With ten keys the third branch runs, copying them into a HashSet wrapped as
            // unmodifiable. The first two branches only come into play for zero or one key.
            Set<String> keySet = keys.isEmpty() ? Collections.emptySet()
                    : keys.size() == 1 ? Collections.singleton(keys.get(0))
                    : Collections.unmodifiableSet(new HashSet<>(keys));
            ViewModelCBuilder viewModelCBuilder = new ViewModelCBuilder(componentImpl, activityRetainedCImpl);
            // Reads activity.getApplication(), so this needs a non-null activity and would throw
            // NullPointerException otherwise. The new ViewModelCBuilder carries the app and
            // retained components, so view models built through this factory come from those
            // parents.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(activity.getApplication(), keySet, viewModelCBuilder);
        }

        /**
         * A new builder per call, bound to this activity component and its retained parent.
         */
        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentCBuilder(componentImpl, activityRetainedCImpl, self);
        }
    }

    /**
     * Fragment-level component. It keeps the app component for singletons and the activity
     * component for the view-model factory. The retained component and the fragment passed to the
     * constructor are not stored.
     */
    public static final class FragmentCImpl extends BaseComponent {
        public final AppComponentImpl componentImpl;

        public final ActivityCImpl activityCImpl;

        public FragmentCImpl(AppComponentImpl componentImpl,
                             ActivityRetainedComponentImpl activityRetainedCImpl,
                             ActivityCImpl activityCImpl, Fragment fragmentParam) {
            this.componentImpl = componentImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity, so fragments get the same ten view-model keys. Each call
            // still builds a fresh factory through ActivityCImpl.
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        /**
         * This method and the ten that follow it, up to the CoeusCloudFragment one, have empty
         * bodies, so those fragments receive nothing from this component.
         */
        @Override
        public void inject(MatrixConsoleFragment matrixConsoleFragment) {
        }

        @Override
        public void injectFragment(MatrixListFragment matrixListFragment) {
        }

        @Override
        public void bindSettingFragment(MatrixSettingFragment matrixSettingFragment) {
        }

        @Override
        public void onCalibrated(AngleCalibrationFragment angleCalibrationFragment) {
        }

        @Override
        public void onAngleAdjusted(AngleAdjustFragment angleAdjustFragment) {
        }

        @Override
        public void inject(AdvancedOptionFragment advancedOptionFragment) {
        }

        @Override
        public void inject(CoeusSettingFragment coeusSettingFragment) {
        }

        @Override
        public void injectBluetoothFragment(CoeusBluetoothFragment coeusBluetoothFragment) {
        }

        @Override
        public void injectCoeusUpgradeFragment(CoeusUpgradeDevicdeFragment coeusUpgradeDevicdeFragment) {
        }

        @Override
        public void injectDebugMode(DebugModeFragment debugModeFragment) {
        }

        @Override
        public void injectFragment(CoeusCloudFragment coeusCloudFragment) {
        }

        @Override
        public void injectFragment(CoeusPlayerListFragment coeusPlayerListFragment) {
            // Each injection builds a new ClientConnector around a new
            // app.device.DeviceSessionHandler, written fully qualified because
            // device.session.DeviceSessionHandler is the imported one. Only the CommandDispatcher
            // inside is shared. If getManager() has not run yet, this call builds the dispatcher,
            // the router and all 57 command handlers.
            coeusPlayerListFragment.playerController = new ClientConnector(new app.device.DeviceSessionHandler(componentImpl.commandDispatcherProvider.get()));
        }

        @Override
        public void injectUploadBin(UploadBinFragment uploadBinFragment) {
            // The same FileUploadHandler (id 70) that HandlerRegistry holds, so this fragment and
            // the registry reference one object.
            uploadBinFragment.cmd31UploadFile = componentImpl.fileUploadHandlerProvider.get();
        }

        @Override
        public void injectFragment(WldyFragment wldyFragment) {
            // Gets the cached ConnectionManager. On first use this builds the session chain, ids
            // 59 to 62, along with the twenty registry handlers and the shared view model.
            wldyFragment.connector = componentImpl.connectionManagerProvider.get();
        }

        @Override
        public void injectFragment(WldySettingFragment wldySettingFragment) {
            // Receives the same SettingViewModel that the seven status handlers hold, so the
            // fragment and those handlers reference one object.
            wldySettingFragment.viewModel = componentImpl.settingViewModelProvider.get();
        }

        @Override
        public void inject(WldyPlayerListFragment wldyPlayerListFragment) {
            // Also id 70, shared with UploadBinFragment and HandlerRegistry.
            wldyPlayerListFragment.uploadCallback = componentImpl.fileUploadHandlerProvider.get();
        }

        @Override
        public void inject(CoeusFragment coeusFragment) {
            // Same pattern as the CoeusPlayerListFragment injection: a new connector and session
            // handler per injection around the shared dispatcher, so no two injected fragments
            // share a connector.
            coeusFragment.connectionHelper = new ClientConnector(new app.device.DeviceSessionHandler(componentImpl.commandDispatcherProvider.get()));
        }
    }

    /**
     * This holds only the application component; each build() gives a new retained component.
     */
    public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        public final AppComponentImpl componentImpl;

        public ActivityRetainedCBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        @Override
        public ActivityRetainedComponent build() {
            // Nothing is cached here, so two build() calls give two retained components with
            // separate lifecycle objects.
            return new ActivityRetainedComponentImpl(componentImpl);
        }
    }

    /**
     * Collects the activity and builds ActivityCImpl. One builder can be reused: each build()
     * makes a new component with whichever activity was set last.
     */
    public static final class ActivityCBuilder implements ActivityComponentBuilder {
        /**
         * Set through activity() before build().
         */
        public Activity activity;

        public final AppComponentImpl componentImpl;

        public final ActivityRetainedComponentImpl activityRetainedCImpl;

        public ActivityCBuilder(AppComponentImpl componentImpl,
                                ActivityRetainedComponentImpl activityRetainedCImpl) {
            this.componentImpl = componentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            // Returns this so activity(...).build() can be chained. A second call replaces the
            // stored activity.
            this.activity = activity;
            return this;
        }

        @Override
        public ActivityComponent build() {
            // If activity() was never called, null is passed through and stored, and the component
            // fails later when its factory reads the Application.
            return new ActivityCImpl(componentImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * Collects a fragment and builds a FragmentCImpl tied to one activity component. The fragment
     * is forwarded but FragmentCImpl does not keep it, so leaving out fragment() changes nothing
     * in the result.
     */
    public static final class FragmentCBuilder implements FragmentComponentBuilder {
        public Fragment fragment;

        public final AppComponentImpl componentImpl;

        public final ActivityRetainedComponentImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        public FragmentCBuilder(AppComponentImpl componentImpl,
                                ActivityRetainedComponentImpl activityRetainedCImpl,
                                ActivityCImpl activityCImpl) {
            this.componentImpl = componentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            // Returns this for chaining; a later call replaces the stored fragment.
            this.fragment = fragment;
            return this;
        }

        @Override
        public FragmentComponent build() {
            // Every build() returns a new FragmentCImpl sharing the same activity and app
            // components.
            return new FragmentCImpl(componentImpl, activityRetainedCImpl, activityCImpl, fragment);
        }
    }

    /**
     * A new one is created by each getHiltInternalFactoryFactory() call and handed to the
     * view-model factory together with the app and retained components.
     */
    public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        /**
         * Set through savedStateHandle() before build().
         */
        public SavedStateHandle savedStateHandle;

        public final AppComponentImpl componentImpl;

        public final ActivityRetainedComponentImpl activityRetainedCImpl;

        public ViewModelCBuilder(AppComponentImpl componentImpl,
                                 ActivityRetainedComponentImpl activityRetainedCImpl) {
            this.componentImpl = componentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // Stored only until build(), which passes it on; ViewModelCImpl does not keep it.
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Each build() creates a new ViewModelCImpl with new, uncached providers, so view
            // models are never shared across builds of this component.
            return new ViewModelCImpl(componentImpl, activityRetainedCImpl, savedStateHandle);
        }
    }
}
