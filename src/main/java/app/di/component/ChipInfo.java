package app.di.component;

/**
 * A device model: its name, the square size its videos and images are encoded at, the raw value
 * a full turn of its angle setting reads as, and whether it reports a warning state.
 */
public enum ChipInfo {
    X50("X50", 512, 360, false),
    X56("X56", 512, 720, false),
    X65("X65", 512, 360, false),
    G50("G50", 512, 720, false),
    P65("P65", 720, 720, false),
    M80("M80", 720, 720, false),
    C80("C80", 720, 720, false),
    A80("A80", 720, 720, false),
    G65("G65", 1024, 720, false),
    C65("C65", 1024, 720, false),
    P80("P80", 1024, 720, false),
    G80("G80", 1024, 720, false),
    P100("P100", 1024, 720, false);

    public final String modelName;
    public final int resolution;
    public final int angleScale;
    public final boolean warnState;

    ChipInfo(String modelName, int resolution, int angleScale, boolean warnState) {
        this.modelName = modelName;
        this.resolution = resolution;
        this.angleScale = angleScale;
        this.warnState = warnState;
    }
}
