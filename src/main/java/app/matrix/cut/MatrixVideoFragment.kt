/*
 * Shows one matrix's video list, lets the user confirm uploading a video on long press, and plays
 * an upload task in the end-side drawer. onCreateView loads the MatrixModel named by the
 * "matrixName" argument and binds the layout, toolbar and recycler. onViewCreated then builds the
 * list and cut helpers on that binding and starts the first list load. Upload, crop and cut
 * progress lives in the shared CutState object. Its flags gate long presses, and its fields are
 * filled in before doUpload starts. Drawer lock modes are cleared on pause and set again from
 * CutState on resume.
 */
package app.matrix.cut

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import app.databinding.VideoDrawerBinding
import app.data.MatrixRepository
import app.repository.MatrixVideoRepository
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.prinefen.middle.R
import app.upload.UploadTask
import com.prinefen.middle.model.MatrixModel
import app.upload.MatrixVideoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import toast.ToastConfig
import toast.ToastBuilder

class MatrixVideoFragment : CommonUploadFragment(), VideoListCallback {
    private lateinit var mMatrixModel: MatrixModel
    private lateinit var viewModel: MatrixViewModel
    private lateinit var mBinding: VideoDrawerBinding
    lateinit var videoListHelper: VideoListHelper
    private lateinit var cutHelper: VideoCutHelper
    private val matrixRepository = MatrixRepository()
    private val listState = MatrixVideoRepository()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each !! throws if there is no context, no "matrixName" argument or no matching matrix.
        // mMatrixModel must be set here before anything reads matrixModel through getMatrixModel.
        mMatrixModel = matrixRepository.getMatrix(context!!, arguments?.getString("matrixName")!!)!!
        viewModel = ViewModelProvider(this).get(MatrixViewModel::class.java)

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_matrix_video, container, false)
        mBinding.setModel(matrixModel)
        mBinding.setList(viewModel)
        mBinding.setPresenter(this@MatrixVideoFragment)
        mBinding.lifecycleOwner = this@MatrixVideoFragment
        // commonBinding is assigned and the recycler is set up before super.onCreateView is
        // called. The super call's return value is ignored, and the data-bound root is returned.
        commonBinding = mBinding.includeToolbar
        commonBinding.setViewModel(CutState.INSTANCE)
        commonBinding.setController(this@MatrixVideoFragment)
        // The recycler takes the matrix width and the CutState.uploadTasks list as it stands at
        // this moment.
        setupRecyclerView(matrixModel.width, CutState.uploadTasks)
        super.onCreateView(inflater, container, savedInstanceState)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is built here and not in onCreateView because it needs the inflated recyclerView.
        // onResume relies on it already existing.
        videoListHelper = VideoListHelper(mBinding.recyclerView, this, this, context!!, true, listState)

        val videoKey = VideoCutter.buildKey(matrixModel)
        // The load runs in GlobalScope, so it is not tied to this fragment's lifecycle. The key
        // from VideoCutter.buildKey picks which list is loaded.
        GlobalScope.launch(block = InitVideoListCoroutine(videoListHelper, videoKey, null) as suspend CoroutineScope.() -> Unit)

        cutHelper = VideoCutHelper(this, context!!,
                mBinding.videoPlayer, mBinding.panelRight, mBinding.videoTitle)
        cutHelper.bindDrawer(mBinding.mainDrawer)
    }

    override fun onResume() {
        super.onResume()
        val videoKey = VideoCutter.buildKey(matrixModel)
        // The list is reloaded with the same key on every resume, including the first one right
        // after onViewCreated.
        GlobalScope.launch(block = RefreshVideoListCoroutine(videoListHelper, videoKey, null) as suspend CoroutineScope.() -> Unit)
        // Upload state outlives this fragment's pause, so the drawer lock is set again from
        // CutState.isUploading each time the fragment resumes.
        if (CutState.isUploading.value == true) {
            lockCutDrawer(GravityCompat.START)
        } else {
            closeCutDrawer(GravityCompat.START)
        }
    }

    override fun onPause() {
        super.onPause()
        // Drawers are closed and all lock modes cleared here, which is why onResume has to reapply
        // the lock.
        mBinding.mainDrawer.closeDrawers()
        mBinding.mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun getMatrixModel(): MatrixModel = mMatrixModel

    override fun onAllCheckedChanged(loading: Boolean) {
        // Forwards the helper's loading flag to the view model that the layout binds as its list.
        viewModel.loading.value = loading
    }

    override fun onVideoLongClick(video: MatrixVideoModel) {
        // If any of the three flags is true, a toast is shown and no new upload starts. A null
        // LiveData value counts as false.
        if (CutState.isCropping.value == true || CutState.isCutting.value == true || CutState.isUploading.value == true) {
            val message = resources.getString(R.string.matrix_cut_uploading)
            val toast = ToastBuilder(activity!!)
            val toastConfig = ToastConfig.getInstance()
            toastConfig.animationDuration = 1000
            toastConfig.displayDuration = 2000L
            toast.show(R.drawable.ic_prompt_info, 105, message, false)
            return
        }
        MaterialDialog(context!!, ModalDialog).apply {
            title(R.string.matrix_cut_uploadVideo, null)
            val message = this.context.resources.getString(R.string.matrix_cut_uploadConfirm)
            val text = "$message ${video.fileName} ？"
            message(text = text) {
                messageTextView.gravity = Gravity.CENTER
            }
            positiveButton(R.string.confirm) {
                mBinding.setFooter(CutState.INSTANCE)
                mBinding.setTitle(video.fileName)
                // reset clears the previous upload's state before the new task list, paths and
                // names are written. For example, reverseMode 1 gives isReverseMode true, and any
                // other value gives false.
                CutState.INSTANCE.reset()
                CutState.isUploading.value = true
                CutState.isReverseMode.value = matrixModel.reverseMode == 1
                CutState.uploadTasks = createUploadItems(matrixModel, video.fileName, video.path) as ArrayList<UploadTask>
                CutState.hasThumbnail.value = true
                CutState.INSTANCE.setOutputPath(matrixModel.name)
                CutState.videoName.value = video.fileName
                CutState.thumbnailPath = video.thumbnailPath
                // All CutState fields are set before the upload starts.
                GlobalScope.launch { doUpload() }
                // Show the upload drawer and keep it open while uploading
                mBinding.mainDrawer.openDrawer(GravityCompat.START)
                mBinding.mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, GravityCompat.START)
                dismiss()
            }
            negativeButton(R.string.dialog_cancel) {
                dismiss()
            }
            cancelable(false)
            cancelOnTouchOutside(false)
            apply { show() }
        }
    }

    override fun onItemClick(task: UploadTask) {
        // Playback is deferred until the end drawer has opened, through a callback stored on
        // cutHelper. Each click replaces the previous callback.
        cutHelper.onDrawerOpened = { cutHelper.playItem(task) }
        mBinding.mainDrawer.openDrawer(GravityCompat.END)
    }

    fun closeCutDrawer(gravity: Int) {
        mBinding.mainDrawer.closeDrawer(gravity)
        // Unlike lockCutDrawer, this clears the lock for every drawer, not only the one given by
        // gravity.
        mBinding.mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    fun lockCutDrawer(gravity: Int) {
        mBinding.mainDrawer.closeDrawer(gravity)
        // After the close call, the lock is set to LOCKED_OPEN for the given gravity only.
        mBinding.mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, gravity)
    }
}
