/*
 * Holds one process-wide set of share state: the share text, the selected and waiting image
 * counts, and an auto flag that starts true. Callers reach it only through getInstance and read or
 * overwrite each field with no locking.
 */
package com.evdavio.mall.share;

import android.text.TextUtils;

class ShareInfo {
    private String text = "";
    private int waitingImageCount;
    private int selectedImageCount;
    private boolean isAuto = true;

    private ShareInfo() {
        waitingImageCount = 0;
        selectedImageCount = 0;
    }

    /**
     * The holder class, and with it the instance, is initialised on the first getInstance call,
     * and class initialisation runs only once.
     */
    private static class Singleton {
        static ShareInfo instance = new ShareInfo();
    }

    static ShareInfo getInstance() {
        return Singleton.instance;
    }

    /**
     * False for both null and empty text, so after setText(null) this reports no text.
     */
    boolean hasText() {
        return !TextUtils.isEmpty(text);
    }

    String getText() {
        return text;
    }

    void setText(String text) {
        this.text = text;
    }

    int getWaitingImageCount() {
        return waitingImageCount;
    }

    int getSelectedImageCount() {
        return selectedImageCount;
    }

    void setImageCount(int selectedImageCount, int waitingImageCount) {
        this.selectedImageCount = selectedImageCount;
        this.waitingImageCount = waitingImageCount;
    }

    boolean isAuto() {
        return isAuto;
    }

    void setAuto(boolean auto) {
        isAuto = auto;
    }
}
