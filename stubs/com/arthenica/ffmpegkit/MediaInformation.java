package com.arthenica.ffmpegkit;

import org.json.JSONObject;

/** Stand-in for FFmpegKit's MediaInformation (com.arthenica:ffmpeg-kit, not served): ffprobe's JSON. */
public class MediaInformation {
    private final JSONObject allProperties;

    MediaInformation(JSONObject allProperties) {
        this.allProperties = allProperties;
    }

    public JSONObject getAllProperties() {
        return allProperties;
    }
}
