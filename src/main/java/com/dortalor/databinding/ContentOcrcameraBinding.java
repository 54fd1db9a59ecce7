/*
 * Typed holder for the content_ocrcamera layout: a RelativeLayout root containing a ProgressBar, a
 * RelativeLayout around it by name, and a CameraView. The inflate overloads create the view tree
 * and pass it to bind. bind resolves the three children in order, progress, progress_layout, then
 * view_camera, and builds the holder only when all three are present. Otherwise it throws with the
 * missing ID.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lv.imanara.module.reciptocr.CameraView;
import com.dortalor.R;

public final class ContentOcrcameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.progress; it is the first lookup, so its absence is reported before the other
   * two children are checked.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * A separate RelativeLayout found by R.id.progress_layout beneath the root; it is not the root,
   * even though both share the same type.
   */
  @NonNull
  public final RelativeLayout progressLayout;

  /**
   * CameraView comes from the reciptocr module and is found under R.id.view_camera, the last of
   * the three lookups.
   */
  @NonNull
  public final CameraView viewCamera;

  private ContentOcrcameraBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressLayout, @NonNull CameraView viewCamera) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.viewCamera = viewCamera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOcrcameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOcrcameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true calls addView on parent, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.content_ocrcamera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOcrcameraBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out of this labeled block with id still holding the ID being looked
    // up.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.view_camera;
      CameraView viewCamera = ViewBindings.findChildViewById(rootView, id);
      if (viewCamera == null) {
        break missingId;
      }

      // All three children were found; the root must be a RelativeLayout or this cast throws.
      return new ContentOcrcameraBinding((RelativeLayout) rootView, progress, progressLayout,
          viewCamera);
    }
    // getResourceName converts the failing int ID into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
