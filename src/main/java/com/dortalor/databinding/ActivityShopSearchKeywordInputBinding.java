/*
 * Holds typed references to eight views of a FrameLayout-rooted screen: a toolbar, a text field
 * with its clear button and input row, a history header with title and delete button, and a result
 * list. inflate creates the view tree and hands it to bind, and bind can also be called on a tree
 * inflated elsewhere. Each child is found by id in declaration order, and the first one not found
 * aborts the whole bind with an exception naming that id.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortalor.R;

/**
 * All fields are final and set only in the private constructor, so a binding stays tied to the
 * single view tree passed to bind.
 */
public final class ActivityShopSearchKeywordInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton historyDeleteButton;

  @NonNull
  public final EditText keywordEdittext;

  @NonNull
  public final ImageButton searchConditionKeywordClearButton;

  @NonNull
  public final LinearLayout searchConditionKeywordInputLayout;

  @NonNull
  public final LinearLayout searchHistoryHeaderLayout;

  @NonNull
  public final TextView searchHistoryHeaderTitle;

  @NonNull
  public final ListView searchResultList;

  @NonNull
  public final Toolbar toolBar;

  private ActivityShopSearchKeywordInputBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton historyDeleteButton, @NonNull EditText keywordEdittext,
      @NonNull ImageButton searchConditionKeywordClearButton,
      @NonNull LinearLayout searchConditionKeywordInputLayout,
      @NonNull LinearLayout searchHistoryHeaderLayout, @NonNull TextView searchHistoryHeaderTitle,
      @NonNull ListView searchResultList, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.historyDeleteButton = historyDeleteButton;
    this.keywordEdittext = keywordEdittext;
    this.searchConditionKeywordClearButton = searchConditionKeywordClearButton;
    this.searchConditionKeywordInputLayout = searchConditionKeywordInputLayout;
    this.searchHistoryHeaderLayout = searchHistoryHeaderLayout;
    this.searchHistoryHeaderTitle = searchHistoryHeaderTitle;
    this.searchResultList = searchResultList;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopSearchKeywordInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller has to attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopSearchKeywordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root that bind
    // expects; parent only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_shop_search_keyword_input, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopSearchKeywordInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The order of these lookups decides which id the error names: if both the delete button and
      // the toolbar are missing, only historyDeleteButton is reported.
      id = R.id.historyDeleteButton;
      ImageButton historyDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (historyDeleteButton == null) {
        break missingId;
      }

      id = R.id.keyword_edittext;
      EditText keywordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (keywordEdittext == null) {
        break missingId;
      }

      id = R.id.search_condition_keyword_clear_button;
      ImageButton searchConditionKeywordClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionKeywordClearButton == null) {
        break missingId;
      }

      id = R.id.search_condition_keyword_input_layout;
      LinearLayout searchConditionKeywordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionKeywordInputLayout == null) {
        break missingId;
      }

      id = R.id.search_history_header_layout;
      LinearLayout searchHistoryHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryHeaderLayout == null) {
        break missingId;
      }

      id = R.id.search_history_header_title;
      TextView searchHistoryHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryHeaderTitle == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      ListView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null, which is what backs the @NonNull
      // fields; the root cast throws ClassCastException if the root is not a FrameLayout.
      return new ActivityShopSearchKeywordInputBinding((FrameLayout) rootView, historyDeleteButton,
          keywordEdittext, searchConditionKeywordClearButton, searchConditionKeywordInputLayout,
          searchHistoryHeaderLayout, searchHistoryHeaderTitle, searchResultList, toolBar);
    }
    // id still holds the last id tried, the missing one, and getResourceName expands it to its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
