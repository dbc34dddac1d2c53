/*
 * Downloads a file from a URL on a background thread, saves it as 3d_magic.apk in the app's
 * external files directory, then hands it to the system package installer. The constructor builds
 * a horizontal progress dialog. onPreExecute takes a wake lock and shows the dialog,
 * doInBackground streams the body and publishes percent progress, and onPostExecute releases the
 * lock, closes the dialog and then either toasts an error string or starts the install intent. A
 * null result means success, and any string is the message to show.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.prinefen.middle.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApkDownloadTask extends AsyncTask {

    public ProgressDialog pDialog = null;
    public PowerManager.WakeLock mWakeLock;

    public Context context;


    @Override
    public Object doInBackground(Object... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        Call connection = null;
        String result = null;
        Response response = null;
        try {
            Request.Builder httpBuilder = new Request.Builder();
            // The URL is the first element of the execute arguments, and the request runs
            // synchronously on the worker thread.
            httpBuilder.url(((String[]) sUrl)[0]);
            connection = new OkHttpClient().newCall(httpBuilder.build());
            response = connection.execute();
            int responseCode = response.code();
            // Any status other than 200 ends the task with a readable message, which onPostExecute
            // toasts instead of installing.
            if ((responseCode != 200)) {
                return "Server returned HTTP " + responseCode
                        + " " + response.message();
            }
            // OkHttp reports -1 when the server sends no length, and the progress step below is
            // then skipped rather than dividing by it.
            long fileLength = response.body().contentLength();

            File file = null;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File path = context.getExternalFilesDir(null);
                if (!path.exists() && !path.getParentFile().exists()) {
                    path.getParentFile().mkdirs();
                }
                // onPostExecute rebuilds the same directory and fixed name to find the file, and
                // FileOutputStream overwrites any earlier download.
                file = new File(path, "3d_magic.apk");
            } else {
                return "sd卡未挂载";
            }

            input = response.body().byteStream();
            output = new FileOutputStream(file);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // Returning null on cancel makes AsyncTask call onCancelled instead of
                // onPostExecute, so no install is started.
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                if (fileLength > 0)
                    publishProgress(new Integer[]{(int) (total * 100 / fileLength)});
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // Any exception becomes the returned message, so onPostExecute shows it rather than
            // installing a partial file.
            result = e.toString();
            System.out.println(result);
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
                ignored.toString();
            }
            // Closing the response frees its connection whether the download finished, failed or
            // returned early.
            if (response != null) {
                response.close();
            }
        }
        return result;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running during the download even if the screen turns
        // off, and onPostExecute releases it.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                ApkDownloadTask.class.getName());
        mWakeLock.acquire();
        pDialog.show();
    }

    @Override
    public void onProgressUpdate(Object[] progress) {
        super.onProgressUpdate(progress);
        Integer[] progressValue = (Integer[]) progress;
        // Each value is the single-element Integer array built in doInBackground, a percentage
        // that matches the dialog maximum of 100.
        pDialog.setProgress(progressValue[0]);
    }

    @Override
    public void onPostExecute(Object result) {
        mWakeLock.release();
        pDialog.dismiss();
        String msg = (String) result;
        if (msg != null)
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        else {
            Context context1 = context;
            File file = new File(context1.getExternalFilesDir(null), "3d_magic.apk");
            //执行的动作
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(context1.getApplicationContext(), "com.prinefen.middle.fileProvider", file);
                // NEW_TASK is needed because the stored context may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                apkUri = Uri.fromFile(file);
            }
            //执行的数据类型
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context1.startActivity(intent);
        }
    }

    public ApkDownloadTask(Context context) {
        this.context = context;

        // The dialog range is fixed at 0 to 100 so the published percentages map directly onto it,
        // and the user cannot cancel it.
        pDialog = new ProgressDialog(context);
        pDialog.setMax(100);
        pDialog.setTitle(R.string.reading_file);
        pDialog.setMessage(context.getResources().getString(R.string.loading_file));
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setIndeterminate(false);
    }
}
