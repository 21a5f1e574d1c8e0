/*
 * Static image helpers: encoding and recompressing bitmaps, fetching an image from a URL, saving a
 * bitmap as a JPEG under DCIM/Camera on external storage and registering it with the media
 * scanner, naming files by the clock, and fitting an image onto a fixed-size background.
 * saveInterImage chains several of them: it downloads and decodes the stream, names the file
 * through getFileName and hands the bitmap to saveBitmap, which recycles it. The URL methods block
 * while the download runs.
 */
package com.evdavio.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片保存、压缩等
 */
public class FileUtil {

    /**
     * 将Bitmap图片转换为字节流
     *
     * @param bitmap    位图对象
     * @param isRecycle 是否放弃位图对象
     * @return byte[] 返回字节流
     */
    public static byte[] bitmap2byteArray(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression runs before the optional recycle because a recycled bitmap can no longer be
        // compressed; PNG is lossless, so the quality 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (isRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 压缩质量
     *
     * @param bitmap 需要压缩的图片
     * @return 压缩后的图片
     */
    public static Bitmap compressQuality(Bitmap bitmap) {

        //以50的质量压缩为JPEG，数据存放到baos中
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        //从压缩后的数据解码出位图
        byte[] bitmapByte = baos.toByteArray();
        // Returns a new bitmap carrying the JPEG loss, with any transparency dropped since JPEG
        // has no alpha; the input bitmap is neither changed nor recycled.
        return BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);

    }

    /**
     * 获取网络图片
     *
     * @param imageUri 全路径地址
     * @return 位图
     */
    public static Bitmap getBitmapFromInterPath(String imageUri) {
        //显示网络上的图片
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            URL myFileUrl = new URL(imageUri);
            is = myFileUrl.openStream();
            // decodeStream gives null for data it cannot decode; that null, like a bad URL or an
            // I/O error, is what the method returns.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 保存网络图片并通告系统更新相册数据
     *
     * @param context  上下文
     * @param imageUri 全路径地址
     * @return 保存的本地地址
     */
    public static String saveInterImage(Context context, String imageUri) {
        //下载网络上的图片
        InputStream is = null;
        String pathUrl = null;
        try {
            URL myFileUrl = new URL(imageUri);
            is = myFileUrl.openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            String fileName = getFileName() + ".jpg";
            // saveBitmap returns null for a null bitmap, so an undecodable download also ends in
            // null rather than an exception.
            pathUrl = saveBitmap(context, bitmap, fileName);
        } catch (MalformedURLException e) {
            //失败时返回已有结果
        } catch (IOException e) {
            //失败时返回已有结果
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return pathUrl;
    }


    /**
     * 保存位图并通告系统更新相册
     *
     * @param context 上下文
     * @param bm      位图
     * @param picName 图片名称
     * @return String或者null
     */
    public static String saveBitmap(Context context, Bitmap bm, String picName) {
        if (bm == null) {
            return null;
        }
        File tmpFile;
        // Target is <external storage root>/DCIM/Camera, created with any missing parents before
        // the file is opened.
        tmpFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "DCIM" + File.separator + "Camera");
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }
        final File f = new File(tmpFile, picName);
        BufferedOutputStream fOut = null;
        try {
            // An existing file of the same name is overwritten, since FileOutputStream truncates
            // it.
            if (!f.exists()) {
                f.createNewFile();
            }
            fOut = new BufferedOutputStream(new FileOutputStream(f));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Recycled on every path, success or failure, so the caller must not use bm after
                // this call.
                bm.recycle();
                if (fOut != null) {
                    fOut.close();
                }
            } catch (Exception e) {
                //关闭失败时忽略
            }
        }

        // The file is scanned into the gallery and the path returned once the write above has
        // succeeded.
        MediaScannerConnection.scanFile(context, new String[]{f.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return f.getAbsolutePath();
    }

    /**
     * 按当前时间生成图片名称
     *
     * @return String 命名
     */
    public static String getFileName() {
        // Pattern MMddHHmmssSS gives month, day, hour, minute, second and milliseconds padded to
        // at least two digits: 3 March 14:05:09.042 becomes 030314050942. It has no year, and two
        // calls in the same millisecond give the same name.
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmssSS");
        return format.format(date);
    }

    /**
     * 创建中心抠图图片,缩放
     *
     * @param bgColor 背景颜色
     * @param newW    新的宽
     * @param newH    新的高
     * @param bitmap  你自己的图片
     * @return 新生成的结果
     */
    public static Bitmap getCenterCropBitmap(int bgColor, int newW, int newH, Bitmap bitmap) {
        //先创建背景图片
        Bitmap dstBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        Canvas canvasTemp = new Canvas(dstBitmap);
        float dx = newW;
        float dy = newH;
        RectF rectF = new RectF(0, 0, dx, dy);
        // The whole newW by newH area is first filled with bgColor (a rectangle with zero corner
        // radius), so any part the image does not cover shows the background.
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        //画上背景图片
        canvasTemp.drawRoundRect(rectF, 0, 0, bgPaint);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Comparing aspect ratios picks the axis that limits the fit; the whole image is scaled to
        // fit inside and centred, not cropped.
        float dstRatio = dx / dy;
        float srcRatio = (float) width / height;
        if (dstRatio > srcRatio) {
            //按高缩放，水平居中
            int newWidthTemp = width * newH / height;
            Bitmap imgScaleTemp = Bitmap.createScaledBitmap(bitmap, newWidthTemp, newH, true);
            if (imgScaleTemp != null) {
                canvasTemp.drawBitmap(imgScaleTemp, (newW - newWidthTemp) / 2, 0, bgPaint);
            }

        } else if (dstRatio < srcRatio) {
            //按宽缩放，垂直居中
            int newHeightTemp = height * newW / width;
            Bitmap imgScaleTemp = Bitmap.createScaledBitmap(bitmap, newW, newHeightTemp, true);
            if (imgScaleTemp != null) {
                canvasTemp.drawBitmap(imgScaleTemp, 0, (newH - newHeightTemp) / 2, bgPaint);
            }
        } else {
            //比例相同，直接缩放
            Bitmap imgScaleTemp = Bitmap.createScaledBitmap(bitmap, newW, newH, true);
            if (imgScaleTemp != null) {
                canvasTemp.drawBitmap(imgScaleTemp, 0, 0, bgPaint);
            }
        }
        canvasTemp.save();
        canvasTemp.restore();
        // The input bitmap is left as it was; the caller owns both it and the returned bitmap.
        return dstBitmap;
    }

}
