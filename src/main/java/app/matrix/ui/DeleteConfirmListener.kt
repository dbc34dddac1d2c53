package app.matrix.ui

import com.afollestad.materialdialogs.MaterialDialog
import com.prinefen.middle.model.MatrixModel
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Delete confirmed: the checked matrices leave matrix_list.json (matched by name, which the add
 * screen keeps unique), the dialog closes and the list reloads.
 */
class DeleteConfirmListener(
    @JvmField val fragment: MatrixListFragment,
    @JvmField val matrices: List<MatrixModel>,
    @JvmField val dialog: MaterialDialog
) : (MaterialDialog) -> Unit {

    override fun invoke(it: MaterialDialog) {
        val context = dialog.context
        val names = matrices.map { matrix -> matrix.name }
        val saved = fragment.matrixLoader.loadAll(context)
        saved.removeAll { matrix -> matrix.name in names }
        fragment.matrixLoader.saveAll(context, saved)
        dialog.dismiss()
        @Suppress("UNCHECKED_CAST")
        GlobalScope.launch(block = RefreshMatrixListCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit)
    }
}
