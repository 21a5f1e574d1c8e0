/*
 * Wraps an Android PopupWindow that is set up through a nested Builder. The Builder stores
 * settings in a Params object, which defaults to full width, wrap-content height, cancelable and
 * focusable. builder() hands the Params to the helper's constructor, which creates and configures
 * the window at once, so the show methods can be called straight away. The show methods only place
 * the window, and dismiss() hides it only while it is showing.
 */
package com.evdavio.mall.widget.pop;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evdavio.mall.R;

/**
 * PopWindows工具类
 */
public class PopWindowHelper {

    /**
     * Created by applyPop(); the show and dismiss methods all act on this instance.
     */
    private PopupWindow popupWindow;
    /**
     * Holds the settings applyPop() reads; any helper made by the same Builder uses the same
     * instance.
     */
    private Builder.Params params;

    public PopWindowHelper(Builder.Params params) {
        this.params = params;
        // The window is built here, so the helper can be shown as soon as it is constructed.
        applyPop();
    }

    /**
     * 创建PopWindow
     */
    public void applyPop() {
        // Unless the Builder changed them, width is MATCH_PARENT and height is WRAP_CONTENT, taken
        // from the Params defaults.
        popupWindow = new PopupWindow(params.layoutView, params.width, params.height);

        // A value of 0 means no style was chosen, so the window keeps PopupWindow's default
        // animation.
        if (params.animRes != 0) { //设置动画

            popupWindow.setAnimationStyle(params.animRes);
        }

        // 设置Focusable

        popupWindow.setFocusable(params.focusAble);

        //创建可点击空白处取消Pop
        if (params.cancelAble) {

            // The background and outside-touchable flag are set together, so touches outside the
            // window can close it; when cancelAble is false, neither is set.
            popupWindow.setBackgroundDrawable(params.context.getResources().getDrawable(R.drawable.pop_back));
            popupWindow.setOutsideTouchable(true);
        }


        // This is null when the Builder never set a listener.
        popupWindow.setOnDismissListener(params.onDismissListener);

    }

    /**
     * 从上到下显示
     */
    public void showFromTop(View view) {

        // Shifting the y offset by the estimated status bar height starts the window just below
        // the status bar.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0, getStatusBarHeight());
    }

    /**
     * 从上到下显示
     * offset :  偏移位置
     */
    public void showFromTop(View view,int offset) {

        // The offset is added on top of the status bar height; for example, offset 10 at density
        // 2.0 gives y = 10 + 50 = 60.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 0, offset+getStatusBarHeight());
    }

    /**
     * 从下到上显示
     */
    public void showFromBottom(View view) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    /**
     * 作为自身的下拉窗口
     */
    public void showAsDropDown(View view) {
        popupWindow.showAsDropDown(view);
    }

    /**
     * 自定义方式显示
     */

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * dismiss
     */

    public void dismiss() {
        // Checking first means dismiss() does nothing when the window is already hidden.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    // 获取状态栏的高度
    private int getStatusBarHeight() {
        // This is a fixed 25dp estimate scaled by the system density, not the device's real status
        // bar size; for example, density 3.0 gives 75 px.
        return Math.round(25 * Resources.getSystem().getDisplayMetrics().density);
    }


    /**
     * Each setter writes into the one Params object and returns this, so calls can be chained
     * before builder().
     */
    public static class Builder {
        private Params params;

        public Builder(Activity activity) {
            params = new Params();
            // The Activity is used later to inflate layouts and to load the background drawable.
            params.context = activity;
        }


        /**
         * 设置添加内容
         */

        public Builder addContent(int contentRes) {

            // Inflating with a null root drops the layout_ sizes of the XML root; the window size
            // comes from setWidth/setHeight instead.
            addContent(LayoutInflater.from(params.context).inflate(contentRes, null));

            return this;


        }

        /**
         * 设置添加内容
         */

        public Builder addContent(View view) {

            params.layoutView = view;

            return this;


        }

        /**
         * 设置宽度
         */
        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        /**
         * 设置高度
         */
        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }


        /**
         * 设置动画
         */
        public Builder setAnimStyle(int animRes) {
            params.animRes = animRes;
            return this;
        }

        /**
         * 点击空白处取消
         */
        public Builder cancelAble(boolean cancelAble) {
            params.cancelAble = cancelAble;
            return this;
        }

        /**
         * 设置Focusable
         */
        public Builder focusAble(boolean focusAble) {
            params.focusAble = focusAble;
            return this;
        }

        /**
         * dismiss监听
         */
        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {

            params.onDismissListener = onDismissListener;

            return this;
        }

        /**
         * 默认动画
         */
        public Builder setDefaultAnim() {

            // This overwrites any value from setAnimStyle, and the later call wins.
            params.animRes = R.style.AnimationPopWindow;

            return this;


        }


        /**
         * Each call builds a new window from the same Params instance.
         */
        public PopWindowHelper builder() {
            return new PopWindowHelper(params);
        }


        /**
         * These fields are private but the outer classes read and write them directly, because
         * nested classes may access each other's private members.
         */
        public static class Params {

            /**
             * Context
             */
            private Activity context;


            /**
             * 添加的布局
             */

            private View layoutView;

            /**
             * 宽
             */
            private int width = ViewGroup.LayoutParams.MATCH_PARENT;
            /**
             * 高
             */
            private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

            /**
             * 动画
             */
            private int animRes;

            /**
             * 点击空白处是否可取消
             */
            private boolean cancelAble = true;

            /**
             * 设置Focusable
             */
            private boolean focusAble = true;


            /**
             * dismiss  事件
             */
            private PopupWindow.OnDismissListener onDismissListener;

        }
    }


}
