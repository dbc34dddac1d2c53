/*
 * Lets the user fill a width-by-height grid of cells with devices from a registry, picking a
 * source type and a device from two spinners and then tapping a cell. A tap reaches onDeviceModel.
 * For group-capable types it stores the cell in devicesByNo and sends a configuration to the
 * device's session. The main-looper handler's 81 branch checks the device's reply against that
 * stored cell, then either clears the cell or drops the device from the registry.
 * updateDeviceSpinner rebuilds the device list from the registry, leaving out devices already
 * placed; onDeviceModel indexes that list. The handler, listeners and repeating futures are set up
 * in onCreate and released in onDestroy.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.add

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.prinefen.middle.model.MatrixDeviceModel
import com.prinefen.middle.model.MatrixModel
import app.di.component.AppConfig
import app.databinding.MatrixAddBinding
import app.connection.MatrixDeviceRegistry
import app.receiver.TextCallback
import app.connection.DeviceSyncManager
import concurrency.ConnectionHelper
import com.prinefen.middle.MainApplication
import app.data.MatrixRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.connection.DeviceChangeListener
import app.matrix.add.InjectableActivity
import app.matrix.add.DeviceNameColorLambda
import app.matrix.add.DeviceSpinnerAdapter
import app.matrix.add.MatrixAddViewModel
import app.matrix.add.MatrixDeviceAdapter
import app.matrix.add.ViewModelUpdateLambda
import app.matrix.add.DeviceModelListener
import app.matrix.add.DeviceSpinnerSelectLambda
import app.device.DeviceController
import app.device.HandlerRegistry
import com.gyf.immersionbar.ImmersionBar
import toast.ToastBuilder
import toast.ToastConfig
import app.toast.HexUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture

/**
 * As DeviceModelListener it receives cell taps, as TextCallback it empties the device spinner, and
 * as DeviceChangeListener it refreshes the spinner. Every callback reads lateinit fields, so each
 * assumes onCreate has already run.
 */
class MatrixAddActivity : InjectableActivity(), DeviceModelListener, TextCallback, DeviceChangeListener {

    companion object {
        /**
         * Serves as the wired value of a plain unit, the id that marks a group's first cell, and
         * the lower bound for a valid spinner index.
         */
        @JvmField
        val zero: Int = 0
    }

    val logTag: String = "MatrixAddFragment"
    /**
     * Written into scaleMode of each cell that gets a configuration.
     */
    private val defaultMode = 3

    lateinit var viewModel: MatrixAddViewModel
    lateinit var adapter: MatrixDeviceAdapter
    lateinit var mBinding: MatrixAddBinding
    /**
     * Holds cells that are waiting for a configuration reply, keyed by device number.
     * onDeviceModel adds entries and the 81 branch removes them once a reply for that number
     * arrives.
     */
    @Volatile
    private var devicesByNo = ConcurrentHashMap<String, MatrixDeviceModel>()
    /**
     * Holds one repeating check per device number. Putting a new one cancels the old one, and both
     * the reply handler and onDestroy cancel them.
     */
    private var futuresByNo = ConcurrentHashMap<String, Future<*>>()
    /**
     * Taken only by the handler's 83 branch.
     */
    private val lock = Any()
    @Volatile
    private var pendingDevices = ConcurrentHashMap<String, MatrixDeviceModel>()
    private lateinit var positionCheckFuture: ScheduledFuture<*>
    @JvmField val scopeHolder = MatrixRepository()
    @JvmField var deviceList = emptyList<MatrixDeviceModel>()
    lateinit var deviceSpinnerAdapter: DeviceSpinnerAdapter
    private val scheduler = ConnectionHelper.INSTANCE
    @JvmField val supportedModels: List<String> = listOf("P65")
    /**
     * The first entry becomes the source spinner's starting text in onCreate, so the list must not
     * be empty.
     */
    @JvmField val typeNames: List<String>
    /**
     * Values of the reply's wired field; zero is the third case.
     */
    private val wiredValue = 1
    private val unwiredValue = 2

    init {
        this.typeNames = AppConfig.modelNamesExtended.toList()
    }

