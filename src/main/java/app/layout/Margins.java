/*
 * Mutable holder for four edge margins, with a shared DEFAULT instance whose fields start at zero.
 */
package app.layout;

public class Margins {
    public static Margins DEFAULT = new Margins();
    public int bottom;
    public int left;
    public int right;
    public int top;
}
