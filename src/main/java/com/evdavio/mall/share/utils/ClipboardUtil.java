/*
 * Wraps the system clipboard service: one method puts a labelled plain-text clip on it, the other
 * reads the text of the first item of the current clip, and both return quietly when the service
 * is unavailable.
 */
package com.evdavio.mall.share.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪切板工具
 */
public class ClipboardUtil {

    /**
     * 设置剪切板
     *
     * @param context ctx
     * @param label   标签
     * @param text    文本内容
     */
    public static void setPrimaryClip(Context context, CharSequence label, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 获取剪切板内容
     *
     * @param context ctx
     */
    public static CharSequence getPrimaryClip(Context context) {
        // Starts empty so a missing service, no clip or a clip with no items all give "", though a
        // first item holding no text can still make getText return null.
        CharSequence text = "";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return text;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (item != null) {
                text = item.getText();
            }
        }
        return text;
    }
}
