/*
 * Downloads an APK from a URL in the background, shows percentage progress in a non-cancelable
 * dialog while holding a partial wake lock, and then hands the saved file to the system installer.
 * onPreExecute takes the lock and shows the dialog. doInBackground streams the response into a
 * fixed file name at the external storage root. onPostExecute releases the lock and either shows
 * the returned error text or calls update. A null result from doInBackground means the copy
 * finished; any other result is a message.
 */
package com.prinefen.middle.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.prinefen.middle.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class DownloadTask extends AsyncTask<String,Integer,String>{

    private ProgressDialog pd2 = null;
    private final int code = 200;
    /**
     * doInBackground and update each build the path from this name and the external storage root,
     * so both must keep using the same name.
     */
    private static String DOWNLOAD_NAME = "3d_magic.apk";

    private Context context;
    private PowerManager.WakeLock mWakeLock;

    public DownloadTask(Context context) {
        this.context = context;
        // The ProgressDialog is built from the given Context, so the task needs a Context that can
        // show a window, such as an Activity.
        pd2 = new ProgressDialog(context);
        pd2.setMax(100);
        pd2.setTitle(R.string.reading_file);
        pd2.setMessage(context.getResources().getString(R.string.loading_file));
        pd2.setCancelable(false);
        pd2.setProgressStyle(pd2.STYLE_HORIZONTAL);
        //默认状态为停止的
        pd2.setIndeterminate(false);
    }


    @Override
    protected String doInBackground(String... params) {
        InputStream input = null;
        OutputStream output = null;
        Response response = null;
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(params[0]).build();
            response = okHttpClient.newCall(request).execute();
            // Only 200 counts as success. Any other status comes back as text, which onPostExecute
            // shows in a Toast.
            if (response.code() != code) {
                return "Server returned HTTP " + response.code()
                        + " " + response.message();
            } else {
                // contentLength is -1 when the server sends no length. The check in the loop then
                // skips every progress update, and the dialog stays at 0.
                long fileLength = response.body().contentLength();
                //开始下载
                //判断sd卡是否存在
                File path = null;
                File file = null;
                if (Environment.getExternalStorageState().equals(// 优先安装在外置存储上
                        Environment.MEDIA_MOUNTED)) {
                    //获取sd卡路径
                    path = Environment.getExternalStorageDirectory();
                    if (!path.exists() && !path.getParentFile().exists()) {
                        path.getParentFile().mkdirs();
                    }
                    file = new File(path, DOWNLOAD_NAME);
                } else {
                    return "sd卡未挂载";
                }

                input = response.body().byteStream();
                output = new FileOutputStream(file);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Copies in 4096-byte chunks. Progress is the integer percentage of bytes so far:
                // 2048 of 8192 gives 25. total is a long, so total * 100 does not overflow for
                // large files.
                while ((count = input.read(data)) != -1) {
                    //判断用户是否点击了取消
                    if (isCancelled()) {
                        input.close();
                        // Even on this early return the finally block closes both streams and the
                        // response.
                        return null;
                    }
                    //因为这个下载在后台，不能更新UI,所以借用这个方法传送数据
                    total += count;
                    if (fileLength > 0) {
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }

            }

        } catch (Exception e) {
            // An exception from the request, the storage or the copy is returned as its toString
            // and shown to the user.
            System.out.println(e.toString());
            return e.toString();
        } finally {
            // Runs on every path, including the early returns, so the file, the body stream and
            // the response are closed.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
                ignored.toString();
            }

            if (response != null)
                response.close();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PowerManager pm = (PowerManager) context.getSystemService(context.POWER_SERVICE);
        // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off, so the download
        // continues. onPostExecute releases the lock.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,getClass().getName());
        //加锁
        mWakeLock.acquire();
        pd2.show();
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Log.i("progress", "" + values[0]);
        pd2.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String s) {
        // Runs on the main thread with doInBackground's result; s is null only when the copy loop
        // finished.
        mWakeLock.release();
        pd2.dismiss();
        //下载完成后无错误时调用update函数
        if (s != null) {
            Toast.makeText(context, s, Toast.LENGTH_LONG).show();
        } else {
            update(context);
        }
    }

    private void update(Context context) {
        Log.i("lxl  update->","update");
        File apkFile = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_NAME);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A null context stops here with NullPointerException, before startActivity is reached.
        if (context == null) {
            Log.i("lxl  update->","null.");
            throw new NullPointerException();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果是7.0
            //生成文件的Uri
            Uri fileUri = FileProvider.getUriForFile(
                    //上下文
                    context.getApplicationContext(),
                    //authority，须与manifest中<provider>的配置一致
                    "com.prinefen.middle.fileProvider"
                    , apkFile
            );
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            Log.i("lxl  update->",">>>==Build.VERSION_CODES.N");

        } else {//如果是7.0以下
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            Log.i("lxl  update->","<<<<<  Build.VERSION_CODES.N");

        }
        context.startActivity(intent);

    }

}
