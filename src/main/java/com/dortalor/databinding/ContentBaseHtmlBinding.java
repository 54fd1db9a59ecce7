/*
 * Binds the content_base_html layout: a LinearLayout root holding an EditText, two included
 * sub-layouts and a WebView. bind looks up the four children in declaration order. Each included
 * view is found as a plain View and then handed to its own binding class's bind, so callers get
 * nested typed holders rather than raw views. Both inflate overloads create the tree and then
 * defer to bind, and any missing child aborts with an exception naming its ID.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ContentBaseHtmlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText debugTextView;

  /**
   * Nested holder built by passing the included view found under R.id.floating_jre_point to
   * NewdaysFloatingJrePointBinding.bind.
   */
  @NonNull
  public final NewdaysFloatingJrePointBinding floatingJrePoint;

  /**
   * Nested holder for the include under R.id.need_register_view, produced by
   * RowdataBenefitItemBinding.bind.
   */
  @NonNull
  public final RowdataBenefitItemBinding needRegisterView;

  @NonNull
  public final WebView topWebView;

  private ContentBaseHtmlBinding(@NonNull LinearLayout rootView, @NonNull EditText debugTextView,
      @NonNull NewdaysFloatingJrePointBinding floatingJrePoint,
      @NonNull RowdataBenefitItemBinding needRegisterView, @NonNull WebView topWebView) {
    this.rootView = rootView;
    this.debugTextView = debugTextView;
    this.floatingJrePoint = floatingJrePoint;
    this.needRegisterView = needRegisterView;
    this.topWebView = topWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBaseHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBaseHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, the non-null parent required here
    // gets the view through addView on the next lines.
    View root = inflater.inflate(R.layout.content_base_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBaseHtmlBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order (debugTextView, floating_jre_point, need_register_view,
    // topWebView), and the first absent one decides which ID the error reports.
    missingId: {
      id = R.id.debugTextView;
      EditText debugTextView = ViewBindings.findChildViewById(rootView, id);
      if (debugTextView == null) {
        break missingId;
      }

      id = R.id.floating_jre_point;
      // Fetched as a generic View because only its presence is checked here; the typed wrapper
      // comes from the bind call below.
      View floatingJrePoint = ViewBindings.findChildViewById(rootView, id);
      if (floatingJrePoint == null) {
        break missingId;
      }
      // The include is bound straight after its presence check, before need_register_view or
      // topWebView are looked up, so anything that bind does happens first.
      NewdaysFloatingJrePointBinding binding_floatingJrePoint = NewdaysFloatingJrePointBinding.bind(floatingJrePoint);

      id = R.id.need_register_view;
      View needRegisterView = ViewBindings.findChildViewById(rootView, id);
      if (needRegisterView == null) {
        break missingId;
      }
      // Same pattern as the other include: the found root view becomes the root passed to the
      // nested binding's bind.
      RowdataBenefitItemBinding binding_needRegisterView = RowdataBenefitItemBinding.bind(needRegisterView);

      id = R.id.topWebView;
      WebView topWebView = ViewBindings.findChildViewById(rootView, id);
      if (topWebView == null) {
        break missingId;
      }

      // Every lookup succeeded; the nested bindings are stored in place of the raw include views.
      return new ContentBaseHtmlBinding((LinearLayout) rootView, debugTextView,
          binding_floatingJrePoint, binding_needRegisterView, topWebView);
    }
    // id still holds the ID of the failed lookup, and it becomes a resource name here for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
