/*
 * Immutable set of three ints for one menu entry, with value equality: two models are equal only
 * when title, subTitle and index all match.
 */
package app.upload;

// 菜单项数据
public final class MenuModel {
    public final int title; // 菜单项的标题
    public final int subTitle; // 菜单项的副标题
    public final int index; // 菜单项的索引

    public MenuModel(int title, int subTitle, int index){
        this.title = title;
        this.subTitle = subTitle;
        this.index = index;
    }

    @Override
    public boolean equals(Object other) {
        // 检查是否为同一实例
        if (this == other) {
            return true;
        } else if (!(other instanceof MenuModel)) {
            return false;
        } else {
            MenuModel model = (MenuModel)other;
            if (this.title != model.title) {
                return false;
            } else if (this.subTitle != model.subTitle) {
                return false;
            } else {
                return this.index == model.index;
            }
        }
    }

    @Override
    public int hashCode() {
        // Fields are combined by multiplying by 31 and adding; e.g. title 1, subTitle 2 and index
        // 3 give (1*31+2)*31+3 = 1026. Overflow wraps, and equal models still hash equal.
        int result = this.title;
        result = result * 31 + this.subTitle;
        result = result * 31 + this.index;
        return result;
    }

    @Override
    public String toString() {
        return "MenuModel(title=" + this.title + ", subTitle=" + this.subTitle
                + ", index=" + this.index + ")";
    }
}
