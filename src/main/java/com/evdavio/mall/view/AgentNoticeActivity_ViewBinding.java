/*
 * Wires AgentNoticeActivity's web view and progress bar fields to the views with those ids,
 * searching the window's decor view when no root is given, and clears both fields again on unbind.
 */
package com.evdavio.mall.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdavio.mall.R;

public class AgentNoticeActivity_ViewBinding implements Unbinder {
  private AgentNoticeActivity target;

  public AgentNoticeActivity_ViewBinding(AgentNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgentNoticeActivity_ViewBinding(AgentNoticeActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AgentNoticeActivity target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
