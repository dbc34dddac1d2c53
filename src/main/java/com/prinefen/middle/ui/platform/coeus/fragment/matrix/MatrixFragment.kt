/*
 * Hosts the matrix screen with a bottom navigation bar bound to the inner nav host. Creating the
 * view starts the DeviceSyncManager client, replaces the periodic REFRESH_ACTION task, keeps the
 * screen on and registers the fragment as a text listener. onDestroy reverses these, closes the
 * client socket and clears DeviceSyncManager's listeners. Back presses go to LeaveMatrixCallback.
 * exitMatrix clears the registry, cancels FFmpeg while a cut session exists, resets the cut state
 * and navigates up.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.arthenica.ffmpegkit.FFmpegKit
import com.prinefen.middle.MainApplication
import com.prinefen.middle.R
import app.connection.DelayedAction
import app.connection.DeviceSyncManager
import app.connection.LeaveMatrixCallback
import app.connection.MatrixDeviceRegistry
import app.matrix.cut.CutState
import app.databinding.MatrixBinding
import app.receiver.TextCallback

class MatrixFragment : Fragment(), TextCallback {

    lateinit var mBinding: MatrixBinding

    private var backCallback: LeaveMatrixCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_matrix, container, false)
        val navHost = childFragmentManager.findFragmentById(R.id.matrix_Host)
        // If the matrix_Host container holds no NavHostFragment, this cast throws.
        NavigationUI.setupWithNavController(mBinding.bottomNav, (navHost as NavHostFragment).navController)
        // start is called on the current client, and the same object is assigned back.
        DeviceSyncManager.client = DeviceSyncManager.client.also { it.start(DeviceSyncManager.instance) }
        // Cancels any earlier refresh task first, so recreating the view leaves only one periodic
        // task; the new one starts with 0 delay and period 10 * 1000 = 10000.
        if (DeviceSyncManager.refreshTask?.isCancelled() == false) {
            DeviceSyncManager.refreshTask?.cancel(true)
        }
        DeviceSyncManager.refreshTask = DeviceSyncManager.dispatcher.schedule(DelayedAction.REFRESH_ACTION, 0, 10 * 1000.toLong())
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Removed again in onDestroy, so the shared listener list does not keep this fragment after its
        // view is gone.
        MainApplication.listeners.add(this)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        MainApplication.listeners.remove(this)
        if (DeviceSyncManager.refreshTask?.isCancelled() == false) {
            DeviceSyncManager.refreshTask?.cancel(true)
        }
        DeviceSyncManager.client.socket.close()
        DeviceSyncManager.listeners.clear()
    }

    override fun onStart() {
        super.onStart()
        // The previous callback is removed before a new one is added, so repeated onStart calls
        // don't stack callbacks. The viewLifecycleOwner ties each callback to the current view.
        backCallback?.remove()
        backCallback = LeaveMatrixCallback(this).also {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }
    }

    fun exitMatrix() {
        MatrixDeviceRegistry.instance.clear()
        // Stop a running FFmpeg job before resetting the cut state
        if (CutState.cutSession != null) {
            FFmpegKit.cancel()
        }
        CutState.INSTANCE.reset()
        NavHostFragment.findNavController(this).navigateUp()
    }

    @Synchronized
    override fun onText(text: String?) {
        try {
            MatrixDeviceRegistry.instance.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
