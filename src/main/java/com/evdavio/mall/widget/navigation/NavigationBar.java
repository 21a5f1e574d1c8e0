/*
 * Default title bar with a back icon, a title and a right-hand menu shown either as text or as an
 * icon. The Builder collects settings into NavigationBarParams, and builder() passes them to the
 * constructor. Through the base class, the constructor inflates view_navigation_bar and calls
 * applyView, which pushes each setting into the layout. An int field left at 0 counts as unset and
 * is skipped, so a color or resource id of 0 is never applied.
 */
package com.evdavio.mall.widget.navigation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdavio.mall.R;

/**
 * @describe 默认的模式
 */

public class NavigationBar<D extends NavigationBar.Builder.NavigationBarParams> extends AbsNavigationBar<NavigationBar.Builder.NavigationBarParams> {


    public NavigationBar(NavigationBar.Builder.NavigationBarParams params) {
        super(params);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.view_navigation_bar;
    }

    @Override
    public void applyView() {
        // 给一些控件设置值
        if (getAbsParams().navigationIcon != 0) {
            // navigationIcon defaults to the white back arrow, so the icon appears unless it is
            // set to 0.
            setDrawableIcon(R.id.back_icon, getAbsParams().navigationIcon);
        }

        // This runs even if the listener was set to null; by default the listener finishes the
        // Activity.
        setOnClickListener(R.id.back_icon, getAbsParams().backClickListener);

        setText(R.id.title_text, getAbsParams().title);
        // A titleColor of 0 (fully transparent) counts as unset and leaves the layout's color.
        if (getAbsParams().titleColor != 0) {
            ((TextView) findViewById(R.id.title_text)).setTextColor(getAbsParams().titleColor);
        }
        if (getAbsParams().menuColor != 0) {
            ((TextView) findViewById(R.id.menu_text)).setTextColor(getAbsParams().menuColor);

        }
        // Text wins over icon: with both menuText and menuIcon set, only menu_text is shown and
        // receives menuClickListener, and the icon stays hidden.
        if (!TextUtils.isEmpty(getAbsParams().menuText)) {
            setText(R.id.menu_text, getAbsParams().menuText);
            findViewById(R.id.menu_text).setVisibility(View.VISIBLE);
            findViewById(R.id.menu_icon).setVisibility(View.GONE);
            setOnClickListener(R.id.menu_text, getAbsParams().menuClickListener);
        } else if (getAbsParams().menuIcon != 0) {
            setDrawableIcon(R.id.menu_icon, getAbsParams().menuIcon);
            findViewById(R.id.menu_text).setVisibility(View.GONE);
            findViewById(R.id.menu_icon).setVisibility(View.VISIBLE);
            setOnClickListener(R.id.menu_icon, getAbsParams().menuClickListener);
        } else {
            // With neither text nor icon, both menu views are hidden and no menu listener is
            // attached.
            findViewById(R.id.menu_text).setVisibility(View.GONE);
            findViewById(R.id.menu_icon).setVisibility(View.GONE);
        }
        // Same rule as the colors above: 0 keeps the layout's own background.
        if (getAbsParams().toolbarColor != 0) {
            setBackColor(getAbsParams().toolbarColor);
        }
    }

    /**
     * Goes through setText, so null or empty text keeps the old menu text; it does not switch
     * between text and icon visibility.
     */
    public void changeMenuText(String menuText) {
        setText(R.id.menu_text, menuText);
    }

    public View getNavigationBar(){
        return navigationView;
    }

    //导航条的builder
    public static class Builder extends AbsNavigationBar.Builder {

        //封装builder设置的值
        public NavigationBarParams params;

        public Builder(Context context, ViewGroup parent) {
            super(context, parent);
            // super has already created a params object in the base Builder's field; this field is
            // a second one, and only this one reaches builder().
            params = new NavigationBarParams(context, parent);
        }

        public Builder(Context context) {
            // A null parent makes createView attach the bar to the Activity's content view, so the
            // context must be an Activity.
            super(context, null);
            params = new NavigationBarParams(context, null);
        }

        @Override
        public NavigationBar builder() {
            // Passes the builder's params, so two bars built from one builder share and mutate
            // the same object.
            NavigationBar navigationBar = new NavigationBar(params);
            return navigationBar;
        }

        /**
         * Each setter writes into the shared params and returns this for chaining; passing 0 here
         * hides nothing but skips setting the back icon.
         */
        public Builder setNavigationIcon(int resourceId) {
            params.navigationIcon = resourceId;
            return this;
        }

        /**
         * Replaces the default listener that finishes the Activity.
         */
        public Builder setNavigationClickListener(View.OnClickListener listener) {
            params.backClickListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            params.titleColor = color;
            return this;

        }

        public Builder setMenuColor(int color) {
            params.menuColor = color;
            return this;
        }

        /**
         * Only used when menuText is empty, because menu text takes precedence in applyView.
         */
        public Builder setMenuIcon(int resourceId) {
            params.menuIcon = resourceId;
            return this;
        }

        public Builder setMenuClickListener(View.OnClickListener listener) {
            params.menuClickListener = listener;
            return this;
        }

        /**
         * A non-empty value makes the bar show menu text instead of any menu icon.
         */
        public Builder setMenuText(String menuText) {
            params.menuText = menuText;
            return this;
        }

        public Builder setNavigationBackColor(int color) {
            params.toolbarColor = color;
            return this;

        }

        //封装setParams的值
        public static class NavigationBarParams extends AbsNavigationBar.Builder.AbsNavigationBarParams {

            //导航条的icon   默认设置返回箭头图标
            public int navigationIcon = R.drawable.icon_arrow_back_white;
            // 标题
            public String title;
            // 导航条菜单文字
            public String menuText;
            //导航条的颜色
            public int toolbarColor;
            // 导航条的标题颜色
            public int titleColor;
            // 导航条菜单文字颜色
            public int menuColor;
            // 导航条菜单的icon
            public int menuIcon;
            // 返回键的功能 默认为关闭当前Activity界面
            public View.OnClickListener backClickListener = new View.OnClickListener() {
                // The cast uses the params' context at click time, so a non-Activity context
                // throws ClassCastException on the back click.
                @Override
                public void onClick(View v) {
                    ((Activity)context).finish();
                }
            };
            // 右边菜单的点击事件
            public View.OnClickListener menuClickListener;

            /**
             * parent may be null; createView then picks the Activity's content view and stores it
             * here.
             */
            public NavigationBarParams(Context context, ViewGroup parent) {
                super(context, parent);
            }
        }


    }

}
