/*
 * Wraps the dialog_floating_ad layout, a LinearLayout holding two Buttons, an ImageView and a
 * TextView, in a binding whose public fields point straight at those views. inflate creates the
 * tree, optionally adds it to a parent, and then delegates to bind. Only bind does the lookups, so
 * both entry points share its checks and its error message.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class DialogFloatingAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView cmImage;

  @NonNull
  public final Button detailButton;

  @NonNull
  public final TextView text;

  private DialogFloatingAdBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull ImageView cmImage, @NonNull Button detailButton, @NonNull TextView text) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.cmImage = cmImage;
    this.detailButton = detailButton;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFloatingAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFloatingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_floating_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order close_button, cmImage, detail_button, text and stop at the first
   * failure. If cmImage and text were both absent, only cmImage would be named in the exception.
   */
  @NonNull
  public static DialogFloatingAdBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cmImage;
      // findChildViewById is generic, so a view found under this ID but of another type fails with
      // ClassCastException on this assignment rather than with the missing-view exception.
      ImageView cmImage = ViewBindings.findChildViewById(rootView, id);
      if (cmImage == null) {
        break missingId;
      }

      id = R.id.detail_button;
      Button detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DialogFloatingAdBinding((LinearLayout) rootView, closeButton, cmImage,
          detailButton, text);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
