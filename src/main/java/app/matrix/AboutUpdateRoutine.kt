/*
 * Runs the version check behind the matrix settings screen's about entry: it reads the network
 * state, closes the given progress dialog, then picks one of four dialogs. The version text cached
 * in AppUtils is read, fetched only when empty, then read again, and that second read decides
 * between the no-info dialog, the up-to-date dialog and the update prompt. Each dialog is posted
 * through GlobalScope on Dispatchers.Main, because this suspend function can run off the main
 * thread.
 */
package app.matrix

import android.app.ProgressDialog
import app.toast.AppUtils
import network.NetworkUtils.getNetworkType
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.prinefen.middle.R
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Checks the network and the version info, then shows the matching dialog on the main thread.
suspend fun aboutUpdateRoutine(fragment: MatrixSettingFragment, dialog: ProgressDialog) {
    // The network type is read before both delays, so the branch below uses the state at call
    // time; any type other than -1 counts as connected.
    val lastNetworkType: Int = getNetworkType(fragment.context)
    val haveNetWork: Boolean = lastNetworkType != -1
    // The progress dialog stays up for at least 500 ms, and the result dialog follows 500 ms after
    // it closes.
    delay(500)
    dialog.dismiss()
    delay(500)
    if (!haveNetWork) {
        GlobalScope.launch(Dispatchers.Main) {
            // When the fragment has no context, the launched block returns and no dialog appears.
            MaterialDialog(fragment.context ?: return@launch, ModalDialog).apply {
                message(R.string.download_package_tips)
                positiveButton(R.string.confirm) { dismiss() }
                cancelable(false)
                cancelOnTouchOutside(false)
                show()
            }
        }
    } else {
        try {
            // An empty message means nothing is cached yet, so the fetch runs only then.
            if (AppUtils.getVersionMessage() == "") {
                AppUtils.fetchVersionInfo()
            }
            // Still empty after the fetch means no version info arrived, so the no-internet text
            // is shown.
            if (AppUtils.getVersionMessage() == "") {
                GlobalScope.launch(Dispatchers.Main) {
                    MaterialDialog(fragment.context ?: return@launch, ModalDialog).apply {
                        title(R.string.btn_checkversion)
                        message(R.string.tip_nointernet)
                        positiveButton(text = context.resources.getString(R.string.dialog_sure)) { dismiss() }
                        cancelable(false)
                        cancelOnTouchOutside(false)
                        show()
                    }
                }
            } else {
                if (!AppUtils.isUpdateRequired()) {
                    GlobalScope.launch(Dispatchers.Main) {
                        MaterialDialog(fragment.context ?: return@launch, ModalDialog).apply {
                            title(R.string.btn_checkversion)
                            message(R.string.tip_newest)
                            positiveButton(text = context.resources.getString(R.string.dialog_sure)) { dismiss() }
                            cancelable(false)
                            cancelOnTouchOutside(false)
                            show()
                        }
                    }
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        AppUtils.showConfirmDialog(
                            fragment.context ?: return@launch,
                            AppUtils.getVersionNotice(),
                            "https://download.example/3d_magic.apk",
                            fragment.context?.resources?.getString(R.string.tip_newversion),
                            fragment.context?.resources?.getString(R.string.tip_updateversion),
                            fragment.context?.resources?.getString(R.string.dialog_cancel)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the AppUtils calls leads to the same dialog as an empty version
            // message.
            e.printStackTrace()
            GlobalScope.launch(Dispatchers.Main) {
                MaterialDialog(fragment.context ?: return@launch, ModalDialog).apply {
                    title(R.string.btn_checkversion)
                    message(R.string.tip_nointernet)
                    positiveButton(text = context.resources.getString(R.string.dialog_sure)) { dismiss() }
                    cancelable(false)
                    cancelOnTouchOutside(false)
                    show()
                }
            }
        }
    }
}
