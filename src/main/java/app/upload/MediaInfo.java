/*
 * Mutable record of one media file's transfer state, filled either field by field after the empty
 * constructor or all at once through the long one.
 */
package app.upload;

// 保存信息
public class MediaInfo
{
    public int id; // 媒体文件的标识
    public int type; // 媒体文件的类型
    public int progress; // 媒体文件传输的进度
    public int retryCount; // 重试次数
    public boolean isPaused; // 传输是否暂停
    public int sizeBytes; // 媒体文件的大小，单位为字节
    public boolean isHidden; // 媒体文件是否隐藏
    public String thumbnailPath; // 缩略图文件路径
    public int state; // 媒体文件的状态
    public boolean isChecked; // 媒体文件是否被选中
    public boolean isSelected; // 媒体文件是否被选中
    public int durationMs; // 媒体文件的时长，单位为毫秒
    public int errorCode; // 错误码
	
	public MediaInfo()
	{
		
	}

    // extraValue、extraCount、extraCode 不会被保存
    public MediaInfo(int id, int type, int progress, int retryCount, boolean isPaused, int extraValue, boolean isHidden, String thumbnailPath,
                     boolean isChecked, boolean isSelected, int extraCount, int state, int extraCode, int errorCode)
    {
        // Neither constructor sets sizeBytes or durationMs, so both stay 0 until they are assigned
        // directly. The long constructor's parameter order differs from the field order; e.g.
        // state comes after extraCount.
        this.id = id;
        this.type = type;
        this.progress = progress;
        this.retryCount = retryCount;
        this.isPaused = isPaused;
        this.isHidden = isHidden;
        this.thumbnailPath = thumbnailPath;
        this.isChecked = isChecked;
        this.isSelected = isSelected;
        this.state = state;
        this.errorCode = errorCode;

    }
}
