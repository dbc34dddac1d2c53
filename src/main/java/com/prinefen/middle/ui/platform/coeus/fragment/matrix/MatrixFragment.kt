package com.prinefen.middle.ui.platform.coeus.fragment.matrix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import c1.a_2
import com.arthenica.ffmpegkit.FFmpegKit
import com.prinefen.middle.MainApplication
import com.prinefen.middle.R
import app.connection.DelayedAction
import app.connection.DeviceSyncManager
import app.connection.LeaveMatrixCallback
import app.connection.MatrixDeviceRegistry
import app.matrix.cut.CutState
import databinding.FragmentMatrixBinding
import app.receiver.TextCallback

class MatrixFragment : Fragment(), TextCallback {

    lateinit var mBinding: FragmentMatrixBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentMatrixBinding.inflate(inflater, container, false)
        val navHost = I().E(R.id.matrix_Host)
        a_2.a(mBinding.bottomNav, (navHost as NavHostFragment).H0())
        // Any earlier refresh task is cancelled before a new one is scheduled, so only one is
        // pending at a time.
        with(DeviceSyncManager) {
            client = client.also { it.start(this) }
            if (futureTask?.isCancelled() == false) {
                futureTask?.cancel(true)
            }
            // 10 * 1000 is 10000.
            futureTask = scheduledThreadPool.schedule(DelayedAction.REFRESH_ACTION, 0, 10 * 1000.toLong())
        }
        H()?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Removed again in g0, so the shared listener list does not keep this fragment after its
        // view is gone.
        MainApplication.listeners.add(this)
        return mBinding.root
    }

    /**
     * Reverses the setup in onCreateView: screen flag, text listener, refresh task, socket and
     * sync listeners.
     */
    override fun g0() {
        super.g0()
        H()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        MainApplication.listeners.remove(this)
        with(DeviceSyncManager) {
            if (futureTask?.isCancelled() == false) {
                futureTask?.cancel(true)
            }
            client.datagramSocket.close()
            listeners.clear()
        }
    }

    override fun q0() {
        super.q0()
        // Tied to viewLifecycleOwner, so the back callback is dropped together with the view.
        x0().onBackPressedDispatcher.addCallback(viewLifecycleOwner, LeaveMatrixCallback(this))
    }

    fun exitMatrix() {
        MatrixDeviceRegistry.clear()
        // Stop a running FFmpeg job before resetting the cut state
        if (CutState.session != null) {
            FFmpegKit.cancel()
        }
        CutState.resetState()
        NavHostFragment.G0(this).g()
    }

    /**
     * Serialized per fragment instance; a failure while clearing is printed and not passed back to
     * the caller.
     */
    @Synchronized
    override fun onText(text: String?) {
        try {
            MatrixDeviceRegistry.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
