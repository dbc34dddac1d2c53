package app.model.result;

/**
 * Codes of the breath light command 0x22: 0 reads the state and 1 sets it; 1 is on and 0 is off.
 */
public enum BreathLightCommand {
    BREATH_LIGHT_GET(0),
    BREATH_LIGHT_SET(1),
    BREATH_LIGHT_GET_OPEN(1),
    BREATH_LIGHT_SET_OPEN(1),
    BREATH_LIGHT_SET_CLOSE(0);

    public Integer code;

    private BreathLightCommand(Integer num) {
        this.code = num;
    }
}
