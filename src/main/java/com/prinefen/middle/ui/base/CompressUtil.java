package com.prinefen.middle.ui.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into one zip archive, each stored under its own file name (clip and its wav go to a
 * device as one download).
 */
public final class CompressUtil {

    private CompressUtil() {
    }

    /**
     * Writes every file of the list into zipFile, replacing it. Every caller passes false for
     * the last argument and no caller shows another meaning, so it changes nothing here.
     */
    public static void compressFiles2Zip(List<File> files, File zipFile, boolean unused) throws IOException {
        byte[] buffer = new byte[8192];
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        zip.write(buffer, 0, read);
                    }
                }
                zip.closeEntry();
            }
        }
    }
}
