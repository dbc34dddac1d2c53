package toast;

/**
 * Stand-in for the default settings builder of me.leefeng.promptlibrary's PromptDialog (prompt
 * library, not served), under the name the code uses: one shared instance whose durations, icon
 * and message every ToastBuilder reads when it shows a prompt.
 */
public class ToastConfig {
    private static final ToastConfig INSTANCE = new ToastConfig();

    // ms the prompt takes to fade in
    public int animationDuration = 300;
    // ms the prompt stays on screen
    public long displayDuration = 1000L;
    // the prompt's icon and text
    public int iconRes;
    public String message = "";

    public static ToastConfig getInstance() {
        return INSTANCE;
    }
}
