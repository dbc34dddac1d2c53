/*
 * Matrix detail screen: it loads the matrix named by the "matrixName" argument, shows its name,
 * type, width and height, and lays its devices out in a grid that is width columns wide. It
 * registers itself with DeviceSyncManager. Each onDevicesChanged call looks every device up in
 * MatrixDeviceRegistry, sets its online flag and session, installs a DeviceStatusListener on
 * sessions that lack a listener, and then refreshes the grid on the main dispatcher. The listeners
 * it installs are kept in boundListeners so that onDestroy can detach them.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.model.MatrixModel;

import app.connection.ConnectionListener;
import app.connection.DeviceChangeListener;
import app.connection.DeviceConnect;
import app.connection.DeviceSyncManager;
import app.connection.MatrixDeviceRegistry;

import app.data.MatrixRepository;

import app.databinding.MatrixDetailBinding;
import app.databinding.MatrixDeviceBinding;

import kotlin.ResultKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.GlobalScope;

import app.matrix.MatrixViewModel;

import app.toast.SyncScrollListener;

import kotlin.jvm.internal.Ref;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 矩阵详情
 */
public final class MatrixDetailFragment extends Fragment implements DeviceChangeListener {

    public MatrixViewModel viewModel;
    public MatrixDetailBinding binding;
    public MatrixModel matrixModel;
    public DeviceAdapter adapter;

    public final MatrixRepository repository = new MatrixRepository();

    /**
     * Keyed by object identity, not equals, so each session object gets its own entry. It records
     * only the listeners this fragment installed, and every access to it locks on the map itself.
     */
    private final IdentityHashMap<DeviceConnect, ConnectionListener> boundListeners = new IdentityHashMap<>();

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Bundle bundle = getArguments();
        // A missing bundle or key gives null, and the check below turns that into an exception;
        // the name must also resolve in the repository, or the check after getMatrix fails.
        String string = bundle != null ? bundle.getString("matrixName") : null;

        MatrixRepository matrixRepository = this.repository;
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNull(string);
        MatrixModel matrix = matrixRepository.getMatrix(context, string);
        Intrinsics.checkNotNull(matrix);
        this.matrixModel = matrix;

        // Scoped to this fragment, so the provider returns the same ViewModel across configuration
        // changes while the fragment lives.
        this.viewModel = new ViewModelProvider(this).get(MatrixViewModel.class);

