/*
 * Shows a device playlist. It parses a JSON playlist string into PlayerListModel rows, displays
 * them in a drag list with search filtering and checkbox selection, and turns each list edit
 * reported by PlayerListAdapter into a DeviceController command. Subclasses must assign
 * baseBinding before onCreateView reaches this class, and coeusCommandLine before any list
 * callback or refresh runs. Pull-to-refresh calls refresh, which sends a version check and then a
 * refresh request, and shows the spinner for at most three seconds. Parsed rows reach the screen
 * through refreshPlayList. updatePlayingState and setAllSelected then change the adapter's current
 * rows in place and redraw them.
 */
package app.playlist.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.IntArrayDispatcher
import app.databinding.MatrixListBinding4
import app.device.DeviceController
import app.playlist.PlayerListAdapter
import app.toast.AppUtils
import app.toast.HexUtils
import app.ui.device.EditNameDialog
import com.prinefen.middle.R
import com.prinefen.middle.model.PlayerListModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import state.AppContainer
import java.util.ArrayList
import java.util.regex.Pattern

abstract class BasePlayListFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener,
    PlayerListAdapter.PlayerListListener {

    /**
     * Like openCamera, onPlaySwitchChanged and openLocationSettings, this throws unless a subclass
     * overrides it, so any path that reaches it needs an override.
     */
    open fun onExtraAction() {
        throw NotImplementedError()
    }

    abstract fun initViews()
    val firstShowWifiIconKey = "CoeusPlayerListFragment_FIRST_SHOW_WIFI_ICON"
    /**
     * The shared AppHolder instance, which onResume binds into the layout. parsePlayList also
     * writes its q flag.
     */
    private val settings = AppContainer.AppHolder.INSTANCE

    lateinit var basePlayListViewModel: SettingsViewModel

    lateinit var baseBinding: MatrixListBinding4

    abstract fun bindViews(baseBinding: View)
    /**
     * Every list callback and refresh sends through this, so it must be assigned before the
     * adapter can report edits.
     */
    lateinit var coeusCommandLine: DeviceController
    lateinit var mPlayListAdapter: PlayerListAdapter

    /**
     * Backing list passed to the adapter when the view is created. It starts empty and is later
     * replaced through adapter.items.
     */
    private val playList: MutableList<PlayerListModel> = ArrayList()


    override fun onItemRemoved(position: Int) {
        // Throws if the fragment is detached. The dialog is made non-cancelable, so it closes only
        // through its own actions.
        val editNameDialogContext = context!!
        val editNameDialog = EditNameDialog(
            editNameDialogContext, R.style.DialogTheme, mPlayListAdapter, position,
            coeusCommandLine
        )
        editNameDialog.setCancelable(false)
        editNameDialog.show()
    }

    override fun onItemChanged(position: Int) {
        coeusCommandLine.sendDelayed(position, 5)
    }

    /**
     * Any missing name, size or sort field, a non-numeric sort, or a size with no digits left
     * throws inside the loop. The whole result then becomes an empty list, not just that row.
     */
    open fun parsePlayList(playListStr: String): List<PlayerListModel> {
        if (AppUtils.isEmpty(playListStr)) {
            return ArrayList()
        }
        val playerList: MutableList<PlayerListModel> = ArrayList()
        try {
            val playList = JSONArray(playListStr)
            val size = playList.length()
            for (i in 0 until size) {
                val item = playList.getJSONObject(i)
                val name = item.getString("name")
                val usedTime = item.getString("size")
                val sort = item.getString("sort")
                // count is optional: a missing or non-integer value becomes 0, and the later clamp
                // raises it to 1.
                var look: Int
                try {
                    look = item.getInt("count")
                } catch (e: Exception) {
                    look = 0
                }
                var isMainLoop = 0
                try {
                    isMainLoop = item.getInt("status")
                    // This shared flag is overwritten for every item, so after the loop it
                    // reflects only whether the last item had a status.
                    AppContainer.AppHolder.INSTANCE.q = true
                } catch (e: Exception) {
                    AppContainer.AppHolder.INSTANCE.q = false
                    isMainLoop = 0
                }
                val order = sort.toInt()
                val program = PlayerListModel().apply {
                    this.name = name
                    index = order
                    hidden = isMainLoop
                    count = if (look > 1) look else 1 // 确保次数至少为 1
                }
                //时间
                var vidTimeLs: String = usedTime
                // Dots and ASCII letters are stripped and the rest is read as milliseconds, e.g.
                // "125.000ms" becomes 125000.
                vidTimeLs = vidTimeLs.replace(".", "")
                val pChar = "[a-zA-Z]"
                val pCharacter = Pattern.compile(pChar)
                val matcher = pCharacter.matcher(vidTimeLs)
                vidTimeLs = matcher.replaceAll("")
                val vidTimeLong = vidTimeLs.toLong()
                val usedTimeStr: String
                // Example: 125000 falls in the middle branch, giving 2 minutes and 5 seconds, so
                // "02:05". 3725000 gives 1 hour, 2 minutes and 5 seconds, so "1:02:05", with the
                // hour left unpadded.
                usedTimeStr = if (vidTimeLong < 60000) {
                    val seconds = vidTimeLong / 1000
                    "00:" + if (seconds > 9) seconds.toString() else "0$seconds"
                } else if (vidTimeLong in 60000..<3600000) {
                    val seconds = vidTimeLong % 60000 / 1000
                    val minutes = vidTimeLong / 60000
                    (if (minutes > 9) minutes.toString() else "0$minutes") + ":" + if (seconds > 9) seconds.toString() else "0$seconds"
                } else if (vidTimeLong >= 3600000) {
                    val seconds = vidTimeLong % 60000 / 1000
                    val minutes = vidTimeLong % 3600000 / 60000
                    val hours = vidTimeLong / 3600000
                    "" + hours + ":" + (if (minutes > 9) minutes.toString() else "0$minutes") + ":" + if (seconds > 9) seconds.toString() else "0$seconds"
                } else {
                    ""
                }


                program.info = usedTimeStr
                // Only names containing ".mp4" without "_PIC" are marked with type = 1 (video).
                if (name.contains(".mp4") && !name.contains("_PIC")) {
                    program.type = 1
                } else {
                    program.type = 0
                }
                playerList.add(program)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            return ArrayList()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return ArrayList()
        }
        return playerList
    }

    /**
     * When turned on, the spinner is cleared on the main thread after 3000 ms whether or not a
     * reply arrived. onStop clears it at once.
     */
    fun setRefreshing(refreshing: Boolean) {
        baseBinding.refreshLayout.isRefreshing = refreshing
        if (refreshing) {
            GlobalScope.launch(Dispatchers.Main) {
                delay(3000)
                baseBinding.refreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * The filter is a case-sensitive substring match on name. With an empty search box the
     * incoming list is shown as is.
     */
    protected fun refreshPlayList(list: List<PlayerListModel>) {
        // 搜索功能需要更新适配器数据
        val searchText = baseBinding.searchEdit.text.toString().trim()
        val filteredData = if (TextUtils.isEmpty(searchText)) {
            list
        } else {
            val filteredList = ArrayList<PlayerListModel>()
            for (item in list) {
                val content = item.name
                if (content.contains(searchText)) {
                    filteredList.add(item)
                }
            }
            filteredList.toMutableList()
        }

        // The adapter is updated on the main dispatcher, so this may be called from a background
        // coroutine.
        GlobalScope.launch(Dispatchers.Main) {
            mPlayListAdapter.items = filteredData
            mPlayListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Every row gets currentIndex = p. For example, with p = 4, r = 1 and look = true, only the
     * row with index 4 has playing set.
     */
    protected fun updatePlayingState(p: Int, r: Int, look: Boolean) {
        val programs = mPlayListAdapter.items
        if (programs != null) {
            for (program in programs) {
                // 播放中,更新进度
                program.currentIndex = p
                // Only the row whose index equals the playing index is flagged. playing marks a
                // nonzero r and active a zero r. When look is false, both flags are cleared on
                // every row.
                program.playing = (program.index == p && r != 0 && look)
                program.active = (program.index == p && r == 0 && look)
            }
        }
        mPlayListAdapter.items = programs
        mPlayListAdapter.notifyDataSetChanged()
    }

    open fun submitSelected(selectType: Int) {
        // The select-all checkbox is cleared first, so it no longer claims every row is checked
        // after a batch action.
        baseBinding.listCheck.isChecked = false

        val programs = mPlayListAdapter.items ?: return

        // Each selected item gets the new hidden state before sending. If nothing is selected, no
        // command goes out.
        val selectedPrograms = programs.filter { it.checked }
            .onEach { it.hidden = selectType }

        if (selectedPrograms.isNotEmpty()) {
            coeusCommandLine.sendPlayerList(selectedPrograms)
        }
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // Passes the drag's source and target positions to the dispatcher, which sends them over
        // coeusCommandLine.
        IntArrayDispatcher.deliverArray(
            3, 2, intArrayOf(
                fromPosition,
                toPosition
            ), coeusCommandLine
        )
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        // The payload is a JSON object mapping the start position to the item count, e.g.
        // positionStart 2 and itemCount 3 give {"2":"3"}.
        val dataMap = "{\"$positionStart\":\"$itemCount\"}"
        val b = dataMap.toByteArray()
        val len = b.size
        // The byte length is written in hex and left-padded to four digits, so 9 bytes becomes
        // "0009". Longer hex strings are left as they are.
        val size = Integer.toHexString(len)
        var s = size
        if (s.length < 4) {
            val k = s.length
            repeat(4 - k) {
                s = "0$s"
            }
        }
        val crc = HexUtils.checksumHexOfBytes(
            27,
            b.size,
            b
        )
        // The frame is a fixed header, the command byte, the padded length, the payload hex, the
        // checksum and a fixed trailer, converted back to bytes.
        coeusCommandLine.sendFrame(
            HexUtils.hexStringToBytes(
                "F1F2F3" +
                        String.format(
                            "%02x",
                            27
                        ) + s + HexUtils.bytesToHex(b) + crc + "F4F5F6"
            )
        )
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        coeusCommandLine.sendDelayed(positionStart, itemCount)
    }

    override fun onStop() {
        super.onStop()
        setRefreshing(false)
    }

    override fun onResume() {
        super.onResume()
        // The search bar starts hidden each time the screen resumes.
        baseBinding.searchLayout.visibility = View.GONE
        baseBinding.setList(settings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is created here, so mPlayListAdapter cannot be used before onViewCreated.
        mPlayListAdapter = PlayerListAdapter(
            activity,
            playList,
            R.layout.item_player_list,
            this
        )
        baseBinding.dragList.adapter = mPlayListAdapter
    }

    override fun onRefresh() {
        refresh()
    }

    fun goBack() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    override fun onItemsReplaced(list: MutableList<PlayerListModel>) {
        coeusCommandLine.sendPlayerList(list)
    }

    open fun refresh() {
        setRefreshing(true)
        // Runs on the default dispatcher. The 400 ms pause keeps the refresh request from being
        // sent until after the version check.
        GlobalScope.launch {
            // 首先 版本检查，然后刷新当前播放列表
            coeusCommandLine.sendVersionCheck()
            delay(400)
            coeusCommandLine.sendRefresh()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // baseBinding is lateinit, so reaching this line before a subclass has assigned it throws.
        baseBinding.refreshLayout.setOnRefreshListener(this)
        baseBinding.setClick(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Marks every row's checked flag, which submitSelected later reads to choose rows.
     */
    fun setAllSelected(selected: Boolean) {
        val programs = mPlayListAdapter.items
        programs.forEach { it.checked = selected }
        mPlayListAdapter.items = programs
        mPlayListAdapter.notifyDataSetChanged()
    }

    open fun openCamera(@Suppress("UNUSED_PARAMETER") view: View) {
        throw NotImplementedError()
    }

    open fun onPlaySwitchChanged(checked: Boolean) {
        throw NotImplementedError()
    }

    open fun openLocationSettings() {
        throw NotImplementedError()
    }



}
