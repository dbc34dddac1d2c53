/*
 * Binds device rows in one of two modes, chosen by the type passed to the constructor. A row whose
 * name equals the localized unconnected text shows no status and loses its touch listener. In mode
 * 0 the status text is cleared and a disconnected device's name is replaced by the unconnected
 * text. In any other mode a connected device gets a highlighted background and a listener that
 * only recolors it, while a disconnected one shows a connect prompt. Releasing that prompt reports
 * the row position through AdapterOperateListener.onEdit.
 */
package com.prinefen.middle.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prinefen.middle.R;
import com.prinefen.middle.model.DeviceModel;
import com.prinefen.middle.ui.base.CommonAdapter;
import com.prinefen.middle.ui.base.ViewHolder;
import com.prinefen.middle.ui.listener.OnConnectListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class DeviceAdapter extends CommonAdapter<DeviceModel> {
    /**
     * 0 selects the plain status display; every other value selects the mode with connect prompts
     * and touch handling.
     */
    private int itemType;
    private Context mContext;
    private int onSelectPos = -1;
    private AdapterOperateListener mAdapterOperateListener;
    private OnConnectListener mOnConnectListener;
    public void setOnConnectListener(OnConnectListener listener) {
        mOnConnectListener = listener;
    }

  /**
   * type is stored in itemType and read on every bind, so the mode is fixed for this adapter's
   * lifetime.
   */
  public DeviceAdapter(final Context mContext, final List<DeviceModel> mDatas,int type) {
    super(mContext, mDatas, R.layout.item_device);
      itemType = type;
      this.mContext = mContext;

  }


  /**
   * 实现父类对视图信息的绑定操作
   */
  @Override
  public void convert(ViewHolder holder, final DeviceModel item, final int position) {

    final TextView device_name = ((TextView) holder.getView(R.id.tv_device_name));
    final TextView device_onnect = ((TextView) holder.getView(R.id.tv_device_connect));


      device_name.setText(item.getName());
        // item.getName() must not be null, since equals is called on it. Such a row gets
        // setOnTouchListener(null), so a listener left on a reused row view cannot fire for it.
        if (item.getName().equals(mContext.getResources().getString(R.string.device_unconnected))){
            device_onnect.setVisibility(View.GONE);
            holder.getView(R.id.item_device).setOnTouchListener(null);

        }else{
            device_onnect.setVisibility(View.VISIBLE);
            if (itemType==0){
                device_onnect.setText("");
                // The name itself is overwritten, so in mode 0 a disconnected device appears as
                // the unconnected text instead of its own name.
                if (!item.isConneted()){
                    device_name.setText(R.string.device_unconnected);
                }

            }else{
                if (item.isConneted()){
                    device_onnect.setText(R.string.device_setwifi_connected);
                    device_onnect.setTextColor(Color.parseColor("#666666"));
                    // The connected row starts highlighted with the same color used for pressed
                    // rows, and its status text is grey instead of the blue connect prompt.
                    holder.getView(R.id.item_device).setBackgroundColor(Color.parseColor("#003333"));
                    // This listener only recolors the row and does nothing on ACTION_UP. Returning
                    // true still consumes the touch, so tapping a connected device triggers no
                    // action.
                    holder.getView(R.id.item_device).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            int action = motionEvent.getAction();
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    view.setBackgroundColor(Color.parseColor("#003333"));
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    view.setBackgroundColor(Color.parseColor("#081c22"));
                                    break;
                                case MotionEvent.ACTION_UP:
                                    break;
                                default:

                                    break;
                            }
                            return true;
                        }
                    });

                }else {
                    device_onnect.setTextColor(Color.parseColor("#147ea7"));
                    device_onnect.setText(R.string.device_setwifi_connect);
                    holder.getView(R.id.item_device).setBackgroundColor(Color.parseColor("#081c22"));
                    // Down highlights the row; move and up restore the normal color. Only up
                    // reports the tap.
                    holder.getView(R.id.item_device).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            int action = motionEvent.getAction();
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    view.setBackgroundColor(Color.parseColor("#003333"));
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    view.setBackgroundColor(Color.parseColor("#081c22"));
                                    break;
                                case MotionEvent.ACTION_UP:
                                    view.setBackgroundColor(Color.parseColor("#081c22"));
                                    // position is the adapter position captured at bind time.
                                    // Nothing is reported when no listener has been set.
                                    if (mAdapterOperateListener!=null){
                                        mAdapterOperateListener.onEdit(position);
                                    }

                                    break;
                                default:

                                    break;
                            }
                            return true;
                        }
                    });
                }

            }

        }

    AutoUtils.autoSize(holder.getConvertView());
  }


  /**
   * Implementations receive, in onEdit, the row position of a disconnected device whose connect
   * prompt was released.
   */
  public interface AdapterOperateListener {
      void onEdit(int index);
        void cancelPwd(int index);
  }

  public void setmAdapterOperateListener(
      AdapterOperateListener adapterOperateListener) {
    this.mAdapterOperateListener = adapterOperateListener;
  }
}
