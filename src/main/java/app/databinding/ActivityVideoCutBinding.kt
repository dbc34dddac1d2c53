/*
 * Binds the video-cut screen's views to LiveData held on CutState and routes user input back into
 * that state. Edits, checkbox toggles and clicks reach this binding through numbered listener
 * objects, and onEditableChanged, onViewClick and onItemChecked switch on that number to write
 * CutState values or start coroutines through the MatrixCutFragment held as playerHandler. A
 * LiveData change reaches onFieldChange, which sets one bit per source in mDirtyFlags;
 * executeBindings later takes and clears those bits under the lock and pushes only the affected
 * values into the views. Each LiveData is read only while deviceHandler is non-null.
 */
package app.databinding

import android.text.Editable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.cut.CutNameAction
import app.cut.CutState
import app.cut.DoCutCoroutine
import app.cut.HChangedRefresh
import app.cut.MatrixCutFragment
import app.cut.WChangedRefresh
import app.ui.listener.CheckedChangeListener
import app.ui.listener.ClickListener
import app.ui.listener.TextChangeListener
import cn.jzvd.JzvdStd
import com.daimajia.numberprogressbar.NumberProgressBar
import com.prinefen.middle.R
import com.xw.repo.BubbleSeekBar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import toast.ToastConfig
import toast.ToastBuilder

/**
 * Takes the 29-slot view array and hands slots to SettingsBinding by position, with 10 matching
 * the ten observed LiveData fields numbered 0 to 9 in the companion; each cast must fit the view
 * that sits at that index, so moving a view in the layout breaks the matching cast.
 */