    /**
     * Runs on the main looper, so the adapter and spinner changes here happen on the UI thread. It
     * is registered with HandlerRegistry in onCreate and unregistered in onDestroy.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            when (message.what) {
                81 -> {
                    // 读取设备配置
                    val bundle = message.data
                    // Bundle.getInt returns 0 for a missing key, so a reply without wired falls
                    // into the wired == zero branch.
                    val wired = bundle.getInt("wired")
                    val syncId = bundle.getInt("syncId")
                    val master = bundle.getInt("master")
                    val mode = bundle.getInt("mode")
                    val w = bundle.getInt("w")
                    val h = bundle.getInt("h")
                    val gw = bundle.getInt("gw")
                    val gh = bundle.getInt("gh")
                    val deviceNo = bundle.getString("deviceNo")
                    // Replies are matched by deviceNo against configs saved in onDeviceModel,
                    // and replies for unsaved numbers are ignored. A bundle without deviceNo makes
                    // this lookup throw, since ConcurrentHashMap rejects null keys.
                    val deviceModel: MatrixDeviceModel? = devicesByNo[deviceNo]
                    if (deviceModel != null) {
                        // wired 1 is the master or group case. All eight values must equal what
                        // was stored, or the cell is cleared. On a match the device leaves
                        // the registry, so it no longer shows in the spinner.
                        if (wired == wiredValue) {
                            if (deviceModel.wired != wired || deviceModel.syncId != syncId
                                || deviceModel.master != master || deviceModel.mode != mode
                                || deviceModel.width != w || deviceModel.height != h
                                || deviceModel.gridWidth != gw || deviceModel.gridHeight != gh
                            ) {
                                // 参数对不上，需要重新设置
                                deviceModel.id = -1
                                deviceModel.deviceNo = ""
                                deviceModel.deviceConnect = null
                                deviceModel.online = false
                                deviceModel.checked = false

                                updateDeviceSpinner()
                                adapter.notifyDataSetChanged()
                            } else {
                                // 移除
                                MatrixDeviceRegistry.instance.removeDevice(deviceModel.deviceNo)
                                DeviceSyncManager.instance.onDevicesFound(emptyList())
                            }
                        } else if (wired == unwiredValue) {
                            // For an unwired reply a toast is shown and the device leaves the
                            // registry, but the cell keeps its assignment.
                            val text =
                                resources.getString(com.prinefen.middle.R.string.wirelss_no_model)
                            val toast = ToastBuilder(this@MatrixAddActivity)
                            val config = ToastConfig.getInstance()
                            config.animationDuration = 1000
                            config.displayDuration = 2000L
                            toast.show(
                                com.prinefen.middle.R.drawable.ic_prompt_info,
                                105,
                                text,
                                false
                            )
                            adapter.notifyDataSetChanged()

                            MatrixDeviceRegistry.instance.removeDevice(deviceModel.deviceNo)
                            DeviceSyncManager.instance.onDevicesFound(emptyList())
                        } else if (wired == zero) {
                            if (deviceModel.width != w || deviceModel.height != h
                                || deviceModel.gridWidth != gw || deviceModel.gridHeight != gh
                            ) {
                                // 参数对不上
                                deviceModel.id = -1
                                deviceModel.deviceNo = ""
                                deviceModel.deviceConnect = null
                                deviceModel.online = false
                                deviceModel.checked = false

                                updateDeviceSpinner()
                                adapter.notifyDataSetChanged()
                            } else {
                                // 移除
                                MatrixDeviceRegistry.instance.removeDevice(deviceModel.deviceNo)
                                DeviceSyncManager.instance.onDevicesFound(emptyList())
                            }
                        } else {
                            // Any other wired value clears the cell.
                            deviceModel.id = -1
                            deviceModel.deviceNo = ""
                            deviceModel.deviceConnect = null
                            deviceModel.online = false
                            deviceModel.checked = false

                            updateDeviceSpinner()
                            adapter.notifyDataSetChanged()
                        }
                        // Runs after every branch, so each saved number gets one handled reply.
                        // cancel(false) lets a check that is already running finish.
                        devicesByNo.remove(deviceNo)
                        futuresByNo.remove(deviceNo)?.cancel(false)
                    }
                }

                83 -> {
                    synchronized(lock) {
                        // message.obj must be the channel id String; any other type throws a
                        // ClassCastException.
                        val sessionId = message.obj as String
                        val device = pendingDevices[sessionId]
                        if (device != null) {
                            // Unknown ids are ignored. The device is removed from the registry
                            // before its number is cleared, because removeDevice needs that
                            // number.
                            MatrixDeviceRegistry.instance.removeDevice(device.deviceNo)
                            device.id = -1
                            device.deviceNo = ""
                            device.deviceConnect = null
                            device.online = false
                            device.checked = false

                            DeviceSyncManager.instance.onDevicesFound(emptyList())

                            adapter.notifyDataSetChanged()
                        }
                    }

                }
            }
        }
    }

    /**
     * Cells are numbered row by row from 1. For example, a 3x2 matrix gives (width, height) pairs
     * (1,1), (2,1), (3,1), (1,2), (2,2), (3,2) with index 1 to 6, and the grid gets 3 columns. If
     * either size is 0 or less, the list stays empty and the layout manager is left as it was.
     */
    fun buildGrid(matrix: MatrixModel) {
        var deviceList = mutableListOf<MatrixDeviceModel>()
        matrix.run {
            if (width > 0 && height > 0) {
                deviceList = ArrayList(width * height)
                var index = 1
                for (y in 1..height) {
                    for (x in 1..width) {
                        deviceList.add(MatrixDeviceModel(id = 0, width = x, height = y, index = index++))
                    }
                }
                mBinding.rvList.layoutManager = GridLayoutManager(this@MatrixAddActivity, width)
            }

            // Inside run, this is the matrix, so the cells are stored on the MatrixModel and not
            // on the activity field. updateDeviceSpinner and onDeviceModel read them through
            // viewModel.matrix.
            this.deviceList = deviceList
            adapter = MatrixDeviceAdapter(deviceList, this@MatrixAddActivity)
        }
        mBinding.rvList.adapter = adapter
    }

