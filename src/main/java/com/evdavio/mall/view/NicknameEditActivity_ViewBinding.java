/*
 * Binds NicknameEditActivity's views: it stores the nickname EditText in the activity's
 * mNicknameEt field and routes clicks on the save view to the activity's onClick through a
 * debouncing listener. unbind then clears both links, and a second unbind call fails.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

/**
 * @ClassName NicknameEditActivity_ViewBinding
 * @Description NicknameEditActivity绑定类
 */
public class NicknameEditActivity_ViewBinding implements Unbinder {
    private NicknameEditActivity target;
    private View saveView;

    public NicknameEditActivity_ViewBinding(NicknameEditActivity target) {
        // With no root view given, lookups search the activity window's decor view, so the whole
        // layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public NicknameEditActivity_ViewBinding(final NicknameEditActivity target, View source) {
        this.target = target;

        View view;
        target.mNicknameEt = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNicknameEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NicknameEditActivity target = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNicknameEt = null;

        // Removing the listener drops the anonymous listener's reference to the activity held by
        // the still-living view.
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
