/*
 * Turns a picked video or image into a square H.264 baseline MP4 at the chosen resolution, working
 * in a scratch folder under the app's external files directory. For videos, it also writes a
 * stereo WAV beside the MP4. encodeVideo and transcode set the shared callback and frameCount,
 * then call executeCommand. executeCommand blocks until FFmpeg ends, reports progress against
 * frameCount, and returns outputPath through onMessage. The companion zips the MP4 with any
 * matching WAV and asks the device controller to fetch the zip.
 */
package app.ffmpeg

import android.content.Context
import app.connection.MatrixViewCallback
import app.device.DeviceController
import app.toast.AppUtils
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.ReturnCode
import com.arthenica.ffmpegkit.StatisticsCallback
import com.prinefen.middle.ui.base.CompressUtil
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.Delegates
import org.json.JSONArray
import org.json.JSONObject

class VideoEncoder(@JvmField val context: Context) {
    @JvmField
    val cacheDir: File? = context.getExternalFilesDir("/tmp")
    /**
     * Reading this before encodeVideo assigns it throws, because of the notNull delegate.
     */
    var resolution by Delegates.notNull<Int>()
    @JvmField
    val durationSeconds = 15
    @JvmField
    val fps = 24
    @JvmField
    var frameCount = 0
    @JvmField
    var outputPath = ""
    @JvmField
    var callback: MatrixViewCallback? = null

    // Runs the command asynchronously and blocks until the completion callback has fired.
    fun executeCommand(command: String) {
        val latch = CountDownLatch(1)
        // The reference starts at code 0 and is read only after the latch opens;
        // SessionReturnCodeCallback receives both.
        val returnCode = AtomicReference(ReturnCode(0))
        val session = FFmpegKit.executeAsync(
            command,
            SessionReturnCodeCallback(returnCode, latch),
            FfmpegOptionHandler.sessionInstance,
            StatisticsCallback { if (frameCount > 0) callback?.onProgress((it.videoFrameNumber.toFloat() / frameCount * 100).toInt()) }
        )
        // This blocks the calling thread until the latch is counted down.
        latch.await()
        val rc = returnCode.get()
        // Code 0 passes outputPath to onMessage, 255 throws at once, and any other code calls
        // onStart before throwing.
        if ((rc != null) && rc.value == 0) {
            callback?.onMessage(outputPath)
        } else if ((returnCode.get() != null) && returnCode.get()?.value == 255) {
            throw RuntimeException("切割失败")
        } else {
            String.format(
                "FAILURE: Command failed with state %s and rc %s.%s",
                session.state,
                session.returnCode,
                session.failStackTrace
            )
            callback?.onStart()
            throw RuntimeException("切割失败")
        }
    }

    /**
     * listener.onFinish runs before any work, and a failed encode surfaces as a RuntimeException
     * from executeCommand.
     */
    fun encodeVideo(mode: Int, resolution: Int, videoName: String, videoPath: String, listener: MatrixViewCallback) {
        callback = listener
        this.resolution = resolution
        listener.onFinish()
        // This wipes the whole scratch folder, so earlier MP4, WAV and zip outputs are gone.
        AppUtils.deleteDirectory(cacheDir!!.absolutePath)
        val extension = File(videoPath).extension
        val tmpInputPath = cacheDir.absolutePath + File.separator + "tmp_" + videoName + "." + extension
        // The source is copied only when directory creation reports success.
        if (AppUtils.createDirectory(cacheDir.absolutePath)) {
            AppUtils.deleteFile(tmpInputPath)
            AppUtils.copyUriToFile(context, videoPath, tmpInputPath)
        }
        // For videoName "clip", outputs are clip.mp4 and clip.wav; the companion finds the WAV by
        // this same naming.
        outputPath = cacheDir.absolutePath + "/" + videoName + ".mp4"
        AppUtils.deleteFile(outputPath)
        val audioOutputPath = cacheDir.absolutePath + "/" + videoName + ".wav"
        AppUtils.deleteFile(audioOutputPath)
        if (mode == 100) {
            // A single still image is looped into a clip of fixed length.
            frameCount = durationSeconds * fps
            executeCommand(
                "-f image2 -loop 1 -i '" + tmpInputPath + "' -vf scale=" + this.resolution + "x" + this.resolution + " " +
                    "-pix_fmt yuvj420p -c:v libx264 -vprofile baseline -level 3 -refs 1 -r " + fps +
                    " -b:v 1000k -bufsize 1000k -maxrate 1000k -minrate 1000K -t " + durationSeconds + " -y '" + outputPath + "'"
            )

        } else {
            // frameCount comes from nb_frames of the first stream whose codec_type is video, and
            // falls back to 0 when missing.
            val mediaInformationSession = FFprobeKit.getMediaInformation(tmpInputPath)
            val mediaInformation = mediaInformationSession.mediaInformation
            val jsonObject = mediaInformation?.allProperties as? JSONObject
            val jsonArray = jsonObject?.optJSONArray("streams") ?: JSONArray()
            val firstStream = (0 until jsonArray.length()).map { jsonArray.optJSONObject(it) }
                .firstOrNull { it?.optString("codec_type") == "video" }
            frameCount = firstStream?.optInt("nb_frames", 0) ?: 0
            // This runs synchronously before the video encode; -vn keeps only the audio.
            FFmpegKit.execute("-threads 5 -i '$tmpInputPath' -f wav -ac 2 -vn '$audioOutputPath'")
            executeCommand(
                "-threads 5 -i '" + tmpInputPath + "' -pix_fmt yuvj420p -c:v" +
                    " libx264 -vprofile baseline -level 3 -refs 1 -r 24 -b:v 1000k -bufsize 1000k -maxrate 1000k -minrate 1000K -s " + this.resolution + "x" + this.resolution + " -an '" + outputPath + "'"
            )
        }
    }

    fun transcode(input: String, output: String, listener: MatrixViewCallback) {
        callback = listener
        // With frameCount at 0, no progress is reported for a transcode.
        frameCount = 0
        listener.onFinish()
        executeCommand("-threads 5 -i $input -pix_fmt yuvj420p -c:v libx264 -vprofile baseline -level 3 -refs 1 -r 24 $output")
    }

    companion object {
        // zips the converted video with its .wav (as CommonUploadFragment does) and has the device fetch the zip (0x17, mode 6)
        fun uploadVideoFileWav(controller: DeviceController, filePath: String) {
            // "/x/clip.mp4" yields "/x/clip.zip" and "/x/clip.wav"; an absent WAV is filtered out,
            // so image clips zip only the MP4.
            val zip = File(filePath.replace(".mp4", ".zip"))
            CompressUtil.compressFiles2Zip(listOf(File(filePath), File(filePath.replace(".mp4", ".wav"))).filter { it.exists() }, zip, false)
            controller.sendWgetRequest(zip.absolutePath, zip.name, AppUtils.getAudioDurationFromPath(filePath), 6)
        }
    }
}
