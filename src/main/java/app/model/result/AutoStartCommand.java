package app.model.result;

/**
 * Codes of the auto start command 0x23: 0 reads the state and 1 sets it; 1 is on and 0 is off.
 */
public enum AutoStartCommand {
    AUTO_START_GET(0),
    AUTO_START_SET(1),
    AUTO_START_GET_OPEN(1),
    AUTO_START_SET_OPEN(1),
    AUTO_START_SET_CLOSE(0);

    public Integer code;

    private AutoStartCommand(Integer num) {
        this.code = num;
    }
}
