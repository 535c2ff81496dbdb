/*
 * Gives typed access to the eight id'd views of the reward_chooser_dialog layout, plus static
 * factories that build the binding through the data binding runtime. Each inflate or bind overload
 * without a component argument passes DataBindingUtil.getDefaultComponent() to its sibling. Every
 * path ends in either inflateInternal or the base bind with R.layout.reward_chooser_dialog, so the
 * layout id is fixed here. The concrete subclass resolves the views and hands them to the
 * constructor, which stores them once in final fields.
 */
package com.quariro.wordmix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public abstract class RewardChooserDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final RelativeLayout inappRelLayout;

  @NonNull
  public final ImageView retryImage;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final TextView rewardTitle;

  @NonNull
  public final ImageView timeImage;

  /**
   * The view arguments arrive already resolved by the subclass, which takes them from the bindings
   * array it maps; _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected RewardChooserDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton, ImageView hintImage, RelativeLayout imageLayout,
      RelativeLayout inappRelLayout, ImageView retryImage, TextView rewardText,
      TextView rewardTitle, ImageView timeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.hintImage = hintImage;
    this.imageLayout = imageLayout;
    this.inappRelLayout = inappRelLayout;
    this.retryImage = retryImage;
    this.rewardText = rewardText;
    this.rewardTitle = rewardTitle;
    this.timeImage = timeImage;
  }

  @NonNull
  public static RewardChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.reward_chooser_dialog, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RewardChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters for the inflated view.
    return ViewDataBinding.<RewardChooserDialogBinding>inflateInternal(inflater, R.layout.reward_chooser_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RewardChooserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.reward_chooser_dialog, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RewardChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container until
    // the caller adds it somewhere.
    return ViewDataBinding.<RewardChooserDialogBinding>inflateInternal(inflater, R.layout.reward_chooser_dialog, null, false, component);
  }

  public static RewardChooserDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RewardChooserDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which generated binding the runtime builds for an existing view, and the
    // cast relies on that binding being this class.
    return (RewardChooserDialogBinding)bind(component, view, R.layout.reward_chooser_dialog);
  }
}