    // Called every two seconds until the activity is destroyed
    private fun getPositionResult() {
    }

    // Called every two seconds once a configuration has been sent to the device
    private fun checkDeviceConfig(model: MatrixDeviceModel) {
    }

    /**
     * Keeps only the name, type, width and height of the current matrix. A null matrix gives an
     * empty name and type and a 0x0 size, which buildGrid turns into an empty grid. buildGrid gets
     * the model directly, so the grid does not wait for postValue to deliver it.
     */
    fun refreshMatrix() {
        val oldWidth = viewModel.matrix.value?.width
        val oldHeight = viewModel.matrix.value?.height
        val model = MatrixModel(
            this@MatrixAddActivity.viewModel.matrix.value?.name ?: "",
            this@MatrixAddActivity.viewModel.matrix.value?.type ?: "",
            oldWidth ?: 0,
            oldHeight ?: 0,
            ArrayList(),
            false, 0, 0, 0, 480
        )
        viewModel.matrix.postValue(model)

        buildGrid(model)
        DeviceSyncManager.instance.onDevicesFound(emptyList())
    }

    fun updateDeviceSpinner() {
        // The source spinner text is the type. Each device number must hold the type as its second
        // underscore-separated part; a number without an underscore throws
        // IndexOutOfBoundsException here.
        val type = mBinding.spinnerSource.text.toString()

        // All devices of this type, one per device number
        val devices = MatrixDeviceRegistry.instance.devices
            .filter { type == it.deviceNo.split("_")[1] }
            .associateBy { it.deviceNo }.values
            .sortedBy { it.id }

        // IDs already assigned to non-empty grid cells
        val assignedIds: Set<String> = viewModel.matrix.value?.deviceList
            ?.filter { !TextUtils.isEmpty(it.deviceNo) }
            ?.map { it.deviceNo }
            ?.toSet() ?: return

        // Remove devices already in the grid
        val availableDevices = devices.filter { device ->
            val connect = MatrixDeviceRegistry.instance.getSession(device.deviceNo)
            // online is refreshed for every device of the type, whether placed or not.
            device.online = connect != null && connect.connected
            !assignedIds.contains(device.deviceNo)
        }

        // onDeviceModel indexes this list with the spinner's selectedIndex, so it must hold
        // the same items in the same order as the spinner adapter.
        deviceList = availableDevices

        GlobalScope.launch(Dispatchers.Main) {
            viewModel.statusText.postValue(deviceList.size.toString())
            deviceSpinnerAdapter.setItems(deviceList)
            deviceSpinnerAdapter.notifyDataSetChanged()
            // If the shown text still names an offered device, its color shows whether that
            // device's session is connected, and the search stops. Otherwise the selection is
            // cleared below.
            val text = mBinding.spinnerMode.text
            for (matrixDeviceModel in deviceSpinnerAdapter.devices) {
                if (text.contains(matrixDeviceModel.deviceNo)) {
                    val connect =
                        MatrixDeviceRegistry.instance.getSession(matrixDeviceModel.deviceNo)
                    if (connect != null && connect.connected) {
                        mBinding.spinnerMode.setTextColor(Color.parseColor("#7ed321"))
                    } else {
                        mBinding.spinnerMode.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                    return@launch
                }
            }
            // The shown device is no longer in the list
            mBinding.spinnerMode.setText("")
            mBinding.spinnerMode.clearSelectedItem()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HandlerRegistry.register(handler)
        // A placeholder, so adapter is set before buildGrid replaces it.
        adapter = MatrixDeviceAdapter(emptyList(), this)
        ImmersionBar.with(this).init()
        viewModel = ViewModelProvider(this).get(MatrixAddViewModel::class.java)
        mBinding = DataBindingUtil.setContentView(this, com.prinefen.middle.R.layout.activity_matrix_add)
        mBinding.setViewModel(viewModel)
        mBinding.setActivity(this)
        mBinding.setLifecycleOwner(this)

        // 监听网络变化
        MainApplication.listeners.add(this)
        // Added after mBinding is set, because the callbacks read it.
        DeviceSyncManager.instance.addListener(this)

        // 类型下拉
        mBinding.spinnerSource.run {
            this.setItems(typeNames)
            this.setText(typeNames[0])
            this.setOnSpinnerItemSelectedListener(DeviceSpinnerSelectLambda(this@MatrixAddActivity))
        }

        // 设备下拉
        mBinding.spinnerMode.run {
            this.lifecycleOwner = this@MatrixAddActivity
            // Stored in deviceSpinnerAdapter; updateDeviceSpinner and onText fill it later.
            this.setSpinnerAdapter(DeviceSpinnerAdapter(
                emptyList(),
                mBinding.spinnerMode
            ).also { deviceSpinnerAdapter = it })
            this.setOnSpinnerItemSelectedListener(DeviceNameColorLambda(this@MatrixAddActivity))
        }


        // 模式下拉
        mBinding.spinnerCount.setOnSpinnerItemSelectedListener(
            ViewModelUpdateLambda(
                this@MatrixAddActivity
            )
        )


        // Drags on the divider scroll the horizontal scroll view and the grid
        val matrixDiv = mBinding.layoutContent
        val hscroll = mBinding.scrollView
        val rcMatrixAdd = mBinding.rvList
        var lastX = 0f
        var lastY = 0f
        // Every touch is consumed. Each move scrolls by the distance since the last event: a drag
        // from x 200 to x 150 gives scrollBy(50, 0), so the content follows the finger.
        matrixDiv.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = event.x
                    lastY = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    hscroll.scrollBy((lastX - event.x).toInt(), 0)
                    rcMatrixAdd.scrollBy(0, (lastY - event.y).toInt())
                    lastX = event.x
                    lastY = event.y
                }
            }
            true
        }

