/*
 * Supplies a shared UNIT instance for calls with no meaningful result, and it prints as
 * kotlin.Unit.
 */
package app.functional;

public final class UnitValue {
    public static final UnitValue UNIT = new UnitValue();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
