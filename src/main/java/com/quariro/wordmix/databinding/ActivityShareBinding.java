/*
 * Holds typed references to the views of the activity_share layout and creates instances by
 * inflating that layout or by binding an existing view. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_share, and bind goes through the base
 * class bind with the same layout id, with the result cast to this type.
 */
package com.quariro.wordmix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public abstract class ActivityShareBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout shareButtonLayout;

  @NonNull
  public final Button shareCancel;

  @NonNull
  public final Button shareFacebook;

  @NonNull
  public final TextView shareScore;

  @NonNull
  public final TextView shareScoreMessage;

  @NonNull
  public final Button shareTwitter;

  /**
   * Takes the six views already found in the inflated tree, in the alphabetical order of the
   * fields; the fields are final, so the same view objects stay in place for the life of the
   * binding.
   */
  protected ActivityShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout shareButtonLayout, Button shareCancel, Button shareFacebook, TextView shareScore,
      TextView shareScoreMessage, Button shareTwitter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareButtonLayout = shareButtonLayout;
    this.shareCancel = shareCancel;
    this.shareFacebook = shareFacebook;
    this.shareScore = shareScore;
    this.shareScoreMessage = shareScoreMessage;
    this.shareTwitter = shareTwitter;
  }

  /**
   * Passes DataBindingUtil's default component on; attachToRoot decides whether the new view is
   * added to root.
   */
  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShareBinding>inflateInternal(inflater, R.layout.activity_share, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, through the component overload below.
   */
  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShareBinding>inflateInternal(inflater, R.layout.activity_share, null, false, component);
  }

  /**
   * Wraps a view that already holds the activity_share layout; the layout id passed below tells
   * the base class which layout the view is expected to carry.
   */
  public static ActivityShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityShareBinding)bind(component, view, R.layout.activity_share);
  }
}
