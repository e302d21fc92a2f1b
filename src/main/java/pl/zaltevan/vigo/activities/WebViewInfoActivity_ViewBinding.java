/*
 * Binds WebViewInfoActivity's toolbar and web view into the activity's fields, looking them up in
 * a view tree, and clears them on unbind. The one-argument constructor searches the window's decor
 * view. After the first unbind, any further call throws.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.zaltevan.vigo.R;

public class WebViewInfoActivity_ViewBinding implements Unbinder {
  private WebViewInfoActivity target;

  @UiThread
  public WebViewInfoActivity_ViewBinding(WebViewInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewInfoActivity_ViewBinding(WebViewInfoActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is missing or the view's type
    // differs.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind fail at the null check above.
    this.target = null;

    target.toolbar = null;
    target.webView = null;
  }
}
