/*
 * Gives typed access to every view of the alert settings content layout. That layout holds two
 * Switch controls, several text views and row layouts, a scroll view, and five plain View entries.
 * Either inflate overload builds the tree from the layout resource and passes its root to bind.
 * bind looks up each child by resource ID, checks that it is present, and hands all of them to the
 * private constructor. The fields point only into that one tree, so a new tree needs a new
 * binding. A missing view makes bind throw a NullPointerException naming the first absent ID.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

/**
 * Every public field is found as a descendant of rootView, so none of them refers to the root
 * itself.
 */
public final class ContentAlertSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind casts the incoming view to LinearLayout, so the layout's top
   * element must be a LinearLayout or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertEventTypeLabel;

  @NonNull
  public final LinearLayout alertEventTypeLayout;

  @NonNull
  public final TextView alertEventTypeValue;

  @NonNull
  public final LinearLayout alertSettingLayout;

  /**
   * Found by a child lookup, so the scroll view is a descendant of the root LinearLayout, not the
   * root.
   */
  @NonNull
  public final ScrollView alertSettingScrollview;

  @NonNull
  public final View border1;

  @NonNull
  public final View border2;

  @NonNull
  public final View border3;

  @NonNull
  public final View border4;

  @NonNull
  public final View border5;

  @NonNull
  public final TextView todayAlertEnableLabel;

  @NonNull
  public final TextView todayAlertEnableLabelSub;

  @NonNull
  public final LinearLayout todayAlertEnableLayout;

  /**
   * Typed as the framework android.widget.Switch, so code that casts or styles it must use that
   * class.
   */
  @NonNull
  public final Switch todayAlertEnableSwitch;

  @NonNull
  public final TextView todayAlertLabel;

  @NonNull
  public final TextView todayAlertTimeLavel;

  @NonNull
  public final LinearLayout todayAlertTimeLayout;

  @NonNull
  public final TextView todayAlertTimeValue;

  @NonNull
  public final TextView tomorrowAlertEnableLabel;

  @NonNull
  public final TextView tomorrowAlertEnableLabelSub;

  @NonNull
  public final LinearLayout tomorrowAlertEnableLayout;

  @NonNull
  public final Switch tomorrowAlertEnableSwitch;

  @NonNull
  public final TextView tomorrowAlertLabel;

  @NonNull
  public final TextView tomorrowAlertTimeLabel;

  @NonNull
  public final LinearLayout tomorrowAlertTimeLayout;

  @NonNull
  public final TextView tomorrowAlertTimeValue;

  /**
   * Private, so only bind creates instances, after proving every argument non-null. Many
   * parameters share the TextView or LinearLayout type, so the call in bind must keep this exact
   * order or views end up in the wrong fields without a compile error.
   */
  private ContentAlertSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertEventTypeLabel, @NonNull LinearLayout alertEventTypeLayout,
      @NonNull TextView alertEventTypeValue, @NonNull LinearLayout alertSettingLayout,
      @NonNull ScrollView alertSettingScrollview, @NonNull View border1, @NonNull View border2,
      @NonNull View border3, @NonNull View border4, @NonNull View border5,
      @NonNull TextView todayAlertEnableLabel, @NonNull TextView todayAlertEnableLabelSub,
      @NonNull LinearLayout todayAlertEnableLayout, @NonNull Switch todayAlertEnableSwitch,
      @NonNull TextView todayAlertLabel, @NonNull TextView todayAlertTimeLavel,
      @NonNull LinearLayout todayAlertTimeLayout, @NonNull TextView todayAlertTimeValue,
      @NonNull TextView tomorrowAlertEnableLabel, @NonNull TextView tomorrowAlertEnableLabelSub,
      @NonNull LinearLayout tomorrowAlertEnableLayout, @NonNull Switch tomorrowAlertEnableSwitch,
      @NonNull TextView tomorrowAlertLabel, @NonNull TextView tomorrowAlertTimeLabel,
      @NonNull LinearLayout tomorrowAlertTimeLayout, @NonNull TextView tomorrowAlertTimeValue) {
    this.rootView = rootView;
    this.alertEventTypeLabel = alertEventTypeLabel;
    this.alertEventTypeLayout = alertEventTypeLayout;
    this.alertEventTypeValue = alertEventTypeValue;
    this.alertSettingLayout = alertSettingLayout;
    this.alertSettingScrollview = alertSettingScrollview;
    this.border1 = border1;
    this.border2 = border2;
    this.border3 = border3;
    this.border4 = border4;
    this.border5 = border5;
    this.todayAlertEnableLabel = todayAlertEnableLabel;
    this.todayAlertEnableLabelSub = todayAlertEnableLabelSub;
    this.todayAlertEnableLayout = todayAlertEnableLayout;
    this.todayAlertEnableSwitch = todayAlertEnableSwitch;
    this.todayAlertLabel = todayAlertLabel;
    this.todayAlertTimeLavel = todayAlertTimeLavel;
    this.todayAlertTimeLayout = todayAlertTimeLayout;
    this.todayAlertTimeValue = todayAlertTimeValue;
    this.tomorrowAlertEnableLabel = tomorrowAlertEnableLabel;
    this.tomorrowAlertEnableLabelSub = tomorrowAlertEnableLabelSub;
    this.tomorrowAlertEnableLayout = tomorrowAlertEnableLayout;
    this.tomorrowAlertEnableSwitch = tomorrowAlertEnableSwitch;
    this.tomorrowAlertLabel = tomorrowAlertLabel;
    this.tomorrowAlertTimeLabel = tomorrowAlertTimeLabel;
    this.tomorrowAlertTimeLayout = tomorrowAlertTimeLayout;
    this.tomorrowAlertTimeValue = tomorrowAlertTimeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root stored at construction, the same object on every call.
    return rootView;
  }

  @NonNull
  public static ContentAlertSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAlertSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns this layout's own root, which bind
    // needs. Attaching, when requested, is done by hand afterwards.
    View root = inflater.inflate(R.layout.content_alert_setting, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so a failing lookup throws with the view already inside parent.
    return bind(root);
  }

  @NonNull
  public static ContentAlertSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is updated before every lookup, so breaking out of this labeled block leaves
    // it holding the ID that failed. Example: if alert_event_type_label and
    // alert_event_type_layout resolve but alert_event_type_value does not, control leaves the
    // block with id set to R.id.alert_event_type_value and skips every later lookup.
    missingId: {
      id = R.id.alert_event_type_label;
      TextView alertEventTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (alertEventTypeLabel == null) {
        break missingId;
      }

      id = R.id.alert_event_type_layout;
      LinearLayout alertEventTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertEventTypeLayout == null) {
        break missingId;
      }

      id = R.id.alert_event_type_value;
      TextView alertEventTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (alertEventTypeValue == null) {
        break missingId;
      }

      id = R.id.alert_setting_layout;
      LinearLayout alertSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertSettingLayout == null) {
        break missingId;
      }

      id = R.id.alert_setting_scrollview;
      ScrollView alertSettingScrollview = ViewBindings.findChildViewById(rootView, id);
      if (alertSettingScrollview == null) {
        break missingId;
      }

      // border1 through border5 are looked up as plain View, so only their presence is checked,
      // not their class.
      id = R.id.border1;
      View border1 = ViewBindings.findChildViewById(rootView, id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.border2;
      View border2 = ViewBindings.findChildViewById(rootView, id);
      if (border2 == null) {
        break missingId;
      }

      id = R.id.border3;
      View border3 = ViewBindings.findChildViewById(rootView, id);
      if (border3 == null) {
        break missingId;
      }

      id = R.id.border4;
      View border4 = ViewBindings.findChildViewById(rootView, id);
      if (border4 == null) {
        break missingId;
      }

      id = R.id.border5;
      View border5 = ViewBindings.findChildViewById(rootView, id);
      if (border5 == null) {
        break missingId;
      }

      id = R.id.today_alert_enable_label;
      TextView todayAlertEnableLabel = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertEnableLabel == null) {
        break missingId;
      }

      id = R.id.today_alert_enable_label_sub;
      TextView todayAlertEnableLabelSub = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertEnableLabelSub == null) {
        break missingId;
      }

      id = R.id.today_alert_enable_layout;
      LinearLayout todayAlertEnableLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertEnableLayout == null) {
        break missingId;
      }

      id = R.id.today_alert_enable_switch;
      // The result is assigned to Switch, so a view of another class under this ID throws
      // ClassCastException here rather than the missing-ID error.
      Switch todayAlertEnableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertEnableSwitch == null) {
        break missingId;
      }

      id = R.id.today_alert_label;
      TextView todayAlertLabel = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertLabel == null) {
        break missingId;
      }

      id = R.id.today_alert_time_lavel;
      TextView todayAlertTimeLavel = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertTimeLavel == null) {
        break missingId;
      }

      id = R.id.today_alert_time_layout;
      LinearLayout todayAlertTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertTimeLayout == null) {
        break missingId;
      }

      id = R.id.today_alert_time_value;
      TextView todayAlertTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (todayAlertTimeValue == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_enable_label;
      TextView tomorrowAlertEnableLabel = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertEnableLabel == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_enable_label_sub;
      TextView tomorrowAlertEnableLabelSub = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertEnableLabelSub == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_enable_layout;
      LinearLayout tomorrowAlertEnableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertEnableLayout == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_enable_switch;
      Switch tomorrowAlertEnableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertEnableSwitch == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_label;
      TextView tomorrowAlertLabel = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertLabel == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_time_label;
      TextView tomorrowAlertTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertTimeLabel == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_time_layout;
      LinearLayout tomorrowAlertTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertTimeLayout == null) {
        break missingId;
      }

      id = R.id.tomorrow_alert_time_value;
      TextView tomorrowAlertTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowAlertTimeValue == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView is cast only here, so a root that is not
      // a LinearLayout fails with ClassCastException after every child was already found.
      return new ContentAlertSettingBinding((LinearLayout) rootView, alertEventTypeLabel,
          alertEventTypeLayout, alertEventTypeValue, alertSettingLayout, alertSettingScrollview,
          border1, border2, border3, border4, border5, todayAlertEnableLabel,
          todayAlertEnableLabelSub, todayAlertEnableLayout, todayAlertEnableSwitch, todayAlertLabel,
          todayAlertTimeLavel, todayAlertTimeLayout, todayAlertTimeValue, tomorrowAlertEnableLabel,
          tomorrowAlertEnableLabelSub, tomorrowAlertEnableLayout, tomorrowAlertEnableSwitch,
          tomorrowAlertLabel, tomorrowAlertTimeLabel, tomorrowAlertTimeLayout, tomorrowAlertTimeValue);
    }
    // getResourceName converts the numeric ID back to its package:type/entry name, so the message
    // names the ID as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised instead of returning null, so the caller fails at bind time rather than on a null
    // field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
