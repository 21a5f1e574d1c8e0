/*
 * Connects SnatchHallActivity to its layout. It looks up the keyword field, the content container
 * and the list widget by id and stores them in the activity's fields. Clicks on the two button ids
 * go to the activity's onClick through debouncing listeners. unbind reverses this by nulling those
 * fields and removing the listeners, and it may run only once.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdavio.mall.R;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

public class SnatchHallActivity_ViewBinding implements Unbinder {
  private SnatchHallActivity target;

  private View mMinePublishedSnatchView;

  private View mSearchView;

  /**
   * Uses the window's decor view as the root for finding the ids.
   */
  public SnatchHallActivity_ViewBinding(SnatchHallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SnatchHallActivity_ViewBinding(final SnatchHallActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field or method if the id is missing or
    // the view has another type.
    target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.key_word, "field 'mKeywordEt'", EditText.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLl'", LinearLayout.class);
    target.mSnatchHallPlmrv = Utils.findRequiredViewAsType(source, R.id.snatch_hall_recycler_view, "field 'mSnatchHallPlmrv'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mine_published_snatch, "method 'onClick'");
    // The clickable views are kept so that unbind can detach their listeners.
    mMinePublishedSnatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    mSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SnatchHallActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeywordEt = null;
    target.mContentLl = null;
    target.mSnatchHallPlmrv = null;

    mMinePublishedSnatchView.setOnClickListener(null);
    mMinePublishedSnatchView = null;
    mSearchView.setOnClickListener(null);
    mSearchView = null;
  }
}
