/*
 * Serves one file from dirPath as an attachment download for AndServer. The "target" request
 * parameter names the file; the path is resolved against dirPath and must stay inside it. The file
 * then goes back as the response entity, with a MIME type taken from its path. Any failure gives
 * status 400.
 */
package com.prinefen.middle.ui.base;

import android.util.Log;

import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.util.FileUtils;
import com.yanzhenjie.andserver.util.HttpRequestParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.HttpStatus;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.entity.FileEntity;
import org.apache.httpcore.protocol.HttpContext;

public class DownloadFileHandler implements RequestHandler {

    String dirPath;

    public DownloadFileHandler(String  dirPath) {
        this.dirPath = dirPath;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws  HttpException, IOException {
        try {
            //读取附带的参数
            Map<String, String>  param = HttpRequestParser.parseParams(request);
            // If the parameter is missing, fileName is null and the equals call below throws
            // NullPointerException; like an empty name, this ends in the catch with 400.
            String fileName = (String) param.get("target");

            if(fileName.equals("")){
                throw  new HttpException();
            }
            String filePath = dirPath + "/" + fileName;
            final File file = new File(filePath);
            // 只允许下载目录内的文件
            if (!file.getCanonicalPath().startsWith(new File(dirPath).getCanonicalPath() + File.separator)) {
                throw  new HttpException();
            }

            FileEntity entity = new FileEntity(file, ContentType.create(FileUtils.getMimeType(file.getAbsolutePath()), Charset.forName("utf-8")));
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
            response.setStatusCode(HttpStatus.SC_OK);
            response.setEntity(entity);

        } catch (Exception e) {
            // Every exception, including the HttpException thrown above, becomes a 400 without an
            // entity being set.
            Log.i("ERROR", String.valueOf(e.getMessage()));
            e.printStackTrace();
            response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
        }

    }

}
