/*
 * Shows the playlist of a Wi-Fi device and lets the user reorder, rename, play, pause and delete
 * its entries, or upload a picked image or video to it. The entries live in
 * GetPlayerListPresenterImpl.players and are copied into mList for the adapter each time a result
 * arrives as a message on mHandler, where the view updates run. An upload runs in stages:
 * onActivityResult asks for a name, and doTranCoding on a worker thread stages files in the app's
 * tmp folder and starts FFmpeg. The FFmpeg success callback starts UploadThread, which either
 * streams framed 4096-byte blocks through FileTaskCenter or asks the device to fetch the file from
 * the local UploadFileServer. The static version and resolution fields, and TaskCenter.versionMap,
 * choose the FFmpeg arguments and the upload mode.
 */
package com.prinefen.middle.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.prinefen.middle.R;
import com.prinefen.middle.common.FileUtils;
import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.presenter.GetPlayerListPresenterImpl;
import com.prinefen.middle.presenter.UploadPlayerListPresenterImpl;
import com.prinefen.middle.ui.adapter.PlayerListAdapter;
import com.prinefen.middle.ui.base.CompressUtil;
import com.prinefen.middle.ui.base.DragListView;
import com.prinefen.middle.ui.base.FileTaskCenter;
import com.prinefen.middle.ui.base.NetUtils;
import com.prinefen.middle.ui.base.PermissionUtil;
import com.prinefen.middle.ui.base.TaskCenter;
import com.prinefen.middle.ui.base.UploadFileServer;
import com.prinefen.middle.ui.base.Util;
import com.prinefen.middle.ui.dialog.EditNameDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the view for both presenters and as the listener for the adapter, the popup menu and
 * pull-to-refresh, so results from all of them end up in methods of this one class.
 */
