/*
 * Binds the content_qrcode_reader layout: a RelativeLayout root holding a SurfaceView and a
 * TextView. Both inflate overloads create the tree and end in bind. bind finds the surface view,
 * then the text view, and returns a holder only when both exist. Otherwise it throws an exception
 * naming the missing ID.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ContentQrcodeReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up first under R.id.qrcode_surface_view; if it is missing, the text view is never
   * searched for.
   */
  @NonNull
  public final SurfaceView qrcodeSurfaceView;

  /**
   * Found under R.id.qrcode_text_view once the surface view has been found.
   */
  @NonNull
  public final TextView qrcodeTextView;

  private ContentQrcodeReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull SurfaceView qrcodeSurfaceView, @NonNull TextView qrcodeTextView) {
    this.rootView = rootView;
    this.qrcodeSurfaceView = qrcodeSurfaceView;
    this.qrcodeTextView = qrcodeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentQrcodeReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentQrcodeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here; when attachToParent is true, the view is added to
    // parent by hand, and parent must not be null.
    View root = inflater.inflate(R.layout.content_qrcode_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentQrcodeReaderBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips construction; id then holds the ID whose lookup returned null.
    missingId: {
      id = R.id.qrcode_surface_view;
      SurfaceView qrcodeSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeSurfaceView == null) {
        break missingId;
      }

      id = R.id.qrcode_text_view;
      TextView qrcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeTextView == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires the layout's root to be a RelativeLayout.
      return new ContentQrcodeReaderBinding((RelativeLayout) rootView, qrcodeSurfaceView,
          qrcodeTextView);
    }
    // Resolves the missing ID to its resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
