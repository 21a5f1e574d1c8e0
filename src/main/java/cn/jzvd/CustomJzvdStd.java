/*
 * Extends the standard player with a public alias for its poster image, a public way back to
 * normal-screen mode, and a callback fired when playback finishes by itself.
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 商品详情视频播放器
 * <p>
 * 在 JzvdStd 上增加：封面图 thumbImageView、回到普通屏幕 gotoScreenNormal、播放完成回调。
 */
public class CustomJzvdStd extends JzvdStd {
    //封面图（即 JzvdStd 的 posterImageView）
    public ImageView thumbImageView;
    /**
     * Optional; while null, finishing playback calls nothing extra.
     */
    private OnPlayCompleteListener mOnPlayCompleteListener;

    public CustomJzvdStd(Context context) {
        super(context);
        // Assigned after super() so the alias points at the poster view the parent built; both
        // names refer to the same ImageView.
        thumbImageView = posterImageView;
    }

    public CustomJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = posterImageView;
    }

    /**
     * 从全屏或小窗回到普通屏幕
     */
    public void gotoScreenNormal() {
        gotoNormalScreen();
    }

    @Override
    public void onStateAutoComplete() {
        // The parent's completion handling runs before the listener, so anything the listener does
        // comes after it.
        super.onStateAutoComplete();
        if (mOnPlayCompleteListener != null) {
            mOnPlayCompleteListener.onComplete();
        }
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
        // Only one listener is held; a new call replaces the old one, and null turns the callback
        // off.
        mOnPlayCompleteListener = listener;
    }

    /**
     * 播放完成监听
     */
    public interface OnPlayCompleteListener {
        void onComplete();
    }
}
