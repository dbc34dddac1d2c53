/*
 * Turns a picked image or video into frames the fragment then downloads. When no device model is
 * set, it resets the player service and sends message 2004. Otherwise it sends 2002, works out the
 * media type from the intent's data string, and clears and recreates the app's tmp directory. An
 * image is copied there as the single frame foo-00001.jpeg and downloaded at once. A video is
 * copied there and FFmpeg writes numbered JPEG frames from it, with ConvertCallback starting the
 * download afterwards.
 */
package app.playlist2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;


import app.ffmpeg.VideoEncoder;
import kotlin.jvm.internal.Intrinsics;
import app.toast.AppUtils;
import app.toast.FileUtils2;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;

import java.util.regex.Pattern;

public final class VideoCutTask implements Runnable {
  public final WldyPlayerListFragment fragment;
  public final int type;
  public final Intent data;
  public final String filename;
  public final int selectedPos;

  public VideoCutTask(WldyPlayerListFragment fragment, int type, int resultCode, Intent data, String fileName, int selectedPos) {
    this.fragment = fragment;
    this.type = type;
    this.data = data;
    this.filename = fileName;
    this.selectedPos = selectedPos;
  }

  @Override
  public final void run() {
    // Starts from the incoming type, which RenameClickListener passes as the request code; the
    // data string below may replace it.
    int type = this.type;

    // TextUtils.isEmpty is also true for null, so a missing model takes the reset branch.
    if (!TextUtils.isEmpty(fragment.viewState.getDeviceModel()))
    {
      AppUtils.sendMessage(fragment.handler.obtainMessage(), 2002, null);
      String path = data.getDataString();

      // the data string decides whether an image (100) or a video (101) was picked
      if (path.contains("image")) {
        type = 100;
      } else if (path.contains("VIDEO")) {
        type = 101;
      }

      // Matching is case-sensitive ("image" in lowercase, "VIDEO" in uppercase). A data string
      // with neither keeps the incoming type, and any type other than 100 or 101 ends the task
      // after message 2002.
      if (type != 100) {
        if (type == 101) {
          Uri uri = data.getData();
          // The query only checks that the URI resolves to a row; the usable file path comes from
          // FileUtils2.getPath.
          Cursor cursor = fragment.getActivity().getContentResolver().query(uri, new String[] { "_data" }, null, null, null);
          if (cursor != null) {
            if (cursor.moveToFirst()) {
              Context ctx = fragment.context;
              String filePath = FileUtils2.getPath(ctx, uri, AppUtils.getStorageRoots(ctx));
              boolean notNull;
              // A null or empty path shows a not-found toast and ends the task after closing the
              // cursor.
              if (filePath != null && !"".equals(filePath)) {
                notNull = true;
              } else {
                AppUtils.showCenteredToastResId(fragment.context, R.string.file_not_found_tips, 0);
                notNull = false;
              }

              if (!notNull) {
                cursor.close();
                return;
              }

              String savePath = AppUtils.getAppStorageDir(fragment.context);
              // Keeps the part after the last slash, so "/sdcard/DCIM/a.mp4" gives "a.mp4". A path
              // with no slash yields -1 + 1 = 0 and is kept whole.
              String srcFileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
              String tmpDir = savePath + "/tmp";
              // Wiping the tmp directory first means frames left from an earlier run cannot mix
              // with this run's numbered frames.
              AppUtils.deleteDirectory(tmpDir);
              String filePathName = tmpDir + "/tmp_" + srcFileName;
              if (AppUtils.createDirectory(tmpDir)) {
                AppUtils.deleteFile(filePathName);
                AppUtils.copyFile(filePath, filePathName);
              }
              // The chosen name sets the output path, so "clip" gives tmp/clip.mp4, and any old
              // file there is deleted.
              fragment.currentPath = tmpDir + "/" + filename + ".mp4";
              // %05d pads the frame number to five digits, so the first frame is foo-00001.jpeg,
              // the same name the image branch writes.
              String framePattern = tmpDir + "/foo-%05d.jpeg";
              AppUtils.deleteFile(fragment.currentPath);

              // A special character in the name, or whitespace anywhere in the source path, ends
              // the task with a toast after closing the cursor.
              if (AppUtils.hasSpecialChars(filename)) {
                AppUtils.showCenteredToastResId(fragment.getContext(), R.string.matrix_cut_check_videoName, 1);
                cursor.close();
                return;
              }

              if (Boolean.valueOf(Pattern.compile("[\\s]").matcher(filePath).find())) {
                AppUtils.showCenteredToastResId(fragment.getContext(), R.string.matrix_cut_check_videoPath, 1);
                cursor.close();
                return;
              }

              // FFmpeg reads the tmp_ copy rather than the original. -r 10 takes ten frames per
              // second, -qscale:v 2 asks for high JPEG quality, and -f image2 writes one file per
              // frame.
              String cmd = "-threads 5 -i " + filePathName + " -qscale:v 2 -r 10 -f image2 " + framePattern;
              VideoEncoder videoEncoder = new VideoEncoder(fragment.getContext());
              ConvertCallback convertCallback = new ConvertCallback(fragment, filename, selectedPos);
              Intrinsics.checkNotNullParameter(cmd, "cmd");
              // The callback is attached before executeCommand so that ConvertCallback receives
              // the events that lead to downloadFile with type 101.
              videoEncoder.callback = convertCallback;
              videoEncoder.executeCommand(cmd);
            }
            cursor.close();
          }
        }
      } else {
        // Image branch: no FFmpeg is run. The picture itself becomes frame foo-00001.jpeg, and the
        // download with type 100 is requested right away.
        Uri uri = data.getData();
        Context ctx = fragment.context;
        String filePath = FileUtils2.getPath(ctx, uri, AppUtils.getStorageRoots(ctx));
        String tmpDir = AppUtils.getAppStorageDir(fragment.context) + "/tmp";
        AppUtils.deleteDirectory(tmpDir);

        if (AppUtils.createDirectory(tmpDir))
        {
          // Deletes the output left at currentPath by an earlier video run; this branch does not
          // change currentPath.
          AppUtils.deleteFile(fragment.currentPath);
          AppUtils.copyFile(filePath, tmpDir + "/foo-00001.jpeg");
          fragment.downloadFile(filename, selectedPos, 100);
        }
      }
    } else
    {
      fragment.playerService.sendReset();
      AppUtils.sendMessage(fragment.handler.obtainMessage(), 2004, null);
    }
  }
}
