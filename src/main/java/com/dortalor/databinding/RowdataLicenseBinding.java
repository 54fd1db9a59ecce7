/*
 * Binds a license row: a label text view and its enclosing layout, both under a LinearLayout root.
 * The inflate overloads build R.layout.rowdata_license and hand the root to bind. bind checks
 * license_label, then license_layout, and throws a NullPointerException naming the first one not
 * found.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class RowdataLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView licenseLabel;

  @NonNull
  public final LinearLayout licenseLayout;

  /**
   * Private, so the two references always come from bind's non-null checks.
   */
  private RowdataLicenseBinding(@NonNull LinearLayout rootView, @NonNull TextView licenseLabel,
      @NonNull LinearLayout licenseLayout) {
    this.rootView = rootView;
    this.licenseLabel = licenseLabel;
    this.licenseLayout = licenseLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowdataLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowdataLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the root is added to it below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.rowdata_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowdataLicenseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup leaves this block early, so the return runs only when both views exist.
    missingId: {
      id = R.id.license_label;
      TextView licenseLabel = ViewBindings.findChildViewById(rootView, id);
      if (licenseLabel == null) {
        break missingId;
      }

      id = R.id.license_layout;
      LinearLayout licenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (licenseLayout == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      return new RowdataLicenseBinding((LinearLayout) rootView, licenseLabel, licenseLayout);
    }
    // id still holds the value of the lookup that broke out, for example license_layout's id when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
