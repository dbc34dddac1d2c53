/*
 * Value holder for one video entry with Kotlin-style data-class equality, hashing and text form.
 * Every field counts in equals and hashCode, including the mutable checked flag, so changing
 * checked changes both.
 */
package app.upload;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// 这个代码段定义了一个数据类 MatrixVideoModel，用于存储视频的相关信息。
public final class MatrixVideoModel {
    public final String fileName; // 视频文件名称
    public final String type; // 视频类型
    public final String path; // 视频文件路径
    public final List<String> children; // 子项列表
    public final String thumbnailPath; // 缩略图路径
    public boolean checked;

    /**
     * defaultsMask picks parameters to replace with defaults: bit 16 resets thumbnailPath, bit 32
     * resets checked, and other bits are ignored. E.g. a mask of 48 gives an empty thumbnail path
     * and false, whatever values were passed.
     */
    public MatrixVideoModel(String fileName, String type, String path, List children, String thumbnailPath, boolean checked, int defaultsMask) {
        // type and path must not be null, which lets hashCode call their hashCode directly;
        // fileName, children and thumbnailPath may be null.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(path, "path");
        if ((defaultsMask & 16) != 0) {
            // 未传入 thumbnailPath 时默认为空字符串
            thumbnailPath = "";
        }

        if ((defaultsMask & 32) != 0) {
            // 未传入 checked 时默认为 false
            checked = false;
        }

        this.fileName = fileName;
        this.type = type;
        this.path = path;
        this.children = children;
        this.thumbnailPath = thumbnailPath;
        this.checked = checked;
    }
	
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof MatrixVideoModel))
			return false;
		MatrixVideoModel model = (MatrixVideoModel) other;
		if (!Intrinsics.areEqual(this.fileName, model.fileName))
			return false;
		if (!Intrinsics.areEqual(this.type, model.type))
			return false;
		if (!Intrinsics.areEqual(this.path, model.path))
			return false;
		// children are compared with List equality, element by element in order.
		if (!Intrinsics.areEqual(this.children, model.children))
			return false;
		if (!Intrinsics.areEqual(this.thumbnailPath, model.thumbnailPath))
			return false;
		return this.checked == model.checked;
	}
	
	@Override
	public int hashCode() {
		// Like equals, this handles a null fileName, children or thumbnailPath, which hash as 0.
		int hashCode0 = fileName == null ? 0 : fileName.hashCode();
		// Each step multiplies by 31 before the next field is added, so models that are equal
		// under equals also hash equal.
		int hashCode1 = (hashCode0 * 31 + type.hashCode()) * 31;
		int hashCode2 = (hashCode1 + path.hashCode()) * 31;
		int hashCode3 = (hashCode2 + (children == null ? 0 : children.hashCode())) * 31;
		int hashCode4 = (hashCode3 + (thumbnailPath == null ? 0 : thumbnailPath.hashCode())) * 31;
		return hashCode4 + (checked ? 1 : 0);
	}
	
	@Override
	public String toString() {
		return "MatrixVideoModel(fileName=" + fileName + ", type=" + type + ", path=" + path + ", children=" + children + ", thumbnailPath=" + thumbnailPath + ", checked=" + checked + ")";
	}
}
