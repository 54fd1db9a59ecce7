/*
 * Binds the views of the content_terms_of_use layout to typed fields. inflate builds the view tree
 * from that layout and hands it to bind, which looks up three children by ID. bind then either
 * wraps them with the root in a new instance or throws, naming the first ID it could not find.
 * Callers can also skip inflate and pass an already inflated tree straight to bind.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ContentTermsOfUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textView;

  /**
   * Private, so every instance comes from bind after all three lookups have succeeded, which is
   * why each field can be marked non-null.
   */
  private ContentTermsOfUseBinding(@NonNull LinearLayout rootView, @NonNull Button agreeButton,
      @NonNull NestedScrollView scrollView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTermsOfUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true. parent is passed
    // only so the root gets layout parameters suited to it, and attaching is done on the next
    // lines.
    View root = inflater.inflate(R.layout.content_terms_of_use, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTermsOfUseBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.agree_button;
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ContentTermsOfUseBinding((LinearLayout) rootView, agreeButton, scrollView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
