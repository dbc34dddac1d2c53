/*
 * Splits one video or still image into a grid of square tile clips, each covered by a PNG mask
 * that blacks out or fades its borders. cut drives a whole run: it copies the source into a
 * scratch folder and probes it with FFprobe. It then scales and pads the source into one canvas
 * sized from the matrix model, renders the masks with renderTiles, and crops and masks every tile
 * with FFmpeg. When asked, it also copies the clips to a save folder and appends a record to the
 * stored cut list. matrixModel and the geometry fields are set inside cut and later read by
 * renderTiles and selectTile, so those calls depend on cut having set them first. Every FFmpeg
 * step goes through runFfmpeg, which blocks until the session ends and turns a non-zero result
 * into a CutError after notifying the listener.
 */
package app.matrix.cut

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import app.connection.MatrixViewListener
import app.di.component.AppConfig
import app.hilt3.CallbackBridge
import app.toast.AppUtils
import app.toast.JsonUtils
import app.upload.MatrixVideoModel
import app.upload.UploadTask
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.ReturnCode
import com.prinefen.middle.model.MatrixModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import app.repository.MatrixVideoRepository
import app.repository.saveCutList
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.pow
import kotlin.properties.Delegates

/**
 * 负责执行具体的 FFmpeg 命令和业务逻辑的核心类
 */
class VideoCutter(val context: Context) {
    companion object {
        /**
         * Builds a key of the form type_width_height; outputDir uses the same string as a folder
         * segment, so a saved record's key matches the folder that holds its clips.
         */
        fun buildKey(model: MatrixModel) = "${model.type}_${model.width}_${model.height}"
    }

    /**
     * getExternalFilesDir can return null when external storage is unavailable, hence the nullable
     * types; cut empties each of these step folders at the start of every run.
     */
    private val tmpDir: File? = context.getExternalFilesDir("cut/step0_tmp")
    private val scaleDir: File? = context.getExternalFilesDir("cut/step1_scale")
    private val cropDir: File? = context.getExternalFilesDir("cut/step2_crop")
    private val layerDir: File? = context.getExternalFilesDir("cut/step3_layer")
    private val overlayDir: File? = context.getExternalFilesDir("cut/step4_overlay")
    /**
     * Saved clips stay here across runs, because the start-of-run cleanup in cut leaves this
     * folder alone.
     */
    private val saveDir: File? = context.getExternalFilesDir("cut/save_video")
    private val thumbnailName = "thumbnail.png"

    /**
     * A still image becomes a clip of durationSec seconds at frameRate, which gives 15 × 24 = 360
     * frames; the same product is the fallback frame count when the probe reports no nb_frames.
     */
    private val durationSec = 15
    private val frameRate = 24
    private val blackColor = Color.BLACK
    /**
     * renderTiles switches from a linear fade to a quadratic one when the overlay percent,
     * truncated to an int, is at least this value.
     */
    private val curveThreshold = 30 // 曲线阈值

    // 成员变量
    lateinit var videoSrc: String
    lateinit var videoTarget: String
    lateinit var videoName: String
    lateinit var matrixModel: MatrixModel
    private var progressListener: MatrixViewListener? = null
    var frameCount: Int = 0
    
    // 核心属性
    var delta: Int by Delegates.notNull()
    /**
     * These notNull delegates throw IllegalStateException if read before they are assigned; cut
     * sets them during its scaling step, and renderTiles reads delta, so it must run after that
     * step.
     */
    private var scaleW: Int by Delegates.notNull()
    private var scaleH: Int by Delegates.notNull()
    private var padW: Int by Delegates.notNull()
    private var padH: Int by Delegates.notNull()
    private var x: Int by Delegates.notNull()
    private var y: Int by Delegates.notNull()
    /**
     * Side length in pixels of one square tile; both the crop size and the mask bitmap use it.
     */
    private var resolution: Int by Delegates.notNull()

    private val cutListStore = MatrixVideoRepository()
    private var thumbnailPath = ""

    // 切割块的形状枚举
    enum class TileShape {
        /**
         * Each name lists the sides whose flags are true in its TileSpec; circle has no flags set.
         */
        circle, up_down, up_right_down, up, up_right, up_down_left, left, left_up, right_left,
        right_down_left, down_left, up_left, up_right_left, up_right_down_left
    }

