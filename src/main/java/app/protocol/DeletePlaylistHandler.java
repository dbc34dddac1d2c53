/*
 * Reports a successful playlist deletion from a device reply; other result codes produce no
 * report.
 */
package app.protocol;

import android.os.Bundle;

import io.netty.channel.ChannelHandlerContext;
import app.report.ProgressReporter;
import app.toast.JsonUtils;
import device.session.ResponseHandler;
import model.DeletePlaylistModel;

//删除播放列表结果
public class DeletePlaylistHandler extends ProgressReporter implements ResponseHandler {
    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        switch (data[6]) {
            case "01"://删除成功
                // On "01", a DeletePlaylistModel with deletePlaylist set to 1 is sent as JSON
                // under DELETEPLAYLIST with code 2013.
                DeletePlaylistModel playlistModel = new DeletePlaylistModel();
                playlistModel.deletePlaylist = 1;
                Bundle bundle = new Bundle();
                bundle.putString("DELETEPLAYLIST", JsonUtils.toJson(playlistModel));
                reportProgress(2013, bundle, null);
                break;
            // "02" falls through to "03", and both, like any unlisted code, end without reporting.
            case "02":

            case "03":
                break;
        }
    }
}
