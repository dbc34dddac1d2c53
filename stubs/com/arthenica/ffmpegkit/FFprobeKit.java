package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for FFmpegKit's FFprobeKit (com.arthenica:ffmpeg-kit, not served): runs the host's ffprobe. */
public class FFprobeKit {

    public static MediaInformationSession getMediaInformation(String path) {
        MediaInformation information = null;
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-hide_banner", "-print_format", "json",
                    "-show_format", "-show_streams", "-show_chapters", "-i", path).start();
            process.getOutputStream().close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            process.getInputStream().transferTo(out);
            if (process.waitFor() == 0) {
                information = new MediaInformation(new JSONObject(out.toString(StandardCharsets.UTF_8.name())));
            }
        } catch (IOException | InterruptedException | JSONException e) {
            e.printStackTrace();
        }
        return new MediaInformationSession(information);
    }
}
