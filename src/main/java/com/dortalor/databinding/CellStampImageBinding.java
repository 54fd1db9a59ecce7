/*
 * Binds the cell_stamp_image layout, rooted in a RelativeLayout, to its two views, an ImageView
 * and a TextView. inflate builds the tree and passes its root to bind. bind looks both views up by
 * id and throws a NullPointerException naming the first one missing.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class CellStampImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stampImage;

  @NonNull
  public final TextView stampNum;

  private CellStampImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView stampImage,
      @NonNull TextView stampNum) {
    this.rootView = rootView;
    this.stampImage = stampImage;
    this.stampNum = stampNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStampImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStampImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to parent only when attachToParent is true, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.cell_stamp_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStampImageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // stamp_image is checked before stamp_num, so if both are missing the error names
      // stamp_image.
      id = R.id.stamp_image;
      ImageView stampImage = ViewBindings.findChildViewById(rootView, id);
      if (stampImage == null) {
        break missingId;
      }

      id = R.id.stamp_num;
      TextView stampNum = ViewBindings.findChildViewById(rootView, id);
      if (stampNum == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout, as getRoot's return type states.
      // Any other root throws ClassCastException after both lookups have passed.
      return new CellStampImageBinding((RelativeLayout) rootView, stampImage, stampNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