    // 切割块的文件映射
    private val tileMap = mapOf(
        TileShape.circle to TileSpec("circle.png", false, false, false, false),
        TileShape.up_down to TileSpec("up-down.png", true, false, true, false),
        TileShape.up_right_down to TileSpec("up-right-down.png", true, true, true, false),
        TileShape.up to TileSpec("up.png", true, false, false, false),
        TileShape.up_right to TileSpec("up-right.png", true, true, false, false),
        TileShape.up_down_left to TileSpec("up-down-left.png", true, false, true, true),
        TileShape.left to TileSpec("left.png", false, false, false, true),
        TileShape.left_up to TileSpec("left-up.png", true, false, false, true),
        TileShape.right_left to TileSpec("right-left.png", false, true, false, true),
        TileShape.right_down_left to TileSpec("right-down-left.png", false, true, true, true),
        TileShape.down_left to TileSpec("down-left.png", false, false, true, true),
        TileShape.up_left to TileSpec("up-left.png", true, false, false, true),
        TileShape.up_right_left to TileSpec("up-right-left.png", true, true, false, true),
        TileShape.up_right_down_left to TileSpec("up-right-down-left.png", true, true, true, true)
    )

    /**
     * fileName names the mask PNG inside layerDir; a true flag makes renderTiles darken and fade
     * that side, and all four flags false selects the round mask.
     */
    data class TileSpec(val fileName: String, val hasUp: Boolean, val hasRight: Boolean, val hasDown: Boolean, val hasLeft: Boolean)

