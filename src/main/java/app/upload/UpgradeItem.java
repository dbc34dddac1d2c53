package app.upload;

/**
 * One device model in the firmware-package list (item_apppackage_recycleview): the model name, its
 * icon, whether it is the chosen one, and its place in the list.
 */
public class UpgradeItem {
    public String name;
    public int iconRes;
    public boolean selected;
    public int position;

    public UpgradeItem(String name, int iconRes, int position) {
        this.name = name;
        this.iconRes = iconRes;
        this.position = position;
    }
}
