/*
 * ListView that lets the user reorder rows by long-press dragging. onInterceptTouchEvent times the
 * press and, once a move comes 500 ms or more after the press, snapshots the touched row into a
 * floating ImageView added through WindowManager. onTouchEvent then moves that image, hides the
 * row under the finger and auto-scrolls near the edges. On release it removes the image and calls
 * the adapter's onItemMove with the start and end positions. Dragging starts only after
 * setDragViewId is given a non-zero view id, and the adapter must implement ItemMoveListener.
 */
package com.prinefen.middle.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import app.playlist.ItemMoveListener;

public class DragListView extends ListView {
	//拖动时，在Windows中的位置
	public WindowManager.LayoutParams dragParams;//WindowManager的参数类
	//WindowManager系统对象
	public WindowManager windowManager;
	//手指离点击的listitem view的顶部的offset
	public int itemOffsetY;
	//ListView顶部离屏幕顶部的offset
	public int dragOffsetY;
	//手指触摸到屏幕时，触摸位置所在的position
	public int originPosition;
	//实际拖动的position(经过其他item时变化)
	public int dragPosition;
	public ImageView dragImageView;
	public int lastY;
	public boolean dragging;
	//拖动编辑经历的时间
	public long pressTime;
	//触发长按变为拖动编辑的item的id
	public int dragViewId;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// A new press restarts the timer and clears any earlier drag state.
		if (action == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			pressTime = System.currentTimeMillis();
			dragging = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			//按下时间大于或等于500毫秒就使能拖动
			if (System.currentTimeMillis() - pressTime >= 500) {
				dragging = true;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			// Lifting the finger before a drag image exists cancels the long press.
			dragging = false;
		}

		// A floating image is created only once per drag, since dragImageView stays set until
		// release or cancel.
		if (dragging && dragViewId != 0 && dragImageView == null) {
			//x:手指触摸点与listview当前可见部分左对齐的横坐标
			int x = (int) ev.getX();
			//y:手指触摸点与listview当前可见部分是顶对齐的纵坐标
			int y = (int) ev.getY();
			int rawY = (int) ev.getRawY();
			//点击直接获取触摸点所在的posiition(0-index)
			dragPosition = pointToPosition(x, y);
			if (dragPosition == INVALID_POSITION) {
				return super.onInterceptTouchEvent(ev);
			}
			ViewGroup item = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());//从0的index获取listview当前可见item
			//记录ListView顶部距离当前屏幕顶部的偏移量
			dragOffsetY = rawY - y;
			//记录手指按下的view顶部与手指按下位置的y偏移量
			itemOffsetY = y - item.getTop();
			//找到需要拖动的子view
			View dragItemView = (View) item.findViewById(dragViewId);
			// The drag starts only when the touch lies right of the handle view's left edge inside
			// the row.
			if (dragItemView != null
					&& x > dragItemView.getLeft()) {
				item.setDrawingCacheEnabled(true);
				// The bitmap is copied before the drawing cache is disabled, because disabling it
				// frees the cached image.
				Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
				item.setDrawingCacheEnabled(false);
				//触发拖动时的位置(0-index)
				originPosition = pointToPosition(0, y);
				dragParams = new WindowManager.LayoutParams();
				dragParams.gravity = Gravity.TOP;
				dragParams.x = 0;
				// Turns list-local coordinates into screen ones: with y 120, itemOffsetY 20 and
				// dragOffsetY 300, the image's top is placed at 400.
				dragParams.y = y - itemOffsetY + dragOffsetY;

				dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

				// Not focusable and not touchable, so touch events keep reaching this list while
				// the image floats above it.
				dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
				dragParams.windowAnimations = 0;
				ImageView iv = new ImageView(getContext());
				iv.setImageBitmap(bm);
				windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
				windowManager.addView(iv, dragParams);
				dragImageView = iv;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Once a drag image exists, every touch event is consumed here instead of scrolling the
		// list normally.
		if (dragImageView != null) {
			int y = (int) ev.getY();
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				lastY = y;
			} else if (action == MotionEvent.ACTION_MOVE) {
				//手指位置经过计算得到的需要拖动到的位置
				int localY = y - itemOffsetY;
				//在顶部和底部的范围内
				if (dragImageView != null && localY >= 0 && localY <= getChildAt(getChildCount() - 1).getTop()) {
					dragParams.alpha = 0.8f;
					dragParams.y = y - itemOffsetY + dragOffsetY;
					windowManager.updateViewLayout(dragImageView, dragParams);
				}
				//获取当前位置的position值，从0开始编号
				int tempPosition = pointToPosition(0, y);
				// Outside any row, the previous target row is kept.
				if (tempPosition == INVALID_POSITION) {
					tempPosition = dragPosition;
				}
				// The row left behind is shown again and the new target row hidden, so the gap
				// follows the finger.
				if (tempPosition != dragPosition) {
					getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
					getChildAt(tempPosition - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
				}
				dragPosition = tempPosition;

				View v = getChildAt(dragPosition - getFirstVisiblePosition());//将要拖动到的view
				//标识手指是向上还是向下移动
				int direcition = lastY - y;

				// Scrolls only when the finger moves toward an edge: with a height of 900, moving
				// up above 300 or down below 600.
				if (y < getHeight() / 3 && y < lastY || (y > getHeight() / 3 * 2) && y > lastY) {
					//dragPosition 正在拖动的position位置
					setSelectionFromTop(dragPosition, v.getTop() + direcition);
				}
				lastY = y;

				View dragView = getChildAt(dragPosition - getFirstVisiblePosition());
				dragView.setVisibility(View.INVISIBLE);
			} else if (action == MotionEvent.ACTION_UP) {
				// The adapter is cast to ItemMoveListener, so it must implement it for the move to
				// be reported.
				if (dragImageView != null) {
					windowManager.removeView(dragImageView);
					((ItemMoveListener) getAdapter()).onItemMove(originPosition, dragPosition);
					dragImageView = null;
				}
				View dragView = getChildAt(dragPosition - getFirstVisiblePosition());
				dragView.setVisibility(View.VISIBLE);
			} else if (action == MotionEvent.ACTION_CANCEL) {
				// A cancel removes the image and restores the row without reporting a move.
				windowManager.removeView(dragImageView);
				dragImageView = null;
				View dragView = getChildAt(dragPosition - getFirstVisiblePosition());
				dragView.setVisibility(View.VISIBLE);
			}

			return true;
		} else {
			return super.onTouchEvent(ev);
		}
	}

	/**
	 * A value of 0 keeps dragging disabled, since the intercept check requires a non-zero id.
	 */
	public void setDragViewId(int viewId) {
		dragViewId = viewId;
	}
}
