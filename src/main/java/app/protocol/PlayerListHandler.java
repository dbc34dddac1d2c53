/*
 * Builds the device's playlist one entry per reply, keyed by file name, and reports the whole map
 * after each entry under code 2000.
 */
package app.protocol;

import android.os.Bundle;

import com.prinefen.middle.model.PlayerListModel;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.channel.ChannelHandlerContext;
import app.report.ProgressReporter;
import app.toast.HexUtils;
import device.session.ResponseHandler;

/**
 * 处理列表查询的复杂字符串响应
 */
public class PlayerListHandler extends ProgressReporter implements ResponseHandler {
    public Map<String, PlayerListModel> playerMap = new ConcurrentHashMap<>();

    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        int totalFiles = HexUtils.hexToInt(data[6]);
        int currentIndex = HexUtils.hexToInt(data[7]);
        // Index 0 starts a new listing, so entries left from an earlier listing are dropped.
        if (currentIndex == 0 && playerMap.size() > 0) {
            playerMap.clear();
        }
        // 实际文件名
        String[] sHexStrArray = new String[data.length - 9];
        System.arraycopy(data, 8, sHexStrArray, 0, sHexStrArray.length);
        byte[] byteArray = new byte[sHexStrArray.length];
        for (int i = 0; i < byteArray.length; i++) {
            Integer i1 = Integer.valueOf(sHexStrArray[i], 16);
            // byteValue keeps the low 8 bits, so "C4" (196) becomes -60.
            byteArray[i] = i1.byteValue();
        }
        String filename = new String(byteArray, Charset.forName("gbk"));
        // A repeated name replaces its earlier entry; stored positions count from 1.
        playerMap.put(filename, new PlayerListModel(filename, currentIndex + 1));


        Bundle bundle = new Bundle();
        bundle.putInt("PLAY_LIST_CURRENT", currentIndex);
        bundle.putInt("PLAY_LIST_TOTAL", totalFiles);
        bundle.putSerializable("PLAY_LIST", (Serializable) playerMap);
        reportProgress(2000, bundle, null);
    }
}
