package app.repository

import app.toast.JsonUtils
import app.upload.MatrixVideoModel
import com.prinefen.middle.MainApplication
import java.io.File

/**
 * The saved cut sets (one MatrixVideoModel per cut video, its tiles as children), kept as JSON in
 * cut/cut_list.json in the app's external files. Whoever changes the list holds LOCK.
 */
class MatrixVideoRepository {

    val filePath: String = File(MainApplication.appContext.getExternalFilesDir("cut"), FILE_NAME).absolutePath

    /** Read from the file on each get, so cuts saved through another instance show; set writes it. */
    var videos: List<MatrixVideoModel>
        get() {
            val file = File(filePath)
            if (!file.exists()) return ArrayList()
            return ArrayList(JsonUtils.parseList(file.readText(), MatrixVideoModel::class.java) ?: emptyList())
        }
        set(value) {
            File(filePath).writeText(JsonUtils.toJson(value))
        }

    companion object {
        const val FILE_NAME = "cut_list.json"

        @JvmField
        val LOCK = Any()
    }
}

/** Writes the list as the store's saved cut sets. */
suspend fun saveCutList(store: MatrixVideoRepository, videos: List<MatrixVideoModel>) {
    synchronized(MatrixVideoRepository.LOCK) {
        store.videos = videos
    }
}
