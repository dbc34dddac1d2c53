/*
 * Turns a numbered sequence of JPEG frames in the app storage tmp folder into one binary file,
 * shaped by deviceModel, on a background thread. Each frame is fitted into a square canvas and
 * saturated. samplePixel then samples it along radial lines, so output rows are angles and columns
 * are radii. The samples are cut to six-bit RGB, split into five bit planes per row, and appended
 * through appendToFile. The caller sets fileName, mode, deviceModel, angle and optionally listener
 * before start(); progress goes to the listener's fragment, and the result reaches handler as
 * message 2003 with the output path, or 2004.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Bundle;
import android.os.Handler;

import app.playlist2.FragmentCallbacks;

import app.toast.AppUtils;

import com.prinefen.middle.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FrameWriterThread extends Thread {
    public String fileName;
    public ProgressListener listener;
    public int mode;
    public int deviceModel;
    public int angle;
    public Context context;
    public Handler handler;
    /**
     * Angular samples per frame, one per output row; run overwrites this and columns according to
     * deviceModel, and the new values stay on the instance.
     */
    public int rows = 420; // 高度
    /**
     * Twice the number of radial samples per row; run always works with columns / 2, e.g. 224
     * gives 112 samples per row.
     */
    public int columns = 224; // 宽度
    /**
     * Side of the square canvas each frame is fitted into; every deviceModel branch sets width and
     * height to the same value.
     */
    public int outWidth = 448;
    public int outHeight = 448;
    /**
     * Set by appendToFile on any write exception and checked after each append; nothing in run
     * resets it.
     */
    private boolean writeFailed;

    public FrameWriterThread(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Has no members; run casts a non-null listener to FragmentCallbacks to reach its fragment for
     * progress tips.
     */
    public interface ProgressListener {
    }

    @Override
    public void run() {
        super.run();

        String fileName = this.fileName;
        int mode = this.mode;
        int deviceModel = this.deviceModel;
        int angle = this.angle;

        // Model values other than 15, 20, 32 and 50 keep the defaults of 420 rows, 224 columns and
        // a 448 canvas.
        if(deviceModel == 15) {
            rows = 420; // 高度
            columns = 148; // 宽度
            this.outWidth  = 296;
            this.outHeight = 296;
        }
        else if(deviceModel == 20) {
            rows = 420; // 高度
            columns = 176; // 宽度
            this.outWidth  = 352;
            this.outHeight = 352;
        }
        else if(deviceModel == 32) {
            rows = 460; // 高度
            columns = 212; // 宽度
            this.outWidth  = 424;
            this.outHeight = 424;
        }
        else if(deviceModel == 50) {
            rows = 500;
            columns = 128; // 宽度
            this.outWidth  = 256;
            this.outHeight = 256;
        }

        String imgsFolder = AppUtils.getAppStorageDir(context) + "/tmp";
        File userFile = new File(imgsFolder, fileName);
        File dirFile = new File(imgsFolder);
        // Counts every entry ending in .jpeg as a frame; the loop below then reads foo-00001.jpeg
        // through foo-<count>.jpeg, so the count must match that numbering.
        File[] dirs = dirFile.listFiles();
        int count = 0;
        for (int i = 0; i < dirs.length; ++i) {
            String fileName1 = dirs[i].getName();
            String suffix = fileName1.substring(fileName1.lastIndexOf("."), fileName1.length());
            if (suffix.equals(".jpeg")) {
                count++;
            }
        }
        // Mode 100 uses only the first frame, which is later written 300 times.
        if (mode == 100) {
            // ①调单帧
            count = 1;
        }

        for (int i = 1; i <= count; i++) {
            String id = null;
            // Zero-pads the index to five digits: 7 gives foo-00007.jpeg and 42 gives
            // foo-00042.jpeg; from 10000 up no padding is added.
            if (i < 10) {
                id = "0000" + i;
            } else if (i < 100) {
                id = "000" + i;
            } else if (i < 1000) {
                id = "00" + i;
            } else if (i < 10000) {
                id = "0" + i;
            } else {
                id = "" + i;
            }
            String framePath = imgsFolder + "/foo-" + id + ".jpeg";
            // The grid is rows by columns / 2 because each output row holds one sample per radius.
            int rows = this.rows;
            int columns = this.columns / 2;

            int[][] pixels = new int[rows][columns];
            Bitmap bitmap = null;

            Bitmap bitmap1 = null;
            try {
                // 缩放图片
                bitmap1 = BitmapFactory.decodeFile(framePath);
                int bw = bitmap1.getWidth();
                int bh = bitmap1.getHeight();
                // Both axes use the smaller ratio so the whole frame fits: an 896x448 frame into
                // 448 gives sx 0.5 and sy 1.0, so it is scaled by 0.5 to 448x224.
                float sx = (float) outWidth / bw;
                float sy = (float) outHeight / bh;

                Matrix m = new Matrix();
                m.postScale(sy < sx ? sy : sx, sy < sx ? sy : sx);// 长和宽放大缩小的比例
                Bitmap resizeBmp = Bitmap.createBitmap(bitmap1, 0, 0, bw, bh, m, true);

                // 先创建一个bitmap
                Bitmap bmp = Bitmap.createBitmap(this.outWidth, this.outHeight, Bitmap.Config.ARGB_8888);
                // 再创建bitmap的一个缓冲区画布
                bmp.eraseColor(0);
                Canvas canvas = new Canvas(bmp);
                // Centres the scaled frame; for the 448x224 case ch is 224, so it is drawn 112
                // pixels down, and the rest keeps the colour from eraseColor(0).
                float cw = outWidth - resizeBmp.getWidth();
                float ch = outHeight - resizeBmp.getHeight();
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                canvas.drawBitmap(resizeBmp, cw / 2, ch / 2, paint); // 垂直和水平居中

                // Re-encodes the canvas as JPEG at quality 100 and decodes it back, so the bitmap
                // that gets sampled carries no alpha channel.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bmpByte = baos.toByteArray();

                bitmap = BitmapFactory.decodeByteArray(bmpByte, 0, bmpByte.length);

                // 释放对象
                if (!bitmap1.isRecycled()) {
                    bitmap1.recycle();
                }
                if (!resizeBmp.isRecycled()) {
                    resizeBmp.recycle();
                }
                if (!bmp.isRecycled()) {
                    bmp.recycle();
                }
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.sendMessage(handler.obtainMessage(), 2004, null);
                return;
            }

            // 增加图片饱和度
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            Bitmap newBMP = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
            Canvas canvas = new Canvas(newBMP);

            // Saturation 1.5 raises colour intensity by half; imageMatrix starts as identity, so
            // the concat leaves only the saturation step.
            ColorMatrix hueMatrix = new ColorMatrix();
            hueMatrix.setSaturation(1.5f); // 设置饱和度
            ColorMatrix imageMatrix = new ColorMatrix();
            imageMatrix.postConcat(hueMatrix);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColorFilter(new ColorMatrixColorFilter(imageMatrix));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            bitmap = newBMP;

            // One more than the canvas centre; after the minus one below it is the exact centre,
            // e.g. outWidth 448 gives 225, then 224. top is also taken from outWidth.
            float left = (outWidth + 2.0f) / 2;
            float top = (outWidth + 2.0f) / 2;

            for (int row = 0; row < this.rows; row++) {

                for (int col = 0; col < this.columns / 2; col++) {
                    double xtmp = 0;
                    double ytmp = 0;
                    // Maps the row to degrees around the circle, shifted by angle plus 45: with
                    // 420 rows, row 105 and angle 0 this is 90 + 45 = 135.
                    double angleLight = ((double) (row * 360) / this.rows + angle + 45.0) % 360.0;

                    // Each branch rebases its quarter to 0-90 degrees and chooses sin or cos and
                    // the signs; 135 becomes 45 in the second branch, giving x = left + r·cos45, y
                    // = top - r·sin45.
                    if (angleLight <= 90) {
                        angleLight = angleLight * Math.PI / 180;
                        // The radius is 2·col + 1, so with 112 samples it runs from 1 to 223 and
                        // stays inside a 448 canvas (224 + 223 = 447).
                        xtmp = left + ((col * 2 + 1) * Math.sin(angleLight));
                        ytmp = top + ((col * 2 + 1) * Math.cos(angleLight));

                    } else if (angleLight > 90 && angleLight <= 180) {
                        angleLight = (angleLight - 90) * Math.PI / 180;
                        xtmp = left + ((col * 2 + 1) * Math.cos(angleLight));
                        ytmp = top - ((col * 2 + 1) * Math.sin(angleLight));

                    } else if (angleLight > 180 && angleLight <= 270) {
                        angleLight = (angleLight - 180) * Math.PI / 180;
                        ytmp = top - ((col * 2 + 1) * Math.cos(angleLight));
                        xtmp = left - ((col * 2 + 1) * Math.sin(angleLight));

                    } else if (angleLight > 270 && angleLight < 360) {
                        angleLight = (angleLight - 270) * Math.PI / 180;
                        xtmp = left - ((col * 2 + 1) * Math.cos(angleLight));
                        ytmp = top + ((col * 2 + 1) * Math.sin(angleLight));
                    }
                    xtmp = xtmp - 1;
                    ytmp = ytmp - 1;

                    int lightLevel = -1;
                    // Only the three innermost radii are dimmed in samplePixel, column 0 by 6,
                    // column 1 by 3 and column 2 by 1; -1 skips dimming.
                    if (col < 3) {
                        lightLevel = col;
                    }
                    int pixelColor = (int) samplePixel(bitmap, xtmp, ytmp, lightLevel);
                    int packed = pixelColor;
                    // Stores rows bottom-up, so sampling row 0 ends in the last grid row.
                    pixels[this.rows - row - 1][col] = packed;
                }
            }

            // 生成RGB值
            int size = this.columns / 2 * 3 * this.rows;
            byte[] data = new byte[size];
            for (int i1 = 0; i1 < this.rows; i1++) {
                for (int i2 = 0; i2 < this.columns / 2; i2++) {
                    int packed = pixels[i1][i2];
                    int red = 0x00ff & (packed >> 16);
                    int green = 0x00ff & (packed >> 8);
                    int blue = 0x00ff & packed;

                    byte[] rgb = new byte[3];
                    // Model 32 stores red first and all others blue first; masking with 0xfc keeps
                    // the top six bits, e.g. 0xFF becomes 0xFC.
                    if (deviceModel != 32) {
                        rgb[2] = (byte) (red & 0xfc);
                        rgb[1] = (byte) (green & 0xfc);
                        rgb[0] = (byte) (blue & 0xfc);
                    } else {
                        rgb[0] = (byte) (red & 0xfc);
                        rgb[1] = (byte) (green & 0xfc);
                        rgb[2] = (byte) (blue & 0xfc);
                    }
                    // The offset reverses column order within a row: with 224 columns, row 1
                    // starts at 336, and i2 = 0 lands at 336 + 111·3 = 669, the row's last triple.
                    System.arraycopy(rgb, 0, data, this.columns * i1 / 2 * 3 + ((this.columns / 2 - (i2 + 1)) * 3), rgb.length);
                }
            }

            StringBuffer buff = new StringBuffer();
            for (int i1 = 0; i1 < size; i1++) {
                // Writes each byte as eight binary digits, most significant first: 5 becomes
                // 00000101.
                String s = Long.toString(0x00ff & data[i1], 2);
                if (s.length() < 8) {
                    String s1 = "";
                    for (int j = 0; j < 8 - s.length(); j++) {
                        s1 += "0";
                    }
                    s = (s1 + s);
                }
                buff.append(s);
            }
            String bitStr = buff.toString();
            bitStr = bitStr.substring(0, buff.length());

            buff = new StringBuffer();
            for (int i1 = 0; i1 < this.rows; i1++) {
                // Takes one row's bits. For each plane j it picks bit j of every byte, counted
                // from the most significant end, so only the top five of the six kept bits are
                // sent.
                String bitline = bitStr.substring((int) (i1 * this.columns / 2 * 3 * 8), (int) ((i1 + 1) * this.columns / 2 * 3 * 8));
                for (int j = 0; j < 5; j++) {
                    // Model 15: two zero bits lead, then a comma follows k = 5, 13, …; with 148
                    // columns a plane has 222 bits, so 224 bits form 28 eight-bit groups.
                    if (deviceModel == 15) {
                        buff.append("00");
                        for (int k = 0; k < bitline.length() / 8; k++) {
                            buff.append(bitline.substring(k * 8 + j, k * 8 + j + 1));
                            if ((k + 3) % 8 == 0) {
                                buff.append(",");
                            }
                        }
                    } else if (deviceModel == 20) {
                        // Model 20: a zero byte leads each plane, then a comma follows every eight
                        // bits; 176 columns give 264 bits, so 34 bytes per plane.
                        buff.append("00000000" + ",");
                        for (int k = 0; k < bitline.length() / 8; k++) {
                            buff.append(bitline.substring(k * 8 + j, k * 8 + j + 1));
                            if ((k + 1) % 8 == 0) {
                                buff.append(",");
                            }
                        }
                    } else if (deviceModel == 32) {
                        // Model 32 gathers eight bits and appends them reversed, least significant
                        // first. The leftover bits at the row's end are reversed too, with two
                        // zero bits in front. With 212 columns, 318 bits give 39 full groups and a
                        // last group of 00 plus six bits.
                        StringBuffer buffer = new StringBuffer();
                        for (int k = 0; k < bitline.length() / 8; k++) {
                            buffer.append(bitline.substring(k * 8 + j, k * 8 + j + 1));
                            if ((k + 1) % 8 == 0) {
                                buff.append(buffer.reverse());
                                buff.append(",");
                                // 清空缓冲区
                                buffer = new StringBuffer();
                            }
                            // 补位
                            if (k + 1 == bitline.length() / 8) {
                                buff.append("00");
                                buff.append(buffer.reverse());
                                buff.append(",");
                                // 清空缓冲区
                                buffer = new StringBuffer();
                            }
                        }
                    }
                }
            }

            // Drops the trailing comma and parses each group as base 2 into one byte, e.g.
            // 11111100 gives 252, stored as -4.
            String myMsg = buff.substring(0, buff.length() - 1).toString();
            String[] array = myMsg.split(",");
            byte b[] = new byte[array.length];
            for (int n1 = 0; n1 < array.length; n1++) {
                Long tmpValue = Long.valueOf(array[n1], 2);
                b[n1] = tmpValue.byteValue();
            }

            // Other mode values build each frame but append nothing. In mode 100, progress counts
            // the copies, so copy 150 of 300 shows 50%.
            if (mode == 100) {
                // 静态背景帧,拷贝300次
                for (int n1 = 0; n1 < 300; n1++) {
                    appendToFile(userFile, b);
                    if (writeFailed) {
                        AppUtils.sendMessage(handler.obtainMessage(), 2004, null);
                        return;
                    }
                    if (listener != null) {
                        ((FragmentCallbacks) listener).fragment.showTipMessage(true, (int) ((n1 * 1.0 / 300) * 100), R.string.tip_transCoding_ing, false);
                    }
                }
            } else if (mode == 101) {
                appendToFile(userFile, b);
                if (writeFailed) {
                    AppUtils.sendMessage(handler.obtainMessage(), 2004, null);
                    return;
                }
                if (listener != null) {
                    // Progress here is frame index over frame count, so frame 25 of 50 shows 50%.
                    double progress = i * 1.0;
                    ((FragmentCallbacks) listener).fragment.showTipMessage(true, (int) (progress / count * 100), R.string.tip_transCoding_ing, false);
                }
            }
        }
        // Reached only when no write or frame failed; the bundle carries the output path and the
        // requested name.
        String FP = userFile.getPath();
        Bundle bundle = new Bundle();
        bundle.putString("UPLOAD_FILE_PATH", FP);
        bundle.putString("UPLOAD_FILE_NAME", fileName);

        AppUtils.sendMessage(handler.obtainMessage(), 2003, bundle);
    }
    /**
     * Splits an int into four bytes, most significant first: 0x01020304 gives {1, 2, 3, 4}.
     * samplePixel reads index 2, bits 8 to 15.
     */
    public static byte[] toBigEndianBytes(int value) {
        byte[] result = new byte[4];
        result[0] = (byte)((value >> 24) & 0xFF );
        result[1] = (byte)((value >> 16) & 0xFF);
        result[2] = (byte)((value >> 8 ) & 0xFF);
        result[3] = (byte)((value >> 0 ) & 0xFF);
        return result;
    }
    /**
     * Opens in append mode for each call; a failed write is printed and recorded, and run then stops
     * with the transcoding failure (2004) instead of completion.
     */
    public final void appendToFile(File file, byte[] b) {

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file,true);
            fos.write(b, 0, b.length);
        } catch (Exception e) {
            e.printStackTrace();
            writeFailed = true;
        } finally {
            // Flush and close also run after a failed write, so each call releases its stream
            // before the next append opens a new one.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Limits a channel to 0..255 before it is packed into one byte of the colour.
     */
    public final int clampColor(int color) {
        int r = color;
        if (r > 255) {
            r = 255;
        } else if (r < 0) {
            r = 0;
        }
        return r;
    }

    /**
     * Returns an opaque colour for the point (x, y). It starts from the nearest pixel by rounding,
     * and uses a bilinear blend of the four surrounding pixels when the lower-right neighbour is
     * inside the bitmap. level then dims the result.
     */
    public Integer samplePixel(Bitmap bitmap, double x, double y, int level) {
        int pixel = bitmap.getPixel(Math.round((float) x), Math.round((float) y));
        int r = (pixel & 0xff0000) >> 16;
        int g = (pixel & 0x00ff00) >> 8;
        int b = (pixel & 0xff);
        int x2 = (int) Math.floor(x);
        int y2 = (int) Math.floor(y);
        int x3 = x2 + 1;
        int y3 = y2 + 1;
        // At the right or bottom edge the rounded pixel is used unchanged, without the squaring
        // applied below.
        if (x3 < bitmap.getWidth() && y3 < bitmap.getHeight()) {
            int pixel2 = bitmap.getPixel(x2, y2);
            int r2 = (pixel2 & 0xff0000) >> 16;
            int g2 = (pixel2 & 0x00ff00) >> 8;
            int b2 = (pixel2 & 0xff);
            // Each neighbour channel is squared and bits 8-15 of the square are kept, i.e. v·v /
            // 256: 200 gives 40000, then 156, and 255 gives 254, so dark tones drop most.
            int r3 = (int) (Math.pow(r2, 2.0d) + 0);
            r2 = toBigEndianBytes(r3)[2] & 0xFF;
            g2 = toBigEndianBytes((int) (0 + Math.pow(g2, 2.0d)))[2] & 0xFF;
            b2 = toBigEndianBytes((int) (0 + Math.pow(b2, 2.0d)))[2] & 0xFF;
            int pixel3 = bitmap.getPixel(x2, y3);
            r3 = (pixel3 & 0xff0000) >> 16;
            int g3 = (pixel3 & 0x00ff00) >> 8;
            int b3 = (pixel3 & 0xff);
            int r4 = (int) (0 + Math.pow(r3, 2.0d));
            r3 = toBigEndianBytes(r4)[2] & 0xFF;
            g3 = toBigEndianBytes((int) (0 + Math.pow(g3, 2.0d)))[2] & 0xFF;
            b3 = toBigEndianBytes((int) (0 + Math.pow(b3, 2.0d)))[2] & 0xFF;
            int pixel4 = bitmap.getPixel(x3, y3);
            r4 = (pixel4 & 0xff0000) >> 16;
            int g4 = (pixel4 & 0x00ff00) >> 8;
            int b4 = (pixel4 & 0xff);
            int r5 = (int) (0 + Math.pow(r4, 2.0d));
            r4 = toBigEndianBytes(r5)[2] & 0xFF;
            g4 = toBigEndianBytes((int) (0 + Math.pow(g4, 2.0d)))[2] & 0xFF;
            b4 = toBigEndianBytes((int) (0 + Math.pow(b4, 2.0d)))[2] & 0xFF;
            int pixel5 = bitmap.getPixel(x3, y2);
            r5 = (pixel5 & 0xff0000) >> 16;
            int g5 = (pixel5 & 0x00ff00) >> 8;
            int b5 = (pixel5 & 0xff);
            int r6 = (int) (0 + Math.pow(r5, 2.0d));
            r5 = toBigEndianBytes(r6)[2] & 0xFF;
            g5 = toBigEndianBytes((int) (0 + Math.pow(g5, 2.0d)))[2] & 0xFF;
            b5 = toBigEndianBytes((int) (0 + Math.pow(b5, 2.0d)))[2] & 0xFF;
            // 双线性插值权重
            double wx2 = 1.0d - (x - x2);
            double wx3 = 1.0d - (x3 - x);
            double wy2 = 1.0d - (y - y2);
            double wy3 = 1.0d - (y3 - y);
            r = Math.round((float) ((r4 * wx3 + r3 * wx2) * wy3 + (r5 * wx3 + r2 * wx2) * wy2));
            g = Math.round((float) ((g4 * wx3 + g3 * wx2) * wy3 + (g5 * wx3 + g2 * wx2) * wy2));
            b = Math.round((float) ((b4 * wx3 + b3 * wx2) * wy3 + (b5 * wx3 + b2 * wx2) * wy2));
        }

        // Level 0 divides by 6, level 1 by 5 - 2 = 3 and level 2 by 5 - 4 = 1; level 3 or more
        // would give a shift of 0 or less and is set to 1.
        if (level >= 0) {
            int shift = 5 - (level * 2);
            if (shift <= 0) {
                shift = 1;
            }
            if (level == 0) {
                shift = 6;
            }
            r /= shift;
            g /= shift;
            b /= shift;
        }

        // Alpha is always 255, whatever the source pixel held.
        return Integer.valueOf(((clampColor(255) & 0xff) << 24) |
                ((clampColor(r) & 0xff) << 16) |
                ((clampColor(g) & 0xff) << 8) |
                (clampColor(b) & 0xff));
    }
}