    /**
     * 执行核心切割流程
     */
    fun cut(list: ArrayList<UploadTask>, path: String, model: MatrixModel, name: String, option: CutOption, listener: MatrixViewListener) {
        // videoName, the listener and matrixModel are stored first because outputDir, runFfmpeg
        // and renderTiles read them.
        listener.onPageChanged(0)
        videoName = name
        progressListener = listener
        matrixModel = model

        // 1. 清理临时目录
        tmpDir?.listFiles()?.forEach { it.deleteRecursively() }
        // Clearing the layer PNGs matters because renderTiles reuses any mask file that already
        // exists, and a stale mask could have another resolution or fade.
        scaleDir?.listFiles()?.forEach { it.deleteRecursively() }
        cropDir?.listFiles()?.forEach { it.deleteRecursively() }
        layerDir?.listFiles()?.forEach { it.deleteRecursively() }
        overlayDir?.listFiles()?.forEach { it.deleteRecursively() }

        // 2. 复制视频到工作目录
        val file = File(tmpDir, path.substring(path.lastIndexOf("/") + 1).replace(Regex("[\\s'\"]"), ""))
        AppUtils.copyUriToFile(context, path, file.absolutePath)
        videoSrc = file.absolutePath
        // A synchronous call writes the thumbnail here and its result is not checked; the
        // thumbnail filter picks a representative frame and scales it to 480 px wide, with the
        // height following the aspect ratio.
        thumbnailPath = "${tmpDir!!.absolutePath}${File.separator}${thumbnailName}"
        
        // 3. 提取缩略图
        FFmpegKit.execute("-i '${videoSrc}' -vf thumbnail,scale=w=480:h=-1 -frames:v 1 '${thumbnailPath}'")
        // Output path of the scaled canvas; single quotes are removed from the name for the same
        // quoting reason.
        videoTarget = File(scaleDir, "${videoName.replace("'", "")}.mp4").absolutePath

        // 4. 获取视频信息
        val mediaInformation = FFprobeKit.getMediaInformation(videoSrc)
        val jsonFormat = mediaInformation.mediaInformation.allProperties as JSONObject
        val streams = jsonFormat["streams"] as JSONArray
        // Uses the first stream whose codec_type is video, and falls back to the first stream of
        // any kind.
        val jsonVideo = (0 until streams.length()).map { streams.getJSONObject(it) }
            .firstOrNull { it.optString("codec_type") == "video" } ?: streams[0] as JSONObject
        val formatStream = jsonFormat["format"] as JSONObject
        val ext = File(videoSrc).extension.uppercase(Locale.ROOT)
        // find matches these codes anywhere inside the upper-cased extension, so any extension
        // that contains one of them is treated as a still image.
        val pattern = Pattern.compile("(BMP|DIB|PCP|DIF|WMF|GIF|JPG|TIF|EPS|PSD|CDR|IFF|TGA|PCD|MPT|PNG)").matcher(ext.uppercase())
        
        // A still image always gets 360 frames; a video uses the stream's nb_frames when present.
        frameCount = if (pattern.find()) durationSec * frameRate else jsonVideo.optInt("nb_frames", durationSec * frameRate)
        // JSONObject.get throws when the key is absent, so a stream without width or height aborts
        // the cut here.
        val width = jsonVideo["width"] as Int
        val height = jsonVideo["height"] as Int

        val targetWidth = matrixModel.width
        val targetHeight = matrixModel.height

        // 5. 计算缩放和填充参数
        resolution = AppConfig.modelTypeByName[matrixModel.type.uppercase(Locale.ROOT)]!!.resolution
        // An unknown model type fails on the !! above. delta is half the tile minus that half
        // times cos 45°, about 0.293 of the half side; with resolution 240, 120 − 84.85 = 35.15,
        // which truncates to 35.
        delta = ((resolution / 2).toDouble() - Math.cos(Math.toRadians(45.0)) * (resolution / 2).toDouble()).toInt()
        
        // Neighbouring tiles overlap by 2·delta, so each column adds resolution − 2·delta pixels
        // of canvas. For a 3 × 2 grid at 240 with delta 35, scaleW = 720 − 210 = 510 and scaleH =
        // 340.
        scaleW = targetWidth * resolution - targetWidth * 2 * delta
        scaleH = targetHeight * resolution - targetHeight * 2 * delta
        // The padded canvas adds delta on every side, giving 580 × 410 in the example; the last
        // column's crop starts at 340, is 240 wide and so ends exactly at 580.
        padW = scaleW + delta * 2
        padH = scaleH + delta * 2
        
        // fullScreen scales straight to the padded size and leaves no border. stretch keeps scaleW
        // × scaleH and ignores the source aspect. Otherwise, one side is shrunk to keep the source
        // aspect.
        if (option.fullScreen) {
            scaleW = padW
            scaleH = padH
        } else if (!option.stretch) {
            // scaleW / scaleH equals targetWidth / targetHeight, so comparing with md2 shows which
            // side limits. For a 1920 × 1080 source the ratio is 1.778 > 1.5, so scaleH becomes
            // 510 / 1.778 = 286 and scaleW stays 510; equal ratios leave both sides unchanged.
            val sd2 = width.toDouble() / height.toDouble()
            val md2 = targetWidth.toDouble() / targetHeight.toDouble()
            if (sd2 > md2) {
                val s = (scaleW.toDouble() / sd2).toInt()
                scaleH = s
            } else if (sd2 < md2) {
                val s = (scaleH.toDouble() * sd2).toInt()
                scaleW = s
            }
        }
        
        // Centres the picture on the canvas: in the example x = (580 − 510) / 2 = 35 and y = (410
        // − 286) / 2 = 62.
        x = (padW - scaleW) / 2
        y = (padH - scaleH) / 2

        // 6. 音频临时路径
        val audioTempPath = videoTarget.replace(".mp4", ".wav")
        
        // 7. 执行第一步：缩放、填充到目标空间
        val videoModel = File(videoSrc).extension.uppercase(Locale.ROOT)
        val pattern1 = Pattern.compile("(BMP|DIB|PCP|DIF|WMF|GIF|JPG|TIF|EPS|PSD|CDR|IFF|TGA|PCD|MPT|PNG)").matcher(videoModel.uppercase())
        // Images are looped for durationSec at frameRate and encoded as libx264 baseline. For
        // videos, the soundtrack is first written to a WAV beside videoTarget by an unchecked
        // synchronous call, and the canvas is then encoded without audio (-an).
        val cmd = if (pattern1.find()) {
            "-f image2 -loop 1 -i '${videoSrc}' -vf scale=${scaleW}x${scaleH},pad=${padW}:${padH}:${x}:${y}:black -pix_fmt yuvj420p -c:v libx264 -vprofile baseline -level 3 -refs 1 -r $frameRate -b:v 1000k -bufsize 1000k -maxrate 1000k -minrate 1000K -t $durationSec -y '${videoTarget}'"
        } else {
            // 提取音频
            FFmpegKit.execute("-threads 5 -i '${videoSrc}' -f wav -ac 2 -vn '${audioTempPath}'")
            "-i '${videoSrc}' -vf scale=${scaleW}:${scaleH},pad=${padW}:${padH}:${x}:${y}:black -an -y '${videoTarget}'"
        }

        // Blocks until the canvas file is finished; progress goes to onPageChanged, and a failed
        // or cancelled session throws a CutError out of cut.
        runFfmpeg(cmd) { progress, state ->
            if (state == ProgressState.PROGRESS) {
                listener.onPageChanged(progress)
            }
        }

        // 8. 渲染切割层位图
        val r = option.overlay.toFloat()
        // The overlay option is the percent that sets the fade width in renderTiles; list1
        // collects the saved clip names for the record.
        val list1 = ArrayList<String>()
        // Any exception while drawing the masks ends the load state and becomes a CutError, so no
        // tile is cut without its mask.
        runCatching {
            renderTiles(list, resolution, r, matrixModel.width, matrixModel.height)
        }.exceptionOrNull().let {
            if (null != it) {
                listener.onLoadEnd()
                it.printStackTrace()
                throw CutError("画蒙版失败")
            }
        }
        // onMatrixLoaded fires only after every mask exists, and it passes the thumbnail extracted
        // earlier.
        listener.onMatrixLoaded(matrixModel, thumbnailPath)
        
        // 9. 执行第二步：裁剪每一个格子
        for (v in list) {
            Thread.currentThread().name
            // chunkSize is used as the column and maxRetries as the row, both counted from 1.
            val slotX = v.chunkSize
            val slotY = v.maxRetries

            val tile = selectTile(slotX, slotY, matrixModel.width, matrixModel.height)
            // Clip names follow the pattern row-col; the same string is passed to onDeviceBound as
            // the slot key.
            val outputDest = "${overlayDir}/${slotY}-${slotX}.mp4"
            val audioDest = outputDest.replace(".mp4", ".wav")
            
            // Tile origins step by resolution − 2·delta, so neighbours share a 2·delta strip;
            // column 3 in the example starts at 170 · 2 = 340.
            val left = (resolution - delta * 2) * (slotX - 1)
            val top = (resolution - delta * 2) * (slotY - 1)
            
            // Crops one resolution-sized square from the canvas and draws the slot's mask PNG over
            // it at 0:0, so the mask's black and faded areas cover the tile's borders.
            val cmdCut = "-i '${videoTarget}' -i ${layerDir}/${tile.fileName} -filter_complex  [0:v]crop=${resolution}:${resolution}:${left}:${top}[out1];[out1][1:v]overlay=0:0 -pix_fmt yuvj420p -c:v libx264 -vprofile baseline -level 3 -refs 1 -r 24 -b:v 1000k -bufsize 2000k -maxrate 1000k -minrate 1000K -y '${outputDest}'"
            runFfmpeg(cmdCut) { progress, state ->
                if (state == ProgressState.PROGRESS) {
                    listener.onSlotChanged(progress, v)
                }
                // runFfmpeg sends COMPLETED on the calling thread after a zero return code, before
                // the loop moves to the next slot.
                if (state == ProgressState.COMPLETED) {
                    // 贴回对应的音频
                    val srcFile = File(audioDest)
                    val targetFile = File(audioTempPath)
                    try {
                        // Every tile gets a copy of the whole soundtrack. The copy fails silently
                        // when no WAV was extracted, as with still images.
                        targetFile.copyTo(srcFile, true)
                    } catch (e: Exception) {
                    }
                    listener.onDeviceBound(v, "${v.maxRetries}-${v.chunkSize}", outputDest)
                }
            }
            
            // If saving fails, the whole output folder for this video is deleted, loading ends,
            // and a CutError is thrown.
            if (option.saveFile) {
                runCatching {
                    exportClip(outputDest, audioDest, slotX, slotY)
                    list1.add("${slotY}-${slotX}.mp4")
                }.exceptionOrNull().let {
                    if (null != it) {
                        File(outputDir()).deleteRecursively()
                        listener.onLoadEnd()
                        it.printStackTrace()
                        throw CutError("保持视频失败")
                    }
                }
            }
        }
        
        // 10. 保存切割记录
        if (option.saveFile) {
            // The thumbnail is stored beside the saved clips, and the record points at that copy
            // rather than the scratch one.
            val thumbSource = File(thumbnailPath)
            val thumbFile = File(outputDir(), thumbnailName)
            thumbSource.copyTo(thumbFile, true)
            val videoModelRecord = MatrixVideoModel(
                videoName,
                buildKey(model),
                outputDir(),
                list1,
                thumbFile.absolutePath, false, 0)
            
            // The shared LOCK serialises this read-modify-write of the cut list file. The whole
            // list is parsed, the new record is appended, and the full list is written back; a
            // missing file starts an empty list.
            synchronized(MatrixVideoRepository.LOCK) {
                var res = ArrayList<MatrixVideoModel>()
                var r: BufferedReader? = null
                var w: BufferedWriter? = null
                try {
                    val f = File(cutListStore.filePath)
                    if (f.exists()) {
                        r = f.bufferedReader(Charsets.UTF_8)
                        res = ArrayList(JsonUtils.parseList(r.readText(), MatrixVideoModel::class.java))
                    }
                    res.add(videoModelRecord)
                    // saveCutList receives this same list object on GlobalScope and is not awaited
                    // before the file write below.
                    GlobalScope.launch { saveCutList(cutListStore, res) }
                    val json = JsonUtils.toJson(res)
                    // bufferedWriter truncates the file before the full JSON is written; both
                    // streams are closed in finally even when parsing or writing throws.
                    w = f.bufferedWriter(Charsets.UTF_8, 8192)
                    w.write(json)
                } finally {
                    w?.close()
                    r?.close()
                }
            }
        }
        
        listener.onRefresh()
        // 清理层图
        if ("release" != "devtest") {
            // The two literals differ, so this branch runs and the masks are removed after each
            // run; otherwise renderTiles would reuse them next time even if resolution or percent
            // changed.
            layerDir?.listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    /**
     * 渲染矩阵切块蒙版
     * 遍历每个像素，根据其到切块中心（或到边缘镜像点）的距离决定涂黑、保持透明或按距离渐变。
     *
     * @param list 切割块列表，用于确定需要生成的蒙版
     * @param matrixTileResolution 切块分辨率
     * @param percent 圆角百分比（0-100），决定渐变宽度与曲线方式
     * @param matrixWidth 矩阵列数
     * @param matrixHeight 矩阵行数
     */
    fun renderTiles(
        list: ArrayList<UploadTask>,
        matrixTileResolution: Int,
        percent: Float,
        matrixWidth: Int,
        matrixHeight: Int
    ) {
        // Keying the specs by file name means each distinct mask is rendered once, however many
        // slots share it.
        val cache = HashMap<String, TileSpec>()
        list.forEach {
            val tile = selectTile(it.chunkSize, it.maxRetries, matrixWidth, matrixHeight)
            cache[tile.fileName] = tile
        }

        cache.values.forEach { spec ->
            val file = File(layerDir, spec.fileName)
            // An existing PNG is kept as it is and not redrawn.
            if (file.exists()) return@forEach
            
            val hasUp = spec.hasUp
            val hasRight = spec.hasRight
            val hasDown = spec.hasDown
            val hasLeft = spec.hasLeft
            
            if (!hasUp && !hasRight && !hasDown && !hasLeft) {
                // --- 中心格 (Circle) 的渲染逻辑 ---
                val halfMatrixTile = matrixTileResolution / 2
                // 根据百分比决定边缘渐变的最大透明度
                var imageMinOffset = if (percent.toInt() >= curveThreshold) 150 else 50
                // 渐变环宽度
                var validOffset = (percent / 100 * delta).toInt()
                // The circle's fade peaks at alpha 150 in curve mode and 50 otherwise, and the
                // ring is percent/100·delta wide; for example, percent 20 with delta 35 gives 7.
                // reverseMode 1 overrides both values with a 0.8·delta ring and a peak of 150.
                if (matrixModel.reverseMode == 1) {
                    validOffset = (delta.toDouble() * 0.8).toInt()
                    imageMinOffset = 150
                }
                // A new ARGB_8888 bitmap starts fully transparent, so pixels never set stay
                // see-through in the PNG.
                val bitmap = Bitmap.createBitmap(matrixTileResolution, matrixTileResolution, Bitmap.Config.ARGB_8888)
                val tilePoint = PointF(halfMatrixTile.toFloat(), halfMatrixTile.toFloat())
                // Distances are compared as squares, with each term truncated to int. Pixels
                // outside radius half turn black, and pixels between radius half − validOffset and
                // half fade. Pixels nearer the centre stay transparent.
                for (y in 0 until matrixTileResolution) {
                    for (x in 0 until matrixTileResolution) {
                        // 比较距离的平方，避免开方
                        val distance = (x - tilePoint.x).pow(2).toInt() + (y - tilePoint.y).pow(2).toInt()
                        // 圆外的像素涂黑
                        val conditionA = halfMatrixTile.toFloat().pow(2).toInt() < distance
                        
                        // 圆内靠近边缘的环形区域做渐变
                        val conditionB = (halfMatrixTile.toFloat().pow(2).toInt() >= distance
                                && (halfMatrixTile - validOffset).toFloat().pow(2).toInt() <= distance)
                        
                        if (conditionA) {
                            bitmap.setPixel(x, y, blackColor)
                            continue
                        }
                        if (!conditionB) continue
                        
                        // 计算该像素渐变后的透明度 (Alpha)
                        for (n in validOffset downTo 0) {
                            // n counts down from validOffset, so the first match is the innermost
                            // circle of radius half − n that still contains the pixel; n is
                            // therefore about how many pixels the point lies inside the rim.
                            if ((halfMatrixTile - n).toFloat().pow(2).toInt() >= distance) {
                                // Alpha grows from 0 at the inner edge of the ring to the peak at
                                // the rim. With validOffset 10 and n 4, the quadratic form at peak
                                // 150 gives 150/100 · 6² = 54, and the linear form at peak 50
                                // gives 50 · 6/10 = 30.
                                var cornerAlpha = if (percent.toInt() >= curveThreshold) {
                                    // 二次曲线渐变
                                    imageMinOffset.toDouble() / ((validOffset * validOffset).toDouble() * 1.0) * (validOffset - n) * (validOffset - n)
                                } else {
                                    // 线性渐变
                                    imageMinOffset.toDouble() * (abs(n - validOffset).toDouble() * 1.0 / validOffset)
                                }
                                // reverseMode 1 always uses the quadratic form, whatever the
                                // percent.
                                if (matrixModel.reverseMode == 1) {
                                    cornerAlpha = (validOffset - n) * (imageMinOffset.toDouble() / ((validOffset * validOffset).toDouble() * 1.0) * (validOffset - n))
                                }
                                
                                // When validOffset is 0 the formulas divide 0 by 0, and toInt
                                // turns the resulting NaN into alpha 0, so rim pixels stay
                                // transparent.
                                if (cornerAlpha <= 0.0) cornerAlpha = 0.0
                                // The colour channels come from blackColor, so the pixel is black
                                // with the computed alpha.
                                bitmap.setPixel(x, y, Color.argb(cornerAlpha.toInt(), blackColor shr 16 and 0xFF, blackColor shr 8 and 0xFF, blackColor and 0xFF))
                                break
                            }
                        }
                    }
                }

                // PNG is lossless, so the quality argument has no effect; the bitmap is recycled
                // after the file is written because only the file is used afterwards.
                val fileOutputStream = file.outputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
                if (!bitmap.isRecycled) bitmap.recycle()
            } else {
                val halfMatrixTile = matrixTileResolution / 2
                // edge is the overlap width delta. radius2 is the fade width, worked out like the
                // circle's ring, or 0.8·delta in reverseMode 1.
                val edge = delta
                // 渐变宽度，反向模式下取 delta 的 0.8 倍
                var radius2 = (percent / 100 * delta).toInt()
                if (matrixModel.reverseMode == 1) {
                    radius2 = (delta.toDouble() * 0.8).toInt()
                }
                val bitmap = Bitmap.createBitmap(matrixTileResolution, matrixTileResolution, Bitmap.Config.ARGB_8888)
                val tilePoint = PointF(halfMatrixTile.toFloat(), halfMatrixTile.toFloat())
                val half = halfMatrixTile.toDouble()
                
                // 顺序：上、左、下、右
                for (y in 0 until matrixTileResolution) {
                    // Each pixel passes through the flagged sides in the order up, left, down,
                    // right; a later side that sets the pixel overwrites the value from an earlier
                    // one.
                    for (x in 0 until matrixTileResolution) {
                        if (hasUp) { // 上方
                            // Rows above edge − radius2 are solid black; for delta 35 and percent
                            // 20 that means rows 0 to 27.
                            if (y < edge - radius2) {
                                bitmap.setPixel(x, y, blackColor)
                            } else {
                                val cornerRadius = half.pow(2.0).toInt()
                                // 相对上边缘的镜像点
                                val mirrorY = (edge * 2 - radius2 * 2 - y) * 1.0
                                // Reflecting across y = edge − radius2 and testing against the
                                // tile circle blackens a circle of radius half centred at (half,
                                // 2·(edge − radius2) − half), which lies above the tile.
                                val mirrorX = x * 1.0
                                val dy = (mirrorY - tilePoint.y).pow(2.0).toInt()
                                val dx = (mirrorX - tilePoint.x).pow(2.0).toInt()
                                if (cornerRadius > dy + dx) {
                                    bitmap.setPixel(x, y, blackColor)
                                } else if (cornerRadius <= dy + dx) {
                                    // Outside that circle, a band 2·radius2 wide fades. The
                                    // smallest n with (half + 2n)² ≥ distance² sets alpha to
                                    // 200·(radius2 − n)/radius2, or 200·(radius2 − n)²/radius2² in
                                    // curve or reverse mode. For example, at 240 with radius2 7,
                                    // pixel (120, 60) reflects to y = −4 at distance 124, so n = 2
                                    // and the linear alpha is 200·5/7 = 142.
                                    if ((halfMatrixTile + radius2 * 2).toDouble().pow(2.0).toInt() >= dy + dx && radius2 >= 0) {
                                        for (n in 0..radius2) {
                                            val ring = (n * 2 + halfMatrixTile).toDouble().pow(2.0).toInt().toDouble()
                                            if (ring >= (mirrorX - tilePoint.x).pow(2.0) + (mirrorY - tilePoint.y).pow(2.0)) {
                                                var cornerAlpha = abs(n - radius2) * 1.0 / radius2 * 200
                                                if (percent.toInt() >= curveThreshold) {
                                                    cornerAlpha = (radius2 - n) * (200 / ((radius2 * radius2) * 1.0) * (radius2 - n))
                                                }
                                                if (matrixModel.reverseMode == 1) {
                                                    cornerAlpha = (radius2 - n) * (200 / ((radius2 * radius2) * 1.0) * (radius2 - n))
                                                }
                                                
                                                if (cornerAlpha <= 0.0) cornerAlpha = 0.0
                                                bitmap.setPixel(x, y, Color.argb(cornerAlpha.toInt(), blackColor shr 16 and 0xFF, blackColor shr 8 and 0xFF, blackColor and 0xFF))
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        
                        // The same test as the up side, mirrored across the vertical line x = edge
                        // − radius2.
                        if (hasLeft) { // 左方
                            if (x < edge - radius2) {
                                bitmap.setPixel(x, y, blackColor)
                            } else {
                                val cornerRadius = half.pow(2.0).toInt()
                                // 相对左边缘的镜像点
                                val mirrorX = (edge * 2 - radius2 * 2 - x) * 1.0
                                val mirrorY = y * 1.0
                                val dx = (mirrorX - tilePoint.x).pow(2.0).toInt()
                                val dy = (mirrorY - tilePoint.y).pow(2.0).toInt()
                                if (cornerRadius > dx + dy) {
                                    bitmap.setPixel(x, y, blackColor)
                                } else if (cornerRadius <= dx + dy) {
                                    if ((radius2 * 2.0 + half).pow(2.0) >= dx + dy && radius2 >= 0) {
                                        for (n in 0..radius2) {
                                            if (((n * 2) * 1.0 + half).pow(2.0) >= dx + dy) {
                                                var cornerAlpha = abs(n - radius2) * 1.0 / radius2 * 200
                                                if (percent.toInt() >= curveThreshold) {
                                                    cornerAlpha = 200 / ((radius2 * radius2) * 1.0) * (radius2 - n) * (radius2 - n)
                                                }
                                                if (matrixModel.reverseMode == 1) {
                                                    cornerAlpha = (radius2 - n) * (200 / ((radius2 * radius2) * 1.0) * (radius2 - n))
                                                }
                                                
                                                if (cornerAlpha <= 0.0) cornerAlpha = 0.0
                                                bitmap.setPixel(x, y, Color.argb(cornerAlpha.toInt(), blackColor shr 16 and 0xFF, blackColor shr 8 and 0xFF, blackColor and 0xFF))
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (hasDown) { // 下方
                            // bottom mirrors the top line from the other side: 240 − 35 + 7 = 212
                            // in the example. Rows below it turn black, and the rest are reflected
                            // across it and faded as for the up side.
                            val bottom = matrixTileResolution - edge + radius2
                            if (y > bottom) {
                                bitmap.setPixel(x, y, blackColor)
                            } else {
                                val cornerRadius = half.pow(2.0).toInt()
                                // 相对下边缘的镜像点
                                val mirrorX = x * 1.0
                                val mirrorY = (bottom * 2 - y) * 1.0
                                val dx = (mirrorX - tilePoint.x).pow(2.0).toInt()
                                val dy = (mirrorY - tilePoint.y).pow(2.0).toInt()
                                if (cornerRadius > dx + dy) {
                                    bitmap.setPixel(x, y, blackColor)
                                } else if (cornerRadius.toDouble() <= (mirrorX - tilePoint.x).pow(2.0) + dy) {
                                    if (((radius2 * 2) * 1.0 + half).pow(2.0).toInt() >= dx + dy && radius2 >= 0) {
                                        for (n in 0..radius2) {
                                            if (((n * 2) * 1.0 + half).pow(2.0).toInt() >= dx + dy) {
                                                var cornerAlpha = abs(n - radius2) * 1.0 / radius2 * 200
                                                if (percent.toInt() >= curveThreshold) {
                                                    cornerAlpha = 200 / ((radius2 * radius2) * 1.0) * (radius2 - n) * (radius2 - n)
                                                }
                                                if (matrixModel.reverseMode == 1) {
                                                    cornerAlpha = (radius2 - n) * (200 / ((radius2 * radius2) * 1.0) * (radius2 - n))
                                                }
                                                
                                                if (cornerAlpha <= 0.0) cornerAlpha = 0.0
                                                bitmap.setPixel(x, y, Color.argb(cornerAlpha.toInt(), blackColor shr 16 and 0xFF, blackColor shr 8 and 0xFF, blackColor and 0xFF))
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (hasRight) { // 右方
                            // The same test as the down side, across the vertical line x =
                            // resolution − edge + radius2.
                            val right = matrixTileResolution - edge + radius2
                            if (x > right) {
                                bitmap.setPixel(x, y, blackColor)
                            } else {
                                val cornerRadius = half.pow(2.0).toInt()
                                // 相对右边缘的镜像点
                                val mirrorX = (right * 2 - x) * 1.0
                                val mirrorY = y * 1.0
                                val dx = (mirrorX - tilePoint.x).pow(2.0).toInt()
                                val dy = (mirrorY - tilePoint.y).pow(2.0).toInt()
                                if (cornerRadius > dx + dy) {
                                    bitmap.setPixel(x, y, blackColor)
                                } else if (cornerRadius <= dx + dy) {
                                    if (((radius2 * 2) * 1.0 + half).pow(2.0).toInt() >= dx + dy && radius2 >= 0) {
                                        for (n in 0..radius2) {
                                            if (((n * 2) * 1.0 + half).pow(2.0).toInt() >= dx + dy) {
                                                var cornerAlpha = abs(n - radius2) * 1.0 / radius2 * 200
                                                if (percent.toInt() >= curveThreshold) {
                                                    cornerAlpha = 200 / ((radius2 * radius2) * 1.0) * (radius2 - n) * (radius2 - n)
                                                }
                                                if (matrixModel.reverseMode == 1) {
                                                    cornerAlpha = (radius2 - n) * (200 / ((radius2 * radius2) * 1.0) * (radius2 - n))
                                                }
                                                
                                                if (cornerAlpha <= 0.0) cornerAlpha = 0.0
                                                bitmap.setPixel(x, y, Color.argb(cornerAlpha.toInt(), blackColor shr 16 and 0xFF, blackColor shr 8 and 0xFF, blackColor and 0xFF))
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // 切块圆外整体涂黑
                        if (halfMatrixTile.toFloat().pow(2).toInt() < (x - tilePoint.x).pow(2).toInt() + (y - tilePoint.y).pow(2).toInt()) {
                            // This runs after all the side passes, so pixels outside the tile
                            // circle end up black even where a side set a fade.
                            bitmap.setPixel(x, y, blackColor)
                        }
                    }
                }

                val fileOutputStream = file.outputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
                if (!bitmap.isRecycled) bitmap.recycle()
            }
        }
    }

    /**
     * 帮助方法：执行 FFmpeg 命令并等待结果
     */
    private fun runFfmpeg(cmd: String, onProgress: (progress: Int, state: ProgressState) -> Unit) {
        // The latch and the ReturnCode holder are handed to CallbackBridge, and this thread waits
        // on the latch. The holder starts as ReturnCode(0), so unless it is replaced before the
        // latch opens, the run counts as a success.
        val latch = CountDownLatch(1)
        val statisticsCallback = Ref.ObjectRef<ReturnCode?>()
        statisticsCallback.element = ReturnCode(0)
        // onProgress is handed to a second CallbackBridge together with this cutter; COMPLETED is
        // sent below, after the wait.
        val fFmpegSession = FFmpegKit.executeAsync(
            cmd,
            CallbackBridge(statisticsCallback, latch),
            { },
            CallbackBridge(this, onProgress)
        )
        latch.await()
        val returnCode = statisticsCallback.element
        // A zero code means success, and COMPLETED reaches the caller on this thread only after
        // the session has ended.
        if (returnCode != null && returnCode.value == 0) {
            FFmpegKitConfig.getSession(fFmpegSession.sessionId)
            onProgress(0, ProgressState.COMPLETED)
        } else if (returnCode != null && returnCode.value == 255) {
            FFmpegKitConfig.getSession(fFmpegSession.sessionId)
            progressListener?.onLoadStart()
            throw CutError( "取消切割")
        } else {
            String.format(
                "FAILURE: Command failed with state %s and rc %s.%s",
                fFmpegSession.state,
                fFmpegSession.returnCode,
                fFmpegSession.failStackTrace
            )
            // Any other code, or a null holder, ends loading and throws, which aborts the rest of
            // cut.
            progressListener?.onLoadEnd()
            throw CutError("ffmpeg exe fail 切割失败")
        }
    }

    /**
     * Uses the same type_width_height segment as buildKey, with one subfolder per video name
     * inside it.
     */
    private fun outputDir() = "${saveDir?.absolutePath}/${matrixModel.type}_${matrixModel.width}_${matrixModel.height}/$videoName"

    private fun selectTile(sx: Int, sy: Int, col: Int, row: Int): TileSpec {
        // sx is the column and sy the row, both from 1; col and row are the grid's column and row
        // counts. Cells with an even sum form a checkerboard of round masks. For an odd cell
        // inside the grid, the branches pick a spec whose flags are true exactly on the sides that
        // have a neighbouring cell; in a 3 × 3 grid, (2, 1) is on the top row and not in the last
        // column, so it gets right_down_left.
        val type = when {
            (sx + sy) % 2 == 0 -> TileShape.circle
            sx == 1 && sy != row && col == 1 -> TileShape.up_down
            sx == 1 && sy != row -> TileShape.up_right_down
            col == 1 && sy == row -> TileShape.up
            sx == 1 && sy == row -> TileShape.up_right
            sx == col && sy != row && sy != 1 -> TileShape.up_down_left
            sx == col && sy == row && row == 1 -> TileShape.left
            sx == col && sy == row -> TileShape.left_up
            sy == 1 && sx != col && row == 1 -> TileShape.right_left
            sy == 1 && sx != col -> TileShape.right_down_left
            sy == 1 && sx == col -> TileShape.down_left
            sy == row && sx == col -> TileShape.up_left
            sy == row && sx != col -> TileShape.up_right_left
            else -> TileShape.up_right_down_left
        }
        // Every TileShape has an entry in tileMap, so the lookup returns a spec for any shape
        // chosen above.
        return tileMap[type]!!
    }

    /**
     * cut passes slotX as index and slotY as key, so the copies are named row-col like the tile
     * clips. A missing WAV is ignored, but a failed video copy throws back to cut, which then
     * deletes the output folder.
     */
    private fun exportClip(src: String, audio: String, index: Int, key: Int) {
        val dir = outputDir()
        val videoFile = File(dir, "${key}-${index}.mp4")
        val audioFile = File(dir, "${key}-${index}.wav")
        File(src).copyTo(videoFile, true)
        try {
            File(audio).copyTo(audioFile, true)
        } catch (e: Exception) {
        }
    }

    /**
     * PROGRESS marks updates during a session; runFfmpeg sends COMPLETED once after a successful
     * session.
     */
    enum class ProgressState {
        PROGRESS,
        COMPLETED
    }
}
