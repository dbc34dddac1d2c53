/*
 * Lists files and uploads them to the device one at a time through DeviceCommander, updating each
 * row's status and rate from messages that its main-thread Handler receives. startNextUpload pops
 * the head of uploadQueue, sends it under its name with .mp4 replaced by .bin, and sets the view
 * model's loading flag. A finished (2006) or failed (2007) message advances to the next item, but
 * a progress (2005) message does not. Rows are matched to messages by that same renamed name, and
 * after each update a coroutine refreshes the adapter. onCreateView registers the handler, and
 * onDestroy unregisters it.
 */
package com.prinefen.middle.ui.platform.weilaidaye.fragment.uploadbin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.FilePickerCallback;
import app.databinding.UploadBinBaseBinding;
import device.session.DeviceCommander;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import app.device.HandlerRegistry;
import app.protocol.FileUploadHandler;
import app.upload2.BaseUploadBinFragment;
import app.upload2.ListViewModel;
import app.upload2.UploadBinAdapter;
import app.upload2.UploadBinViewModel;

import java.util.ArrayList;
import java.util.LinkedList;

public final class UploadBinFragment extends BaseUploadBinFragment {
    public static final int DEFAULT_VALUE;
    public UploadBinViewModel viewModel;
    public UploadBinBaseBinding mbinding;
    /**
     * The same list instance is handed to UploadBinAdapter, so in-place edits to its items show up
     * after notifyDataSetChanged.
     */
    public ArrayList<ListViewModel> fileItems = new ArrayList<>();
    /**
     * Items still waiting to upload. startNextUpload removes them from the head with pop.
     */
    public LinkedList<ListViewModel> uploadQueue = new LinkedList<>();
    public UploadBinAdapter adapter;
    /**
     * Passed unchanged as the last argument of every uploadFile call.
     */
    public FileUploadHandler cmd31UploadFile;
    /**
     * Row status texts. A failure gets a colon and the reported UPLOAD_STATUS appended to
     * failureStatus.
     */
    public final String uploadingStatus = "上传中";
    public final String successStatus = "成功";
    public final String failureStatus = "失败";
    public final DeviceCommander commandSender;

    public final ActivityResultLauncher<String> fileLauncher;
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // upload progress
                case 2005: {
                    Bundle data = msg.getData();
                    String name = data.getString("name");
                    int percent = data.getInt("percent");
                    for (ListViewModel item : UploadBinFragment.this.fileItems) {
                        // A row matches when its name, with each .mp4 replaced by .bin, equals the
                        // reported name, so clip.mp4 matches clip.bin. The comparison is
                        // case-sensitive, and every matching row is updated.
                        if (StringsKt.replace(item.name, ".mp4", ".bin", false).equals(name)) {
                            item.setStatus(UploadBinFragment.this.uploadingStatus);
                            item.rate = percent;
                        }
                    }
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NotifyProgressUpdated(UploadBinFragment.this, null));
                    // Returns instead of breaking, so progress messages never start the next
                    // upload.
                    return;
                }
                // upload finished
                case 2006: {
                    String name = msg.getData().getString("name");
                    for (ListViewModel item : UploadBinFragment.this.fileItems) {
                        if (StringsKt.replace(item.name, ".mp4", ".bin", false).equals(name)) {
                            item.setStatus(UploadBinFragment.this.successStatus);
                            // Rate is forced to 100 on success, whatever the last progress value
                            // was.
                            item.rate = 100;
                        }
                    }
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NotifyUploadSucceeded(UploadBinFragment.this, null));
                    break;
                }
                // upload failed
                case 2007: {
                    Bundle data = msg.getData();
                    String status = data.getString("UPLOAD_STATUS");
                    String name = data.getString("name");
                    for (ListViewModel item : UploadBinFragment.this.fileItems) {
                        if (StringsKt.replace(item.name, ".mp4", ".bin", false).equals(name)) {
                            // Only the status changes here; rate keeps its last progress value.
                            item.setStatus(UploadBinFragment.this.failureStatus + ":" + status);
                        }
                    }
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new NotifyUploadFailed(UploadBinFragment.this, null));
                    break;
                }
                default:
                    // Any other message code is ignored and does not advance the queue.
                    return;
            }
            // Reached only from the finish and failure cases, which chains the uploads one after
            // another.
            UploadBinFragment.this.startNextUpload();
        }
    };

    static {
        DEFAULT_VALUE = 0;
    }

    public final void startNextUpload() {
        // The size check keeps pop from throwing NoSuchElementException on an empty list. When
        // nothing is left, loading is turned off.
        if (this.uploadQueue.size() > 0) {
            ListViewModel item = this.uploadQueue.pop();
            String file = StringsKt.replace(item.name, ".mp4", ".bin", false);
            String filePath = item.path;
            this.commandSender.uploadFile(file, filePath, "20", this.cmd31UploadFile);
            this.viewModel.loading.setValue(true);
        } else {
            this.viewModel.loading.setValue(false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler runs on the main looper, and onCreateView runs on the main thread, so no
        // message is handled before this method returns and adapter is set.
        HandlerRegistry.register(mHandler);
        // Scoped to the fragment, so a re-created view gets the same view model instance.
        this.viewModel = new ViewModelProvider(this).get(UploadBinViewModel.class);

        UploadBinBaseBinding binding = (UploadBinBaseBinding) DataBindingUtil.inflate(inflater, com.prinefen.middle.R.layout.fragment_upload_bin, container, false);

        this.mbinding = binding;
        binding.setLifecycleOwner(this);
        this.mbinding.setFragment(this);
        this.mbinding.setViewModel(this.viewModel);

        RecyclerView rv = this.mbinding.recyclerView;
        rv.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The adapter field must be set here because the Notify coroutine bodies read it.
        rv.setAdapter(this.adapter = new UploadBinAdapter(this.fileItems));
        Activity activity = this.getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // Window flag 128 is added while the view exists, and onDestroy clears the same
                // flag.
                window.addFlags(128);
            }
        }

        return this.mbinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = this.getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.clearFlags(128);
            }
        }

        // After unregistering, the registry no longer delivers messages to this fragment's
        // handler.
        HandlerRegistry.unregister(this.mHandler);
    }

    public UploadBinFragment() {
        this.commandSender = DeviceCommander.InstanceHolder.instance;
        // Launchers have to be registered before the fragment is created, which is why this is
        // done in the constructor and not in onCreateView.
        this.fileLauncher = this.registerForActivityResult(new ActivityResultContracts.GetContent(), new FilePickerCallback(this, 3));
    }
}
