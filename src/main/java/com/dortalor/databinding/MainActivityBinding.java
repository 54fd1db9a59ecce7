/*
 * Holds typed references to the views of the main_activity layout, so callers need not look each
 * one up by id. Either inflate overload inflates that layout and hands the new root to bind. bind
 * finds all 45 required views under the root in a fixed order and, only when every one is present,
 * passes them with the root to the private constructor. A single missing view stops binding with a
 * NullPointerException naming that view's resource, so an instance that is returned has no null
 * view field. The binding stores the found view references themselves, so changes made through its
 * fields act on the live hierarchy.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Every public field is final and assigned once in the constructor, so a binding always refers to
 * the views of the one hierarchy it was built from. Inflating the layout again needs a new binding
 * instance.
 */
public final class MainActivityBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed only through getRoot. bind casts the
   * root to FrameLayout, so the layout's top-level element must be a FrameLayout or bind fails
   * with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field order here matches the order of the constructor parameters and of the lookups in bind.
   * Adding a view means adding it in all three places. Otherwise the positional constructor call
   * either fails to compile or, when neighbouring parameters share a type, silently hands views to
   * the wrong fields.
   */
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final RelativeLayout bottomSlider;

  @NonNull
  public final ListView favoriteList;

  @NonNull
  public final ImageView galleryLeft;

  @NonNull
  public final ImageView galleryRight;

  @NonNull
  public final LinearLayout listAdditionalLoadingBackground;

  /**
   * Typed as plain View, so callers get only View methods without a cast, and the layout element
   * behind this id may be of any view class.
   */
  @NonNull
  public final View listAdditionalLoadingBorder;

  @NonNull
  public final FrameLayout listAdditionalLoadingLayout;

  @NonNull
  public final TextView listAdditionalLoadingText;

  @NonNull
  public final ProgressBar listProgressbarSmall;

  @NonNull
  public final ProgressBar mapProgressbarSmall;

  @NonNull
  public final TextView noSearchText;

  @NonNull
  public final RelativeLayout resultListLayout;

  @NonNull
  public final TextView resultListNoItemDescription;

  @NonNull
  public final LinearLayout resultListNoItemLayout;

  @NonNull
  public final TextView resultListNoItemTips;

  /**
   * Another plain View field, so only View methods are available here too; changing it to a
   * narrower type also means changing its lookup and constructor parameter.
   */
  @NonNull
  public final View searchConditionActionLayoutTopBorder;

  @NonNull
  public final AppCompatButton searchConditionAllClearButton;

  @NonNull
  public final View searchConditionBackgroundMask;

  @NonNull
  public final ImageButton searchConditionBusinessCategoryClearButton;

  @NonNull
  public final View searchConditionBusinessCategoryInputBottomBorder;

  @NonNull
  public final EditText searchConditionBusinessCategoryInputEdittext;

  @NonNull
  public final LinearLayout searchConditionBusinessCategoryInputLayout;

  @NonNull
  public final LinearLayout searchConditionCouponOnlyInputLayout;

  @NonNull
  public final Switch searchConditionCouponOnlySwitch;

  @NonNull
  public final LinearLayout searchConditionInputLayout;

  @NonNull
  public final ImageButton searchConditionKeywordClearButton;

  @NonNull
  public final View searchConditionKeywordInputBottomBorder;

  @NonNull
  public final EditText searchConditionKeywordInputEdittext;

  @NonNull
  public final LinearLayout searchConditionKeywordInputLayout;

  @NonNull
  public final LinearLayout searchConditionLayout;

  @NonNull
  public final EditText searchConditionPrefectureMunicipalityInputEdittext;

  @NonNull
  public final ImageButton searchConditionPrefectureMunisipalityClearButton;

  @NonNull
  public final View searchConditionPrefectureMunisipalityInputBottomBorder;

  @NonNull
  public final LinearLayout searchConditionPrefectureMunisipalityInputLayout;

  @NonNull
  public final LinearLayout searchConditionSearchActionLayout;

  @NonNull
  public final AppCompatButton searchConditionSearchButton;

  @NonNull
  public final TextView searchConditionStatusLabel;

  @NonNull
  public final LinearLayout searchConditionStatusLayout;

  @NonNull
  public final LinearLayout searchResultConditionSpacerLayout;

  @NonNull
  public final TextView searchResultConditionSpacerText;

  @NonNull
  public final LinearLayout searchResultListLayout;

  @NonNull
  public final LinearLayout searchResultMapLayout;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  /**
   * Filled from R.id.tool_bar, the same id MenuDetailActivityBinding uses for its toolbar. Each
   * binding searches only under its own root, so the shared id never makes one binding pick up the
   * other's view.
   */
  @NonNull
  public final Toolbar toolBar;

  /**
   * Private, so bind is the only way to obtain an instance, which is what lets every parameter be
   * treated as non-null. It only stores references and does no lookup or validation of its own.
   */
  private MainActivityBinding(@NonNull FrameLayout rootView,
      @NonNull AHBottomNavigation ahBottomNavigation, @NonNull RelativeLayout bottomSlider,
      @NonNull ListView favoriteList, @NonNull ImageView galleryLeft,
      @NonNull ImageView galleryRight, @NonNull LinearLayout listAdditionalLoadingBackground,
      @NonNull View listAdditionalLoadingBorder, @NonNull FrameLayout listAdditionalLoadingLayout,
      @NonNull TextView listAdditionalLoadingText, @NonNull ProgressBar listProgressbarSmall,
      @NonNull ProgressBar mapProgressbarSmall, @NonNull TextView noSearchText,
      @NonNull RelativeLayout resultListLayout, @NonNull TextView resultListNoItemDescription,
      @NonNull LinearLayout resultListNoItemLayout, @NonNull TextView resultListNoItemTips,
      @NonNull View searchConditionActionLayoutTopBorder,
      @NonNull AppCompatButton searchConditionAllClearButton,
      @NonNull View searchConditionBackgroundMask,
      @NonNull ImageButton searchConditionBusinessCategoryClearButton,
      @NonNull View searchConditionBusinessCategoryInputBottomBorder,
      @NonNull EditText searchConditionBusinessCategoryInputEdittext,
      @NonNull LinearLayout searchConditionBusinessCategoryInputLayout,
      @NonNull LinearLayout searchConditionCouponOnlyInputLayout,
      @NonNull Switch searchConditionCouponOnlySwitch,
      @NonNull LinearLayout searchConditionInputLayout,
      @NonNull ImageButton searchConditionKeywordClearButton,
      @NonNull View searchConditionKeywordInputBottomBorder,
      @NonNull EditText searchConditionKeywordInputEdittext,
      @NonNull LinearLayout searchConditionKeywordInputLayout,
      @NonNull LinearLayout searchConditionLayout,
      @NonNull EditText searchConditionPrefectureMunicipalityInputEdittext,
      @NonNull ImageButton searchConditionPrefectureMunisipalityClearButton,
      @NonNull View searchConditionPrefectureMunisipalityInputBottomBorder,
      @NonNull LinearLayout searchConditionPrefectureMunisipalityInputLayout,
      @NonNull LinearLayout searchConditionSearchActionLayout,
      @NonNull AppCompatButton searchConditionSearchButton,
      @NonNull TextView searchConditionStatusLabel,
      @NonNull LinearLayout searchConditionStatusLayout,
      @NonNull LinearLayout searchResultConditionSpacerLayout,
      @NonNull TextView searchResultConditionSpacerText,
      @NonNull LinearLayout searchResultListLayout, @NonNull LinearLayout searchResultMapLayout,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.ahBottomNavigation = ahBottomNavigation;
    this.bottomSlider = bottomSlider;
    this.favoriteList = favoriteList;
    this.galleryLeft = galleryLeft;
    this.galleryRight = galleryRight;
    this.listAdditionalLoadingBackground = listAdditionalLoadingBackground;
    this.listAdditionalLoadingBorder = listAdditionalLoadingBorder;
    this.listAdditionalLoadingLayout = listAdditionalLoadingLayout;
    this.listAdditionalLoadingText = listAdditionalLoadingText;
    this.listProgressbarSmall = listProgressbarSmall;
    this.mapProgressbarSmall = mapProgressbarSmall;
    this.noSearchText = noSearchText;
    this.resultListLayout = resultListLayout;
    this.resultListNoItemDescription = resultListNoItemDescription;
    this.resultListNoItemLayout = resultListNoItemLayout;
    this.resultListNoItemTips = resultListNoItemTips;
    this.searchConditionActionLayoutTopBorder = searchConditionActionLayoutTopBorder;
    this.searchConditionAllClearButton = searchConditionAllClearButton;
    this.searchConditionBackgroundMask = searchConditionBackgroundMask;
    this.searchConditionBusinessCategoryClearButton = searchConditionBusinessCategoryClearButton;
    this.searchConditionBusinessCategoryInputBottomBorder = searchConditionBusinessCategoryInputBottomBorder;
    this.searchConditionBusinessCategoryInputEdittext = searchConditionBusinessCategoryInputEdittext;
    this.searchConditionBusinessCategoryInputLayout = searchConditionBusinessCategoryInputLayout;
    this.searchConditionCouponOnlyInputLayout = searchConditionCouponOnlyInputLayout;
    this.searchConditionCouponOnlySwitch = searchConditionCouponOnlySwitch;
    this.searchConditionInputLayout = searchConditionInputLayout;
    this.searchConditionKeywordClearButton = searchConditionKeywordClearButton;
    this.searchConditionKeywordInputBottomBorder = searchConditionKeywordInputBottomBorder;
    this.searchConditionKeywordInputEdittext = searchConditionKeywordInputEdittext;
    this.searchConditionKeywordInputLayout = searchConditionKeywordInputLayout;
    this.searchConditionLayout = searchConditionLayout;
    this.searchConditionPrefectureMunicipalityInputEdittext = searchConditionPrefectureMunicipalityInputEdittext;
    this.searchConditionPrefectureMunisipalityClearButton = searchConditionPrefectureMunisipalityClearButton;
    this.searchConditionPrefectureMunisipalityInputBottomBorder = searchConditionPrefectureMunisipalityInputBottomBorder;
    this.searchConditionPrefectureMunisipalityInputLayout = searchConditionPrefectureMunisipalityInputLayout;
    this.searchConditionSearchActionLayout = searchConditionSearchActionLayout;
    this.searchConditionSearchButton = searchConditionSearchButton;
    this.searchConditionStatusLabel = searchConditionStatusLabel;
    this.searchConditionStatusLayout = searchConditionStatusLayout;
    this.searchResultConditionSpacerLayout = searchResultConditionSpacerLayout;
    this.searchResultConditionSpacerText = searchResultConditionSpacerText;
    this.searchResultListLayout = searchResultListLayout;
    this.searchResultMapLayout = searchResultMapLayout;
    this.slidingLayout = slidingLayout;
    this.toolBar = toolBar;
  }

  /**
   * Covariant override that returns FrameLayout instead of the View declared by ViewBinding, so
   * callers need no cast to use the root as a FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout attributes are then not resolved against any
   * container, and nothing is attached anywhere.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root. When it is false, parent may be null and is only consulted during inflation.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching. This makes inflate return the layout's
    // own root rather than parent, which is the FrameLayout that bind expects. A non-null parent
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if binding then throws, the root stays attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one produced by inflate, as long as its root is a FrameLayout
   * with all 45 ids among its descendants. Each lookup result is held in a local, and the instance
   * is built only after the last one succeeds.
   */
  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labelled block so that
    // after a break it still names the view that was not found.
    int id;
    // Labelled block used as a forward jump. Any break missingId skips the return at the end of
    // the block and lands on the error path after it, so one throw serves all 45 lookups.
    missingId: {
      id = R.id.ah_bottom_navigation;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none carries the id. The result is cast to the declared local type on
      // assignment, so a view of another class under this id fails with ClassCastException rather
      // than with the missing-id error.
      AHBottomNavigation ahBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ahBottomNavigation == null) {
        // Stops at the first missing view, and later ids are not looked up. If, for example, both
        // the bottom navigation and the toolbar are absent, only the bottom navigation's id is
        // reported.
        break missingId;
      }

      id = R.id.bottom_slider;
      RelativeLayout bottomSlider = ViewBindings.findChildViewById(rootView, id);
      if (bottomSlider == null) {
        break missingId;
      }

      id = R.id.favorite_list;
      ListView favoriteList = ViewBindings.findChildViewById(rootView, id);
      if (favoriteList == null) {
        break missingId;
      }

      id = R.id.gallery_left;
      ImageView galleryLeft = ViewBindings.findChildViewById(rootView, id);
      if (galleryLeft == null) {
        break missingId;
      }

      id = R.id.gallery_right;
      ImageView galleryRight = ViewBindings.findChildViewById(rootView, id);
      if (galleryRight == null) {
        break missingId;
      }

      id = R.id.list_additional_loading_background;
      LinearLayout listAdditionalLoadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (listAdditionalLoadingBackground == null) {
        break missingId;
      }

      id = R.id.list_additional_loading_border;
      // Declared as plain View, so this lookup accepts any view class and can fail only because
      // the id is absent, never because of a cast.
      View listAdditionalLoadingBorder = ViewBindings.findChildViewById(rootView, id);
      if (listAdditionalLoadingBorder == null) {
        break missingId;
      }

      id = R.id.list_additional_loading_layout;
      FrameLayout listAdditionalLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (listAdditionalLoadingLayout == null) {
        break missingId;
      }

      id = R.id.list_additional_loading_text;
      TextView listAdditionalLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (listAdditionalLoadingText == null) {
        break missingId;
      }

      id = R.id.list_progressbar_small;
      ProgressBar listProgressbarSmall = ViewBindings.findChildViewById(rootView, id);
      if (listProgressbarSmall == null) {
        break missingId;
      }

      id = R.id.map_progressbar_small;
      ProgressBar mapProgressbarSmall = ViewBindings.findChildViewById(rootView, id);
      if (mapProgressbarSmall == null) {
        break missingId;
      }

      id = R.id.no_search_text;
      TextView noSearchText = ViewBindings.findChildViewById(rootView, id);
      if (noSearchText == null) {
        break missingId;
      }

      // Lookup order follows the field list, not the position of views in the tree. It affects
      // only which id is reported when several are missing, not which view is found for each id.
      id = R.id.result_list_layout;
      RelativeLayout resultListLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultListLayout == null) {
        break missingId;
      }

      id = R.id.result_list_no_item_description;
      TextView resultListNoItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (resultListNoItemDescription == null) {
        break missingId;
      }

      id = R.id.result_list_no_item_layout;
      LinearLayout resultListNoItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultListNoItemLayout == null) {
        break missingId;
      }

      id = R.id.result_list_no_item_tips;
      TextView resultListNoItemTips = ViewBindings.findChildViewById(rootView, id);
      if (resultListNoItemTips == null) {
        break missingId;
      }

      id = R.id.search_condition_action_layout_top_border;
      View searchConditionActionLayoutTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionActionLayoutTopBorder == null) {
        break missingId;
      }

      id = R.id.search_condition_all_clear_button;
      // Requested as AppCompatButton, so the element carrying this id must be that class or a
      // subclass of it for the assignment's cast to pass.
      AppCompatButton searchConditionAllClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionAllClearButton == null) {
        break missingId;
      }

      id = R.id.search_condition_background_mask;
      View searchConditionBackgroundMask = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionBackgroundMask == null) {
        break missingId;
      }

      id = R.id.search_condition_business_category_clear_button;
      ImageButton searchConditionBusinessCategoryClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionBusinessCategoryClearButton == null) {
        break missingId;
      }

      id = R.id.search_condition_business_category_input_bottom_border;
      View searchConditionBusinessCategoryInputBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionBusinessCategoryInputBottomBorder == null) {
        break missingId;
      }

      id = R.id.search_condition_business_category_input_edittext;
      EditText searchConditionBusinessCategoryInputEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionBusinessCategoryInputEdittext == null) {
        break missingId;
      }

      id = R.id.search_condition_business_category_input_layout;
      LinearLayout searchConditionBusinessCategoryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionBusinessCategoryInputLayout == null) {
        break missingId;
      }

      id = R.id.search_condition_coupon_only_input_layout;
      LinearLayout searchConditionCouponOnlyInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionCouponOnlyInputLayout == null) {
        break missingId;
      }

      id = R.id.search_condition_coupon_only_switch;
      // Declared as the platform Switch, so the element carrying this id must be that class or a
      // subclass of it. A view of another class fails the cast here instead of reaching the
      // missing-id path.
      Switch searchConditionCouponOnlySwitch = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionCouponOnlySwitch == null) {
        break missingId;
      }

      id = R.id.search_condition_input_layout;
      LinearLayout searchConditionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionInputLayout == null) {
        break missingId;
      }

      id = R.id.search_condition_keyword_clear_button;
      ImageButton searchConditionKeywordClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionKeywordClearButton == null) {
        break missingId;
      }

      id = R.id.search_condition_keyword_input_bottom_border;
      View searchConditionKeywordInputBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionKeywordInputBottomBorder == null) {
        break missingId;
      }

      id = R.id.search_condition_keyword_input_edittext;
      EditText searchConditionKeywordInputEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionKeywordInputEdittext == null) {
        break missingId;
      }

      id = R.id.search_condition_keyword_input_layout;
      LinearLayout searchConditionKeywordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionKeywordInputLayout == null) {
        break missingId;
      }

      id = R.id.search_condition_layout;
      LinearLayout searchConditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionLayout == null) {
        break missingId;
      }

      id = R.id.search_condition_prefecture_municipality_input_edittext;
      // Each EditText lookup only locates the field; its text and listeners are left as the layout
      // defines them, because bind never touches view state.
      EditText searchConditionPrefectureMunicipalityInputEdittext = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionPrefectureMunicipalityInputEdittext == null) {
        break missingId;
      }

      id = R.id.search_condition_prefecture_munisipality_clear_button;
      ImageButton searchConditionPrefectureMunisipalityClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionPrefectureMunisipalityClearButton == null) {
        break missingId;
      }

      id = R.id.search_condition_prefecture_munisipality_input_bottom_border;
      View searchConditionPrefectureMunisipalityInputBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionPrefectureMunisipalityInputBottomBorder == null) {
        break missingId;
      }

      id = R.id.search_condition_prefecture_munisipality_input_layout;
      LinearLayout searchConditionPrefectureMunisipalityInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionPrefectureMunisipalityInputLayout == null) {
        break missingId;
      }

      id = R.id.search_condition_search_action_layout;
      LinearLayout searchConditionSearchActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionSearchActionLayout == null) {
        break missingId;
      }

      id = R.id.search_condition_search_button;
      AppCompatButton searchConditionSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionSearchButton == null) {
        break missingId;
      }

      id = R.id.search_condition_status_label;
      TextView searchConditionStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionStatusLabel == null) {
        break missingId;
      }

      id = R.id.search_condition_status_layout;
      LinearLayout searchConditionStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchConditionStatusLayout == null) {
        break missingId;
      }

      id = R.id.search_result_condition_spacer_layout;
      LinearLayout searchResultConditionSpacerLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultConditionSpacerLayout == null) {
        break missingId;
      }

      id = R.id.search_result_condition_spacer_text;
      TextView searchResultConditionSpacerText = ViewBindings.findChildViewById(rootView, id);
      if (searchResultConditionSpacerText == null) {
        break missingId;
      }

      id = R.id.search_result_list_layout;
      LinearLayout searchResultListLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultListLayout == null) {
        break missingId;
      }

      id = R.id.search_result_map_layout;
      LinearLayout searchResultMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultMapLayout == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      // The sliding panel is required like every other view. A layout without it cannot be bound,
      // even though the views that were already found are discarded.
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      // Last lookup, so reaching the return below means all 45 views were found.
      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after every lookup. A root of another class is
      // therefore reported as ClassCastException, and only once all child views exist. The
      // arguments are positional and must follow the constructor's parameter order exactly.
      return new MainActivityBinding((FrameLayout) rootView, ahBottomNavigation, bottomSlider,
          favoriteList, galleryLeft, galleryRight, listAdditionalLoadingBackground,
          listAdditionalLoadingBorder, listAdditionalLoadingLayout, listAdditionalLoadingText,
          listProgressbarSmall, mapProgressbarSmall, noSearchText, resultListLayout,
          resultListNoItemDescription, resultListNoItemLayout, resultListNoItemTips,
          searchConditionActionLayoutTopBorder, searchConditionAllClearButton,
          searchConditionBackgroundMask, searchConditionBusinessCategoryClearButton,
          searchConditionBusinessCategoryInputBottomBorder,
          searchConditionBusinessCategoryInputEdittext,
          searchConditionBusinessCategoryInputLayout, searchConditionCouponOnlyInputLayout,
          searchConditionCouponOnlySwitch, searchConditionInputLayout,
          searchConditionKeywordClearButton, searchConditionKeywordInputBottomBorder,
          searchConditionKeywordInputEdittext, searchConditionKeywordInputLayout,
          searchConditionLayout, searchConditionPrefectureMunicipalityInputEdittext,
          searchConditionPrefectureMunisipalityClearButton,
          searchConditionPrefectureMunisipalityInputBottomBorder,
          searchConditionPrefectureMunisipalityInputLayout, searchConditionSearchActionLayout,
          searchConditionSearchButton, searchConditionStatusLabel, searchConditionStatusLayout,
          searchResultConditionSpacerLayout, searchResultConditionSpacerText,
          searchResultListLayout, searchResultMapLayout, slidingLayout, toolBar);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // the integer into the package:type/entry form, so the message shows the view's resource name
    // rather than a bare number. The local named missingId does not clash with the label, because
    // Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, rather than a return value, signals the missing view, which keeps
    // bind's result non-null for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
