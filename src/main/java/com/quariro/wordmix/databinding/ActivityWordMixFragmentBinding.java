/*
 * Exposes the single FrameLayout of the activity_word_mix_fragment layout and offers inflate and
 * bind factories for it. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones, which call the ViewDataBinding base with
 * R.layout.activity_word_mix_fragment and cast the result to this type.
 */
package com.quariro.wordmix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public abstract class ActivityWordMixFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout activityWordMixFragment;

  /**
   * The FrameLayout is also the root of the layout, taken from slot 0 of the mapped bindings.
   */
  protected ActivityWordMixFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout activityWordMixFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityWordMixFragment = activityWordMixFragment;
  }

  @NonNull
  public static ActivityWordMixFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordMixFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root serves only for
    // layout parameters and may be null.
    return ViewDataBinding.<ActivityWordMixFragmentBinding>inflateInternal(inflater, R.layout.activity_word_mix_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWordMixFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordMixFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is returned detached.
    return ViewDataBinding.<ActivityWordMixFragmentBinding>inflateInternal(inflater, R.layout.activity_word_mix_fragment, null, false, component);
  }

  public static ActivityWordMixFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWordMixFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWordMixFragmentBinding)bind(component, view, R.layout.activity_word_mix_fragment);
  }
}
