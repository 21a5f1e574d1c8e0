/*
 * Builds a title bar by inflating the layout chosen by the subclass (bindLayoutId) and inserting
 * it as the first child of a parent ViewGroup. The subclass then fills it in applyView. All of
 * this runs from the constructor, so both overrides execute before any subclass constructor body
 * finishes. The params object is shared state: createView writes back the parent it found and the
 * inflated content. The protected helpers look up views inside the inflated bar and show or fill
 * them.
 */
package com.evdavio.mall.widget.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdavio.mall.R;

/**
 * @describe 导航条
 */

public abstract class AbsNavigationBar<P extends AbsNavigationBar.Builder.AbsNavigationBarParams> implements INavigationBar {

    // 存放一些参数
    private P absParams;

    // 导航条的视图，会被添加到父布局的顶部
    protected View navigationView;

    /**
     * params must be non-null and carry a context before createView reads them.
     */
    public AbsNavigationBar(P params) {
        absParams = params;
        createView();
    }

    public P getAbsParams() {
        return absParams;
    }

    private void createView() {
        // 如果没有传入parent，则于内部主动去获取
        if (absParams.parent == null) {
            // 获取到activity的根布局
            ViewGroup activityRoot = (ViewGroup) ((Activity) absParams.context).getWindow().getDecorView();
            // With no parent given, the context must be an Activity, or the cast throws
            // ClassCastException; the bar then goes into the first child of the window's decor
            // view.
            absParams.parent = (ViewGroup) activityRoot.getChildAt(0);
        }
        // 再次判断下absParams.parent是否为空，如果还是为空则直接return,不在继续执行下面的代码了
        if(absParams.parent == null){
            // Returning here leaves navigationView and content null and skips applyView.
            return;
        }
        // 通过LayoutInflater.from填充视图
        absParams.content = (ViewGroup) (navigationView = LayoutInflater.from(absParams.context).
                inflate(bindLayoutId(), absParams.parent, false));
        // 给bar_content赋予一个id
        absParams.content.setId(R.id.navigation_bar_content);
        // 如果容器中已经有一个id为navigation_bar_content的子View，则需要先移除掉再加入新的子View.
        View view = absParams.parent.findViewById(R.id.navigation_bar_content);
        // The found view is removed from its own parent, wherever it sits in the subtree.
        if(view != null){
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Index 0 puts the bar above the existing content.
        absParams.parent.addView(navigationView,0);//想要把导航条添加在顶部，那么就要指定索引为0了
        // applyView is reached only once navigationView is set and attached, so subclass code in
        // it can call findViewById.
        applyView();
    }

    /**
     * 设置左边位置的图片
     */
    protected void setLeftDrawableIcon(int viewId, int resourceId) {
        // Unlike setDrawableIcon and setText, this makes the view visible even when resourceId is
        // 0, that is, with no image.
        TextView textView = findViewById(viewId);
        textView.setVisibility(View.VISIBLE);
        // 使用图片自身的尺寸作为边界，否则图片不会显示
        if (resourceId != 0) {
            // Resources.getDrawable is called with a null theme, so theme attributes inside the
            // drawable are not resolved.
            Drawable drawable = absParams.context.getResources().getDrawable(resourceId, null);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        }
    }

    /**
     * 设置图片，不作处理，比如图片不能过大之类的
     */
    protected void setDrawableIcon(int icon, int resourceId) {
        ImageView imageView = findViewById(icon);
        if (resourceId != 0) {
            imageView.setVisibility(View.VISIBLE);
            // The drawable is resolved through the application context, not the context the bar
            // was built with; a resourceId of 0 leaves the view's visibility untouched.
            imageView.setImageDrawable(ContextCompat.getDrawable(absParams.context.getApplicationContext(), resourceId));
        }
    }

    /**
     * 设置文字
     */
    protected void setText(int textId, String text) {
        TextView textView = findViewById(textId);
        // Null or empty text leaves the view's visibility and its previous text as they were, so
        // this cannot clear a title.
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * 设置点击事件
     */
    protected void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findViewById(viewId);
        // The id must exist in the inflated layout, or view is null and this throws
        // NullPointerException.
        view.setOnClickListener(listener);
    }

    /**
     * 设置背景色
     */
    protected void setBackColor(int color) {
        navigationView.setBackgroundColor(color);
    }


    /**
     * 获取控件
     */
    public <T extends View> T findViewById(int viewId) {
        // The cast is unchecked; a wrong T only fails with ClassCastException where the caller
        // uses the result.
        return (T) navigationView.findViewById(viewId);
    }

    //广泛的builder
    public abstract  static  class  Builder {

        //封装builder设置的值
        AbsNavigationBarParams params;

        public Builder(Context context, ViewGroup parent) {
            params = new AbsNavigationBarParams(context, parent);
        }

        /**
         * Factory method each concrete builder implements to produce its bar from the collected
         * params.
         */
        public  abstract AbsNavigationBar builder();

        public  static  class   AbsNavigationBarParams {
            public Context context;
            public ViewGroup parent;
            public ViewGroup content;

            /**
             * parent may be null; createView then fills it in, and it also sets content.
             */
            public AbsNavigationBarParams(Context context, ViewGroup parent) {
                this.context = context;
                this.parent = parent;
            }
        }
    }
}
