/*
 * Overlays an inflated error view on a ViewGroup. The Builder gathers the context, container,
 * text, icon and click listener into a Param, and showError builds an ErrorPage that hides every
 * existing child and appends the error view. with must come before setText(int) and showError,
 * because it inflates the views and supplies the context; setContent is also needed before
 * showError. resetPage undoes the overlay.
 */
package com.evdavio.mall.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavio.mall.R;

public class ErrorPage {
    private Builder.Param params;

    private ErrorPage(Builder.Param params) {
        this.params = params;
        apply();
    }

    /**
     * Children are hidden before the error view is added, so the loop never hides the error view
     * itself.
     */
    private void apply() {
        //隐藏contentView
        for (int i = 0; i < params.content.getChildCount(); i++) {
            params.content.getChildAt(i).setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.errorPage.setLayoutParams(lp);
        params.content.addView(params.errorPage);

        // An empty or null title falls back to the default error_tip string.
        if (TextUtils.isEmpty(params.errorTitle)) {
            params.titleText.setText(R.string.error_tip);
        } else {
            params.titleText.setText(params.errorTitle);
        }

        // Zero is treated as no icon and hides the icon view.
        if (params.errorIconRes != 0) {
            params.errorIcon.setVisibility(View.VISIBLE);
            params.errorIcon.setBackgroundResource(params.errorIconRes);
        } else {
            params.errorIcon.setVisibility(View.GONE);
        }

        // The listener goes on the inner error_view, not on the whole inflated page.
        if (params.listener != null) {
            params.errorView.setOnClickListener(params.listener);
        }
    }

    /**
     * Makes every child visible, including ones that were hidden before the overlay, and then
     * detaches the error view; the loop also touches the error view, which is removed right after.
     */
    public void resetPage() {
        //显示contentView
        for (int i = 0; i < params.content.getChildCount(); i++) {
            params.content.getChildAt(i).setVisibility(View.VISIBLE);
        }
        params.content.removeView(params.errorPage);
    }

    public static class Builder {
        private Param param;
        private ErrorPage errorPage;

        public Builder() {
            param = new Param();
        }

        public Builder with(Context context) {
            param.context = context;
            param.errorPage = LayoutInflater.from(context).inflate(R.layout.view_error_page, null);
            param.errorView = param.errorPage.findViewById(R.id.error_view);
            param.errorIcon = (ImageView) param.errorPage.findViewById(R.id.error_icon);
            param.titleText = (TextView) param.errorPage.findViewById(R.id.title_text);
            return this;
        }

        public Builder setContent(ViewGroup contentView) {
            param.content = contentView;
            return this;
        }

        public Builder setText(int tip) {
            return setText(param.context.getResources().getString(tip));
        }

        public Builder setText(String tip) {
            param.errorTitle = tip;
            return this;
        }

        public Builder setErrorIcon(int errorIcon) {
            param.errorIconRes = errorIcon;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            param.listener = listener;
            return this;
        }

        /**
         * Each call makes a new ErrorPage from the same Param and applies it at once.
         */
        public ErrorPage showError() {
            errorPage = new ErrorPage(param);
            return errorPage;
        }

        public class Param {
            private Context context;
            private ViewGroup content;
            private View errorView;
            private ImageView errorIcon;
            private TextView titleText;
            private View errorPage;

            private String errorTitle;
            private int errorIconRes;
            private View.OnClickListener listener;
        }
    }
}
