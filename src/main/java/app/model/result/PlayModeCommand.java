package app.model.result;

/**
 * Codes of the play mode command 0x25: 0 reads the mode and 1 sets it.
 */
public enum PlayModeCommand {
    PLAY_MODE_GET(0),
    PLAY_MODE_SET(1);

    public Integer code;

    private PlayModeCommand(Integer num) {
        this.code = num;
    }
}
