package app.matrix.cut

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.upload.UploadTask
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.arthenica.ffmpegkit.FFmpegKit
import com.prinefen.middle.R
import java.io.File

/**
 * The cut screens' side drawer with its preview player, and the video picker: a tile opens the
 * drawer and plays in it, a pick hands (path, name) of a copy in the app's files to the caller.
 */
class VideoCutHelper(
    private val fragment: Fragment,
    private val context: Context,
    private val video: JzvdStd,
    private val llVideo: LinearLayout,
    private val videoTitle: TextView
) {

    /** Run once when the drawer has opened; callers set it just before opening it. */
    @JvmField
    var onDrawerOpened: (() -> Unit)? = null

    private var onPicked: ((String, String) -> Unit)? = null

    private val picker = fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            val name = displayName(uri).substringAfterLast('/')
                .takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "video.mp4"
            val dir = context.getExternalFilesDir("cut/pick")
            val file = File(dir, name)
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            onPicked?.invoke(file.absolutePath, name)
        }
    }

    fun bindDrawer(drawer: DrawerLayout) {
        drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                val action = onDrawerOpened
                onDrawerOpened = null
                action?.invoke()
            }

            override fun onDrawerClosed(drawerView: View) {
                Jzvd.releaseAllVideos()
                llVideo.visibility = View.GONE
            }
        })
    }

    /** Plays the tile's clip in the drawer. */
    fun playItem(task: UploadTask) {
        llVideo.visibility = View.VISIBLE
        videoTitle.text = task.videoName
        video.setUp(task.filePath, task.videoName)
        video.startVideo()
    }

    /** Lets the user choose a video; the callback gets the path of its copy and its name. */
    fun pickVideo(callback: (String, String) -> Unit) {
        onPicked = callback
        picker.launch("video/*")
    }

    /**
     * The button shown while a cut runs stops it: its FFmpeg sessions are cancelled, and the
     * cutter reports the cancel to its listener (onLoadStart), which clears the busy flags.
     */
    fun startCutting(context: Context, cutter: VideoCutter?) {
        FFmpegKit.cancel()
    }

    /** A cut needs a picked video and a name not used by a saved cut yet. */
    fun validate(nameExists: Boolean, name: String?, videoPath: String?, activity: Activity): Boolean {
        val message = when {
            videoPath.isNullOrEmpty() -> R.string.matrix_cut_choose_video
            name.isNullOrEmpty() -> R.string.matrix_cut_empty_name
            nameExists -> R.string.matrix_cut_name_exist
            else -> return true
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        return false
    }

    private fun displayName(uri: Uri): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val name = cursor.getString(0)
                if (!name.isNullOrEmpty()) return name
            }
        }
        return uri.lastPathSegment?.substringAfterLast('/') ?: "video.mp4"
    }
}
