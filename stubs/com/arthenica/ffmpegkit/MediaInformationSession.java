package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit's MediaInformationSession (com.arthenica:ffmpeg-kit, not served). */
public class MediaInformationSession {
    private final MediaInformation mediaInformation;

    MediaInformationSession(MediaInformation mediaInformation) {
        this.mediaInformation = mediaInformation;
    }

    // null when ffprobe could not read the file
    public MediaInformation getMediaInformation() {
        return mediaInformation;
    }
}
