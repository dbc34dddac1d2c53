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

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.FilePickerCallback;
import app.databinding.UploadBinBaseBinding;
import device.session.DeviceCommander;
import h9.o0_2;
import k9.j_2;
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
    public ArrayList<ListViewModel> fileItems = new ArrayList<>();
    public LinkedList<ListViewModel> uploadQueue = new LinkedList<>();
    public UploadBinAdapter adapter;
    public FileUploadHandler cmd31UploadFile;
    public final String uploadingStatus = "上传中";
    public final String successStatus = "成功";
    public final String failureStatus = "失败";
    public final DeviceCommander commandSender;

    public final androidx.activity.result.c_2<String> fileLauncher;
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
                        if (g9.h_2.G(item.name, ".mp4", ".bin", false, 4).equals(name)) {
                            item.setStatus(UploadBinFragment.this.uploadingStatus);
                            item.rate = percent;
                        }
                    }
                    e4.e_2.n(o0_2.h, j_2.a, 0, new NotifyProgressUpdated(UploadBinFragment.this, null), 2, null);
                    return;
                }
                // upload finished
                case 2006: {
                    String name = msg.getData().getString("name");
                    for (ListViewModel item : UploadBinFragment.this.fileItems) {
                        if (g9.h_2.G(item.name, ".mp4", ".bin", false, 4).equals(name)) {
                            item.setStatus(UploadBinFragment.this.successStatus);
                            item.rate = 100;
                        }
                    }
                    e4.e_2.n(o0_2.h, j_2.a, 0, new NotifyUploadSucceeded(UploadBinFragment.this, null), 2, null);
                    break;
                }
                // upload failed
                case 2007: {
                    Bundle data = msg.getData();
                    String status = data.getString("UPLOAD_STATUS");
                    String name = data.getString("name");
                    for (ListViewModel item : UploadBinFragment.this.fileItems) {
                        if (g9.h_2.G(item.name, ".mp4", ".bin", false, 4).equals(name)) {
                            item.setStatus(UploadBinFragment.this.failureStatus + ":" + status);
                        }
                    }
                    e4.e_2.n(o0_2.h, j_2.a, 0, new NotifyUploadFailed(UploadBinFragment.this, null), 2, null);
                    break;
                }
                default:
                    return;
            }
            UploadBinFragment.this.startNextUpload();
        }
    };

    static {
        DEFAULT_VALUE = 0;
    }

    public final void startNextUpload() {
        if (this.uploadQueue.size() > 0) {
            ListViewModel item = this.uploadQueue.pop();
            String file = g9.h_2.G(item.name, ".mp4", ".bin", false, 4);
            String filePath = item.path;
            this.commandSender.uploadFile(file, filePath, "20", this.cmd31UploadFile);
            this.viewModel.loading.k(true);
        } else {
            this.viewModel.loading.k(false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HandlerRegistry.registerHandler(mHandler);
        this.viewModel = new ViewModelProvider(this).get(UploadBinViewModel.class);

        UploadBinBaseBinding binding = (UploadBinBaseBinding) ViewDataBinding.inflateInternal(inflater, com.prinefen.middle.R.layout.fragment_upload_bin, container, false, null);

        this.mbinding = binding;
        binding.w(this);
        this.mbinding.setFragment(this);
        this.mbinding.setViewModel(this.viewModel);

        RecyclerView rv = this.mbinding.rv;
        rv.setLayoutManager(new LinearLayoutManager(this.J()));
        rv.setAdapter(this.adapter = new UploadBinAdapter(this.fileItems));
        Activity activity = this.H();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.addFlags(128);
            }
        }

        return this.mbinding.e_4;
    }

    @Override
    public void g0() {
        J = true;
        Activity activity = this.H();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.clearFlags(128);
            }
        }

        HandlerRegistry.unregisterHandler(this.mHandler);
    }

    public UploadBinFragment() {
        this.commandSender = DeviceCommander.InstanceHolder.instance;
        this.fileLauncher = this.v0(new b.b_2(), new FilePickerCallback(this, 3));
    }
}
