/*
 * Shares several bitmaps with WeChat by writing them as JPEG files under the app cache, turning
 * them into FileProvider content URIs and sending them in an ACTION_SEND_MULTIPLE intent aimed
 * straight at WeChat's friend or timeline share screen. Both public share methods funnel into
 * share, which checks install status and input, then records the text and image counts in
 * ShareInfo and checks its waiting count before anything is sent. Share text goes to the clipboard
 * when ShareInfo reports text and isAuto, and for the timeline it is also put in the intent.
 * clearTmpFile removes the written files and is left to the caller.
 */
package com.evdavio.mall.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.evdavio.mall.share.utils.ClipboardUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.WechatUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信多图分享：图片存为临时文件后交给微信的分享界面，文案复制到剪切板供粘贴
 */
public class WXShareMultiImageHelper {

    /**
     * Package of the WeChat app; paired with a UI class name below, it aims the intent at one
     * screen without the system chooser.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    //微信好友分享界面
    private static final String SHARE_TO_SESSION_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    //朋友圈分享界面
    private static final String SHARE_TO_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    //临时图片目录（缓存目录下，见res/xml/core_file_paths.xml）
    private static final String TMP_DIR = "wx_share";

    /**
     * 分享给微信好友
     */
    public static void shareToSession(Activity activity, List<Bitmap> images, String text) {
        share(activity, images, text, SHARE_TO_SESSION_UI);
    }

    /**
     * 分享到朋友圈
     */
    public static void shareToTimeline(Activity activity, List<Bitmap> images, String text) {
        share(activity, images, text, SHARE_TO_TIMELINE_UI);
    }

    /**
     * 删除分享时生成的临时图片
     */
    public static void clearTmpFile(Context context) {
        // Without a context the cache directory cannot be resolved, so there is nothing to clear.
        if (context == null) {
            return;
        }
        // listFiles returns null when the directory does not exist or cannot be read, hence the
        // check.
        File[] files = getTmpDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                // The result is ignored; a file that cannot be removed simply stays in the cache.
                file.delete();
            }
        }
    }

    private static void share(Activity activity, List<Bitmap> images, String text, String shareUi) {
        if (activity == null) {
            return;
        }
        // Checked before any file is written, so no temp files are created when WeChat is missing.
        if (!WechatUtils.isWeiXinAppInstall()) {
            LoadingDialogUtil.showToast(activity, null, "请先安装微信客户端");
            return;
        }
        // Null and empty lists stop here with a toast, before the directory is touched.
        if (images == null || images.isEmpty()) {
            LoadingDialogUtil.showToast(activity, null, "没有可分享的图片");
            return;
        }
        // Null or recycled bitmaps and files that fail to write are skipped, so uris can be
        // shorter than images; three images with one recycled give two URIs.
        ArrayList<Uri> uris = saveTmpImages(activity, images);
        // The instance from getInstance is shared, so the text and counts set next are what other
        // readers of ShareInfo see for this share.
        ShareInfo shareInfo = ShareInfo.getInstance();
        shareInfo.setText(text);
        shareInfo.setImageCount(images.size(), uris.size());
        // When ShareInfo reports no waiting images, the share ends here with a toast, before the
        // clipboard or WeChat is touched.
        if (shareInfo.getWaitingImageCount() == 0) {
            LoadingDialogUtil.showToast(activity, null, "图片保存失败");
            return;
        }
        //微信不接收好友分享的文字，先复制到剪切板
        if (shareInfo.hasText() && shareInfo.isAuto()) {
            ClipboardUtil.setPrimaryClip(activity, "share_text", shareInfo.getText());
        }

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // Naming the component targets WeChat's screen directly; if that class is absent,
        // startActivity below throws ActivityNotFoundException.
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, shareUi));
        intent.setType("image/*");
        // EXTRA_STREAM carries content URIs; another app cannot read files in this app's cache by
        // path, which is why FileProvider URIs are used.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        if (SHARE_TO_TIMELINE_UI.equals(shareUi) && shareInfo.hasText()) {
            //朋友圈的配文
            intent.putExtra("Kdescription", shareInfo.getText());
        }
        // Grants WeChat temporary read access to the content URIs; without it WeChat could not
        // open the files.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            // The copy notice is shown only after startActivity returns without an exception.
            if (shareInfo.hasText() && shareInfo.isAuto()) {
                LoadingDialogUtil.showToast(activity, null, "文案已复制，可直接粘贴");
            }
        } catch (ActivityNotFoundException e) {
            LoadingDialogUtil.showToast(activity, null, "当前微信版本不支持多图分享");
        }
    }

    /**
     * 图片写入临时目录，返回可交给微信读取的地址
     */
    private static ArrayList<Uri> saveTmpImages(Context context, List<Bitmap> images) {
        ArrayList<Uri> uris = new ArrayList<>();
        File dir = getTmpDir(context);
        // If the directory is missing and cannot be created, an empty list comes back and no file
        // is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return uris;
        }
        // One timestamp per batch plus the index names each file, as share_<time>_2.jpg for the
        // third image, so names within a batch never clash and a batch from a different
        // millisecond does not overwrite an earlier one.
        long time = System.currentTimeMillis();
        for (int i = 0; i < images.size(); i++) {
            Bitmap bitmap = images.get(i);
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            File file = new File(dir, "share_" + time + "_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 keeps full JPEG quality; JPEG has no alpha channel, so transparent
                // areas come out opaque.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                // The authority is the package name plus ".wxshare.fileprovider" and must match a
                // declared provider; a mismatch or an unlisted directory makes getUriForFile throw
                // IllegalArgumentException, caught below.
                uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".wxshare.fileprovider", file));
            } catch (IOException | IllegalArgumentException e) {
                //写入失败或目录未登记到FileProvider时跳过这张
                file.delete();
            }
        }
        return uris;
    }

    private static File getTmpDir(Context context) {
        // Lives under getCacheDir, so the system may also delete these files when storage runs
        // low.
        return new File(context.getCacheDir(), TMP_DIR);
    }
}
