/*
 * Pairs each volume action with an integer code: VOL_GET is 0, VOL_SET is 1.
 */
package app.model.result;

public enum VolumeAction {
    VOL_GET(0),
    VOL_SET(1);

    public Integer code;

    private VolumeAction(Integer num) {
        this.code = num;
    }
}
