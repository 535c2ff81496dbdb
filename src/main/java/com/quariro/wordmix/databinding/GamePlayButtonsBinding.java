/*
 * Gives typed access to the views of the game_play_buttons layout. The static inflate and bind
 * factories create or attach an instance through ViewDataBinding, and a concrete subclass passes
 * each mapped view into the protected constructor, which keeps it in a final field. Callers read
 * these fields directly instead of looking views up by ID. Only the four-argument inflate and the
 * two-argument bind do real work; the other overloads just supply the default binding component.
 */
package com.quariro.wordmix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public abstract class GamePlayButtonsBinding extends ViewDataBinding {
  /**
   * The subclasses find this view by its ID rather than through a binding tag, and no binding work
   * touches it.
   */
  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final Button guessWordButton;

  @NonNull
  public final Button lastWordButton;

  @NonNull
  public final RelativeLayout playButtonsLayout;

  @NonNull
  public final Button shuffleButton;

  protected GamePlayButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout LinearLayout01, Button guessWordButton, Button lastWordButton,
      RelativeLayout playButtonsLayout, Button shuffleButton) {
    // _localFieldCount is the number of observable objects the binding can watch; both subclasses
    // pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.LinearLayout01 = LinearLayout01;
    this.guessWordButton = guessWordButton;
    this.lastWordButton = lastWordButton;
    this.playButtonsLayout = playButtonsLayout;
    this.shuffleButton = shuffleButton;
  }

  @NonNull
  public static GamePlayButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() may be null when no default component has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GamePlayButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters to the inflated view, and attachToRoot decides whether the
    // view is also added to root.
    return ViewDataBinding.<GamePlayButtonsBinding>inflateInternal(inflater, R.layout.game_play_buttons, root, attachToRoot, component);
  }

  @NonNull
  public static GamePlayButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GamePlayButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, no parent layout parameters are applied, and the caller must
    // attach the returned root view itself.
    return ViewDataBinding.<GamePlayButtonsBinding>inflateInternal(inflater, R.layout.game_play_buttons, null, false, component);
  }

  @NonNull
  public static GamePlayButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GamePlayButtonsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of an inflated game_play_buttons layout.
    return (GamePlayButtonsBinding)bind(component, view, R.layout.game_play_buttons);
  }
}
