/*
 * Connects KnowledgeLectureActivity to its layout. It fills the keyword field and routes clicks on
 * the back icon and on the search text to the activity's onClick through debouncing listeners.
 * Both views are kept so that unbind can detach their listeners and clear the field. unbind may
 * run only once; a second call throws.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class KnowledgeLectureActivity_ViewBinding implements Unbinder {
    private KnowledgeLectureActivity target;

    private View view2131230844;
    private View view2131231186;

    public KnowledgeLectureActivity_ViewBinding(KnowledgeLectureActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public KnowledgeLectureActivity_ViewBinding(final KnowledgeLectureActivity target, View source) {
        this.target = target;

        View view;
        target.mKeyWordEt = Utils.findRequiredViewAsType(source, R.id.key_word, "field 'mKeyWordEt'", EditText.class);
        // findRequiredView throws when the id is absent from the layout, so a renamed id fails at
        // bind time, not on the first click.
        view = Utils.findRequiredView(source, R.id.back_icon, "method 'onClick'");
        view2131230844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_text, "method 'onClick'");
        view2131231186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        KnowledgeLectureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a second unbind throw.
        this.target = null;

        target.mKeyWordEt = null;

        view2131230844.setOnClickListener(null);
        view2131230844 = null;
        view2131231186.setOnClickListener(null);
        view2131231186 = null;
    }
}
