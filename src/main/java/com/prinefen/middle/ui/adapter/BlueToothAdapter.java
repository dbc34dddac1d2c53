/*
 * Binds each Bluetooth device row of a list. It shows the device name and, when the item's
 * connected flag equals 1, a colored connected label. A touch listener tints the row while
 * pressed. When a row that isn't connected is released, it asks for confirmation in a dialog, and
 * confirming hands the item's getMan() value to the AdapterOperateListener registered through
 * setmAdapterOperateListener. With no listener registered, releasing a row only restores its
 * color.
 */
package com.prinefen.middle.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prinefen.middle.R;
import com.prinefen.middle.model.BlueToothModel;
import com.prinefen.middle.ui.base.CommonAdapter;
import com.prinefen.middle.ui.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class BlueToothAdapter extends CommonAdapter<BlueToothModel> {
    private AdapterOperateListener mAdapterOperateListener;


  public BlueToothAdapter(final Context mContext, final List<BlueToothModel> mDatas) {
    super(mContext, mDatas, R.layout.item_bluetooth);
    // mContext is not declared in this class; it is the inherited CommonAdapter field. The
    // confirmation dialog below is built from it, so it needs a context that can show a dialog,
    // such as an Activity.
    this.mContext = mContext;

  }

  /**
   * 实现父类对视图信息的绑定操作
   */
  @Override
  public void convert(ViewHolder holder, final BlueToothModel item, int position) {

    final TextView device_name = ((TextView) holder.getView(R.id.tv_blueTooth_name));
    final TextView device_onnect = ((TextView) holder.getView(R.id.tv_blueTooth_connect));
    device_name.setText(item.getName());
      // Only the value 1 counts as connected. Any other value clears the label and resets its
      // color, so styling left on a reused row view does not carry over.
      if (item.getIsConnected()==1){
          device_onnect.setTextColor(Color.parseColor("#147ea7"));
          device_onnect.setText(R.string.device_connected);
      }else{
          device_onnect.setText("");
          device_onnect.setTextColor(Color.parseColor("#666666"));
      }


    // Returning true consumes every touch event, so the whole press, including the dialog, is
    // handled here rather than by a click listener.
    holder.getView(R.id.item_blueTooth).setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any exception thrown while handling an event is caught and dropped, and the event is
        // still reported as consumed.
        try {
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
              // The dialog opens only on ACTION_UP, only for rows not yet connected, and only when
              // a listener is set, because confirming calls that listener.
              if (mAdapterOperateListener!=null&&item.getIsConnected()!=1){
                  AlertDialog.Builder builder = new AlertDialog.Builder(BlueToothAdapter.this.mContext);
                  builder.setIcon(android.R.drawable.ic_dialog_info);
                  builder.setTitle(R.string.dialog_tip);
                  builder.setMessage(mContext.getResources().getString(R.string.device_setwifi_connect)+":"+item.getName());
                  builder.setCancelable(true);
                  builder.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int i) {
                          // item is the final parameter captured when this row was bound, so the
                          // value sent is the one for the device shown at bind time.
                          mAdapterOperateListener.connectBlueTooth(item.getMan());

                      }
                  });
                  builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {

                      }
                  });
                  final AlertDialog dialog = builder.create();

                  dialog.show();

              }
                break;
            default:

              break;
          }

        } catch (Exception e) {

        }


        return true;
      }
    });




    AutoUtils.autoSize(holder.getConvertView());
  }


  public interface AdapterOperateListener {


      void connectBlueTooth(String man);



  }

  public void setmAdapterOperateListener(
      AdapterOperateListener adapterOperateListener) {
    this.mAdapterOperateListener = adapterOperateListener;
  }

}
