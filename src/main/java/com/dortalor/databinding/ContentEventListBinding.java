/*
 * Binds the content_event_list layout, whose RelativeLayout root contains an ImageView and a
 * FrameLayout. The inflate overloads create the tree and pass it to bind. bind finds the image
 * before its frame and returns a holder only when both are present. A missing view makes it throw
 * with that view's resource name.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ContentEventListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind searches for this under R.id.expanded_image before the frame, so if both are absent the
   * error names expanded_image.
   */
  @NonNull
  public final ImageView expandedImage;

  /**
   * Found under R.id.expanded_image_frame as a separate lookup from the root; it is not the root
   * itself.
   */
  @NonNull
  public final FrameLayout expandedImageFrame;

  private ContentEventListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView expandedImage, @NonNull FrameLayout expandedImageFrame) {
    this.rootView = rootView;
    this.expandedImage = expandedImage;
    this.expandedImageFrame = expandedImageFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the addView below does it when asked, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.content_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEventListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this labeled block, leaving id equal to the ID that could
    // not be found.
    missingId: {
      id = R.id.expanded_image;
      ImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      id = R.id.expanded_image_frame;
      FrameLayout expandedImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (expandedImageFrame == null) {
        break missingId;
      }

      // Both children were found; the root is cast to RelativeLayout, which throws if the layout's
      // root has another type.
      return new ContentEventListBinding((RelativeLayout) rootView, expandedImage,
          expandedImageFrame);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
