/*
 * Keeps a PowerSpinnerView's device list in step with the stored matrix and the device registry.
 * updateDeviceList starts a background coroutine that holds the helper's monitor while it does its
 * work. It reloads the matrix when width times height differs from the current list size. It then
 * copies the matrix's devices, or all registry devices when there is no matrix, sorts them by id
 * and attaches connection listeners. Finally it calls updateDeviceSpinner, which hands the list to
 * the adapter on the main dispatcher. Picking an item records it as selectedDevice, recolours the
 * spinner text and reports it to the callback.
 */
package app.matrix;

import android.content.Context;
import android.graphics.Color;

import app.connection.DeviceConnect;
import app.connection.MatrixDeviceListener;
import app.connection.MatrixDeviceRegistry;
import app.data.MatrixRepository;
import app.playlist.MatrixDeviceAdapter;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.model.MatrixModel;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class DeviceSpinnerHelper {
    /**
     * Replaced by a new list on each reload and on reset, but sorted in place; the adapter is
     * given this same list object, not a copy.
     */
    public ArrayList<MatrixDeviceModel> deviceList;

    public final Context context;
    public final String matrixName;
    public final PowerSpinnerView spinner;
    public final MatrixDeviceListener callback;
    public MatrixDeviceAdapter spinnerAdapter;
    /**
     * Fixed at -1 and compared with the spinner's selected index to detect that no item is
     * selected yet.
     */
    public final int pendingSelectionIndex = -1;
    /**
     * Loads a MatrixModel by name; used by both this helper's reload and ReloadDeviceListRoutine.
     */
    public final MatrixRepository scope = new MatrixRepository();
    /**
     * Last loaded matrix, null until a load succeeds; when it has a name, that name takes
     * precedence over matrixName on the next reload.
     */
    public MatrixModel matrixModel;
    /**
     * Written by spinner selection and by DeviceStateListener when a matching device changes
     * state; reset clears it.
     */
    public MatrixDeviceModel selectedDevice;

    public DeviceSpinnerHelper(
            Context context,
            String matrixName,
            PowerSpinnerView powerSpinnerView,
            MatrixDeviceListener callback
    ) {
        this.deviceList = new ArrayList<>();
        this.context = context;
        this.matrixName = matrixName;
        this.spinner = powerSpinnerView;
        this.callback = callback;
        // The adapter starts empty and only gets devices when updateDeviceSpinner runs.
        this.spinnerAdapter = new MatrixDeviceAdapter(
                EmptyList.INSTANCE,
                powerSpinnerView
        );

        powerSpinnerView.setSpinnerAdapter(this.spinnerAdapter);
        powerSpinnerView.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<MatrixDeviceModel>() {
            @Override
            public void onItemSelected(int first, MatrixDeviceModel second, int third, MatrixDeviceModel fourth) {
                Number firstInt = (Number) first;
                Number thirdInt = (Number) third;
                MatrixDeviceModel oldDevice = (MatrixDeviceModel) second;
                MatrixDeviceModel newDevice = (MatrixDeviceModel) fourth;

                // Throws before any state changes if the spinner reports a null new item.
                Intrinsics.checkNotNullParameter(newDevice, "newItem");

                DeviceSpinnerHelper deviceSpinnerHelper = DeviceSpinnerHelper.this;
                deviceSpinnerHelper.selectedDevice = newDevice;
                deviceSpinnerHelper.updateSelectedColor(newDevice);
                // Every selection is reported through onDeviceAdded, including a reselection of
                // the same device.
                deviceSpinnerHelper.callback.onDeviceAdded(newDevice);
            }
        });
    }

    /**
     * A null device counts as offline, so clearing the selection turns the text white; an online
     * device gets the other colour.
     */
    public final void updateSelectedColor(MatrixDeviceModel matrixDeviceModel) {
        boolean online = (matrixDeviceModel != null) && matrixDeviceModel.getOnline();
        this.spinner.setTextColor(Color.parseColor(online ? "#7ed321" : "#FFFFFF"));
    }


    /**
     * Nothing happens while the dropdown is open, so the list is never swapped under a visible
     * popup; changes made meanwhile show only after a later call.
     */
    public final void updateDeviceList() {
        if (this.spinner.isShowing()) {
            return;
        }
        @DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.DeviceSpinnerHelper$updateDeviceList$1", f = "DeviceSpinnerHelper.kt", l = {}, m = "invokeSuspend")
        final class DeviceListUpdateRoutine extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(Object first, Object second) {
                CoroutineScope coroutineScope = (CoroutineScope) first;
                Continuation completion = (Continuation) second;
                DeviceListUpdateRoutine routine =
                        new DeviceListUpdateRoutine(completion);
                Unit unitValue = Unit.INSTANCE;
                routine.invokeSuspend(unitValue);
                return unitValue;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows if the coroutine was resumed with a failure, before any helper state is
                // touched.
                ResultKt.throwOnFailure(result);
                // Locks the same monitor as ReloadDeviceListRoutine, so the two reload paths never
                // interleave their writes to matrixModel and deviceList.
                synchronized (DeviceSpinnerHelper.this) {
                    MatrixModel matrixModel = DeviceSpinnerHelper.this.matrixModel;

                    // reload the matrix unless its grid size already matches the device list
                    if (matrixModel == null ||
                            matrixModel.width * matrixModel.height !=
                                    DeviceSpinnerHelper.this.deviceList.size()) {
                        // Example: a 4 by 2 matrix with 8 listed devices skips this reload, while
                        // 6 listed devices trigger it; with no matrix yet, matrixName is used as
                        // the name.
                        MatrixRepository repo2 = DeviceSpinnerHelper.this.scope;
                        Context context2 = DeviceSpinnerHelper.this.context;
                        MatrixModel matrixModel2 = DeviceSpinnerHelper.this.matrixModel;
                        String name = matrixModel2 != null ? matrixModel2.name : null;
                        if (name == null) {
                            name = DeviceSpinnerHelper.this.matrixName;
                        }

                        DeviceSpinnerHelper.this.matrixModel = repo2.getMatrix(context2, name);
                        // Listeners are notified even when getMatrix returns null.
                        DeviceSpinnerHelper.this.callback.onMatrixUpdated(
                                DeviceSpinnerHelper.this.matrixModel);
                    }

                    List<MatrixDeviceModel> list2;
                    List<MatrixDeviceModel> tmpList;
                    // When a matrix loads but its deviceList is null, neither branch below
                    // replaces deviceList, so the previous list stays in use.
                    if (DeviceSpinnerHelper.this.matrixModel != null &&
                            (DeviceSpinnerHelper.this.matrixModel != null
                                    ? DeviceSpinnerHelper.this.matrixModel.deviceList
                                    : null) != null) {

                        MatrixModel matrixModel3 = DeviceSpinnerHelper.this.matrixModel;
                        if (matrixModel3 != null && (tmpList = matrixModel3.deviceList) != null) {
                            // Copying keeps the later in-place sort from reordering the matrix
                            // model's own list.
                            list2 = new ArrayList<>(tmpList);
                        } else {
                            list2 = new ArrayList<>();
                        }

                        DeviceSpinnerHelper.this.deviceList =
                                (ArrayList) list2;
                    }

                    // without a matrix, fall back to all known devices
                    if (DeviceSpinnerHelper.this.matrixModel == null) {
                        // Snapshot of every registry device, so later registry changes need
                        // another updateDeviceList call to appear.
                        MatrixDeviceRegistry registry = MatrixDeviceRegistry.instance;
                        Collection<MatrixDeviceModel> all =
                                registry.getDevices();
                        DeviceSpinnerHelper.this.deviceList =
                                new ArrayList<>(all);
                    }

                    List<MatrixDeviceModel> list = DeviceSpinnerHelper.this.deviceList;
                    if (list.size() > 1) {
                        // Sorts in place by id; lists of zero or one element are left as they are.
                        CollectionsKt.sortWith(list, new DeviceNameComparator<>());
                    }

                    for (MatrixDeviceModel deviceModel :
                            DeviceSpinnerHelper.this.deviceList) {
                        // Refreshes each model's session and online flag before the spinner is
                        // redrawn, so the text colours match the current connections.
                        DeviceSpinnerHelper.attachStateListener(
                                DeviceSpinnerHelper.this, deviceModel);
                    }

                    // The UI update is posted separately to the main dispatcher, because this
                    // routine runs on a background thread.
                    DeviceSpinnerHelper.this.updateDeviceSpinner();
                    return Unit.INSTANCE;
                }
            }

            public DeviceListUpdateRoutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new DeviceListUpdateRoutine(completion);
            }
        }

        // EmptyCoroutineContext on GlobalScope means the Default dispatcher, and the job is not
        // cancelled when the fragment goes away.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new DeviceListUpdateRoutine(null));
    }

    /**
     * Sets the model's session, which may be null. online is true only for an existing, connected
     * session. The state listener is rebound to this helper and model on every call.
     */
    public static final void attachStateListener(
            DeviceSpinnerHelper deviceSpinnerHelper,
            MatrixDeviceModel matrixDeviceModel) {
        // Sessions are looked up by deviceNo, so models that share a number share one session and
        // its single listener slot.
        DeviceConnect deviceConnect =
                MatrixDeviceRegistry.instance.getSession(matrixDeviceModel.getDeviceNo());
        boolean online = false;
        matrixDeviceModel.setDeviceConnect(deviceConnect);

        if (deviceConnect != null && deviceConnect.getConnected()) {
            online = true;
        }
        matrixDeviceModel.setOnline(online);

        // register or rebind the state listener, leaving listeners of other types in place
        if (deviceConnect != null && (deviceConnect.getListener() == null
                || deviceConnect.getListener() instanceof DeviceStateListener)) {
            // A fresh listener replaces any earlier DeviceStateListener, so after repeated reloads
            // the session reports to the most recent model object.
            deviceConnect.setListener(new DeviceStateListener(
                    matrixDeviceModel, deviceSpinnerHelper));
        }
    }


    /**
     * Safe to call from any thread, since the body is posted to Dispatchers.getMain() and only
     * there touches the adapter and spinner.
     */
    public final void updateDeviceSpinner() {
        GlobalScope globalScope = GlobalScope.INSTANCE;

        @DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.DeviceSpinnerHelper$updateDeviceSpinner$1", f = "DeviceSpinnerHelper.kt", l = {}, m = "invokeSuspend")
        final class SpinnerRefreshRoutine extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(Object first, Object second) {
                CoroutineScope coroutineScope = (CoroutineScope) first;
                Continuation completion = (Continuation) second;
                SpinnerRefreshRoutine routine =
                        new SpinnerRefreshRoutine(completion);
                Unit unitValue = Unit.INSTANCE;
                routine.invokeSuspend(unitValue);
                return unitValue;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                MatrixDeviceAdapter adapter = DeviceSpinnerHelper.this.spinnerAdapter;
                ArrayList<MatrixDeviceModel> newDevices = DeviceSpinnerHelper.this.deviceList;
                Intrinsics.checkNotNullParameter(newDevices, "<set-?>");
                // The adapter now holds the helper's current list object, so a later reload's new
                // list reaches it only through another updateDeviceSpinner call.
                adapter.items = newDevices;
                DeviceSpinnerHelper.this.spinnerAdapter.notifyDataSetChanged();

                // select the first device when nothing is selected yet
                if (DeviceSpinnerHelper.this.spinner.getSelectedIndex() ==
                        DeviceSpinnerHelper.this.pendingSelectionIndex &&
                        DeviceSpinnerHelper.this.deviceList.size() > 0) {
                    // Runs only when the spinner still has index -1 and the list is non-empty, so
                    // an existing selection is kept even if its device moved position.
                    DeviceSpinnerHelper.this.spinner.getSpinnerAdapter().notifyItemSelected(0);
                }

                return Unit.INSTANCE;
            }

            SpinnerRefreshRoutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new SpinnerRefreshRoutine(completion);
            }
        }

        BuildersKt.launch(globalScope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new SpinnerRefreshRoutine(null));
    }



    /**
     * After clearing, the empty list makes updateDeviceSpinner skip its auto-select step, unless a
     * reload replaces deviceList before the posted refresh runs.
     */
    public final void reset() {
        this.selectedDevice = null;
        this.spinner.setText("");
        this.spinner.clearSelectedItem();
        this.deviceList = new ArrayList<>();
        this.updateDeviceSpinner();
    }
}
