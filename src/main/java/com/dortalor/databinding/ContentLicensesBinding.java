/*
 * Exposes the content_licenses layout as typed fields: a text view, a list, a radio group with two
 * AppCompatRadioButtons, and the root LinearLayout under two names. The inflate overloads create
 * the tree and pass it to bind. bind resolves four children by ID in a fixed order and treats the
 * root itself as the base layout, so that entry needs no lookup. The first missing child aborts
 * with an exception naming its ID.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

public final class ContentLicensesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView licenseText;

  /**
   * Not searched for; bind assigns the root view itself, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout licensesBaseLayout;

  @NonNull
  public final ListView licensesListview;

  /**
   * Found under R.id.radio_debug; the two radio buttons below are looked up separately from the
   * root, not through this group.
   */
  @NonNull
  public final RadioGroup radioDebug;

  /**
   * Looked up under R.id.radio_guard_disable, before the enable button, so if both are missing the
   * error names radio_guard_disable.
   */
  @NonNull
  public final AppCompatRadioButton radioGuardDisable;

  @NonNull
  public final AppCompatRadioButton radioGuardEnable;

  private ContentLicensesBinding(@NonNull LinearLayout rootView, @NonNull TextView licenseText,
      @NonNull LinearLayout licensesBaseLayout, @NonNull ListView licensesListview,
      @NonNull RadioGroup radioDebug, @NonNull AppCompatRadioButton radioGuardDisable,
      @NonNull AppCompatRadioButton radioGuardEnable) {
    this.rootView = rootView;
    this.licenseText = licenseText;
    this.licensesBaseLayout = licensesBaseLayout;
    this.licensesListview = licensesListview;
    this.radioDebug = radioDebug;
    this.radioGuardDisable = radioGuardDisable;
    this.radioGuardEnable = radioGuardEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the addView call below handles it and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_licenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLicensesBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order (license_text, licenses_listview, radio_debug, radio_guard_disable,
    // radio_guard_enable) decides which ID a failure reports.
    missingId: {
      id = R.id.license_text;
      TextView licenseText = ViewBindings.findChildViewById(rootView, id);
      if (licenseText == null) {
        break missingId;
      }

      // Taking the root directly cannot fail and changes no ID, so id still holds
      // R.id.license_text until the next lookup reassigns it.
      LinearLayout licensesBaseLayout = (LinearLayout) rootView;

      id = R.id.licenses_listview;
      ListView licensesListview = ViewBindings.findChildViewById(rootView, id);
      if (licensesListview == null) {
        break missingId;
      }

      id = R.id.radio_debug;
      RadioGroup radioDebug = ViewBindings.findChildViewById(rootView, id);
      if (radioDebug == null) {
        break missingId;
      }

      id = R.id.radio_guard_disable;
      AppCompatRadioButton radioGuardDisable = ViewBindings.findChildViewById(rootView, id);
      if (radioGuardDisable == null) {
        break missingId;
      }

      id = R.id.radio_guard_enable;
      AppCompatRadioButton radioGuardEnable = ViewBindings.findChildViewById(rootView, id);
      if (radioGuardEnable == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as licensesBaseLayout, so both fields
      // refer to one view.
      return new ContentLicensesBinding((LinearLayout) rootView, licenseText, licensesBaseLayout,
          licensesListview, radioDebug, radioGuardDisable, radioGuardEnable);
    }
    // id names the lookup that failed; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
