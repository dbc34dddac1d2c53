/*
 * Keeps the header, title, video grid and footer views of a video resource screen as final fields
 * set once in the constructor, with setActivity left abstract for subclasses.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.ui.platform.coeus.activity.VideoResourceActivity;

public abstract class VideoResourceBinding extends ViewDataBinding {

	public final android.widget.LinearLayout headerLayout;
	public final android.widget.TextView titleText;
	public final android.widget.GridView videoGrid;
	public final android.widget.LinearLayout footerLayout;
	/**
	 * Hands the component, root and local field count to ViewDataBinding before storing the views.
	 */
	public VideoResourceBinding(Object bindingComponent, android.view.View root, int localFieldCount, android.widget.LinearLayout headerLayout, android.widget.TextView titleText, android.widget.GridView videoGrid, android.widget.LinearLayout footerLayout) {
		super(bindingComponent, root, localFieldCount);
		this.headerLayout = headerLayout;
		this.titleText = titleText;
		this.videoGrid = videoGrid;
		this.footerLayout = footerLayout;
	}
	public abstract void setActivity(VideoResourceActivity Activity);
}
