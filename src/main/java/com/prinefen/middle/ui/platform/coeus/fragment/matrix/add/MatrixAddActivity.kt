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
import config.DeviceTypes
import databinding.ActivityMatrixAddBinding
import device.DeviceManager
import device.NetworkChangeListener
import device.NetworkWatcher
import executor.ThreadPoolManager
import app.data.MatrixRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listener.DeviceListListener
import matrix.BaseActivity
import matrix.DeviceSelectedListener
import app.matrix.add.DeviceSpinnerAdapter
import app.matrix.add.MatrixAddViewModel
import matrix.MatrixGridAdapter
import matrix.ModeSelectedListener
import matrix.OnMatrixItemClickListener
import matrix.TypeSelectedListener
import app.device.DeviceController
import app.device.HandlerRegistry
import statusbar.StatusBarHelper
import toast.PromptToast
import toast.PromptToastConfig
import util.PacketBuilder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture

class MatrixAddActivity : BaseActivity(), OnMatrixItemClickListener, NetworkChangeListener, DeviceListListener {

    companion object {
        @JvmField
        val zero: Int = 0
    }

    val logTag: String = "MatrixAddFragment"
    private val defaultMode = 3

    private lateinit var viewModel: MatrixAddViewModel
    private lateinit var adapter: MatrixGridAdapter
    private lateinit var mBinding: ActivityMatrixAddBinding
    @Volatile
    private var devicesByNo = ConcurrentHashMap<String, MatrixDeviceModel>()
    private var futuresByNo = ConcurrentHashMap<String, Future<*>>()
    private val lock = Any()
    @Volatile
    private var pendingDevices = ConcurrentHashMap<String, MatrixDeviceModel>()
    private lateinit var positionCheckFuture: ScheduledFuture<*>
    private val scopeHolder = MatrixRepository()
    private var deviceList = emptyList<MatrixDeviceModel>()
    private lateinit var deviceSpinnerAdapter: DeviceSpinnerAdapter
    private val scheduler = ThreadPoolManager
    private val supportedModels: List<String> = listOf("P65")
    private val typeNames: List<String>
    private val wiredValue = 1
    private val unwiredValue = 2

