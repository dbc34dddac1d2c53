/*
 * Immutable value holding six cut settings, compared and hashed field by field and printed as a
 * readable list. The seven-argument constructor lets mask bits replace chosen arguments with fixed
 * defaults, and the no-argument constructor depends on that to build its defaults. The
 * six-argument constructor stores its arguments unchanged.
 */
package app.matrix.cut;

public final class CutOption {
    public final boolean saveFile;
    public final boolean fullScreen;
    public final boolean stretch;
    public final int overlay;
    public final int upAlpha;
    public final int downAlpha;

    public CutOption(boolean saveFile, boolean fullScreen, boolean stretch, int overlay, int upAlpha, int downAlpha, int mask) {
        // Bit 1 forces saveFile to true, while bits 2, 4, 8, 16 and 32 force fullScreen and
        // stretch to false and overlay, upAlpha and downAlpha to 0. For example, mask 6 keeps
        // saveFile, overlay and both alphas as passed but clears fullScreen and stretch.
        saveFile = (mask & 1) != 0 ? true : saveFile;
        fullScreen = (mask & 2) != 0 ? false : fullScreen;
        stretch = (mask & 4) != 0 ? false : stretch;
        overlay = (mask & 8) != 0 ? 0 : overlay;
        upAlpha = (mask & 16) != 0 ? 0 : upAlpha;
        downAlpha = (mask & 32) != 0 ? 0 : downAlpha;
        this.saveFile = saveFile;
        this.fullScreen = fullScreen;
        this.stretch = stretch;
        this.overlay = overlay;
        this.upAlpha = upAlpha;
        this.downAlpha = downAlpha;
    }

    public CutOption() {
        // Mask 63 sets all six bits, so whatever the arguments, the result is saveFile true with
        // every other field false or 0.
        this(false, false, false, 0, 0, 0, 63);
    }

    public CutOption(boolean saveFile, boolean fullScreen, boolean stretch, int overlay, int upAlpha, int downAlpha) {
        this.saveFile = saveFile;
        this.fullScreen = fullScreen;
        this.stretch = stretch;
        this.overlay = overlay;
        this.upAlpha = upAlpha;
        this.downAlpha = downAlpha;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so comparing with null returns false rather than throwing.
        if (!(other instanceof CutOption)) {
            return false;
        }
        final CutOption option = (CutOption) other;
        if (this.saveFile != option.saveFile) {
            return false;
        }
        if (this.fullScreen != option.fullScreen) {
            return false;
        }
        if (this.stretch != option.stretch) {
            return false;
        }
        if (this.overlay != option.overlay) {
            return false;
        }
        if (this.upAlpha != option.upAlpha) {
            return false;
        }
        return this.downAlpha == option.downAlpha;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result*31+value with booleans counted as 1 or 0, and int overflow
        // simply wraps. The default instance gives 1*31^5 = 28629151; since equals compares the
        // same six fields, equal options always hash alike.
        int result = this.saveFile ? 1 : 0;
        result = result * 31 + (this.fullScreen ? 1 : 0);
        result = result * 31 + (this.stretch ? 1 : 0);
        result = result * 31 + this.overlay;
        result = result * 31 + this.upAlpha;
        result = result * 31 + this.downAlpha;
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("CutOption(saveFile=").append(this.saveFile).append(", fullScreen=").append(this.fullScreen).append(", stretch=").append(this.stretch).append(", overlay=").append(this.overlay).append(", ").append("upAlpha=").append(this.upAlpha).append(", downAlpha=").append(this.downAlpha).append(')');
        return builder.toString();
    }
}
