package me.leefeng.promptlibrary;

/**
 * Stand-in for me.leefeng.promptlibrary.Builder (the default settings of the Android-PromptDialog
 * library, not served): one shared instance whose durations every PromptDialog reads when it shows.
 */
public class Builder {
    private static final Builder DEFAULT = new Builder();

    /** Fade-in/out time of the prompt, in milliseconds. */
    public int animationDuration = 300;
    /** How long the prompt stays on screen, in milliseconds. */
    public long displayDuration = 2000L;

    public static Builder getDefaultBuilder() {
        return DEFAULT;
    }
}
