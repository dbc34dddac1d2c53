/*
 * Handles a WebView download request by first showing a full-screen popup with the file's name and
 * size, instead of downloading right away. The popup is inflated as a TextPairBinding. Its label
 * view gets an ActionClickListener holding the popup, its value view gets a
 * ConfirmDownloadListener carrying the URL and popup, and its icon view gets an IconClickListener.
 * Both of the last two receive this listener, whose fragment field exposes the hosting
 * ResourceWebViewFragment.
 */
package com.prinefen.middle.ui.platform.common.webview;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import app.databinding.TextPairBinding;
import app.playlist.ActionClickListener;
import network.NetworkUtils;
import app.web.ConfirmDownloadListener;
import app.web.IconClickListener;

import com.prinefen.middle.R;

public class DownloadStartListener implements DownloadListener {

    public final ResourceWebViewFragment fragment;

    public DownloadStartListener(ResourceWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Bytes are divided by 1024 twice, so 3145728 bytes becomes 3.0 and is shown as "3.00MB".
        // String.format uses the default locale, so the decimal separator can be a comma.
        double size = contentLength;
        size = size / 1024;
        size = size / 1024;
        String fileSizeStr = String.format("%.2f", size) + "MB";
        // Takes everything after the last slash, including any query string. With no slash,
        // lastIndexOf returns -1 and the whole URL becomes the name.
        String fileName = url.substring(url.lastIndexOf("/") + 1);

        LayoutInflater inflater = LayoutInflater.from(fragment.activity);
        TextPairBinding popupWindowView = (TextPairBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_popupwindow_download, null, false);

        popupWindowView.setLabel(fileName);
        popupWindowView.setValue(fileSizeStr);

        // The final true makes the popup focusable, so it takes key input such as Back while it is
        // shown.
        final PopupWindow popupWindow = new PopupWindow(popupWindowView.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.showAtLocation(fragment.binding.getRoot(), Gravity.BOTTOM, 0, 0);

        popupWindowView.labelView.setOnClickListener(new ActionClickListener(popupWindow, 6));

        // When NetworkUtils reports type 0, the detail view shows the network_mobile string as a
        // notice; any other type leaves that view as inflated.
        if (NetworkUtils.getNetworkType(fragment.activity) == 0) {
            popupWindowView.detailView.setText(fragment.getResources().getString(R.string.network_mobile));
        }

        popupWindowView.valueView.setOnClickListener(new ConfirmDownloadListener(this, popupWindowView, url, popupWindow));

        popupWindowView.iconView.setOnClickListener(new IconClickListener(this, inflater, popupWindowView));

    }

}
