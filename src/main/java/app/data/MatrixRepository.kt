package app.data

import android.content.Context
import app.toast.JsonUtils
import com.prinefen.middle.model.MatrixModel
import java.io.File

/**
 * The saved matrices: the list of MatrixModel kept as JSON in matrix_list.json in the app's
 * external files. The add screen's save appends to the same file.
 */
class MatrixRepository {

    private fun listFile(context: Context) = File(context.getExternalFilesDir(null), FILE_NAME)

    /** Every saved matrix; an empty list when nothing was saved yet. */
    fun loadAll(context: Context): ArrayList<MatrixModel> {
        val file = listFile(context)
        if (!file.exists()) return ArrayList()
        return ArrayList(JsonUtils.parseList(file.readText(), MatrixModel::class.java) ?: emptyList())
    }

    /** The saved matrix of that name, or null. */
    fun getMatrix(context: Context, name: String?): MatrixModel? = loadAll(context).firstOrNull { it.name == name }

    /** Replaces the saved list. */
    fun saveAll(context: Context, matrices: List<MatrixModel>) {
        listFile(context).writeText(JsonUtils.toJson(matrices))
    }

    companion object {
        const val FILE_NAME = "matrix_list.json"
    }
}
