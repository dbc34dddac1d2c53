/*
 * Singleton that starts a server task on port 8905 and builds upload URLs pointing at it.
 * startServer records the device IP and runs a ServerTask on a new thread. restartIfIpChanged
 * compares the current IP with the recorded one and, when they differ, stops every listener in the
 * shared ListenerHolder, waits two seconds, records the IP and starts a fresh ServerTask. The
 * static lock serialises restarts, and buildUploadUrl reads localAddress, which this class never
 * assigns.
 */
package app.server;

import android.content.Context;
import android.net.Uri;

import concurrency.ExecutorHolder;

import control.StopListener;

import events.ListenerHolder;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import network.NetworkUtils;

public class FileUploadServer {
    public static FileUploadServer instance = new FileUploadServer();
    public static Object lock = new Object();
    public static ListenerHolder listenerHolder = new ListenerHolder();
    public String currentIp;
    public InetAddress localAddress;
    public int port = 8905;

    // Stops the running listeners and starts the server again when the device IP has changed.
    public void restartIfIpChanged() {
        String currentIp = NetworkUtils.getIpAddress();
        if (!currentIp.equals("0.0.0.0")) {
            if (!currentIp.equals(this.currentIp)) {
                synchronized (lock) {
                    new Date().toString();
                    ArrayList<StopListener> list = listenerHolder.listeners;
                    if (list != null) {
                        // Each listener registered with the shared holder is stopped before the
                        // new task starts, and a null list is skipped.
                        for (StopListener stop : list) {
                            stop.stop();
                        }
                    }
                    try {
                        // The thread waits two seconds while still holding the lock. An interrupt
                        // only prints its stack trace, and the restart goes on.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The IP is read again rather than reused, so an address that changed during
                    // the wait is the one recorded.
                    this.currentIp = NetworkUtils.getIpAddress();
                    new Thread(new ServerTask(this)).start();
                }
            }
        }
    }

    public FileUploadServer() {
        ExecutorService executor = ExecutorHolder.EXECUTOR;
        this.currentIp = "";
    }

    public String buildUploadUrl(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("http:/");
        sb.append(this.localAddress);
        sb.append(":");
        sb.append(this.port);
        sb.append("/uploadFile?url=");
        // The argument is URL encoded before it is appended; its slashes stay as they are.
        sb.append(Uri.encode(str, "/"));
        return sb.toString();
    }

    public static FileUploadServer getInstance(Context context) {
        // A null context throws with the given message. Otherwise the context goes unused and the
        // shared instance is returned.
        Objects.requireNonNull(context, "context 为空");
        return instance;
    }

    public void startServer() {
        this.currentIp = NetworkUtils.getIpAddress();
        new Thread(new ServerTask(this)).start();
    }
}
