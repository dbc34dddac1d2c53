/*
 * Hosts the Coeus screen, a layout with a nested navigation host wired to the toolbar and a view
 * model whose loading flag a handler message can clear. onCreateView registers the fragment in
 * MainApplication.fragments and sets connectionHelper.paused. onDestroy reverses both and removes
 * this fragment's entries from ResultRegistry's static collections. On each resume it reads the
 * Wi-Fi SSID and either navigates up or asks connectionHelper to connect. Incoming text is posted
 * to the shared remote controller's LiveData, except that text starting with CS_V navigates up
 * instead.
 */
package com.prinefen.middle.ui.platform.coeus.fragment;

import androidx.navigation.ui.NavigationUI;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.prinefen.middle.MainApplication;
import com.prinefen.middle.R;

import app.databinding.FragmentCoeusBinding;
import app.device.ClientConnector;
import app.hilt2.BaseHiltFragment;
import app.receiver.TextCallback;
import registry.ResultRegistry;
import state.AppContainer;
import app.ui.device.TipsDialogFragment;
import app.toast.AppUtils;
import android.text.TextUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class CoeusFragment extends BaseHiltFragment implements TipsDialogFragment.TipsCallback, TextCallback {

    public FragmentCoeusBinding binding;

    public CoeusFragmentViewModel viewModel;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Message 20015 turns isLoading off, and messages that arrive before binding and viewModel
     * exist are ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (binding != null && viewModel != null) {
                if (msg.what == 20015) {
                    viewModel.isLoading.setValue(false);
                }
            }
        }
    };

    /**
     * Shared singleton holder; its text LiveData is where onText publishes incoming text.
     */
    public AppContainer remoteController = AppContainer.AppHolder.INSTANCE;

    /**
     * Field injection must fill this in before onCreateView runs, because that method writes
     * paused on it.
     */
    @Inject
    public ClientConnector connectionHelper;

    @Override
    public void onConfirm(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration and pausing here are undone in onDestroy; keep the two paired.
        MainApplication.fragments.add(this);
        connectionHelper.paused = true;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coeus, container, false);
        viewModel = new ViewModelProvider(this).get(CoeusFragmentViewModel.class);
        binding.setViewModel(viewModel);
        binding.setFragment(this);
        binding.setLifecycleOwner(this);
        // The inflated layout must contain coeus_navHost; the toolbar's up and title handling then
        // follows this child NavController.
        NavHostFragment navHostFragment = (NavHostFragment) getChildFragmentManager().findFragmentById(R.id.coeus_navHost);
        NavController navController = navHostFragment.getNavController();
        NavigationUI.setupWithNavController(binding.toolbar, navController);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A ResultRegistry is constructed for this fragment to obtain its key; the static
        // resultIds, results, requestIds and subscribers collections are what actually get
        // cleaned.
        ResultRegistry simpleRegistry = new ResultRegistry(this);
        if (simpleRegistry.subscriber != null) {
            simpleRegistry.subscriber = null;
        }

        // Drop everything the registry still holds under this fragment's key
        if (simpleRegistry.key != null) {
            if (simpleRegistry.requestResult != null) {
                simpleRegistry.requestResult = null;
            }
            // For example, if resultIds maps the key to [r1, r2], both r1 and r2 are removed from
            // results and then the key's own list is dropped.
            ArrayList<String> resultIds = ResultRegistry.resultIds.get(simpleRegistry.key);
            if (resultIds != null && resultIds.size() > 0) {
                for (String requestId : resultIds) {
                    ResultRegistry.results.remove(requestId);
                }
                ResultRegistry.resultIds.remove(simpleRegistry.key);
            }
            // Any request id that contains the key as a substring loses its subscriber, so this
            // cleanup depends on request ids embedding the owning key.
            if (ResultRegistry.requestIds.size() > 0) {
                for (String requestId : ResultRegistry.requestIds) {
                    if (requestId.contains(simpleRegistry.key)) {
                        ResultRegistry.subscribers.remove(requestId);
                    }
                }
            }
            ResultRegistry.subscribers.remove(simpleRegistry.key);
        }
        // Unpauses the shared connector and unregisters the fragment, mirroring the two steps in
        // onCreateView.
        connectionHelper.paused = false;
        MainApplication.fragments.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the application context to look up the Wi-Fi service rather than the fragment's own
        // context.
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String wifiSsid = AppUtils.getWifiSsid(wifiManager);
        // A CS-version SSID leaves this screen; any other SSID makes the connector connect again
        // on each resume.
        if (AppUtils.isCsVersion(wifiSsid)) {
            NavHostFragment.findNavController(this).navigateUp();
        } else {
            connectionHelper.connect();
        }
    }

    @Override
    public void onText(String text) {
        // Null or empty text resets the shared text to an empty string instead of leaving the
        // previous value showing.
        if (TextUtils.isEmpty(text)) {
            remoteController.text.postValue("");
        } else {
            // Texts starting with CS_V leave this screen instead of being shown
            if (text.startsWith("CS_V")) {
                // findNavController throws if the fragment is no longer attached to a navigation
                // graph; such exceptions are only printed.
                try {
                    NavHostFragment.findNavController(this).navigateUp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // postValue allows calls from any thread, and observers receive the value on the
                // main thread.
                remoteController.text.postValue(text);
            }
        }
    }
}
