/*
 * Holds typed references to the views of the newdays_content_stamp_card layout plus one nullable
 * Boolean variable, isExchangeEnabled, and offers static factories that return an instance. The
 * inflate overloads build a new view tree from the layout, while bind attaches to a tree already
 * inflated from it. The overloads without a component argument pass DataBindingUtil's default
 * component and forward to the deprecated ones. The view fields are final and set once in the
 * constructor, so a caller can read them as soon as any factory returns. Storing the variable is
 * left to a subclass through the abstract setter.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.model.view.component.FixedAspectRateFrameLayout;
import com.dortalor.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Abstract because the setter for isExchangeEnabled is supplied by a concrete subclass, and
 * callers obtain instances through inflate or bind.
 */
public abstract class NewdaysContentStampCardBinding extends ViewDataBinding {
  /**
   * Every view field is marked NonNull and assigned once in the constructor from the supplied
   * views, so each refers to the same view object for the life of the binding.
   */
  @NonNull
  public final TextView closeDateText;

  @NonNull
  public final ImageView congratulationImage;

  @NonNull
  public final LinearLayout exchangeCountLayout;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final View footerSpace;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearLayout loadingProgressLayout;

  @NonNull
  public final TextView noStampCardsDescription;

  @NonNull
  public final ImageView noStampCardsImage;

  @NonNull
  public final FixedAspectRateFrameLayout noStampCardsImageFrame;

  @NonNull
  public final LinearLayout noStampCardsLayout;

  @NonNull
  public final TextView noStampCardsTips;

  @NonNull
  public final View noticeUnderLine;

  @NonNull
  public final TextView prizesIndexText;

  @NonNull
  public final LinearLayout prizesLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView stampCardCollectableTerm;

  @NonNull
  public final TextView stampCardCompletedCount;

  @NonNull
  public final LinearLayout stampCardExistsLayout;

  @NonNull
  public final TextView stampCardNotice;

  @NonNull
  public final ImageView stampCardNoticeToggleImage;

  @NonNull
  public final LinearLayout stampCardNoticeToggleLayout;

  @NonNull
  public final TextView stampCardOverviewHeader;

  @NonNull
  public final RecyclerView stampRecycler;

  /**
   * Backing field for the variable, marked Bindable as a data binding property; it stays null
   * until a setter stores a value, and null is a legal value since the type is a boxed Boolean.
   */
  @Bindable
  protected Boolean mIsExchangeEnabled;

  /**
   * Takes each view already resolved from the inflated layout in a fixed parameter order, plus the
   * count of observed local fields for the base class; since many parameters share a type, such as
   * the TextViews, a swapped argument would still compile but wire the wrong view to a field.
   */
  protected NewdaysContentStampCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView closeDateText, ImageView congratulationImage, LinearLayout exchangeCountLayout,
      ExpandableLayout expandableLayout, View footerSpace, ImageView headerImage,
      LinearLayout loadingProgressLayout, TextView noStampCardsDescription,
      ImageView noStampCardsImage, FixedAspectRateFrameLayout noStampCardsImageFrame,
      LinearLayout noStampCardsLayout, TextView noStampCardsTips, View noticeUnderLine,
      TextView prizesIndexText, LinearLayout prizesLayout, RecyclerView recycler,
      TextView stampCardCollectableTerm, TextView stampCardCompletedCount,
      LinearLayout stampCardExistsLayout, TextView stampCardNotice,
      ImageView stampCardNoticeToggleImage, LinearLayout stampCardNoticeToggleLayout,
      TextView stampCardOverviewHeader, RecyclerView stampRecycler) {
    // The base constructor has to run before the final view fields can be assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeDateText = closeDateText;
    this.congratulationImage = congratulationImage;
    this.exchangeCountLayout = exchangeCountLayout;
    this.expandableLayout = expandableLayout;
    this.footerSpace = footerSpace;
    this.headerImage = headerImage;
    this.loadingProgressLayout = loadingProgressLayout;
    this.noStampCardsDescription = noStampCardsDescription;
    this.noStampCardsImage = noStampCardsImage;
    this.noStampCardsImageFrame = noStampCardsImageFrame;
    this.noStampCardsLayout = noStampCardsLayout;
    this.noStampCardsTips = noStampCardsTips;
    this.noticeUnderLine = noticeUnderLine;
    this.prizesIndexText = prizesIndexText;
    this.prizesLayout = prizesLayout;
    this.recycler = recycler;
    this.stampCardCollectableTerm = stampCardCollectableTerm;
    this.stampCardCompletedCount = stampCardCompletedCount;
    this.stampCardExistsLayout = stampCardExistsLayout;
    this.stampCardNotice = stampCardNotice;
    this.stampCardNoticeToggleImage = stampCardNoticeToggleImage;
    this.stampCardNoticeToggleLayout = stampCardNoticeToggleLayout;
    this.stampCardOverviewHeader = stampCardOverviewHeader;
    this.stampRecycler = stampRecycler;
  }

  /**
   * Implementations decide how a new value is kept; null is accepted.
   */
  public abstract void setIsExchangeEnabled(@Nullable Boolean isExchangeEnabled);

  /**
   * Returns whatever the last setter call stored, or null if none has been made.
   */
  @Nullable
  public Boolean getIsExchangeEnabled() {
    return mIsExchangeEnabled;
  }

  /**
   * When attachToRoot is true the new tree is added to root; when false, root, if given, only
   * supplies layout parameters, following LayoutInflater's usual rules.
   */
  @NonNull
  public static NewdaysContentStampCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static NewdaysContentStampCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.newdays_content_stamp_card and returns its binding, typed
    // by the explicit generic argument.
    return ViewDataBinding.<NewdaysContentStampCardBinding>inflateInternal(inflater, R.layout.newdays_content_stamp_card, root, attachToRoot, component);
  }

  @NonNull
  public static NewdaysContentStampCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToRoot false: the returned root view has no parent
    // until the caller adds it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static NewdaysContentStampCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach leave the inflated tree detached, with default layout
    // parameters.
    return ViewDataBinding.<NewdaysContentStampCardBinding>inflateInternal(inflater, R.layout.newdays_content_stamp_card, null, false, component);
  }

  public static NewdaysContentStampCardBinding bind(@NonNull View view) {
    // For a view inflated elsewhere from this same layout; the default component is passed on.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static NewdaysContentStampCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given the layout id to choose the binding, and its ViewDataBinding result
    // is cast down to this type.
    return (NewdaysContentStampCardBinding)bind(component, view, R.layout.newdays_content_stamp_card);
  }
}
