package app.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import android.content.Context;

import app.toast.AppUtils;
import com.prinefen.middle.MainApplication;
import concurrency.ExecutorHolder;

/**
 * The server thread FileUploadServer starts: listens on its port and serves
 * GET /uploadFile?url=<absolute path> with that file, so a device can pull it. Only files in the
 * app's storage folders, where the uploads are written, are served.
 */
public class ServerTask implements Runnable {
    public final FileUploadServer server;

    public ServerTask(FileUploadServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        try {
            server.localAddress = InetAddress.getByName(server.currentIp);
            final ServerSocket serverSocket = new ServerSocket(server.port);
            FileUploadServer.listenerHolder.listeners.add(() -> {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            while (!serverSocket.isClosed()) {
                Socket socket = serverSocket.accept();
                ExecutorHolder.INSTANCE.execute(() -> handle(socket));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void handle(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            // request line: GET /uploadFile?url=/path HTTP/1.1
            String[] request = String.valueOf(reader.readLine()).split(" ");
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                // headers are not needed
            }
            OutputStream out = s.getOutputStream();
            String prefix = "/uploadFile?url=";
            File file = null;
            if (request.length >= 2 && "GET".equals(request[0]) && request[1].startsWith(prefix)) {
                file = new File(URLDecoder.decode(request[1].substring(prefix.length()).replace("+", "%2B"), "UTF-8"));
            }
            if (file == null || !file.isFile() || !inAppStorage(file)) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                return;
            }
            String header = "HTTP/1.1 200 OK\r\n"
                    + "Content-Type: application/octet-stream\r\n"
                    + "Content-Length: " + file.length() + "\r\n"
                    + "Content-Disposition: attachment;filename=" + file.getName() + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(header.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // The uploads are written under the app's external files folder (cut/tmp, tmp) and its storage
    // folder (3DAPP_DIR), which is the internal files folder when no external storage is mounted.
    private static boolean inAppStorage(File file) throws IOException {
        Context context = MainApplication.appContext;
        String path = file.getCanonicalPath();
        for (File root : new File[]{context.getExternalFilesDir(null), new File(AppUtils.getAppStorageDir(context))}) {
            if (root != null && path.startsWith(root.getCanonicalPath() + File.separator)) {
                return true;
            }
        }
        return false;
    }
}