    init {
        this.typeNames = DeviceTypes.matrixTypes
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            when (message.what) {
                81 -> {
                    // 读取设备配置
                    val bundle = message.data
                    val wired = bundle.getInt("wired")
                    val syncId = bundle.getInt("syncId")
                    val master = bundle.getInt("master")
                    val mode = bundle.getInt("mode")
                    val w = bundle.getInt("w")
                    val h = bundle.getInt("h")
                    val gw = bundle.getInt("gw")
                    val gh = bundle.getInt("gh")
                    val deviceNo = bundle.getString("deviceNo")
                    // Replies are matched by deviceNo against configs saved in onMatrixItemClick,
                    // and replies for unsaved numbers are ignored. A bundle without deviceNo makes
                    // this lookup throw, since ConcurrentHashMap rejects null keys.
                    val deviceModel: MatrixDeviceModel? = devicesByNo[deviceNo]
                    if (deviceModel != null) {
                        // wired 1 is the master or group case. All eight values must equal what
                        // was stored, or the cell is cleared. On a match the device leaves
                        // DeviceManager, so it no longer shows in the spinner.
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
                                DeviceManager.removeDevice(deviceModel.deviceNo)
                                NetworkWatcher.deviceEvents.notifyChanged()
                            }
                        } else if (wired == unwiredValue) {
                            // An unwireless reply shows a prompt and removes the device, but the
                            // cell keeps its assignment.
                            val text =
                                resources.getString(com.prinefen.middle.R.string.wirelss_no_model)
                            val toast = PromptToast(this@MatrixAddActivity)
                            val config = PromptToastConfig.getInstance()
                            config.animDuration = 1000
                            config.showDuration = 2000L
                            toast.show(
                                com.prinefen.middle.R.drawable.ic_prompt_info,
                                105,
                                text,
                                false
                            )
                            adapter.notifyDataSetChanged()

                            DeviceManager.removeDevice(deviceModel.deviceNo)
                            NetworkWatcher.deviceEvents.notifyChanged()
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
                                DeviceManager.removeDevice(deviceModel.deviceNo)
                                NetworkWatcher.deviceEvents.notifyChanged()
                            }
                        } else {
                            deviceModel.id = -1
                            deviceModel.deviceNo = ""
                            deviceModel.deviceConnect = null
                            deviceModel.online = false
                            deviceModel.checked = false

                            updateDeviceSpinner()
                            adapter.notifyDataSetChanged()
                        }
                        // Dropping the entry after any reply means each sent config is judged
                        // once, and later 81 replies for the same number are ignored.
                        devicesByNo.remove(deviceNo)
                    }
                }

                83 -> {
                    synchronized(lock) {
                        val sessionId = message.obj as String
                        val device = pendingDevices[sessionId]
                        if (device != null) {
                            // This removes the device before deviceNo is cleared below, because
                            // after clearing the number is empty.
                            DeviceManager.removeDevice(device.deviceNo)
                            device.id = -1
                            device.deviceNo = ""
                            device.deviceConnect = null
                            device.online = false
                            device.checked = false

                            NetworkWatcher.deviceEvents.notifyChanged()

                            adapter.notifyDataSetChanged()
                        }
                    }

                }
            }
        }
    }

    /**
     * Cells are laid out row by row and numbered from 1. Example: width 3 and height 2 give 6
     * cells, and index 4 is x 1, y 2. The grid's span equals the width.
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
                mBinding.rcMatrixAdd.layoutManager = GridLayoutManager(this@MatrixAddActivity, width)
            }

            // Inside matrix.run, this is the MatrixModel, so this line sets the matrix's own
            // deviceList, not the activity's deviceList field. A width or height of 0 or less
            // leaves it empty.
            this.deviceList = deviceList
            adapter = MatrixGridAdapter(deviceList, this@MatrixAddActivity)
        }
        mBinding.rcMatrixAdd.adapter = adapter
    }

    // Called every two seconds until the activity is destroyed
    private fun getPositionResult() {
    }

    // Called every two seconds once a configuration has been sent to the device
    private fun checkDeviceConfig(model: MatrixDeviceModel) {
    }

    /**
     * This keeps name, type and size but drops all assignments. A missing matrix gives size 0 and
     * an empty grid.
     */
    fun refreshMatrix() {
        val oldWidth = viewModel.matrix.d()?.width
        val oldHeight = viewModel.matrix.d()?.height
        val model = MatrixModel(
            this@MatrixAddActivity.viewModel.matrix.d()?.name ?: "",
            this@MatrixAddActivity.viewModel.matrix.d()?.type ?: "",
            oldWidth ?: 0,
            oldHeight ?: 0,
            ArrayList(),
        )
        viewModel.matrix.k(model)

        buildGrid(model)
        NetworkWatcher.deviceEvents.notifyChanged()
    }

    fun updateDeviceSpinner() {
        val type = mBinding.spinnerType.text.toString()

        // All devices of this type, one per device number
        val devices = DeviceManager.getDevices()
            .filter { type == it.deviceNo.split("_")[1] }
            .associateBy { it.deviceNo }.values
            .sortedBy { it.id }

        // IDs already assigned to non-empty grid cells
        val assignedIds: Set<String> = viewModel.matrix.d()?.deviceList
            ?.filter { !TextUtils.isEmpty(it.deviceNo) }
            ?.map { it.deviceNo }
            ?.toSet() ?: return

        // Remove devices already in the grid
        val availableDevices = devices.filter { device ->
            val connect = DeviceManager.getConnect(device.deviceNo)
            // The filter also refreshes the online flag of every device of this type, including
            // those already in the grid.
            device.online = connect != null && connect.connected
            !assignedIds.contains(device.deviceNo)
        }

        // onMatrixItemClick indexes this list with the spinner's selectedIndex, so it must hold
        // the same items in the same order as the spinner adapter.
        deviceList = availableDevices

        // UI work is moved to the main thread, so this method may be called from any thread.
        GlobalScope.launch(Dispatchers.Main) {
            viewModel.matrixCount.k(deviceList.size.toString())
            deviceSpinnerAdapter.setItems(deviceList)
            deviceSpinnerAdapter.notifyDataSetChanged()
            val text = mBinding.spinnerDevice.text
            for (matrixDeviceModel in deviceSpinnerAdapter.items) {
                if (text.contains(matrixDeviceModel.deviceNo)) {
                    val connect =
                        DeviceManager.getConnect(matrixDeviceModel.deviceNo)
                    if (connect != null && connect.connected) {
                        mBinding.spinnerDevice.setTextColor(Color.parseColor("#7ed321"))
                    } else {
                        mBinding.spinnerDevice.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                    return@launch
                }
            }
            // The shown device is no longer in the list
            mBinding.spinnerDevice.setText("")
            mBinding.spinnerDevice.m()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HandlerRegistry.addHandler(handler)
        // This empty adapter lets the handler call notifyDataSetChanged before buildGrid has run.
        adapter = MatrixGridAdapter(emptyList(), this)
        StatusBarHelper(this).setup()
        viewModel = ViewModelProvider(this).get(MatrixAddViewModel::class.java)
        mBinding = DataBindingUtil.setContentView(this, com.prinefen.middle.R.layout.activity_matrix_add)
        mBinding.setViewModel(viewModel)
        mBinding.setActivity(this)
        mBinding.setLifecycleOwner(this)

        // 监听网络变化
        NetworkWatcher.register(this)

        // 类型下拉
        mBinding.spinnerType.run {
            this.setItems(typeNames)
            // typeNames must not be empty, or this throws.
            this.setText(typeNames[0])
            this.setOnSpinnerItemSelectedListener(TypeSelectedListener(this@MatrixAddActivity))
        }

        // 设备下拉
        mBinding.spinnerDevice.run {
            this.setLifecycleOwner(this@MatrixAddActivity)
            // The adapter field is assigned here because updateDeviceSpinner in onResume needs it.
            this.setSpinnerAdapter(DeviceSpinnerAdapter(
                emptyList(),
                mBinding.spinnerDevice
            ).also { deviceSpinnerAdapter = it })
            this.setOnSpinnerItemSelectedListener(DeviceSelectedListener(this@MatrixAddActivity))
        }


        // 模式下拉
        mBinding.spinnerMode.setOnSpinnerItemSelectedListener(
            ModeSelectedListener(
                this@MatrixAddActivity
            )
        )


        // Drags on the divider scroll the horizontal scroll view and the grid
        val matrixDiv = mBinding.matrixDiv
        val hscroll = mBinding.hscroll
        val rcMatrixAdd = mBinding.rcMatrixAdd
        var lastX = 0f
        var lastY = 0f
        // The divider consumes every touch. Moving a finger right by 30 px scrolls the content
        // left by 30 px.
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

        NetworkWatcher.deviceEvents.notifyChanged()
        updateDeviceSpinner()
    }

    override fun onDevicesChanged() {
        if (!mBinding.spinnerDevice.p) {
            updateDeviceSpinner()
        }
    }


    /**
     * This locks on the activity, so clicks are handled one at a time.
     */
    @Synchronized
    override fun onMatrixItemClick(model: MatrixDeviceModel) {
        val types = DeviceTypes.groupTypes

        // assigned
        if (model.checked) {
            // A checked cell of a group type is cleared right away only when the group flag is
            // off. With the flag on, it is cleared when reply 83 arrives, and nothing happens if
            // there is no session.
            if (types.contains(model.deviceNo.split("_")[1])) {
                val checked = viewModel.checkedFlag.d() ?: false
                // true: 作为组
                if (checked) {
                    val connect =
                        DeviceManager.getConnect(model.deviceNo)
                    val session = connect?.session
                    if (session != null) {
                        // This channel id is the key that message 83 carries back in message.obj
                        // to find the waiting cell.
                        val sessionId: String = session.channel().id().asLongText()
                        // 等待组网
                        pendingDevices[sessionId] = model
                        DeviceController.send(
                            PacketBuilder.wrap(
                                PacketBuilder.build(83, 1, intArrayOf(0))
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
            val position = mBinding.spinnerDevice.selectedIndex
            // A negative selectedIndex means no device is chosen.
            if (position < zero || deviceList.isEmpty()) return

            val device = deviceList[position]
            val deviceNo = device.deviceNo
            // 源设备(非已作为组的) 以及自身设备 是否为已作为或可作为组的类型
            if (types.contains(device.type)) {
                val typeKey = viewModel.typeKey.d()
                // A null typeKey gives syncId 1. A non-numeric typeKey throws
                // NumberFormatException.
                val syncId = if (typeKey == null) 1 else Integer.parseInt(typeKey)
                val master = viewModel.checkedFlag.d() ?: false
                // This wired value decides which branch of message 81 checks the reply: 1 compares
                // everything, 0 only the geometry.
                val wired = if (master) 1 else 0

                // The matrix must be set before a cell can be clicked, or this throws.
                val matrixModel = viewModel.matrix.d()!!
                val w = matrixModel.width
                val h = matrixModel.height

                val checked = viewModel.checkedFlag.d()
                if (checked == false) {
                    model.id = device.id
                } else {
                    // With the group flag set, the first checked cell takes id 0 and later cells
                    // take their own index. This cell is not yet checked, so it never counts
                    // itself. Example: click cell 5 first and it gets id 0; click cell 2 next and
                    // it gets id 2.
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
                DeviceManager.getConnect(model.deviceNo).also { device ->
                    model.deviceConnect = device
                    model.online = device?.connected ?: false
                    model.checked = true
                }

                val connect = DeviceManager.getConnect(deviceNo)
                val session = connect?.session

                // 发送配置数据(先把其它数据给了)
                model.wired = wired
                model.syncId = syncId
                // master repeats the cell id, so the handler expects the device to report that id
                // back.
                model.master = model.id
                model.gridWidth = w
                model.gridHeight = h
                model.mode = 1
                model.scaleMode = defaultMode

                // 保存
                devicesByNo[model.deviceNo] = model

                // Each device gets its own cell column and row as width and height, plus the whole
                // grid size. Mode is always 1.
                DeviceController.sendMatrixConfig(
                    wired, model.syncId, model.id,
                    1, model.width, model.height,
                    w, h,
                    session
                )

                val future =
                    scheduler.scheduleAtFixedRate(
                        {
                            checkDeviceConfig(model)
                        },
                        1000L,
                        2000L
                    )

                // Polling futures are kept per deviceNo, and a later config for the same number
                // replaces the entry.
                futuresByNo[deviceNo] = future
            } else {
                model.id = device.id
                model.deviceNo = device.deviceNo
                DeviceManager.getConnect(model.deviceNo).also { deviceConnect ->
                    model.deviceConnect = deviceConnect
                    model.online = deviceConnect?.connected ?: false
                    model.checked = true
                }
            }
        }
        updateDeviceSpinner()
        adapter.notifyDataSetChanged()
    }

    /**
     * A network change empties the device spinner and sets the count to 0.
     */
    override fun onWifiChange(id: String) {
        GlobalScope.launch(Dispatchers.Main) {
            viewModel.matrixCount.k("0")
            deviceSpinnerAdapter.setItems(emptyList())
            deviceSpinnerAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // cancel(true) also interrupts a poll that is running.
        positionCheckFuture.cancel(true)
        NetworkWatcher.unregister(this)
        HandlerRegistry.removeHandler(handler)
    }
}
