package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortalor.R;

/**
 * Binding for members_card_overlay, the landscape overlay included by the stamp screens. Its only
 * view is the FrameLayout root, exposed as membersCardOverlay.
 */
public final class MembersCardOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout membersCardOverlay;

  private MembersCardOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout membersCardOverlay) {
    this.rootView = rootView;
    this.membersCardOverlay = membersCardOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersCardOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersCardOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so the parent only supplies layout params
    // and is then added explicitly. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.members_card_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersCardOverlayBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a null argument is rejected here by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root carries the id itself, so it is taken by cast rather than looked up.
    FrameLayout membersCardOverlay = (FrameLayout) rootView;

    // The same view object is stored twice, as the root and as membersCardOverlay.
    return new MembersCardOverlayBinding((FrameLayout) rootView, membersCardOverlay);
  }
}
