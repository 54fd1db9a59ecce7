/*
 * Holds typed references to the content_barcode_reader layout: a RelativeLayout root, a
 * SurfaceView and a TextView. The inflate overloads create the view tree and pass it to bind. bind
 * checks the children in a fixed order, surface view first, and builds the holder only when both
 * are present. If either is missing, it throws a NullPointerException that names the missing
 * resource.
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

public final class ContentBarcodeReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind looks this up first, so if it is absent the text view is never searched for and the error
   * names barcode_surface_view.
   */
  @NonNull
  public final SurfaceView barcodeSurfaceView;

  @NonNull
  public final TextView barcodeTextView;

  private ContentBarcodeReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull SurfaceView barcodeSurfaceView, @NonNull TextView barcodeTextView) {
    this.rootView = rootView;
    this.barcodeSurfaceView = barcodeSurfaceView;
    this.barcodeTextView = barcodeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBarcodeReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentBarcodeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added by hand below, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.content_barcode_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentBarcodeReaderBinding bind(@NonNull View rootView) {
    int id;
    // The id variable records the most recent lookup, so breaking out of this block tells the
    // error path exactly which view was missing.
    missingId: {
      id = R.id.barcode_surface_view;
      SurfaceView barcodeSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeSurfaceView == null) {
        break missingId;
      }

      id = R.id.barcode_text_view;
      TextView barcodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeTextView == null) {
        break missingId;
      }

      // Reaching this line means both lookups returned non-null; the root must be a RelativeLayout
      // or the cast throws.
      return new ContentBarcodeReaderBinding((RelativeLayout) rootView, barcodeSurfaceView,
          barcodeTextView);
    }
    // getResourceName turns the int ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
