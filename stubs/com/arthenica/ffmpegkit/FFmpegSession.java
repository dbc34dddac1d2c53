package com.arthenica.ffmpegkit;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for FFmpegKit's FFmpegSession (com.arthenica:ffmpeg-kit, not served): one run of the
 * host's ffmpeg; its output lines go to the log callback, its progress lines to the statistics callback.
 */
public class FFmpegSession {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final Pattern FRAME = Pattern.compile("frame=\\s*(\\d+)");

    private final long sessionId = NEXT_ID.getAndIncrement();
    private final String[] arguments;
    private final FFmpegSessionCompleteCallback completeCallback;
    private final LogCallback logCallback;
    private final StatisticsCallback statisticsCallback;
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;
    private volatile Process process;
    private volatile boolean cancelled;

    FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback,
                  StatisticsCallback statisticsCallback) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
        this.logCallback = logCallback;
        this.statisticsCallback = statisticsCallback;
        FFmpegKitConfig.sessions.put(sessionId, this);
    }

    void run() {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        try {
            state = SessionState.RUNNING;
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            readOutput(process.getInputStream());
            int exitCode = process.waitFor();
            returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : exitCode);
            state = SessionState.COMPLETED;
        } catch (IOException | InterruptedException e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            failStackTrace = trace.toString();
            state = SessionState.FAILED;
        }
        if (completeCallback != null) {
            completeCallback.apply(this);
        }
    }

    // ffmpeg ends progress lines with \r and other lines with \n
    private void readOutput(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            if (line.length() == 0) {
                continue;
            }
            String text = line.toString();
            line.setLength(0);
            if (logCallback != null) {
                logCallback.apply(new Log(text));
            }
            Matcher frame = FRAME.matcher(text);
            if (statisticsCallback != null && text.startsWith("frame=") && frame.find()) {
                statisticsCallback.apply(new Statistics(Integer.parseInt(frame.group(1))));
            }
        }
    }

    void cancel() {
        Process running = process;
        if (running != null && running.isAlive()) {
            cancelled = true;
            running.destroy();
        }
    }

    public long getSessionId() {
        return sessionId;
    }

    public SessionState getState() {
        return state;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }
}