        // 使用DataBinding
        MatrixDetailBinding binding = (MatrixDetailBinding) DataBindingUtil.inflate(layoutInflater,
                R.layout.fragment_matrix_detail, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.binding = binding;
        binding.setViewModel(this.viewModel);
        this.binding.setFragment(this);
        this.binding.setLifecycleOwner(this);

        // The labels are filled as written: tvStatus gets the name, tvAddress the type, tvCount
        // the width and tvName the height.
        binding.tvStatus.setText(this.matrixModel.name);
        binding.tvAddress.setText(this.matrixModel.type);
        binding.tvCount.setText(String.valueOf(this.matrixModel.width));
        binding.tvName.setText(String.valueOf(this.matrixModel.height));

        // 初始化RecyclerView
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), matrixModel.width);
        this.binding.rvList.setLayoutManager(gridLayoutManager);

        // 初始化列表数据源
        List<MatrixDeviceModel> devices = matrixModel.deviceList;
        // Every device starts offline; only a later onDevicesChanged that finds a connected
        // session sets it back to online.
        for (Iterator iterator = devices.iterator(); iterator.hasNext(); ) {
            ((MatrixDeviceModel) iterator.next()).setOnline(false);
        }

        // The adapter keeps this very list, so flags changed later on matrixModel.deviceList
        // appear after a notify. The listener added below is removed in onDestroy.
        this.adapter = new DeviceAdapter(devices);
        this.binding.rvList.setAdapter(this.adapter);

        // 监听在线设备数量变化
        DeviceSyncManager.instance.addListener(this);

        // 同步滚动
        View matrixLayout = binding.layoutContent;
        Intrinsics.checkNotNullExpressionValue(matrixLayout, "mbinding.llMatrix");
        HorizontalScrollView horizontalScrollView = binding.scrollView;
        Intrinsics.checkNotNullExpressionValue(horizontalScrollView, "mbinding.hscroll");
        RecyclerView recyclerView = binding.rvList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "mbinding.rcMatrix");
        // Two separate float holders go to SyncScrollListener together with the scroll view and
        // the grid, and touches on layoutContent are handed to that listener.
        Ref.FloatRef scrollRef = new Ref.FloatRef();
        Ref.FloatRef recyclerRef = new Ref.FloatRef();
        matrixLayout.setOnTouchListener(new SyncScrollListener(scrollRef, horizontalScrollView, recyclerRef, recyclerView));

        MatrixDetailBinding binding2 = this.binding;
        if (binding2 != null) {
            View root = binding2.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "mbinding.root");
            return root;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mbinding");
        throw null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // Further onDevicesChanged calls are stopped before the installed session listeners are
        // detached.
        DeviceSyncManager.instance.removeListener(this);
        synchronized (boundListeners) {
            for (Map.Entry<DeviceConnect, ConnectionListener> entry : boundListeners.entrySet()) {
                // A session listener is cleared only if it is still the one this fragment set; a
                // listener that has replaced it since is left on the session.
                if (entry.getKey().getListener() == entry.getValue()) {
                    entry.getKey().setListener(null);
                }
            }
            // Emptied after the walk so no stale session references stay in the map.
            boundListeners.clear();
        }
    }

    @Override // app.connection.DeviceChangeListener
    public void onDevicesChanged() {
        // Walks the same list the adapter shows, so each change happens in place and appears after
        // the refresh launched at the end.
        Iterator iterator = this.matrixModel.deviceList.iterator();
        while (iterator.hasNext()) {
            MatrixDeviceModel device = (MatrixDeviceModel) iterator.next();
            DeviceConnect session = MatrixDeviceRegistry.instance.getSession(device.getDeviceNo());
            // A device is online only when a session exists and reports connected; with no session
            // it is offline and a null session is stored on it.
            device.setOnline(session != null && session.getConnected());
            device.setDeviceConnect(session);
            ConnectionListener listener = session != null ? session.getListener() : null;
            // A listener is installed only where the session has none, so repeated calls do not
            // stack listeners and a listener set elsewhere is kept; each pair this fragment
            // installs is recorded for onDestroy.
            if (listener == null && session != null) {
                ConnectionListener statusListener = new DeviceStatusListener(device, this);
                session.setListener(statusListener);
                synchronized (boundListeners) {
                    boundListeners.put(session, statusListener);
                }
            }
        }

        // 切换到UI线程刷新列表
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RefreshAdapterCoroutine(null));
    }

    /**
     * Main-dispatcher body that rebinds every row after onDevicesChanged; it captures the
     * enclosing fragment and reads its adapter only when it runs.
     */
    @DebugMetadata(c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.detail.MatrixDetailFragment$onFindRouterDevice$2", f = "MatrixDetailFragment.kt", l = {}, m = "invokeSuspend")
    final class RefreshAdapterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        RefreshAdapterCoroutine(Continuation<? super RefreshAdapterCoroutine> continuation) {
            super(2, (Continuation) continuation);
        }

        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object scope, Object completionObject) {
            Continuation completion = (Continuation) completionObject;
            RefreshAdapterCoroutine refreshAdapterCoroutine = new RefreshAdapterCoroutine(completion);
            Unit unit = Unit.INSTANCE;
            refreshAdapterCoroutine.invokeSuspend(unit);
            return unit;
        }

        @Override // kotlin.coroutines.jvm.internal.SuspendLambda
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            // An adapter that was never set makes this throw instead of skipping the refresh.
            RecyclerView.Adapter adapter = MatrixDetailFragment.this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        @Override // kotlin.coroutines.jvm.internal.SuspendLambda
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new RefreshAdapterCoroutine((Continuation) completion);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // client is static on DeviceSyncManager: asking every device again refreshes the online
        // state shown here.
        DeviceSyncManager.client.broadcastToAll();
    }

    /**
     * Holds the list reference it is given rather than a copy, so changes to the device models
     * show after a notify; getItemViewType is not overridden, so every row uses one view type.
     */
    public final class DeviceAdapter extends RecyclerView.Adapter {

        public List<MatrixDeviceModel> devices;

        public DeviceAdapter(List<MatrixDeviceModel> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            this.devices = list;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            MatrixDeviceBinding itemMatrixDetailBinding = (MatrixDeviceBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_matrix_detail, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemMatrixDetailBinding, "itemMatrixDetailBinding");
            return new DeviceViewHolder(itemMatrixDetailBinding);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            ((DeviceViewHolder) holder).binding.setDevice(this.devices.get(position));
            ((DeviceViewHolder) holder).binding.executePendingBindings();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            return this.devices.size();
        }

        /**
         * Keeps the item binding so onBindViewHolder can set the device without looking views up
         * again.
         */
        public final class DeviceViewHolder extends RecyclerView.ViewHolder {
            public final MatrixDeviceBinding binding;

            public DeviceViewHolder(MatrixDeviceBinding matrixDeviceBinding) {
                super(matrixDeviceBinding.getRoot());
                this.binding = matrixDeviceBinding;
            }
        }
    }
}
