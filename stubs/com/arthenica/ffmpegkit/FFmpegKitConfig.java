package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for FFmpegKit's FFmpegKitConfig (com.arthenica:ffmpeg-kit, not served): session history and argument parsing. */
public class FFmpegKitConfig {
    static final Map<Long, FFmpegSession> sessions = new ConcurrentHashMap<>();

    public static FFmpegSession getSession(long sessionId) {
        return sessions.get(sessionId);
    }

    // Splits a command line on spaces; text in single or double quotes is one argument, without the quotes.
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inArgument = false;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
                inArgument = true;
            } else if (c == ' ') {
                if (inArgument) {
                    arguments.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }
}