class ActivityVideoCutBinding private constructor(bindingComponent: DataBindingComponent?, view: View, childen: Array<Any?>)
    : SettingsBinding(bindingComponent, view, 10
        , childen[2] as Button?, childen[5] as CheckBox?, childen[6] as CheckBox?
        , childen[22] as TextView?, childen[0] as DrawerLayout?, childen[24] as HorizontalScrollView?
        , childen[21] as LinearLayout?, childen[11] as LinearLayout?, childen[15] as LinearLayout?
        , childen[18] as LinearLayout?, childen[19] as LinearLayout?, childen[14] as LinearLayout?
        , childen[9] as LinearLayout?, childen[26] as LinearLayout?, childen[23] as LinearLayout?
        , childen[4] as EditText?, childen[1] as EditText?, childen[16] as LinearLayout?
        , childen[3] as EditText?, childen[25] as RecyclerView?, childen[20] as BubbleSeekBar?
        , childen[17] as Spinner?, childen[28] as JzvdStd?, childen[27] as TextView?),
        ClickListener.ClickCallback, TextChangeListener.TextChangeCallback, CheckedChangeListener.CheckedChangeCallback {

    /**
     * mapBindings walks the tree under view into an array of 29 entries, placing the views listed
     * in sViewsWithIds at slots 14 to 28.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View)
            : this(bindingComponent, view, mapBindings(bindingComponent, view, 29, null, sViewsWithIds))

    /**
     * One bit per pending change: 0x1 to 0x200 follow LiveData local field ids 0 to 9, 0x400 is a
     * new deviceHandler, 0x800 a new playerHandler and 0x1000 a full rebind. The all-ones start
     * value is replaced when init calls invalidateAll, which assigns 0x1000.
     */
    var mDirtyFlags: Long = -1L

    /**
     * These five views come from slots 10, 12, 13, 7 and 8, which the superclass constructor does
     * not receive, so this class keeps them itself.
     */
    val mProgressBar: NumberProgressBar = childen[10] as NumberProgressBar

    val mProgressLabel: TextView = childen[12] as TextView

    val mUploadProgressBar: NumberProgressBar = childen[13] as NumberProgressBar

    val mPreviousButton: Button = childen[7] as Button

    val mNextButton: Button = childen[8] as Button

    // callbacks
    val mNextClickListener: View.OnClickListener

    val mEditTextWatcher: TextViewBindingAdapter.AfterTextChanged

    val mEditTextHeightListener: TextViewBindingAdapter.AfterTextChanged

    val mCheckedChangeListener: CompoundButton.OnCheckedChangeListener

    val mPreviewFocusListener: TextViewBindingAdapter.AfterTextChanged

    val mCheckedChangeListenerTwo: CompoundButton.OnCheckedChangeListener

    val mPreviousClickListener: View.OnClickListener

    val mCutClickListener: View.OnClickListener

    val mEditTextFocusListener: TextViewBindingAdapter.AfterTextChanged

    init {
        this.confirmButton.setTag(null)
        this.autoCheckBox.setTag(null)
        this.enableCheckBox.setTag(null)
        this.drawerLayout.setTag(null)
        this.tabLayout.setTag(null)
        this.settingsContainer.setTag(null)
        this.nameEdit.setTag(null)
        this.addressEdit.setTag(null)
        this.portEdit.setTag(null)
        this.mProgressBar.setTag(null)
        this.mProgressLabel.setTag(null)
        this.mUploadProgressBar.setTag(null)
        this.mPreviousButton.setTag(null)
        this.mNextButton.setTag(null)
        // Stores this binding on the root view under R.id.dataBinding, so code holding only the
        // view can get the binding back.
        view.setTag(R.id.dataBinding, this)
        // listeners
        mNextClickListener = ClickListener(this, 9)
        // Each listener gets this binding and the sourceId that picks its branch in
        // onEditableChanged (1, 2, 4, 5), onItemChecked (6, 7) or onViewClick (3, 8, 9); none is
        // attached to a view until executeBindings runs.
        mEditTextWatcher = TextChangeListener(this, 5)
        mEditTextHeightListener = TextChangeListener(this, 1)
        mCheckedChangeListener = CheckedChangeListener(this, 6)
        mPreviewFocusListener = TextChangeListener(this, 2)
        mCheckedChangeListenerTwo = CheckedChangeListener(this, 7)
        mPreviousClickListener = ClickListener(this, 3)
        mCutClickListener = ClickListener(this, 8)
        mEditTextFocusListener = TextChangeListener(this, 4)
        // Sets the full-rebind bit and requests a rebind, so the first executeBindings pass takes
        // every 0x1000 branch, installing all listeners and reading every LiveData.
        invalidateAll()
    }


    /**
     * Each branch does nothing while playerHandler is null. From the wiring in executeBindings, id
     * 1 is addressEdit, 2 is confirmButton, 4 is portEdit and 5 is nameEdit.
     */
    override fun onEditableChanged(sourceId: Int, editable: Editable) {
        when (sourceId) {
            // Both ids write the full text into CutState.nameLive, which executeBindings shows
            // again in addressEdit.
            1 -> {
                val handler = playerHandler

                if (handler != null) {
                    editable.toString()

                    CutState.nameLive.value = editable.toString()
                }
            }
            2 -> {
                val handler = playerHandler

                if (handler != null) {
                    editable.toString()

                    CutState.nameLive.value = editable.toString()
                }
            }
            // portEdit changed: cx is read from portEdit and cy from nameEdit through the
            // handler's binding rather than from the editable, so both numbers reflect the current
            // field contents.
            4 -> {

                val handler = playerHandler

                if (handler != null) {
                    // IntRef starts at 0 and runCatching swallows the parse exception, so blank or
                    // non-numeric text counts as 0, which makes the product 0 and passes the size
                    // check.
                    val cx = Ref.IntRef()
                    runCatching {
                        cx.element = handler.binding.portEdit.text.toString().toInt()
                    }

                    val cy = Ref.IntRef()
                    runCatching {
                        cy.element = handler.binding.nameEdit.text.toString().toInt()
                    }

                    // the matrix may hold fewer than 900 cells
                    if (cx.element.toLong() * cy.element >= 900) {
                        // The product is formed as a Long, so two large ints cannot wrap around
                        // below the limit. Example: cx 30 and cy 30 give 900, so cx, the value
                        // just typed, becomes 0 while cy stays 30.
                        cx.element = 0
                        val msg = handler.resources.getString(R.string.matrix_add_size_tobig)
                        // Shows the too-big message as an error prompt after setting the
                        // ToastConfig instance to 1000 for the animation and 2000 for the display
                        // duration.
                        val prompt = ToastBuilder(handler.activity!!)
                        val config = ToastConfig.getInstance()
                        config.animationDuration = 1000
                        config.displayDuration = 2000L
                        prompt.show(R.drawable.ic_prompt_error, 103, msg, false)
                    }

                    // Writes both numbers back; a progressLive of 0 makes executeBindings show
                    // portEdit blank, so a rejected entry disappears from the field.
                    CutState.progressLive.value = cx.element

                    CutState.endLive.value = cy.element

                    // WChangedRefresh gets the handler and the same IntRef objects, so it sees the
                    // values after the size check.
                    GlobalScope.launch(block = WChangedRefresh(handler, cx, cy, null) as suspend CoroutineScope.() -> Unit)
                }
            }
            // nameEdit changed: same parse and 900-cell check as id 4, but the value reset on
            // overflow is cy, the number from nameEdit, and the refresh started is
            // HChangedRefresh.
            5 -> {
                val handler = playerHandler

                if (handler != null) {
                    val cx = Ref.IntRef()
                    runCatching {
                        cx.element = handler.binding.portEdit.text.toString().toInt()
                    }

                    val cy = Ref.IntRef()
                    runCatching {
                        cy.element = handler.binding.nameEdit.text.toString().toInt()
                    }

                    // the matrix may hold fewer than 900 cells
                    if (cx.element.toLong() * cy.element >= 900) {
                        cy.element = 0
                        val msg = handler.resources.getString(R.string.matrix_add_size_tobig)
                        val prompt = ToastBuilder(handler.activity!!)
                        val config = ToastConfig.getInstance()
                        config.animationDuration = 1000
                        config.displayDuration = 2000L
                        prompt.show(R.drawable.ic_prompt_error, 103, msg, false)
                    }

                    CutState.progressLive.value = cx.element
                    CutState.endLive.value = cy.element

                    GlobalScope.launch(block = HChangedRefresh(handler, cx, cy, null) as suspend CoroutineScope.() -> Unit)

                }

            }

        }
    }

    /**
     * Click branches also do nothing while playerHandler is null; executeBindings attaches id 3 to
     * confirmButton, 8 to mPreviousButton and 9 to mNextButton.
     */
    override fun onViewClick(sourceId: Int, view: View) {
        when (sourceId) {
            3 -> {
                val handler = playerHandler
                if (handler != null) {
                    // pickVideo receives a CutNameAction bound to this handler as its two-string
                    // callback.
                    handler.videoCutHelper.pickVideo(CutNameAction(handler) as (String, String) -> Unit)
                }
            }
            9 -> {
                val handler = playerHandler
                if (handler != null) {
                    handler.videoCutHelper.startCutting(handler.context!!, handler.cutPanelHelper)
                }
            }
            8 -> {
                val handler = playerHandler
                if (handler != null) {

                    // Id 8 gathers the spinner's selected mode and the current size, folder and
                    // name values from CutState before validating.
                    val type = handler.binding.modeSpinner.selectedItem as String
                    val progress = CutState.progressLive.value
                    val end = CutState.endLive.value
                    val outPutFolder = CutState.pathLive.value
                    val name = CutState.nameLive.value

                    // The first argument is true when any entry in gestureState.videos already has
                    // a fileName equal to the current nameLive value.
                    val isValid = handler.videoCutHelper.validate(
                        handler.gestureState.videos.any { it.fileName == name }, name, outPutFolder, handler.activity!!
                    )

                    // The cut starts only when validate passes and both sizes are non-null and
                    // non-zero, so a blank or rejected portEdit or nameEdit, stored as 0, blocks
                    // it.
                    if (isValid && progress != null && progress != 0 && end != null && end != 0) {
                        GlobalScope.launch(block = DoCutCoroutine(type, progress, end, handler, outPutFolder, name, null) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
        }
    }

    /**
     * Id 6 comes from autoCheckBox and sets audioEnabledLive; id 7 comes from enableCheckBox and
     * sets videoEnabledLive. executeBindings then writes each value back into its own box.
     */
    override fun onItemChecked(sourceId: Int, button: CompoundButton, isChecked: Boolean) {
        when (sourceId) {
            6 -> {
                val handler = playerHandler

                if (handler != null) {
                    CutState.audioEnabledLive.value = isChecked
                }
            }
            7 -> {
                val handler = playerHandler

                if (handler != null) {
                    CutState.videoEnabledLive.value = isChecked
                }
            }

        }

    }

    /**
     * Most branches test a mask that joins one source bit with 0x400 (new deviceHandler) and
     * 0x1000 (full rebind): 0x1401 is nameLive, 0x1420 endLive, 0x1600 progressLive. Bits from
     * 0x2000 upward are only set inside this method and record which derived value was chosen
     * during this pass.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        // Copies and clears the pending bits under the same lock the onChange methods and setters
        // use, so a change that arrives during this pass sets fresh bits for the next pass instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // With deviceHandler null every LiveData below registers as null, so the views receive
        // false, 0 or null.
        val viewModel = deviceHandler
        var nameLiveValue: String? = null
        var busyLiveValue = false
        var settingsContainerVisibility = 0
        var videoEnabledLiveValue = false
        var deviceNameLiveValue: String? = null
        var audioEnabledLiveValue = false
        var endLiveValue = 0
        var endLiveIsZero = false
        var deviceIndexLiveValue = 0
        var progressUiValue = 0
        var readyLiveValue = false
        var tabLayoutVisibility = 0
        var progressLiveValue = 0
        var progressLiveIsZero = false

        // 0x17ff covers every source bit, both handler bits and the full-rebind bit; the LiveData
        // objects are then checked in local field order 0 to 9.
        if ((dirtyFlags and 0x17ffL) != 0L) {
            if ((dirtyFlags and 0x1401L) != 0L) {
                val nameLive = if (viewModel != null) CutState.nameLive else null
                updateLiveDataRegistration(0, nameLive)
                nameLiveValue = nameLive?.value
            }
            if ((dirtyFlags and 0x1502L) != 0L) {
                val busyLive = if (viewModel != null) CutState.busyLive else null
                updateLiveDataRegistration(1, busyLive)
                busyLiveValue = ViewDataBinding.safeUnbox(busyLive?.value)
                // Busy records 0x1000000 and not-busy 0x800000; the not-busy bit later forces
                // readyLive to be read.
                dirtyFlags = if (busyLiveValue) dirtyFlags or 0x1000000L else dirtyFlags or 0x800000L
                if ((dirtyFlags and 0x1402L) != 0L) {
                    dirtyFlags = dirtyFlags or if (busyLiveValue) 0x4000000L else 0x2000000L
                }
                // settingsContainer is GONE while busy is false and VISIBLE while busy is true.
                settingsContainerVisibility =
                    if ((dirtyFlags and 0x1402L) != 0L && !busyLiveValue) View.GONE else View.VISIBLE
            }
            if ((dirtyFlags and 0x1404L) != 0L) {
                val videoEnabledLive = if (viewModel != null) CutState.videoEnabledLive else null
                updateLiveDataRegistration(2, videoEnabledLive)
                videoEnabledLiveValue = ViewDataBinding.safeUnbox(videoEnabledLive?.value)
            }
            if ((dirtyFlags and 0x1408L) != 0L) {
                val deviceNameLive = if (viewModel != null) CutState.deviceNameLive else null
                updateLiveDataRegistration(3, deviceNameLive)
                deviceNameLiveValue = deviceNameLive?.value
            }
            if ((dirtyFlags and 0x1410L) != 0L) {
                val audioEnabledLive = if (viewModel != null) CutState.audioEnabledLive else null
                updateLiveDataRegistration(4, audioEnabledLive)
                audioEnabledLiveValue = ViewDataBinding.safeUnbox(audioEnabledLive?.value)
            }
            if ((dirtyFlags and 0x1420L) != 0L) {
                val endLive = if (viewModel != null) CutState.endLive else null
                updateLiveDataRegistration(5, endLive)
                endLiveValue = ViewDataBinding.safeUnbox(endLive?.value)
                endLiveIsZero = endLiveValue == 0
                // Records whether endLive is 0 (0x4000) or not (0x2000); only the non-zero case
                // builds a number string below.
                dirtyFlags = if (endLiveIsZero) dirtyFlags or 0x4000L else dirtyFlags or 0x2000L
            }
            if ((dirtyFlags and 0x1440L) != 0L) {
                val deviceIndexLive = if (viewModel != null) CutState.deviceIndexLive else null
                updateLiveDataRegistration(6, deviceIndexLive)
                deviceIndexLiveValue = ViewDataBinding.safeUnbox(deviceIndexLive?.value)
            }
            if ((dirtyFlags and 0x1480L) != 0L) {
                val progressUi = if (viewModel != null) CutState.progressValue else null
                updateLiveDataRegistration(7, progressUi)
                progressUiValue = ViewDataBinding.safeUnbox(progressUi?.value)
            }
            if ((dirtyFlags and 0x1500L) != 0L) {
                val readyLive = if (viewModel != null) CutState.readyLive else null
                updateLiveDataRegistration(8, readyLive)
                readyLiveValue = ViewDataBinding.safeUnbox(readyLive?.value)
                dirtyFlags = if (readyLiveValue) dirtyFlags or 0x10000L else dirtyFlags or 0x8000L
                // tabLayout is shown only while readyLive is true.
                tabLayoutVisibility = if (!readyLiveValue) View.GONE else View.VISIBLE
            }
            if ((dirtyFlags and 0x1600L) != 0L) {
                val progressLive = if (viewModel != null) CutState.progressLive else null
                updateLiveDataRegistration(9, progressLive)
                progressLiveValue = ViewDataBinding.safeUnbox(progressLive?.value)
                progressLiveIsZero = progressLiveValue == 0
                dirtyFlags = if (progressLiveIsZero) dirtyFlags or 0x100000L else dirtyFlags or 0x80000L
            }
        }
        // Number strings are built only for non-zero values; a zero is turned into blank text
        // further down.
        var endLiveText: String? = if ((dirtyFlags and 0x2000L) != 0L) endLiveValue.toString() else null
        val progressLiveNumber: String? = if ((dirtyFlags and 0x80000L) != 0L) progressLiveValue.toString() else null
        var previousButtonVisibility = View.GONE
        // the ready state is only read when not busy
        if ((dirtyFlags and 0x800000L) != 0L) {
            val readyLive = if (viewModel != null) CutState.readyLive else null
            updateLiveDataRegistration(8, readyLive)
            readyLiveValue = ViewDataBinding.safeUnbox(readyLive?.value)
            if ((dirtyFlags and 0x1500L) != 0L) {
                dirtyFlags = dirtyFlags or if (!readyLiveValue) 0x8000L else 0x10000L
            }
        }
        // Inside the endLive mask a zero gives blank text and a non-zero value keeps its number
        // string; outside the mask the text is null and never applied.
        if ((dirtyFlags and 0x1420L) != 0L) {
            if (endLiveIsZero) {
                endLiveText = ""
            }
        } else {
            endLiveText = null
        }
        val progressLiveText: String? =
            if ((dirtyFlags and 0x1600L) != 0L) (if (progressLiveIsZero) "" else progressLiveNumber) else null
        val busyOrReady: Boolean
        val nextButtonVisibility: Int
        val controlsEnabled: Boolean
        // Busy or ready shows mNextButton and makes it clickable; neither shows mPreviousButton
        // and enables confirmButton, nameEdit, portEdit and mPreviousButton. Example: busy false
        // and ready true hide mPreviousButton, show mNextButton and disable both number fields.
        if ((dirtyFlags and 0x1502L) != 0L) {
            busyOrReady = busyLiveValue || readyLiveValue
            dirtyFlags = if (busyOrReady) {
                dirtyFlags or 0x40000L or 0x400000L
            } else {
                dirtyFlags or 0x20000L or 0x200000L
            }
            nextButtonVisibility = if (busyOrReady) View.VISIBLE else View.GONE
            if (!busyOrReady) {
                previousButtonVisibility = View.VISIBLE
            }
            controlsEnabled = !busyOrReady
        } else {
            previousButtonVisibility = 0
            nextButtonVisibility = 0
            busyOrReady = false
            controlsEnabled = false
        }

        // Click listeners are reattached on every busy or ready change as well as on a full pass,
        // together with the enabled state they go with.
        if ((dirtyFlags and 0x1502L) != 0L) {
            this.confirmButton.setOnClickListener(mPreviousClickListener)
            this.confirmButton.setClickable(controlsEnabled)
            this.nameEdit.setEnabled(controlsEnabled)
            this.portEdit.setEnabled(controlsEnabled)
            mPreviousButton.setVisibility(previousButtonVisibility)
            mPreviousButton.setOnClickListener(mCutClickListener)
            mPreviousButton.setClickable(controlsEnabled)
            mNextButton.setVisibility(nextButtonVisibility)
            mNextButton.setOnClickListener(mNextClickListener)
            mNextButton.setClickable(busyOrReady)
        }
        // Text watchers and checkbox listeners are attached only on a full pass, since 0x1000 is
        // set only by invalidateAll.
        if ((dirtyFlags and 0x1000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.confirmButton, null, null, mPreviewFocusListener, null)
            CompoundButtonBindingAdapter.setListeners(this.autoCheckBox, mCheckedChangeListener, null)
            CompoundButtonBindingAdapter.setListeners(this.enableCheckBox, mCheckedChangeListenerTwo, null)
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, mEditTextWatcher, null)
            TextViewBindingAdapter.setTextWatcher(this.addressEdit, null, null, mEditTextHeightListener, null)
            TextViewBindingAdapter.setTextWatcher(this.portEdit, null, null, mEditTextFocusListener, null)
        }
        if ((dirtyFlags and 0x1410L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.autoCheckBox, audioEnabledLiveValue)
        }
        if ((dirtyFlags and 0x1404L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.enableCheckBox, videoEnabledLiveValue)
        }
        if ((dirtyFlags and 0x1500L) != 0L) {
            this.tabLayout.setVisibility(tabLayoutVisibility)
        }
        if ((dirtyFlags and 0x1402L) != 0L) {
            this.settingsContainer.setVisibility(settingsContainerVisibility)
        }
        if ((dirtyFlags and 0x1420L) != 0L) {
            // nameEdit shows endLive and portEdit shows progressLive, the same numbers
            // onEditableChanged reads back as cy and cx; the adapter leaves text that already
            // matches alone, so echoing a typed value does not re-run the watcher.
            TextViewBindingAdapter.setText(this.nameEdit, endLiveText)
        }
        if ((dirtyFlags and 0x1401L) != 0L) {
            TextViewBindingAdapter.setText(this.addressEdit, nameLiveValue)
        }
        if ((dirtyFlags and 0x1600L) != 0L) {
            TextViewBindingAdapter.setText(this.portEdit, progressLiveText)
        }
        if ((dirtyFlags and 0x1480L) != 0L) {
            // mProgressBar follows CutState.progressValue, mProgressLabel follows deviceNameLive
            // and mUploadProgressBar follows deviceIndexLive.
            mProgressBar.setProgress(progressUiValue)
        }
        if ((dirtyFlags and 0x1408L) != 0L) {
            TextViewBindingAdapter.setText(mProgressLabel, deviceNameLiveValue)
        }
        if ((dirtyFlags and 0x1440L) != 0L) {
            mUploadProgressBar.setProgress(deviceIndexLiveValue)
        }
    }

    /**
     * Dispatches a LiveData change by the local field id it was registered under in
     * executeBindings; an unknown id returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            LOCAL_FIELD_DEVICENAMELIVE -> {
                return onChangeDeviceName(`object` as MutableLiveData<*>?, fieldId)
            }
            LOCAL_FIELD_ENDLIVE -> {
                return onChangeEndLive(`object` as MutableLiveData<*>?, fieldId)
            }
            LOCAL_FIELD_AUDIOENABLEDLIVE -> {
                return onChangeAudioEnabledLive(`object` as MutableLiveData<*>?, fieldId)
            }
            LOCAL_FIELD_PROGRESSUI -> {
                return onChangeProgressUi(`object` as MutableLiveData<*>?, fieldId)
            }
            LOCAL_FIELD_PROGRESSLIVE -> {
                return onChangeProgressLive(`object` as MutableLiveData<*>?, fieldId)
            }
            LOCAL_FIELD_NAMELIVE -> {
                return onChangeNameLive(`object` as MutableLiveData<*>?, fieldId)
            }
            LOCAL_FIELD_BUSYLIVE -> {
                return onChangeBusyLive(`object` as MutableLiveData<*>?, fieldId)
            }
            LOCAL_FIELD_READYLIVE -> {
                return onChangeReadyLive(`object` as MutableLiveData<*>?, fieldId)
            }
            LOCAL_FIELD_VIDEOENABLEDLIVE -> {
                return onChangeVideoEnabledLive(`object` as MutableLiveData<*>?, fieldId)
            }
            LOCAL_FIELD_DEVICEINDEXLIVE -> {
                return onChangeDeviceIndexLive(`object` as MutableLiveData<*>?, fieldId)
            }
        }
        return false
    }

    /**
     * Each onChange method sets the bit 1 shl its local field id, here 0x8 for id 3, and returns
     * true to report the change; the LiveData argument itself is not read.
     */
    private fun onChangeDeviceName(deviceName: MutableLiveData<*>?, fieldId: Int): Boolean {
        // LiveData changes arrive as BR._all (0); other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeEndLive(endLive: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    private fun onChangeAudioEnabledLive(audioEnabledLive: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    private fun onChangeProgressUi(progressUi: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
            }
            return true
        }
        return false
    }

    private fun onChangeProgressLive(progressLive: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x200L
            }
            return true
        }
        return false
    }

    private fun onChangeNameLive(nameLive: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeBusyLive(busyLive: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeReadyLive(readyLive: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x100L
            }
            return true
        }
        return false
    }

    private fun onChangeVideoEnabledLive(videoEnabledLive: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeDeviceIndexLive(deviceIndexLive: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * Reports pending work whenever any dirty bit is set, including the full-rebind bit set during
     * construction.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Assigning rather than OR-ing loses no work, since 0x1000 alone is inside every source mask
     * tested in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1000L
        }
        requestRebind()
    }


    /**
     * Variable id 7 takes the fragment and 34 the CutState; any other id returns false, and a
     * value of the wrong type for these ids fails the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (7 == variableId) {
            setPlayerHandler(variable as MatrixCutFragment?)
        } else if (34 == variableId) {
            setDeviceHandler(variable as CutState?)
        } else {
            return false
        }
        return true
    }

    /**
     * Sets 0x800, which appears only in the 0x17ff outer mask, so a new handler alone rereads no
     * LiveData; the listener branches read playerHandler each time they fire, so they use the new
     * handler without rebinding.
     */
    override fun setPlayerHandler(handler: MatrixCutFragment?) {
        this.playerHandler = handler
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x800L
        }
        notifyPropertyChanged(7)
        requestRebind()
    }


    /**
     * Sets 0x400, which is part of every per-LiveData mask, so swapping the CutState re-registers
     * and rereads all ten LiveData objects.
     */
    override fun setDeviceHandler(handler: CutState?) {
        this.deviceHandler = handler
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x400L
        }
        notifyPropertyChanged(34)
        requestRebind()
    }

    companion object {
        /**
         * Each id is both the slot passed to updateLiveDataRegistration and the bit position set
         * by its onChange method.
         */
        private const val LOCAL_FIELD_DEVICENAMELIVE = 3
        private const val LOCAL_FIELD_ENDLIVE = 5
        private const val LOCAL_FIELD_AUDIOENABLEDLIVE = 4
        private const val LOCAL_FIELD_PROGRESSUI = 7
        private const val LOCAL_FIELD_PROGRESSLIVE = 9
        private const val LOCAL_FIELD_NAMELIVE = 0
        private const val LOCAL_FIELD_BUSYLIVE = 1
        private const val LOCAL_FIELD_READYLIVE = 8
        private const val LOCAL_FIELD_VIDEOENABLEDLIVE = 2
        private const val LOCAL_FIELD_DEVICEINDEXLIVE = 6

        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * Maps layout ids to array slots 14 to 28; the view behind each id must match the cast
         * applied to that slot in the constructor, such as the Spinner at 17 and the JzvdStd at
         * 28.
         */
        init {
            sViewsWithIds.put(R.id.ll_tips, 14)
            sViewsWithIds.put(R.id.ll_matrix_name, 15)
            sViewsWithIds.put(R.id.matrix_type, 16)
            sViewsWithIds.put(R.id.spinner_type, 17)
            sViewsWithIds.put(R.id.ll_matrix_size, 18)
            sViewsWithIds.put(R.id.ll_overlay, 19)
            sViewsWithIds.put(R.id.sb_overlay, 20)
            sViewsWithIds.put(R.id.ll_checkbox, 21)
            sViewsWithIds.put(R.id.cut_tips, 22)
            sViewsWithIds.put(R.id.matrix_div, 23)
            sViewsWithIds.put(R.id.hs_view, 24)
            sViewsWithIds.put(R.id.rv, 25)
            sViewsWithIds.put(R.id.ll_video, 26)
            sViewsWithIds.put(R.id.video_title, 27)
            sViewsWithIds.put(R.id.video, 28)
        }
    }
}
