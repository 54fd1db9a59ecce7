/*
 * Wraps the content_barcode_capture layout so callers reach its root LinearLayout, a
 * GraphicOverlay and a CameraSourcePreview through typed final fields instead of repeated view
 * lookups. Both inflate overloads end in bind, which resolves each required child by ID and builds
 * the holder only when every lookup succeeds; otherwise it throws, naming the missing ID.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lv.imanara.module.codereader.CameraSourcePreview;
import com.lv.imanara.module.codereader.GraphicOverlay;
import com.dortalor.R;

public final class ContentBarcodeCaptureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found beneath the root under R.id.graphicOverlay; it is non-null in any built instance because
   * bind throws rather than passing null.
   */
  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final CameraSourcePreview preview;

  private ContentBarcodeCaptureBinding(@NonNull LinearLayout rootView,
      @NonNull GraphicOverlay graphicOverlay, @NonNull CameraSourcePreview preview) {
    this.rootView = rootView;
    this.graphicOverlay = graphicOverlay;
    this.preview = preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBarcodeCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBarcodeCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a parent only supplies layout params here;
    // attaching happens just below, and attachToParent true needs a non-null parent because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.content_barcode_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBarcodeCaptureBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the ID being
    // searched for; for example, a missing preview leaves id equal to R.id.preview for the message
    // below.
    missingId: {
      id = R.id.graphicOverlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.preview;
      CameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ContentBarcodeCaptureBinding((LinearLayout) rootView, graphicOverlay, preview);
    }
    // Converts the numeric ID into its resource name, so the exception text names the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