        // 轮询位置结果
        positionCheckFuture = scheduler.scheduleAtFixedRate(
            {
                getPositionResult()
            },
            0L,
            2000L
        )
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the spinner each time the screen returns to the front.
        DeviceSyncManager.instance.onDevicesFound(emptyList())
        updateDeviceSpinner()
    }

    override fun onDevicesChanged() {
        // Skipped while the device dropdown is open, so its list does not change under the user;
        // the next change or onResume refreshes it.
        if (!mBinding.spinnerMode.isShowing) {
            updateDeviceSpinner()
        }
    }


    @Synchronized
    override fun onDeviceModel(model: MatrixDeviceModel) {
        val types = AppConfig.modelNamesP65Group

        // assigned
        if (model.checked) {
            // A group-type device with the group flag on is sent a frame and waits in
            // pendingDevices for the 83 branch. Every other checked cell is cleared at once.
            if (types.contains(model.deviceNo.split("_")[1])) {
                val checked = viewModel.checkedFlag.value ?: false
                // true: 作为组
                if (checked) {
                    val connect =
                        MatrixDeviceRegistry.instance.getSession(model.deviceNo)
                    val session = connect?.channel
                    // With no open channel nothing is sent and the cell stays assigned.
                    if (session != null) {
                        val sessionId: String = session.channel().id().asLongText()
                        // 等待组网
                        pendingDevices[sessionId] = model
                        DeviceController.sendPacket(
                            HexUtils.hexToBytes(
                                HexUtils.buildFrame(83, 1, intArrayOf(0))
                            ), session
                        )
                    }
                // false: 作为普通
                } else {
                    model.id = -1
                    model.deviceNo = ""
                    model.deviceConnect = null
                    model.online = false
                    model.checked = false
                }
            } else {
                model.id = -1
                model.deviceNo = ""
                model.deviceConnect = null
                model.online = false
                model.checked = false
            }
        } else {
            // A selectedIndex below zero means nothing is selected.
            val position = mBinding.spinnerMode.selectedIndex
            if (position < zero || deviceList.isEmpty()) return

            val shownText = mBinding.spinnerMode.text
            // The index is used only if that entry's number appears in the shown text. Otherwise
            // the first entry whose number is in the text is taken, which covers a list rebuilt
            // after the selection. If nothing matches, the method returns without refreshing.
            val device = deviceList.getOrNull(position)?.takeIf { shownText.contains(it.deviceNo) }
                ?: deviceList.firstOrNull { shownText.contains(it.deviceNo) }
                ?: return
            val deviceNo = device.deviceNo
            // 源设备(非已作为组的) 以及自身设备 是否为已作为或可作为组的类型
            if (types.contains(device.type)) {
                val typeKey = viewModel.typeKey.value
                // typeKey must parse as an integer, or parseInt throws. A null typeKey gives
                // syncId 1.
                val syncId = if (typeKey == null) 1 else Integer.parseInt(typeKey)
                val master = viewModel.checkedFlag.value ?: false
                val wired = if (master) 1 else 0

                // The !! requires a posted matrix.
                val matrixModel = viewModel.matrix.value!!
                val w = matrixModel.width
                val h = matrixModel.height

                val checked = viewModel.checkedFlag.value
                // With the group flag off, the cell takes the device's own id. With it on, the
                // cell takes its index, or 0 when no other checked cell has id 0. For example, the
                // first group cell at index 5 gets id 0, and a later one at index 7 keeps 7.
                if (checked == false) {
                    model.id = device.id
                } else {
                    model.id = model.index

                    // 有其它组
                    val otherDevices = matrixModel.deviceList.filter {
                        it.checked && it.id == zero
                    }
                    if (otherDevices.isEmpty()) {
                        model.id = 0
                    }
                }

                // 确认数据
                model.deviceNo = deviceNo
                MatrixDeviceRegistry.instance.getSession(model.deviceNo).also { device ->
                    model.deviceConnect = device
                    model.online = device?.connected ?: false
                    model.checked = true
                }

                val connect = MatrixDeviceRegistry.instance.getSession(deviceNo)
                val session = connect?.channel

                // 发送配置数据(先把其它数据给了)
                model.wired = wired
                model.syncId = syncId
                // master repeats the id, so a group's first cell carries master 0.
                model.master = model.id
                model.gridWidth = w
                model.gridHeight = h
                model.mode = 1
                model.scaleMode = defaultMode

                // 保存
                devicesByNo[model.deviceNo] = model

                DeviceController.sendConfig(
                    wired, model.syncId, model.id,
                    1, model.width, model.height,
                    w, h,
                    session
                )

                // The first check runs after 1000 ms, then every 2000 ms.
                val future =
                    scheduler.scheduleAtFixedRate(
                        {
                            checkDeviceConfig(model)
                        },
                        1000L,
                        2000L
                    )

                // put returns the previous future for this number, and that future is cancelled so
                // one check runs per device.
                futuresByNo.put(deviceNo, future)?.cancel(false)
            } else {
                // A type that cannot form groups is assigned directly, with no configuration and
                // no reply.
                model.id = device.id
                model.deviceNo = device.deviceNo
                MatrixDeviceRegistry.instance.getSession(model.deviceNo).also { deviceConnect ->
                    model.deviceConnect = deviceConnect
                    model.online = deviceConnect?.connected ?: false
                    model.checked = true
                }
            }
        }
        // Reached on every path that does not return early, so the spinner drops a newly placed
        // device and the grid redraws.
        updateDeviceSpinner()
        adapter.notifyDataSetChanged()
    }

    /**
     * Whatever the id, the device spinner is emptied and the count set to 0.
     */
    override fun onText(id: String) {
        GlobalScope.launch(Dispatchers.Main) {
            viewModel.statusText.postValue("0")
            deviceSpinnerAdapter.setItems(emptyList())
            deviceSpinnerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Unlike the reply handler, these cancels interrupt running tasks, and checks still waiting
     * for a reply are cancelled too.
     */
    override fun onDestroy() {
        super.onDestroy()
        positionCheckFuture.cancel(true)
        futuresByNo.values.forEach { it.cancel(true) }
        futuresByNo.clear()
        MainApplication.listeners.remove(this)
        DeviceSyncManager.instance.removeListener(this)
        HandlerRegistry.unregister(handler)
    }
}