public class PlayerListFragment extends Fragment implements View.OnClickListener, PlayerListAdapter.AdapterOperateListener, GetPlayerListPresenterImpl.PresenterView, UploadPlayerListPresenterImpl.PresenterView, PopupMenu.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "PlayerListFragment";

    /**
     * onRequestPermissionsResult checks for this request code; a storage grant under it replays
     * the upload click.
     */
    public static final int REQUEST_STORAGE_CODE = 1;
    /**
     * Request codes for the two pickers; doTranCoding can replace them based on the text of the
     * returned URI.
     */
    private static final int REQUEST_VIDEO_CHOOSE = 101;
    private static final int REQUEST_IMAGE_CHOOSE = 100;

    /**
     * Message codes that mHandler dispatches on; initData gives mHandler to TaskCenter and
     * FileTaskCenter as pHandler, and handleMessage also matches 512, 516, 1280 and 1281 by
     * literal value.
     */
    public static final int MSG_UPDATELIST_FAIL = 0;
    public static final int MSG_UPDATELIST_SUCCESS = 1;
    public static final int MSG_DELETE_FAIL = 10;
    public static final int MSG_DELETE_SUCCESS = 11;
    public static final int MSG_DELETE_START = 12;
    public static final int MSG_EDIT_FAIL = 20;
    public static final int MSG_EDIT_SUCCESS = 21;
    public static final int MSG_DRAG_FAIL = 30;
    public static final int MSG_DRAG_SUCCESS = 31;
    public static final int MSG_PLAY_FAIL = 40;
    public static final int MSG_PLAY_SUCCESS = 41;
    public static final int MSG_PAUSE_FAIL = 50;
    public static final int MSG_PAUSE_SUCCESS = 51;
    public static final int MSG_PLAY_NEXT = 130;
    /**
     * Its Bundle carries "resolution" and "version", which handleMessage stores in the static
     * fields below.
     */
    public static final int MSG_VERSION_STATE = 0x0101;
    public static final int MSG_DEVICE_CONNECTED = 0x0600;
    public static final int MSG_DEVICE_UNCONNECTED = 0x0601;
    public static final int MSG_TRANSCODING_ING = 0x0700;
    public static final int MSG_TRANSCODING_COMPLETE = 0x0701;
    public static final int MSG_TRANSCODING_FAIL = 0x0702;
    public static final int MSG_UPLOAD_ING = 0x0703;
    public static final int MSG_UPLOAD_FAIL = 0x0704;
    public static final int MSG_UPLOAD_COMPLETE = 0x0704;
    public static final int MSG_UPLOAD_CANCEL = 0x0705;
    public static final int MSG_TIP_CLEAN = 0x0706;
    /**
     * Progress for the HTTP upload mode: SUCCESS carries "proccessPer", with 100, 101 and 102
     * handled as special values, and DONE is posted by a timer two seconds after 100.
     */
    public static final int MSG_UPLOADPRO_FAIL = 1700;
    public static final int MSG_UPLOADPRO_SUCCESS = 1701;
    public static final int MSG_UPLOADPRO_DONE = 1702;

    /**
     * Backing list of the adapter; it holds the same model objects as the presenter's static list
     * and is rebuilt by clearing and re-adding, then notifyDataSetChanged.
     */
    private List<PlayerListModel> mList = new ArrayList<PlayerListModel>();
    private PlayerListAdapter mPlayerListAdapter;
    private DragListView mPlayerListView;
    private View v_mPlayerListView;
    private AutoLinearLayout ll_edit, ll_list_edit_done, ll_edit_container;
    /**
     * Both presenters take this fragment as their view when the field is initialised, before
     * onCreateView runs.
     */
    private GetPlayerListPresenterImpl mGetPlayerListPresenterImpl = new GetPlayerListPresenterImpl(this);
    private UploadPlayerListPresenterImpl mUploadPlayerListPresenterImpl = new UploadPlayerListPresenterImpl(this);
    private PopupMenu mPopupMenu;
    private EditNameDialog mEditNameDialog;
    private CheckBox mCbAll;
    private View uploadBtn;
    /**
     * Set in doTranCoding to the request code of the branch that ran.
     */
    private int chooseType;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AutoRelativeLayout rl_content_top, rl_content_top2, rl_content_center;
    /**
     * false while rl_content_top is shown, true while rl_content_top2 is; change_banner toggles
     * it.
     */
    private boolean bannerState = false;
    private ImageView change_banner, iv_banner_dot;
    private TextView iv_banner_desc, iv_version, iv_banner_tip;
    private ProgressBar mProgressBar;
    /**
     * True while a transcode or upload is under way; it blocks the upload popup and is checked by
     * UploadThread's send and wait loops, and failure, cancel and completion paths clear it.
     */
    private boolean mUploading;
    /**
     * True while an FFmpeg job runs; the upload button ignores clicks meanwhile.
     */
    private boolean tranCoding;
    /**
     * The latest UploadThread; transCodeMethod interrupts it before starting a new one.
     */
    private Thread uploadThread;
    /**
     * Local HTTP file server, recreated on every MSG_DEVICE_CONNECTED; UploadThread in HTTP mode
     * builds it if it is not running.
     */
    UploadFileServer uploadFileServer;

    /**
     * Static, so the values from the last MSG_VERSION_STATE outlive the fragment instance; until
     * one arrives the size is 512 and version is empty, which matches none of the series checks,
     * so default FFmpeg arguments are used.
     */
    private static int resolution = 512;
    private static String resolutionStr = "512x512";
    private static String version = "";
    /**
     * Monitor shared by UploadThread, which waits on it after each frame, and mHandler, which
     * notifies it on an ack (512) or a failure (1280, 1281).
     */
    private static Object lock = new Object();

    /**
     * Builds the views, then, only when Wi-Fi is enabled and the current SSID matches, shows the
     * connecting state and opens the control connection at TaskCenter's fixed address and port.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_list, null);
        initView(view);
        // Wi-Fi state 3 is WifiManager.WIFI_STATE_ENABLED.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int wifiState = wifiManager.getWifiState();
        if (wifiState == 3) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                // getSSID wraps the name in double quotes, which are removed before the two
                // substring tests that checkWifi also uses.
                String ssid = info.getSSID().toString().replace("\"", "");
                if (ssid != null && (ssid.contains("CS") || ssid.contains("Coeus"))) {
                    setConnectingState();
                    TaskCenter.sharedCenter().connect(TaskCenter.target_IP, TaskCenter.port_1);
                }
            }
        }
        return view;
    }

    /**
     * Loads the FFmpeg binary that doTranCoding and the merge helpers execute later; all four
     * callbacks are empty, so a failed load shows nothing, and only FFmpegNotSupportedException is
     * logged.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        FFmpeg ffmpeg = FFmpeg.getInstance(getContext());
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onStart() {
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FFmpegNotSupportedException e) {
            // Handle if FFmpeg is not supported by device
            e.printStackTrace();
        }
    }

    /**
     * Finds the views and wires the click listeners to onClick, then ends with initData, so the
     * adapter and handler setup run only after every view field is assigned.
     */
    private void initView(View view) {
        mPlayerListView = (DragListView) view.findViewById(R.id.lv_player_list);
        ll_edit_container = (AutoLinearLayout) view.findViewById(R.id.ll_edit_container);
        ll_list_edit_done = (AutoLinearLayout) view.findViewById(R.id.ll_list_edit_done);
        ll_edit = (AutoLinearLayout) view.findViewById(R.id.ll_edit);
        ll_edit.setOnClickListener(this);
        ll_list_edit_done.setOnClickListener(this);
        view.findViewById(R.id.ll_delete).setOnClickListener(this);
        uploadBtn = view.findViewById(R.id.ll_upload);
        uploadBtn.setOnClickListener(this);
        swipeRefreshLayout = ((SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout));
        rl_content_top = ((AutoRelativeLayout) view.findViewById(R.id.rl_content_top));
        rl_content_top2 = ((AutoRelativeLayout) view.findViewById(R.id.rl_content_top2));
        rl_content_center =((AutoRelativeLayout)view.findViewById(R.id.rl_content_center));

        change_banner = (ImageView) view.findViewById(R.id.change_banner);
        iv_banner_desc = (TextView) view.findViewById(R.id.iv_banner_desc);
        iv_banner_tip = ((TextView) view.findViewById(R.id.iv_banner_tip));

        // A TextView scrolls as a marquee only while it is selected, so the tip is selected once
        // here for layouts that give it marquee ellipsizing.
        iv_banner_tip.setSelected(true);
        iv_version = (TextView) view.findViewById(R.id.iv_version);
        iv_banner_dot = (ImageView) view.findViewById(R.id.iv_banner_dot);
        change_banner.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(PlayerListFragment.this);

        mCbAll = (CheckBox) view.findViewById(R.id.cb_all);
        // Select-all box: setAllEdit updates the adapter, and the loop sets or clears the checked
        // flag on each model in the presenter's list, whose objects mList also holds.
        mCbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPlayerListAdapter.setAllEdit(true);
                    allPlayerChecked();
                } else {
                    mPlayerListAdapter.setAllEdit(false);
                    clearPlayerChecked();
                }
            }
        });
        mProgressBar = ((ProgressBar) view.findViewById(R.id.pb_progress_bar));
        initData();
    }

    /**
     * The adapter is bound to mList rather than the presenter list, so every refresh has to copy
     * into mList. Both socket centers receive this fragment's mHandler as pHandler, and
     * checkPermission runs once at start.
     */
    private void initData() {
        mPlayerListAdapter = new PlayerListAdapter(getActivity(), mList, 0);
        mPlayerListView.setAdapter(mPlayerListAdapter);
        mPlayerListAdapter.setAdapterOperateListener(this);
        FileTaskCenter.pHandler = TaskCenter.pHandler = mHandler;
        checkPermission();
    }


    /**
     * Only the first grant result is checked; when storage is granted under REQUEST_STORAGE_CODE,
     * performClick reruns the upload branch of onClick, which now gets past the permission check
     * and shows the popup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uploadBtn.performClick();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_banner:
                // Swaps the two top banners, with bannerState recording which one is visible.
                if (bannerState) {
                    rl_content_top.setVisibility(View.VISIBLE);
                    rl_content_top2.setVisibility(View.GONE);
                    bannerState = false;
                } else {
                    rl_content_top.setVisibility(View.GONE);
                    rl_content_top2.setVisibility(View.VISIBLE);
                    bannerState = true;

                }
                break;
            case R.id.ll_edit:
                // Editing needs the device's Wi-Fi. Otherwise the toast points to location
                // services when isOpen is false, and to the missing device connection when it is
                // true.
                if (checkWifi()) {
                    ll_edit_container.setVisibility(View.VISIBLE);
                    ll_list_edit_done.setVisibility(View.VISIBLE);
                    ll_edit.setVisibility(View.GONE);
                    mPlayerListAdapter.setEditMode(true);
                    onSwipChange(false);//如果点了编辑则让下拉刷新无效
                    // Giving DragListView the row view id lets rows be dragged; the done branch
                    // passes 0 to turn dragging off again.
                    mPlayerListView.setDragViewId(R.id.lv_player_item);
                    clearPlayerChecked();
                } else {
                    if (!isOpen()) {
                        Toast.makeText(getContext(), R.string.tip_gps, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.device_unconnected, Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.ll_list_edit_done:
                // Leaving edit mode undoes each step of the edit branch and unchecks every model,
                // so the next edit session starts with nothing selected.
                ll_edit_container.setVisibility(View.GONE);
                ll_edit.setVisibility(View.VISIBLE);
                ll_list_edit_done.setVisibility(View.GONE);
                mPlayerListAdapter.setEditMode(false);
                mPlayerListAdapter.setAllEdit(false);
                mCbAll.setChecked(false);
                onSwipChange(true);//完成编辑则让下拉刷新有效
                mPlayerListView.setDragViewId(0);
                clearPlayerChecked();
                break;
            case R.id.ll_upload:
                //处理点击上传事件逻辑
                if (checkWifi()) {
                    // Storage permission comes first: without it, a dialog explains why and the
                    // click ends here, and onRequestPermissionsResult repeats the click after a
                    // grant.
                    if (!PermissionUtil.hasGrantStorage(getActivity())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(getResources().getString(R.string.grant_album))
                                .setPositiveButton(getResources().getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
                                    @TargetApi(Build.VERSION_CODES.M)
                                    public void onClick(DialogInterface dialog, int id) {
                                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Coeus_Permission", Context.MODE_PRIVATE);
                                        // checkPermission sets the shared-preferences flag after
                                        // its first run. Before that, or while
                                        // showStoragePermissionRequest returns true, the
                                        // permission is requested again; once the flag is set and
                                        // no request would be shown, the system app settings page
                                        // is opened instead.
                                        boolean isRequested = Boolean.valueOf(sharedPreferences.getBoolean("Coeus_Permission_checked", false));
                                        if (!isRequested || PermissionUtil.showStoragePermissionRequest(getActivity())) {
                                            PermissionUtil.doGrantStorage(getActivity());
                                        } else {
                                            PermissionUtil.gotoSystemAppSettingPage(getActivity());
                                        }
                                    }
                                });
                        builder.setCancelable(false);
                        builder.create().show();
                        return;
                    }
                    // Clicks are ignored while FFmpeg runs or an upload is active; the popup is
                    // built the first time through and reused afterwards.
                    if (tranCoding) {
                        return;
                    }
                    if (mPopupMenu == null && !this.mUploading) {
                        mPopupMenu = new PopupMenu(getActivity(), view);
                        mPopupMenu.getMenuInflater().inflate(R.menu.menu_popup, mPopupMenu.getMenu());
                        mPopupMenu.setOnMenuItemClickListener(this);
                    }
                    if (this.mUploading) {
                        return;
                    }
                    mPopupMenu.show();
                } else {
                    if (!isOpen()) {
                        Toast.makeText(getContext(), R.string.tip_gps, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.device_unconnected, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.ll_delete:
                //处理删除item事件逻辑
                LoadingDialog.make(getContext()).setCancelable(true).setMessage(getContext().getResources().getString(R.string.dialog_del_ing)).show();
                mGetPlayerListPresenterImpl.deletePlayerList();

                ll_edit_container.setVisibility(View.VISIBLE);
                ll_list_edit_done.setVisibility(View.VISIBLE);
                ll_edit.setVisibility(View.GONE);
                mPlayerListAdapter.setEditMode(true);

                mPlayerListAdapter.setAllEdit(false);
                mCbAll.setChecked(false);
                break;

            default:
                break;
        }
    }

    /**
     * Works on the presenter's static list; mList is filled with references from that list, so its
     * rows change too, and an empty list does nothing.
     */
    public void clearPlayerChecked() {
        List<PlayerListModel> list = GetPlayerListPresenterImpl.players;
        for (int i = 0; i < list.size(); i++) {
            ((PlayerListModel) list.get(i)).setChecked(false);
        }
    }

    public void allPlayerChecked() {
        List<PlayerListModel> list = GetPlayerListPresenterImpl.players;
        for (int i = 0; i < list.size(); i++) {
            ((PlayerListModel) list.get(i)).setChecked(true);
        }
    }

    /**
     * Picking a file needs an open control connection; without one, a toast is shown and no picker
     * starts. Both outcomes return false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (!TaskCenter.sharedCenter().isConnected()) {
            Toast.makeText(getActivity(), R.string.tip_connect_failed, Toast.LENGTH_SHORT).show();
            return false;
        }
        switch (item.getItemId()) {
            case R.id.item_video: //挑选视频上传
                chooseVideo();
                break;
            case R.id.item_image: //挑选图片上传
                choosePicture();
                break;
        }
        return false;
    }

    /**
     * checkPermission runs again before each picker; ACTION_GET_CONTENT returns the picked URI to
     * onActivityResult under REQUEST_IMAGE_CHOOSE.
     */
    private void choosePicture() {
        checkPermission();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(intent, REQUEST_IMAGE_CHOOSE);
    }

    private void chooseVideo() {
        checkPermission();
        Intent intent;
        if ("Meizu".equals(Build.MANUFACTURER)) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("video/*");
        } else {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("video/*");
        }
        startActivityForResult(intent, REQUEST_VIDEO_CHOOSE);

    }

    /**
     * Returns early when no Intent comes back, as when the picker is left without a choice. The
     * picked file's name, minus its extension, becomes the default text of EditNameDialog, whose
     * button handler checks the name and runs doTranCoding on a new thread, so the tmp-folder
     * copying happens off the UI thread.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("zkm", "onActivityResult, resultCode:" + requestCode);
        if (data == null) {
            return;
        }
        String fileName = "";
        try {
            Uri uri = data.getData();
            String tpath = Util.getPath(getContext(), uri, Util.getExternalCards(getContext()));
            if (!Util.assertFilePath(getContext(), tpath)) {
                return;
            }
            // Example: "/sdcard/Movies/clip.mp4" gives "clip.mp4", then "clip". For a name with no
            // dot, lastIndexOf returns -1 and substring(0, -1) throws, so the catch below retries
            // with FileUtils.getPath.
            int moster = tpath.lastIndexOf("/");
            fileName = tpath.substring(moster + 1, tpath.length());
            int mpoint = fileName.lastIndexOf(".");
            fileName = fileName.substring(0, mpoint);
        } catch (Exception e) {
            // The fallback strips two extensions, so "clip.tar.mp4" becomes "clip". A plain
            // "clip.mp4" has no second dot, so only one extension is stripped, giving "clip".
            try {
                Uri uri = data.getData();
                String tpath = FileUtils.getPath(getContext(), uri, Util.getExternalCards(getContext()));
                if (!Util.assertFilePath(getContext(), tpath)) {
                    return;
                }
                int moster = tpath.lastIndexOf("/");
                fileName = tpath.substring(moster + 1, tpath.length());
                int mpoint = fileName.lastIndexOf(".");
                fileName = fileName.substring(0, mpoint);
                mpoint = fileName.lastIndexOf(".");
                if (mpoint >= 0) {
                    fileName = fileName.substring(0, mpoint);
                }
            } catch (Exception i) {
                // When both path lookups fail, the dialog opens with an empty name.
                fileName = "";
            }

        }

        mEditNameDialog = new EditNameDialog(getActivity(), R.style.DialogTheme, fileName, mPlayerListAdapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed before Util.checkVideoNameIsOk; a rejected name leaves the
                // dialog open, and an accepted one closes it.
                EditText et = (EditText) mEditNameDialog.findViewById(R.id.tv_content);
                String name = et.getText().toString();
                name = name.replace(" ", "");
                if (!Util.checkVideoNameIsOk(getActivity(), name)) {
                    return;
                }
                mEditNameDialog.dismiss();
                if (name.length() > 0) {
                    // filterName strips punctuation, so a name made only of punctuation becomes
                    // empty and is dropped without any message.
                    name = filterName(name);
                    if (name.length() <= 0) {
                        return;
                    }
                    // Drops one trailing character at a time until the name fits in 30 bytes of
                    // the default charset, which is UTF-8 on Android. Example: 11 CJK characters
                    // take 33 bytes, so one is dropped, leaving 10 characters in 30 bytes.
                    while (name.getBytes().length > 30) {
                        name = (name.substring(0, name.length() - 1));
                    }
                    // A name already in the playlist, compared without ".mp4" and "_PIC", shows an
                    // error dialog whose buttons only close it, and nothing is transcoded.
                    if (isRepeat(name)) {
                        AlertDialog.Builder normalDia = new AlertDialog.Builder(getContext());
                        normalDia.setTitle(R.string.tip_error);
                        normalDia.setMessage(R.string.tip_namerepeat);
                        normalDia.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                            }
                        });
                        normalDia.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                            }
                        });
                        normalDia.show();
                        return;
                    }
                    // A final copy for the thread; requestCode, resultCode and data are
                    // effectively final parameters and are captured the same way.
                    final String filename = name;
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            doTranCoding(requestCode, resultCode, data, filename);
                        }
                    });
                    t.start();
                }
            }
        });
        mEditNameDialog.show();

    }

    /**
     * Confirmation for cancelling an upload. Yes sets sendAbort, which UploadThread's frame loop
     * checks before each send, clears sendWaiting and mUploading, closes the file connection and
     * empties the tip two seconds later.
     */
    public void alertDialog() {
        AlertDialog.Builder normalDia = new AlertDialog.Builder(getContext());
        normalDia.setTitle(R.string.dialog_upload_title);
        normalDia.setMessage(R.string.dialog_upload_content);
        normalDia.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                FileTaskCenter.sendWaiting = false;
                mProgressBar.setVisibility(View.GONE);
                mUploading = false;
                FileTaskCenter.sendAbort = true;
                Toast.makeText(getActivity(), R.string.tip_upload_cancel, Toast.LENGTH_SHORT).show();
                FileTaskCenter.sharedCenter().disconnect();
                cleanUploadTip();

            }
        });
        normalDia.setNegativeButton(R.string.dialog_no, null);
        normalDia.show();
    }

    /**
     * Warning dialog whose buttons only close it; mHandler shows it for message 1281.
     */
    public void alertDialog_Time_Tip() {
        AlertDialog.Builder normalDia = new AlertDialog.Builder(getContext());
        normalDia.setTitle(R.string.dialog_uploadWarn_title);
        normalDia.setMessage(R.string.dialog_uploadWanr_content);
        normalDia.setPositiveButton(R.string.dialog_yes, null);
        normalDia.setNegativeButton(R.string.dialog_no, null);
        normalDia.show();
    }

    /**
     * Output of the current transcode and input of UploadThread; UploadThread's P65/X56 branch
     * points it at the renamed file.
     */
    private String targetPath;
    /**
     * The copy of the picked video in the tmp folder; transVedio and mergeImage read it, and
     * UploadThread deletes it on the zip paths.
     */
    private String tmpPath;

    /**
     * totalBlock is the number of 4096-byte frames in the file and nowDiv the number sent so far;
     * mHandler reads both to compute progress on each ack (512).
     */
    private int totalBlock, nowDiv;

    /**
     * Runs on the worker thread started by onActivityResult. It empties and refills
     * Util.getFileRoot(...)/tmp, builds FFmpeg arguments from the static version and
     * resolutionStr, and passes them to transCodeMethod, whose callbacks start UploadThread. Each
     * branch sets mUploading at its start and clears it where it gives up.
     */
    public void doTranCoding(int requestCode, int resultCode, Intent data, String filename) {
        // The URI text overrides the request code: text containing "image" is treated as an image
        // and text containing "VIDEO" as a video, whichever picker was used; any other URI keeps
        // the picker's code.
        if (data.getDataString().contains("image")) {
            requestCode = REQUEST_IMAGE_CHOOSE;
        } else if (data.getDataString().contains("VIDEO")) {
            requestCode = REQUEST_VIDEO_CHOOSE;
        }
        switch (requestCode) {
            case REQUEST_IMAGE_CHOOSE:
                mUploading = true;
                Log.d("zkm", "REQUEST_IMAGE_CHOOSE, data:" + data);
                chooseType = REQUEST_IMAGE_CHOOSE;
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                String picPath = FileUtils.getPath(getContext(), uri, Util.getExternalCards(getContext()));
                if (!Util.assertFilePath(getContext(), picPath)) {
                    mUploading = false;
                    return;
                }
                // fileResourceNameNoType is everything before the last dot; for example,
                // "IMG_1.jpeg" gives "IMG_1". It names the frame copies, while filename names the
                // output.
                String fileResourceName = picPath.substring(picPath.lastIndexOf("/") + 1, picPath.length());
                String fileResourceNameNoType = fileResourceName.substring(0, fileResourceName.lastIndexOf("."));
                String picFolder = Util.getFileRoot(getContext()) + "/tmp";
                Util.deleteDir(picFolder);
                targetPath = picFolder + "/" + filename + ".jpg";
                try {
                    // transImage writes one square JPEG, resolution pixels per side, letterboxed
                    // on black.
                    if (Util.createDir(picFolder)) {
                        Util.deleteFile(targetPath);
                        tranCoding = true;
                        transImage(picPath, targetPath, resolution, resolution, 100);
                        // the still image is repeated as frames of a short video
                        for (int i = 1; i < 225; i++) {
                            // Copies for i = 1 to 224 give 224 frames, which at -r 15 last 224 /
                            // 15, about 14.9 seconds; the single source JPEG is deleted
                            // afterwards.
                            String tmpPicTarget = picFolder + "/" + fileResourceNameNoType + "_" + i + ".jpg";
                            Util.copyFile(targetPath, tmpPicTarget);
                        }
                        Util.deleteFile(targetPath);

                        String imageTmp = picFolder + "/" + fileResourceNameNoType + "_%d.jpg";
                        // Example: ".../tmp/holiday.jpg" becomes ".../tmp/holiday_PIC.mp4";
                        // isRepeat strips this _PIC suffix when comparing names.
                        targetPath = targetPath.replace(".jpg", "_PIC") + ".mp4";

                        // Default: 15 fps read from the numbered frames, baseline H.264 at level 3
                        // with one reference frame, scaled to resolutionStr, with -y overwriting
                        // any existing output.
                        String[] currentTransCode = {"-threads", "2", "-y", "-r", "15", "-i", imageTmp, "-c:v", "libx264", "-vprofile", "baseline", "-level", "3", "-refs", "1", "-b:v", "64KB", "-s", resolutionStr, "-c:a", "libmp3lame", "-ar", "22050", "-ac", "2", targetPath};
                        // For the listed series, setting the min and max rates equal to -b:v holds
                        // the video near 1000k, and -an drops the audio; the X65/P65 check below
                        // assigns the same arguments.
                        if (version.equals("X50") || version.equals("V50") ||version.equals("X56")) {
                            //空码率的
                            currentTransCode = new String[]{"-threads", "2", "-y", "-r", "15", "-i", imageTmp, "-c:v", "libx264", "-vprofile", "baseline", "-level", "3", "-refs", "1", "-b:v", "1000k", "-bufsize", "24k", "-maxrate", "1000k", "-minrate", "1000K", "-s", resolutionStr, "-an", targetPath};
                        }
                        if (version.equals("X65") || version.equals("P65")) {
                            currentTransCode = new String[]{"-threads", "2", "-y", "-r", "15", "-i", imageTmp, "-c:v", "libx264", "-vprofile", "baseline", "-level", "3", "-refs", "1", "-b:v", "1000k", "-bufsize", "24k", "-maxrate", "1000k", "-minrate", "1000K", "-s", resolutionStr, "-an", targetPath};
                        }
                        // false means an FFmpeg failure here reports MSG_TRANSCODING_FAIL instead
                        // of uploading.
                        transCodeMethod(currentTransCode, false);
                    } else {
                        mUploading = false;
                    }
                } catch (Exception e) {
                    // Any exception while staging, including the NullPointerException transImage
                    // lets through when the image cannot be decoded, is reported as a transcoding
                    // failure, and the file connection is closed.
                    e.printStackTrace();
                    Message m = mHandler.obtainMessage();
                    m.what = MSG_TRANSCODING_FAIL;
                    m.sendToTarget();
                    tranCoding = false;
                    FileTaskCenter.sharedCenter().disconnect();
                }
                break;
            case REQUEST_VIDEO_CHOOSE:
                mUploading = true;
                chooseType = REQUEST_VIDEO_CHOOSE;
                Log.d("zkm", "REQUEST_IMAGE_CHOOSE, data:" + data);
                uri = data.getData();
                // The MediaStore query only checks that the URI resolves to a row; the path itself
                // comes from Util.getPath. A null cursor or an empty result clears mUploading and
                // stops.
                Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{
                        MediaStore.Video.Media.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String tpath = Util.getPath(getContext(), uri, Util.getExternalCards(getContext()));
                        if (!Util.assertFilePath(getContext(), tpath)) {
                            cursor.close();
                            mUploading = false;
                            return;
                        }
                        String fileRoot = Util.getFileRoot(getContext());
                        String fileName = tpath.substring(tpath.lastIndexOf("/") + 1, tpath.length());
                        String tmpFolder = fileRoot + "/tmp";
                        Util.deleteDir(tmpFolder);
                        // The source is copied to tmp/tmp_<name> for FFmpeg to read; the output is
                        // tmp/<filename>.mp4, and any existing file there is deleted first.
                        String tmp = tmpFolder + "/tmp_" + fileName;
                        tmpPath = tmp;

                        if (Util.createDir(tmpFolder)) {
                            Util.deleteFile(tmp);
                            Util.copyFile(tpath, tmp);
                        }
                        targetPath = tmpFolder + "/" + filename + ".mp4";
                        Util.deleteFile(targetPath);

                        // Default video: 24 fps, full-range yuvj420p, baseline H.264 scaled to
                        // resolutionStr, with MP3 audio at 22050 Hz in two channels.
                        String[] currentTransCode = {"-threads", "5", "-i", tmp, "-pix_fmt", "yuvj420p", "-c:v", "libx264", "-vprofile", "baseline", "-level", "3", "-refs", "1", "-r", "24", "-s", resolutionStr, "-c:a", "libmp3lame", "-ar", "22050", "-ac", "2", targetPath};

                        // X50/X56/P65 also get a separate mono wav track
                        if (version.equals("X50") || version.equals("X56")) {
                            currentTransCode = new String[]{"-threads", "5", "-i", tmp, "-pix_fmt", "yuvj420p", "-c:v", "libx264", "-vprofile", "baseline", "-level", "3", "-refs", "1", "-r", "24", "-b:v", "1000k", "-bufsize", "24k", "-maxrate", "1000k", "-minrate", "1000K", "-s", resolutionStr, "-c:a", "libmp3lame", "-ar", "22050", "-ac", "2", targetPath};
                            String targeWavPath = tmpFolder + "/" + filename + ".wav";
                            Util.deleteFile(targeWavPath);
                            // The two-array overload runs the video command first, then the wav
                            // extraction, which keeps one channel (-ac 1) and drops the video
                            // (-vn).
                            transCodeMethod(currentTransCode, new String[]{"-threads", "5", "-i", tmp, "-f", "wav", "-ac", "1", "-vn", targeWavPath});
                        } else if (version.equals("X65")) {
                            // X65 forces 720x720 with no audio, whatever resolutionStr holds; P65
                            // below also forces 720x720 but keeps the audio and adds the wav step.
                            currentTransCode = new String[]{"-threads", "5", "-i", tmp, "-pix_fmt", "yuvj420p", "-c:v", "libx264", "-vprofile", "baseline", "-level", "3", "-refs", "1", "-r", "24", "-b:v", "1000k", "-bufsize", "24k", "-maxrate", "1000k", "-minrate", "1000K", "-s", "720x720", "-an", targetPath};
                            transCodeMethod(currentTransCode, false);
                        } else if (version.equals("P65")) {
                            currentTransCode = new String[]{"-threads", "5", "-i", tmp, "-pix_fmt", "yuvj420p", "-c:v", "libx264", "-vprofile", "baseline", "-level", "3", "-refs", "1", "-r", "24", "-b:v", "1000k", "-bufsize", "24k", "-maxrate", "1000k", "-minrate", "1000K", "-s", "720x720", "-c:a", "libmp3lame", "-ar", "22050", "-ac", "2", targetPath};
                            String targeWavPath = tmpFolder + "/" + filename + ".wav";
                            Util.deleteFile(targeWavPath);
                            transCodeMethod(currentTransCode, new String[]{"-threads", "5", "-i", tmp, "-f", "wav", "-ac", "1", "-vn", targeWavPath});
                        } else {
                            transCodeMethod(currentTransCode, false);
                        }
                    } else {
                        mUploading = false;
                    }
                    cursor.close();
                } else {
                    mUploading = false;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Chains two FFmpeg runs: when the first succeeds, the second array goes to the boolean
     * overload with sendVideo true, so the upload starts even if that second run fails. If the
     * first run fails, MSG_TRANSCODING_FAIL is posted, the bar is hidden, mUploading is cleared
     * and the file connection is closed. This onStart opens no file connection; the second run's
     * onStart does.
     */
    private void transCodeMethod(String[] currentTransCode, String[] cmd) {
        try {
            FFmpeg ffmpeg = FFmpeg.getInstance(getContext());
            ffmpeg.execute(currentTransCode, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    transCodeMethod(cmd, true);
                }

                @Override
                public void onStart() {
                    Message m = mHandler.obtainMessage();
                    m.what = MSG_TRANSCODING_ING;
                    m.sendToTarget();
                    tranCoding = true;

                }

                @Override
                public void onFailure(String message) {
                    Message m = mHandler.obtainMessage();
                    m.what = MSG_TRANSCODING_FAIL;
                    m.sendToTarget();
                    tranCoding = false;
                    mProgressBar.setVisibility(View.GONE);
                    mUploading = false;
                    FileTaskCenter.sharedCenter().disconnect();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message m = mHandler.obtainMessage();
            m.what = MSG_TRANSCODING_FAIL;
            m.sendToTarget();
            tranCoding = false;
            FileTaskCenter.sharedCenter().disconnect();
        }
    }

    /**
     * Runs one FFmpeg job and starts UploadThread when it succeeds. sendVideo true means the video
     * already exists from an earlier run, so a failure here is treated like a success.
     */
    private void transCodeMethod(String[] currentTransCode, boolean sendVideo) {
        try {
            FFmpeg ffmpeg = FFmpeg.getInstance(getContext());
            ffmpeg.execute(currentTransCode, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    Message m = mHandler.obtainMessage();
                    m.what = MSG_TRANSCODING_COMPLETE;
                    m.sendToTarget();
                    tranCoding = false;
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.VISIBLE);
                    // Interrupting an older UploadThread that is blocked in lock.wait throws into
                    // its outer catch and ends it; one still in its first two-second sleep only
                    // logs and carries on.
                    if (uploadThread != null) {
                        uploadThread.interrupt();
                    }
                    uploadThread = new UploadThread();
                    uploadThread.setPriority(Thread.MAX_PRIORITY);
                    uploadThread.start();
                }

                @Override
                public void onStart() {
                    Message m = mHandler.obtainMessage();
                    m.what = MSG_TRANSCODING_ING;
                    m.sendToTarget();
                    tranCoding = true;
                    // For socket mode (uploadType 0), the FileTaskCenter connection is opened at
                    // start, so it is up by the time UploadThread sends frames.
                    if (uploadType() != 1) {
                        FileTaskCenter.sharedCenter().connect(FileTaskCenter.target_IP, FileTaskCenter.port_1);

                        FileTaskCenter.thread.setPriority(Thread.MAX_PRIORITY);
                    }

                }

                @Override
                public void onFailure(String message) {
                    if (sendVideo) {
                        Message m = mHandler.obtainMessage();
                        m.what = MSG_TRANSCODING_COMPLETE;
                        m.sendToTarget();
                        tranCoding = false;
                        mProgressBar.setProgress(0);
                        mProgressBar.setVisibility(View.VISIBLE);
                        if (uploadThread != null) {
                            uploadThread.interrupt();
                        }
                        uploadThread = new UploadThread();
                        uploadThread.setPriority(Thread.MAX_PRIORITY);
                        uploadThread.start();
                    } else {
                        Message m = mHandler.obtainMessage();
                        m.what = MSG_TRANSCODING_FAIL;
                        m.sendToTarget();
                        tranCoding = false;
                        mProgressBar.setVisibility(View.GONE);
                        mUploading = false;
                        FileTaskCenter.sharedCenter().disconnect();
                    }
                }

                @Override
                public void onProgress(String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Message m = mHandler.obtainMessage();
            m.what = MSG_TRANSCODING_FAIL;
            m.sendToTarget();
            tranCoding = false;
            FileTaskCenter.sharedCenter().disconnect();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 30 to filePath and toasts the absolute path.
     */
    private void bitmapAddToFile(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        Log.d("zkm", "onActivityResult, filePath:" + filePath);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
            bos.flush();
            bos.close();
            Toast.makeText(getActivity(), "filePath:" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter callbacks below forward to the presenter; results come back as MSG_* codes on
     * mHandler, which calls the matching onXxx method.
     */
    @Override
    public void onDelete() {
        mGetPlayerListPresenterImpl.deletePlayerList();
    }

    /**
     * The four-argument EditNameDialog renames the existing entry at pos; when MSG_EDIT_SUCCESS
     * arrives, ".mp4" is appended to the new text before onEditNameSuccess.
     */
    @Override
    public void onEdit(int pos) {

        mEditNameDialog = new EditNameDialog(getActivity(), R.style.DialogTheme, mPlayerListAdapter, pos);
        mEditNameDialog.show();
    }

    @Override
    public void onPlay(int pos) {

        mGetPlayerListPresenterImpl.doPlay(pos);
    }

    @Override
    public void onPause(int pos) {
        mGetPlayerListPresenterImpl.doPause(pos);
    }

    /**
     * Rebuilds mList from the presenter list, so the adapter shows play-state changes made to the
     * shared models.
     */
    @Override
    public void onPlaySuccess() {
        List<PlayerListModel> list = GetPlayerListPresenterImpl.players;
        if (list == null) {
            list = GetPlayerListPresenterImpl.players;
        }
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i));
        }
        mPlayerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayFailed() {
        List<PlayerListModel> list = GetPlayerListPresenterImpl.players;
        if (list == null) {
            list = GetPlayerListPresenterImpl.players;
        }
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i));
        }
        mPlayerListAdapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), "播放失败(code:0x0004)", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onDragSuccess() {
    }

    /**
     * Reloads the list, so the device's order replaces the local reorder that change already
     * applied.
     */
    @Override
    public void onDragFailed() {
        Toast.makeText(getActivity(), "操作失败(code:0x0003)", Toast.LENGTH_SHORT).show();
        mGetPlayerListPresenterImpl.getPlayerList();
    }

    public void onSwipChange(boolean swip) {
        if (swip) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }

    }

    /**
     * mHandler calls this with null, so the presenter's static list is copied; a non-null argument
     * is copied instead.
     */
    @Override
    public void onPlayerListSuccess(List<PlayerListModel> list) {
        if (list == null) {
            list = GetPlayerListPresenterImpl.players;
        }
        mList.clear();
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i));
        }
        mPlayerListAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the list again straight away; every failure message causes one more request, with
     * no limit or delay here.
     */
    @Override
    public void onPlayerListFailed() {
        mGetPlayerListPresenterImpl.getPlayerList();
    }

    /**
     * A successful delete is followed by a fresh list request, since rows are not removed locally.
     */
    @Override
    public void onDeleteSuccess() {
        Toast.makeText(getActivity(), R.string.tip_del_success, Toast.LENGTH_SHORT).show();
        mGetPlayerListPresenterImpl.getPlayerList();
    }

    @Override
    public void onDeleteFailed() {
        Toast.makeText(getActivity(), R.string.tip_del_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTcpFailed() {
        Toast.makeText(getActivity(), "2131689643(code:0x0001)", Toast.LENGTH_SHORT).show();
    }

    /**
     * Renames the model at pos in the shared list; mList holds the same object, so
     * notifyDataSetChanged shows the new name. A pos outside the list throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void onEditNameSuccess(int pos, String text) {
        PlayerListModel model = GetPlayerListPresenterImpl.players.get(pos);
        model.setName(text);
        GetPlayerListPresenterImpl.players.set(pos, model);
        mPlayerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEditNameFailed() {
        Toast.makeText(getActivity(), R.string.tip_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the move to the device, then applies it locally by removing the item at from and
     * inserting it at to. Example: [A, B, C] with from 0 and to 2 becomes [B, C], then [B, C, A];
     * onDragFailed reloads the list if the device refuses.
     */
    @Override
    public void change(int from, int to) {
        mGetPlayerListPresenterImpl.doDrag(from, to);
        PlayerListModel fromM = GetPlayerListPresenterImpl.players.get(from);
        GetPlayerListPresenterImpl.players.remove(fromM);
        GetPlayerListPresenterImpl.players.add(to, fromM);
        mList.clear();
        for (int i = 0; i < GetPlayerListPresenterImpl.players.size(); i++) {
            mList.add(GetPlayerListPresenterImpl.players.get(i));
        }
        mPlayerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void fastClickTips() {
        Toast.makeText(getActivity(), "请勿频繁操作.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the loop count for the entry at pos straight to the presenter.
     */
    @Override
    public void setLoopCount(int pos, int loopCount) {
        mGetPlayerListPresenterImpl.setloopCount(pos, loopCount);
    }

    @Override
    public void onUploadSuccess() {
        Toast.makeText(getActivity(), "onUploadSuccess", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUploadFailed() {
        Toast.makeText(getActivity(), "onUploadFailed", Toast.LENGTH_SHORT).show();
    }

    /**
     * The swipe spinner stops at once; the LoadingDialog shows progress instead and is cancelled
     * when MSG_UPDATELIST_SUCCESS arrives.
     */
    @Override
    public void onRefresh() {
        checkPermission();
        if (checkWifi()) {
            LoadingDialog.make(getContext()).setCancelable(true).setMessage(getResources().getString(R.string.loading_tips)).show();
            mGetPlayerListPresenterImpl.getPlayerList();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            if (!isOpen()) {
                Toast.makeText(getContext(), R.string.tip_gps, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), R.string.device_unconnected, Toast.LENGTH_SHORT).show();
            }
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Fits the image inside a screenWidth x screenHeight box at its own aspect ratio, centres it
     * on black and saves it as a JPEG, scaling by the smaller of the two ratios. Example: 1024x768
     * into 512x512 gives ratios 0.5 and 0.667, so scale 0.5 and a 512x384 image drawn at (0, 64);
     * 200x100 is enlarged by 2.56 to 512x256 at (0, 128). decodeFile returns null for an
     * unreadable file, and the resulting NullPointerException goes to the caller.
     */
    public void transImage(String sourcePath, String targetPath, int screenWidth, int screenHeight, int quality) {
        try {
            Bitmap maxBitmap = BitmapFactory.decodeFile(sourcePath);// 大图文件
            int imgW = maxBitmap.getWidth();
            int imgH = maxBitmap.getHeight();
            float wRatio = (float) screenWidth / imgW;
            float hRatio = (float) screenHeight / imgH;
            Matrix matrix = new Matrix();
            float boxRatio = hRatio < wRatio ? hRatio : wRatio;
            matrix.postScale(boxRatio, boxRatio);
            Bitmap scaleBitmap = Bitmap.createBitmap(maxBitmap, 0, 0, imgW, imgH, matrix, false);
            imgW = scaleBitmap.getWidth();
            imgH = scaleBitmap.getHeight();
            Bitmap resultBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            resultBitmap.eraseColor(Color.parseColor("#000000"));
            Canvas resultCanvas = new Canvas(resultBitmap);
            resultCanvas.drawBitmap(scaleBitmap, (screenWidth - imgW) / 2f, (screenHeight - imgH) / 2f, new Paint());


            File targetJpg = new File(targetPath);
            FileOutputStream out = new FileOutputStream(targetJpg);

            try {
                if (resultBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                    out.flush();
                }
            } finally {
                out.close();
            }
            // createBitmap can return its source unchanged when the scale is exactly 1, so each
            // bitmap is recycled only if it has not been recycled already.
            if (!maxBitmap.isRecycled()) {
                maxBitmap.recycle();
            }
            if (!scaleBitmap.isRecycled()) {
                scaleBitmap.recycle();
            }
            if (!resultBitmap.isRecycled()) {
                resultBitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses DocumentsContract resolution on API 19 and above and a plain _data query below; returns
     * null when nothing matches.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 19) { // api >= 19
            return getRealPathFromUriAboveApi19(context, uri);
        } else { // api < 19
            return getRealPathFromUriBelowAPI19(context, uri);
        }
    }

    /**
     * 适配api19以下(不包括api19),根据uri获取图片的绝对路径
     *
     * @param context 上下文对象
     * @param uri     图片的Uri
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
     */
    private static String getRealPathFromUriBelowAPI19(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    /**
     * 适配api19及以上,根据uri获取图片的绝对路径
     *
     * @param context 上下文对象
     * @param uri     图片的Uri
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
     */
    @SuppressLint("NewApi")
    private static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(uri);
            // Example: the document id "image:42" splits into "image" and "42", and 42 is looked
            // up by _ID in the external images table; ids from the external storage authority are
            // split and queried the same way.
            if (isMediaDocument(uri)) { // MediaProvider
                // 使用':'分割
                String id = documentId.split(":")[1];

                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) { // DownloadsProvider
                // A downloads document id must be numeric; otherwise Long.valueOf throws
                // NumberFormatException, which is not caught in this method.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(documentId));
                filePath = getDataColumn(context, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * 获取数据库表中的 _data 列，返回Uri对应的文件路径
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String filePath = null;
        String column = "_data";

        String[] projection = {column};

        Cursor cursor = null;
        // Any query error is swallowed and null returned, and the finally block closes the cursor
        // on every path.
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                filePath = cursor.getString(index);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider or ExternalStorageProvider.
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority())
                || "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Calls PermissionUtil.permissionTips for the whole list, then offers the system settings page
     * for location when it is denied, the flag shows this is not the first run, and
     * showLocationPermissionRequest is false.
     */
    public void checkPermission() {
        String[] permissions = {
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
        };
        PermissionUtil.permissionTips(getContext(),getActivity(),permissions);
        SharedPreferences sp = getActivity().getSharedPreferences("Coeus_Permission", Context.MODE_PRIVATE);
        if (PermissionUtil.hasDeniedLocation(getActivity()) && Boolean.valueOf(sp.getBoolean("Coeus_Permission_checked", false)) && !PermissionUtil.showLocationPermissionRequest(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.grant_location))
                    .setPositiveButton(getResources().getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        public void onClick(DialogInterface dialog, int id) {
                            PermissionUtil.gotoSystemAppSettingPage(getActivity());
                        }
                    });
            builder.setCancelable(false);
            builder.create().show();
        }
        // The flag is written last, with a synchronous commit, so the first call never shows the
        // settings dialog; the upload branch of onClick reads the same flag.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("Coeus_Permission_checked", true);
        editor.commit();
        return;
    }

    /**
     * Posting through mHandler makes the view updates and the file-server rebuild run on the
     * handler's thread, whatever thread calls this.
     */
    public void sendConnectSuccess() {
        Message m = mHandler.obtainMessage();
        m.what = MSG_DEVICE_CONNECTED;
        m.sendToTarget();
    }

    /**
     * UploadThread resets this to 0 before an HTTP-mode upload.
     */
    int lastPer = 0;

    public void cleanList() {
        mList.clear();
        mPlayerListAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the played flag on every row in mList and redraws; the models are shared, so the
     * presenter list changes too.
     */
    public void shutdownList() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isPlayed();
            mList.get(i).setPlayed(false);
        }
        mPlayerListAdapter.notifyDataSetChanged();
    }

    public void turnOnList() {
        mPlayerListAdapter.notifyDataSetChanged();
    }

    /**
     * A short-lived thread sleeps two seconds and posts MSG_TIP_CLEAN to empty the tip, so the
     * delay never blocks the handler's thread; an interrupt only shortens it.
     */
    public void cleanUploadTip() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message m = mHandler.obtainMessage();
                m.what = MSG_TIP_CLEAN;
                m.sendToTarget();
            }
        });
        t.start();
    }


    /**
     * Sends targetPath in one of two modes, chosen from TaskCenter.versionMap's "arm" entry by the
     * same rule uploadType uses. Mode 0 streams framed 4096-byte blocks through FileTaskCenter,
     * one at a time, waiting on lock for mHandler's ack. Mode 1 prepares the file, zipped for some
     * series, and asks the device through the presenter to download it from UploadFileServer, with
     * progress arriving later as MSG_UPLOADPRO_SUCCESS.
     */
    class UploadThread extends Thread {
        @Override
        public void run() {
            super.run();
            Log.i("Uploading", "statr");
            int uploadModel = 0;
            int sendFileModel = 1;
            int fileSize = 0;
            String picName = "", picNamePrew = "";
            String fRpath = "";
            String resourceFileNo = "";
            long duration = 0;
            // This local shadows the static series field; split on "_", parts 1 to 3 combine as
            // a*100 + b*10 + c and are compared with the thresholds. Example: "X50_1_1_2" gives
            // 112, so mode 1 with a zip.
            String version = TaskCenter.versionMap.get("arm");
            if (version != null && !version.equals("")) {
                String[] strs = version.split("_");
                if (strs[0].equals("V65") && Integer.valueOf(strs[1]) * 100 + Integer.valueOf(strs[2]) * 10 + Integer.valueOf(strs[3]) >= 130) {
                    uploadModel = 1;
                } else if (strs[0].equals("X50") && Integer.valueOf(strs[1]) * 100 + Integer.valueOf(strs[2]) * 10 + Integer.valueOf(strs[3]) >= 109) {
                    uploadModel = 1;
                    // From 112 up, X50 gets the mp4 and any wav of the same name zipped into
                    // <name>.zip; a non-empty fRpath later switches the upload to that zip with
                    // sendFileModel 6, while 109 to 111 offer the plain mp4 with model 1.
                    if (Integer.valueOf(strs[1]) * 100 + Integer.valueOf(strs[2]) * 10 + Integer.valueOf(strs[3]) >= 112) {
                        //删除tmp文件
                        Util.deleteFile(tmpPath);
                        List<File> fileList = new ArrayList<>();
                        fileList.add(new File(targetPath));
                        try {
                            if (new File(targetPath.replace(".mp4", ".wav")).exists()) {
                                fileList.add(new File(targetPath.replace(".mp4", ".wav")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CompressUtil.compressFiles2Zip(fileList, new File(targetPath.replace(".mp4", ".zip")), false);
                        fRpath = targetPath.replace(".mp4", ".zip");
                    }
                } else if (strs[0].equals("P65") || strs[0].equals("X56")) {
                    // 将视频名改为不重复随机名，把随机名返回给客户端
                    uploadModel = 1;
                    // resourceFileNo is the folder with its trailing slash, and the UUID without
                    // dashes has 32 hex characters. The mp4 and wav are renamed to it and zipped,
                    // picNamePrew keeps the user's name for the request, and targetPath moves to
                    // the renamed mp4, so the duration below is read from it.
                    resourceFileNo = targetPath.substring(0, targetPath.lastIndexOf("/") + 1);
                    picName = UUID.randomUUID().toString();
                    picName = picName.replaceAll("-", "");
                    //删除tmp文件
                    Util.deleteFile(tmpPath);
                    List<File> fileList = new ArrayList<>();
                    File targetPathFile = new File(targetPath);
                    targetPathFile.renameTo(new File(resourceFileNo + picName + ".mp4"));
                    fileList.add(new File(resourceFileNo + picName + ".mp4"));
                    try {
                        File sigleFile = new File(targetPath.replace(".mp4", ".wav"));
                        if (sigleFile.exists()) {
                            sigleFile.renameTo(new File(resourceFileNo + picName + ".wav"));
                            fileList.add(new File(resourceFileNo + picName + ".wav"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CompressUtil.compressFiles2Zip(fileList, new File(resourceFileNo + picName + ".zip"), false);
                    fRpath = resourceFileNo + picName + ".zip";
                    picNamePrew = targetPath.substring(targetPath.lastIndexOf("/") + 1, targetPath.length());
                    targetPath = resourceFileNo + picName + ".mp4";


                }
            }
            // Only mode 0 pauses two seconds before starting; an interrupt during the pause is
            // logged and the upload continues.
            if (uploadModel == 0) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            Message m = mHandler.obtainMessage();
            m.what = MSG_UPLOAD_ING;
            m.sendToTarget();
            mUploading = true;
            // sendAbort is reset for each upload, so an earlier cancel does not stop this one.
            FileTaskCenter.sendAbort = false;
            byte[] data = new byte[4096];
            try {
                FileInputStream fis = new FileInputStream(new File(targetPath));
                FileTaskCenter.sendWaiting = false;
                int len;
                // available() on a local file stream is taken as the file size. Example: 10000
                // bytes are 10000 / 4096 = 2 full blocks plus a remainder of 1808, so totalBlock
                // is 3.
                fileSize = fis.available();

                duration = Util.getDuration(targetPath);
                totalBlock = fileSize / 4096;
                if ((fileSize % 4096) != 0) {
                    totalBlock += 1;
                }
                // Fields are fixed-width hex: total blocks padded to 4 digits (2 bytes), duration
                // to 8 (4 bytes), name length to 2 (1 byte), so totalBlock 3 becomes "0003"; a
                // value wider than its field is not cut, and the field grows.
                String totalBlockHexStr = Integer.toHexString(totalBlock);//总包数【*】
                int codeHexLen = totalBlockHexStr.length();
                if (codeHexLen < 2 * 2) {
                    for (int i = 0; i < 2 * 2 - codeHexLen; i++) {
                        totalBlockHexStr = "0" + totalBlockHexStr;
                    }
                }
                String duraHexStr = Long.toHexString(duration);
                codeHexLen = duraHexStr.length();
                if (codeHexLen < 2 * 4) {
                    for (int i = 0; i < 2 * 4 - codeHexLen; i++) {
                        duraHexStr = "0" + duraHexStr;
                    }
                }


                //名字字节数
                String filePathHexStr = targetPath.substring(targetPath.lastIndexOf("/") + 1, targetPath.length());
                // The name goes out as default-charset bytes, and its byte count fills the length
                // field; "abc.mp4" gives 7, sent as "07".
                byte[] filePathHexBytes = filePathHexStr.getBytes();
                String filePathLenHexStr = Integer.toHexString(filePathHexBytes.length);//名字长度【*】
                codeHexLen = filePathLenHexStr.length();
                if (codeHexLen < 2) {
                    for (int i = 0; i < 2 - codeHexLen; i++) {
                        filePathLenHexStr = "0" + filePathLenHexStr;
                    }
                }

                nowDiv = 0;
                // Mode 1 sends no file data itself: it builds the HTTP server if it is not
                // running, switches to the zip when one was made, closes the stream and sends a
                // request carrying the URL to fetch. Without a UUID, the target is the file's own
                // name; with one, the user's name as .zip goes alongside the UUID target.
                if (uploadModel == 1) {
                    lastPer = 0;
                    Log.i("upRunning", uploadFileServer.isRuning() + "");
                    if (!uploadFileServer.isRuning()) {
                        uploadFileServer.built();
                    }
                    if (!fRpath.equals("")) {
                        filePathHexStr = filePathHexStr.replace(".mp4", ".zip");
                        fis.close();
                        fis = new FileInputStream(new File(targetPath.replace(".mp4", ".zip")));
                        fileSize = fis.available();
                        sendFileModel = 6;
                    }
                    fis.close();
                    if (picName.equals("")) {
                        mGetPlayerListPresenterImpl.sendWgetRequest(filePathHexStr, sendFileModel, "http:/" + NetUtils.getLocalIPAddress() + ":" + UploadFileServer.port + "/upload?target=" + filePathHexStr, duration, fileSize, filePathHexStr);
                    } else {
                        picNamePrew = picNamePrew.replace(".mp4", ".zip");
                        mGetPlayerListPresenterImpl.sendWgetRequest(picNamePrew, sendFileModel, "http:/" + NetUtils.getLocalIPAddress() + ":" + UploadFileServer.port + "/upload?target=" + picName + ".zip", duration, fileSize, picName + ".zip");
                    }

                } else {
                    // Each block read is framed and sent; the loop ends at end of file, or breaks
                    // when mUploading is cleared or sendAbort is set, and the tmp folder is
                    // removed afterwards.
                    while ((len = fis.read(data)) != -1) {
                        Log.i(TAG, "读文件成功");

                        if (mUploading) {
                            nowDiv++;
                            String divHexStr = Integer.toHexString(nowDiv);//当前包序【*】
                            codeHexLen = divHexStr.length();
                            if (codeHexLen < 2 * 2) {
                                for (int i = 0; i < 2 * 2 - codeHexLen; i++) {
                                    divHexStr = "0" + divHexStr;
                                }
                            }

                            String dataLenHexStr = Integer.toHexString(len);
                            codeHexLen = dataLenHexStr.length();
                            if (codeHexLen < 2 * 4) {
                                for (int i = 0; i < 2 * 4 - codeHexLen; i++) {
                                    dataLenHexStr = "0" + dataLenHexStr;
                                }
                            }
                            //头 数据长度 名字长度 名字 数据 总包数 当前序 时长 尾
                            byte[] sendHeadData = FileTaskCenter.hexStringToBytes("F1F2F3FF" + dataLenHexStr + filePathLenHexStr);
                            byte[] sendTailData = FileTaskCenter.hexStringToBytes(totalBlockHexStr + divHexStr + duraHexStr + "F4F5F6");
                            byte[] mergeData = FileTaskCenter.byteMerger(sendHeadData, filePathHexBytes);
                            mergeData = FileTaskCenter.byteMerger(mergeData, data, sendTailData);

                            // Example frame for "abc.mp4" with a full block: 4 marker bytes, 4
                            // length, 1 name length, 7 name, 4096 data, then 2 + 2 + 4 tail fields
                            // and 3 end bytes make 4123 bytes, so the 2-byte prefix is "101b".
                            String sendLenHexStr = Integer.toHexString(mergeData.length);
                            codeHexLen = sendLenHexStr.length();
                            if (codeHexLen < 2 * 2) {
                                for (int i = 0; i < 2 * 2 - codeHexLen; i++) {
                                    sendLenHexStr = "0" + sendLenHexStr;
                                }
                            }
                            byte[] sendDataLen = FileTaskCenter.hexStringToBytes(sendLenHexStr);
                            mergeData = FileTaskCenter.byteMerger(sendDataLen, mergeData);
                            // The abort check comes after the frame is built and before it is
                            // sent, so a cancel stops the next frame, not one already in flight.
                            if (FileTaskCenter.sendAbort || !mUploading) {
                                break;
                            }
                            FileTaskCenter.sendWaiting = true;
                            Log.i(TAG, totalBlock + "-" + nowDiv);
                            FileTaskCenter.sharedCenter().send(mergeData);

                            // Blocks until mHandler clears sendWaiting on ack 512, or clears
                            // mUploading on a failure, and then notifies; the while condition
                            // sends the thread back to waiting if it wakes without either.
                            synchronized (lock) {
                                while (FileTaskCenter.sendWaiting && mUploading) {
                                    lock.wait();
                                }
                            }

                        } else {
                            break;
                        }
                    }
                    fis.close();
                    Util.deleteDir(Util.getFileRoot(getContext()) + "/tmp");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Extracts the audio of source into target (-vn) and hands it to mergeACC with the silent
     * video tmp_no_vol_vedio.mp4. If extraction fails, the silent video is copied to targetPath
     * and uploaded without sound, after the file connection is opened for mode 0.
     */
    public void getAAC(String source, String target) {

        String fileRoot = Util.getFileRoot(getContext());
        String tmpFolder = fileRoot + "/tmp";
        String tmpNoVolVedio = tmpFolder + "/tmp_no_vol_vedio.mp4";
        String[] currentTransCode = {"-threads", "5", "-i", source, "-vn", target};
        try {
            FFmpeg ffmpeg = FFmpeg.getInstance(getContext());
            ffmpeg.execute(currentTransCode, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    mergeACC(target, tmpNoVolVedio);
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(String message) {
                    Message m = mHandler.obtainMessage();
                    m.what = MSG_TRANSCODING_COMPLETE;
                    m.sendToTarget();
                    tranCoding = false;
                    mProgressBar.setVisibility(View.GONE);
                    mUploading = false;
                    tranCoding = false;
                    Util.copyFile(tmpNoVolVedio, targetPath);
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.VISIBLE);
                    if (uploadType() != 1) {
                        FileTaskCenter.sharedCenter().connect(FileTaskCenter.target_IP, FileTaskCenter.port_1);

                        FileTaskCenter.thread.setPriority(Thread.MAX_PRIORITY);
                    }
                    uploadThread = new UploadThread();
                    uploadThread.start();
                }

                @Override
                public void onProgress(String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of a three-step chain: the image sequence in source becomes a 24 fps, 512x512
     * silent video, then getAAC extracts the sound of tmpPath and mergeACC combines the two into
     * targetPath. A failure at this step posts MSG_TRANSCODING_FAIL and the chain stops.
     */
    public void mergeImage(String source) {
        String fileRoot = Util.getFileRoot(getContext());
        String tmpFolder = fileRoot + "/tmp";
        String tmpNoVolVedio = tmpFolder + "/tmp_no_vol_vedio.mp4";
        String[] currentTransCode = {"-threads", "5", "-y", "-r", "24", "-f", "image2", "-i", source, "-c:v", "libx264", "-vprofile", "baseline", "-level", "3", "-refs", "1", "-s", "512x512", tmpNoVolVedio};
        try {
            FFmpeg ffmpeg = FFmpeg.getInstance(getContext());
            ffmpeg.execute(currentTransCode, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    getAAC(tmpPath, tmpFolder + "/tmp_vol.mp3");
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(String message) {
                    Message m = mHandler.obtainMessage();
                    m.what = MSG_TRANSCODING_FAIL;
                    m.sendToTarget();
                    tranCoding = false;
                    mProgressBar.setVisibility(View.GONE);
                    mUploading = false;
                }

                @Override
                public void onProgress(String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Muxes the silent video and the extracted audio into targetPath with -vcodec copy and -acodec
     * copy, so neither stream is re-encoded. On success it resets the bar, opens the file
     * connection for mode 0 and starts UploadThread, which sets mUploading again.
     */
    public void mergeACC(String sourceVOl, String sourceNoVol) {

        String[] currentTransCode = {"-i", sourceNoVol, "-i", sourceVOl, "-vcodec", "copy", "-acodec", "copy", targetPath};
        try {
            FFmpeg ffmpeg = FFmpeg.getInstance(getContext());
            ffmpeg.execute(currentTransCode, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    Message m = mHandler.obtainMessage();
                    m.what = MSG_TRANSCODING_COMPLETE;
                    m.sendToTarget();
                    tranCoding = false;
                    mProgressBar.setVisibility(View.GONE);
                    mUploading = false;
                    tranCoding = false;
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.VISIBLE);
                    if (uploadType() != 1) {
                        FileTaskCenter.sharedCenter().connect(FileTaskCenter.target_IP, FileTaskCenter.port_1);

                        FileTaskCenter.thread.setPriority(Thread.MAX_PRIORITY);
                    }
                    uploadThread = new UploadThread();
                    uploadThread.start();
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(String message) {
                    Message m = mHandler.obtainMessage();
                    m.what = MSG_TRANSCODING_FAIL;
                    m.sendToTarget();
                    tranCoding = false;
                    mProgressBar.setVisibility(View.GONE);
                    mUploading = false;
                }

                @Override
                public void onProgress(String message) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-encodes tmpPath into targetPath at 512x512, 24 fps and a 64K video bitrate, then uploads
     * it the way the boolean transCodeMethod does, except that the file connection opens on
     * success rather than at start, and the thread keeps normal priority.
     */
    public void transVedio() {
        FFmpeg ffmpeg = FFmpeg.getInstance(getContext());
        String[] currentTransCode = {"-threads", "5", "-i", tmpPath, "-c:v", "libx264", "-vprofile", "baseline", "-level", "3", "-refs", "1", "-b:v", "64K", "-r", "24", "-s", "512x512", targetPath};
        try {
            ffmpeg.execute(currentTransCode, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String message) {
                    Message m = mHandler.obtainMessage();
                    m.what = MSG_TRANSCODING_COMPLETE;
                    m.sendToTarget();
                    tranCoding = false;
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.VISIBLE);
                    if (uploadType() != 1) {
                        FileTaskCenter.sharedCenter().connect(FileTaskCenter.target_IP, FileTaskCenter.port_1);

                        FileTaskCenter.thread.setPriority(Thread.MAX_PRIORITY);
                    }
                    uploadThread = new UploadThread();
                    uploadThread.start();
                }

                @Override
                public void onFailure(String message) {
                    Message m = mHandler.obtainMessage();
                    m.what = MSG_TRANSCODING_FAIL;
                    m.sendToTarget();
                    tranCoding = false;
                    mProgressBar.setVisibility(View.GONE);
                    mUploading = false;
                }

                @Override
                public void onStart() {
                    Message m = mHandler.obtainMessage();
                    m.what = MSG_TRANSCODING_ING;
                    m.sendToTarget();
                    tranCoding = true;
                }

                @Override
                public void onProgress(String message) {
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
            Message m = mHandler.obtainMessage();
            m.what = MSG_TRANSCODING_FAIL;
            m.sendToTarget();
            tranCoding = false;
            FileTaskCenter.sharedCenter().disconnect();
        }
    }



    /**
     * Red dot and connecting text; MSG_DEVICE_CONNECTED later switches to the green connected
     * state.
     */
    public void setConnectingState() {
        iv_banner_dot.setBackgroundResource(R.drawable.shape_red_dot);
        iv_banner_desc.setText(R.string.device_connecting);
    }

    /**
     * True when the current SSID contains either substring that onCreateView also tests; the
     * quotes getSSID adds do not affect contains. Recent Android versions hide the SSID while
     * location is off, which is why callers show the location tip when this fails and isOpen is
     * false.
     */
    public boolean checkWifi() {
        String ssid = null;
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.getWifiState();
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null) {
            ssid = info.getSSID();
        }
        return ssid.contains("CS") || ssid.contains("Coeus");
    }


    /**
     * Removes every ASCII and full-width punctuation mark in the class, dots and quotes included,
     * then trims. Example: "my.clip!" gives "myclip"; '-' and '_' are not in the class and stay.
     */
    public String filterName(String input) {
        String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\"]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);

        input = m.replaceAll("").trim();
        return input;
    }

    /**
     * True when either the GPS or the network location provider is enabled.
     */
    public boolean isOpen() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(
                Context.LOCATION_SERVICE);
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gps || network)
            return true;
        else return false;
    }

    /**
     * Example: "song" matches an existing "song_PIC.mp4", because both sides lose ".mp4" and
     * "_PIC" before comparing. Every entry is checked, and an empty list gives false.
     */
    public boolean isRepeat(String fileName) {
        boolean isRepeat = false;
        fileName = fileName.replace(".mp4", "");
        fileName = fileName.replace("_PIC", "");
        List<PlayerListModel> list = GetPlayerListPresenterImpl.players;
        for (int i = 0; i < list.size(); i++) {
            PlayerListModel m = (PlayerListModel) list.get(i);
            if (fileName.equals(m.getName().replace(".mp4", "").replace("_PIC", ""))) {
                isRepeat = true;
            }
        }
        return isRepeat;
    }

    /**
     * Returns 1 (the device downloads over HTTP) for V65 from 130, X50 from 109, and any X56 or
     * P65; everything else, including a missing or empty version, gives 0 (socket stream).
     * Example: "V65_1_2_9" gives 129, so 0.
     */
    public int uploadType() {
        int uploadModel = 0;
        String version = TaskCenter.versionMap.get("arm");
        if (version != null && !version.equals("")) {
            String[] strs = version.split("_");
            if(strs[0].equals("V65")){
                if(Integer.valueOf(strs[1]) * 100 + Integer.valueOf(strs[2]) * 10 + Integer.valueOf(strs[3]) >= 130) {
                    uploadModel = 1;
                }
            }else if(strs[0].equals("X50")){
                if(Integer.valueOf(strs[1]) * 100 + Integer.valueOf(strs[2]) * 10 + Integer.valueOf(strs[3]) >= 109) {
                    uploadModel = 1;
                }
            }else{
                 if(strs[0].equals("X56")){
                     uploadModel = 1;
                 }else{
                     if(strs[0].equals("P65")){
                         uploadModel = 1;
                     }
                 }
            }
        }
        return uploadModel;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * every branch updates views on that thread. Messages come from UploadThread, cleanUploadTip's
     * thread, the Timer below and whatever holds it as TaskCenter.pHandler or
     * FileTaskCenter.pHandler.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DEVICE_CONNECTED) {
                iv_banner_dot.setBackgroundResource(R.drawable.shape_green_dot);
                iv_banner_desc.setText(R.string.device_connected);
                mGetPlayerListPresenterImpl.getPlayerList();
                // A new server object is made on every connect; if it reports running, it is shut
                // down and then built again.
                uploadFileServer = new UploadFileServer(getContext());
                Log.i("Running", "" + uploadFileServer.isRuning());
                if (uploadFileServer.isRuning()) {
                    uploadFileServer.serverShutDown();
                }
                uploadFileServer.built();
            } else if (msg.what == MSG_DEVICE_UNCONNECTED) {
                //设备断开连接
                if (uploadFileServer != null) {
                    uploadFileServer.serverShutDown();
                }
                // A disconnect resets the upload state and the version text, clears
                // TaskCenter.mVersion and empties mList; the presenter's list is not touched.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                iv_banner_tip.setText("");
                mUploading = false;
                iv_banner_dot.setBackgroundResource(R.drawable.shape_red_dot);
                iv_banner_desc.setText(R.string.device_unconnected);
                iv_version.setText("");
                TaskCenter.mVersion = "";
                LoadingDialog.cancel();
                if (!isOpen()) {
                    Toast.makeText(getActivity(), R.string.tip_gps, Toast.LENGTH_SHORT).show();
                }
                mList.clear();
                mPlayerListAdapter.notifyDataSetChanged();
            } else if (msg.what == MSG_TRANSCODING_ING) {
                Toast.makeText(getActivity(), R.string.tip_transCoding_start, Toast.LENGTH_SHORT).show();
                iv_banner_tip.setText(R.string.tip_transCoding_ing);
            } else if (msg.what == MSG_TRANSCODING_COMPLETE) {
                iv_banner_tip.setText(R.string.tip_transCoding_complete);
            } else if (msg.what == MSG_UPLOADPRO_FAIL) {
                // Failure in HTTP mode: resets the frame counter, hides the bar, clears the tip
                // after two seconds, removes the tmp folder and closes the file connection.
                nowDiv = 0;
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(100);
                mUploading = false;
                iv_banner_tip.setText(R.string.tip_upload_fail);
                cleanUploadTip();
                Util.deleteDir(Util.getFileRoot(getContext()) + "/tmp");
                FileTaskCenter.sharedCenter().disconnect();
            } else if (msg.what == MSG_UPLOADPRO_SUCCESS) {
                // Progress never moves backwards: the larger of the new value and the bar's value
                // is used, and anything above 100 resets the bar to 0. Example: at 40, a 101 gives
                // 101, shown as 0, and then the 101 failure branch runs. A 102 shows the same
                // name-repeat dialog as onActivityResult.
                int proNum = msg.getData().getInt("proccessPer");
                int currentProNum = proNum > mProgressBar.getProgress()?proNum:mProgressBar.getProgress();
                if(currentProNum > 100){
                    currentProNum = 0;
                }
                mProgressBar.setProgress(currentProNum);
                if(proNum == 100){
                    iv_banner_tip.setText(R.string.tip_upload_ok);
                    FileTaskCenter.sharedCenter().disconnect();
                    // The Timer fires once after two seconds, posts MSG_UPLOADPRO_DONE and cancels
                    // itself, which ends its thread.
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask(){
                        public void run() {
                            Message m = mHandler.obtainMessage();
                            m.what = MSG_UPLOADPRO_DONE;
                            m.sendToTarget();
                            timer.cancel();

                        }
                    };
                    timer.schedule(task, 2000);
                }else if(proNum == 101){
                    nowDiv = 0;
                    mProgressBar.setVisibility(View.GONE);
                    mProgressBar.setProgress(100);
                    mUploading = false;
                    iv_banner_tip.setText(R.string.tip_upload_fail);
                    cleanUploadTip();
                    Util.deleteDir(Util.getFileRoot(getContext()) + "/tmp");
                }else if(proNum == 102){
                    mProgressBar.setVisibility(View.GONE);
                    mUploading = false;
                    iv_banner_tip.setText(R.string.tip_upload_fail);
                    cleanUploadTip();
                    Util.deleteDir(Util.getFileRoot(getContext()) + "/tmp");
                    android.support.v7.app.AlertDialog.Builder normalDia = new android.support.v7.app.AlertDialog.Builder(getContext());
                    normalDia.setTitle(R.string.tip_error);
                    normalDia.setMessage(R.string.tip_namerepeat);
                    normalDia.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                        }
                    });
                    normalDia.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                        }
                    });
                    normalDia.show();
                }

            } else if (msg.what == MSG_UPLOADPRO_DONE) {
                // Last step of an HTTP upload: hides the bar, reloads the list, clears the tip
                // after two seconds and removes the tmp folder.
                mProgressBar.setVisibility(View.GONE);
                mUploading = false;
                mGetPlayerListPresenterImpl.getPlayerList();
                cleanUploadTip();
                Util.deleteDir(Util.getFileRoot(getContext()) + "/tmp");

            } else if (msg.what == MSG_TRANSCODING_FAIL) {
                // Clears mUploading so the upload popup can open again.
                mUploading = false;
                iv_banner_tip.setText(R.string.tip_transCoding_fail);
            } else if (msg.what == MSG_UPLOAD_ING) {
                Toast.makeText(getActivity(), R.string.tip_upload_ing, Toast.LENGTH_SHORT).show();
                iv_banner_tip.setText(R.string.tip_upload_ing);
            } else if (msg.what == MSG_UPLOAD_COMPLETE) {
                Toast.makeText(getActivity(), R.string.tip_upload_ok, Toast.LENGTH_SHORT).show();
                iv_banner_tip.setText(R.string.tip_upload_ok);
            } else if (msg.what == MSG_UPLOAD_FAIL) {
                iv_banner_tip.setText(R.string.tip_upload_fail);
            } else if (msg.what == MSG_UPLOAD_CANCEL) {
                iv_banner_tip.setText(R.string.tip_upload_cancel);
            } else if (msg.what == MSG_TIP_CLEAN) {
                iv_banner_tip.setText("");
            } else if (msg.what == MSG_VERSION_STATE) {
                // Only 720 selects "720x720"; any other resolution falls back to "512x512". The
                // values are static, and the next doTranCoding uses them.
                resolution = msg.getData().getInt("resolution");
                version = msg.getData().getString("version");
                iv_version.setText("Series: " + version);
                if (resolution == 720) {
                    resolutionStr = "720x720";
                } else {
                    resolutionStr = "512x512";
                }
            } else if (msg.what == 512) {
                // Ack for one frame in mode 0. Example: totalBlock 3 and nowDiv 2 give 2 * 100 / 3
                // = 66. After the last frame, the upload is marked done and the list reloaded
                // after a one-second pause, and sendWaiting is cleared before notify so
                // UploadThread's wait ends and the next frame goes out.
                Log.i(TAG, totalBlock + "-" + nowDiv);
                mProgressBar.setProgress(nowDiv * 100 / totalBlock);
                if (nowDiv == totalBlock) {

                    mProgressBar.setVisibility(View.GONE);
                    mUploading = false;
                    iv_banner_tip.setText(R.string.tip_upload_ok);
                    FileTaskCenter.sharedCenter().disconnect();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mGetPlayerListPresenterImpl.getPlayerList();
                    cleanUploadTip();
                }
                FileTaskCenter.sendWaiting = false;
                synchronized (lock) {
                    try {
                        lock.notify();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 1280) {//上传失败
                // Failure in mode 0: mUploading is cleared before notify, so the waiting
                // UploadThread leaves its wait and its loop stops at the next block.
                nowDiv = 0;
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(100);
                mUploading = false;
                iv_banner_tip.setText(R.string.tip_upload_fail);
                FileTaskCenter.sharedCenter().disconnect();
                cleanUploadTip();
                synchronized (lock) {
                    try {
                        lock.notify();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 1281) {//上传失败
                // Like 1280, this clears mUploading before notifying, so UploadThread stops, and
                // it also shows the warning dialog.
                alertDialog_Time_Tip();
                iv_banner_tip.setText(R.string.tip_upload_fail);
                mUploading = false;
                FileTaskCenter.sharedCenter().disconnect();
                cleanUploadTip();
                synchronized (lock) {
                    try {
                        lock.notify();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 516) {
                iv_banner_dot.setBackgroundResource(R.drawable.shape_red_dot);
                iv_banner_desc.setText(R.string.tip_Reconnect);
                // Shows the red dot and reopens the control connection through the no-argument
                // connect.
                TaskCenter.sharedCenter().connect();
            } else if (msg.what == MSG_UPDATELIST_FAIL) {
                onPlayerListFailed();
            } else if (msg.what == MSG_UPDATELIST_SUCCESS) {
                // Resetting lastPayed means the next MSG_PLAY_NEXT redraws rows even if it names
                // the same position as before.
                lastPayed = -1;
                LoadingDialog.cancel();
                onPlayerListSuccess(null);
            } else if (msg.what == MSG_DELETE_FAIL) {
                onDeleteFailed();
                LoadingDialog.cancel();
            } else if (msg.what == MSG_DELETE_SUCCESS) {
                onDeleteSuccess();
                LoadingDialog.cancel();
            } else if (msg.what == MSG_EDIT_FAIL) {
                onEditNameFailed();
            } else if (msg.what == MSG_EDIT_SUCCESS) {
                int pos = msg.getData().getInt("pos");
                String text = msg.getData().getString("text");
                text += ".mp4";
                onEditNameSuccess(pos, text);
            } else if (msg.what == MSG_DRAG_FAIL) {
                onDragFailed();
            } else if (msg.what == MSG_DRAG_SUCCESS) {
                onDragSuccess();
            } else if (msg.what == MSG_PLAY_FAIL) {
                onPlayFailed();
            } else if (msg.what == MSG_PLAY_SUCCESS) {
                onPlaySuccess();
            } else if (msg.what == MSG_PAUSE_FAIL) {
                onPlayFailed();
            } else if (msg.what == MSG_PAUSE_SUCCESS) {
                onPlaySuccess();
            } else if (msg.what == MSG_PLAY_NEXT) {
                // Only the row at pos can be marked, and only while TaskCenter.M_STATE is 1: state
                // 0 marks it paused, any other state playing, and every other row is cleared. Rows
                // are redrawn only outside edit mode, after a 200 ms pause, and only when pos
                // differs from lastPayed, which is updated in every case.
                int len = GetPlayerListPresenterImpl.players.size();
                int pos = msg.getData().getInt("pos");
                int state = msg.getData().getInt("state");
                Log.i("下一首", pos + "");
                for (int i = 0; i < len; i++) {
                    PlayerListModel m = GetPlayerListPresenterImpl.players.get(i);
                    if (i == pos && TaskCenter.M_STATE == 1) {
                        m.setPaused(state == 0 ? true : false);
                        m.setPlayed(state == 0 ? false : true);
                    } else {
                        m.setPaused(false);
                        m.setPlayed(false);
                    }
                    GetPlayerListPresenterImpl.players.set(i, m);
                }
                if (!mPlayerListAdapter.getEditMode()) {
                    //如果当前不是处于编辑模式则刷新页面
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (lastPayed != pos) {
                        onPlaySuccess();
                    }

                }
                lastPayed = pos;
            } else if (msg.what == MSG_PAUSE_SUCCESS) {
                Toast.makeText(getActivity(), "请勿频繁操作.", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * Position named by the last MSG_PLAY_NEXT, or -1 when there is none; being static, it
     * outlives the fragment instance.
     */
    private static int lastPayed = -1;
}
