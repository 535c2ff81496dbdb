/*
 * Holds typed references to the views of the game layout, including three nested binding objects,
 * and builds instances by inflating R.layout.game or by binding an existing view. All fields are
 * final and set once in the protected constructor, so the same view objects are returned for the
 * life of the binding. The inflate and bind overloads without a component pass DataBindingUtil's
 * default component to the deprecated ones, which end in ViewDataBinding.inflateInternal or the
 * base bind and cast to this type.
 */
package com.quariro.wordmix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public abstract class GameBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView HorizontalScrollView01;

  @NonNull
  public final TableRow TableRow12;

  @NonNull
  public final TableRow TableRow123;

  @NonNull
  public final TableLayout dashesLayout;

  @NonNull
  public final TextView defineView;

  @NonNull
  public final Button endButton;

  @NonNull
  public final Button extraTimeButton;

  /**
   * A nested GameHeaderBinding rather than a view, so access goes through that binding's own
   * fields.
   */
  @NonNull
  public final GameHeaderBinding gameHeader;

  @NonNull
  public final TextView gameOverView;

  /**
   * guessButton1 to guessButton6 are six separate fields rather than an array, so code that loops
   * over them must list all six.
   */
  @NonNull
  public final Button guessButton1;

  @NonNull
  public final Button guessButton2;

  @NonNull
  public final Button guessButton3;

  @NonNull
  public final Button guessButton4;

  @NonNull
  public final Button guessButton5;

  @NonNull
  public final Button guessButton6;

  @NonNull
  public final TableLayout guessLayout;

  @NonNull
  public final TextView guessStatusView;

  @NonNull
  public final Button hintButton;

  /**
   * Like gameHeader, this field and the next one hold nested bindings, typed
   * GameMenuButtonsBinding and GamePlayButtonsBinding.
   */
  @NonNull
  public final GameMenuButtonsBinding includeGameMenuButtons;

  @NonNull
  public final GamePlayButtonsBinding includeGamePlayButtons;

  @NonNull
  public final TableLayout lettersLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView timerView;

  /**
   * wordButton1 to wordButton6 mirror the six guess buttons, one field each.
   */
  @NonNull
  public final Button wordButton1;

  @NonNull
  public final Button wordButton2;

  @NonNull
  public final Button wordButton3;

  @NonNull
  public final Button wordButton4;

  @NonNull
  public final Button wordButton5;

  @NonNull
  public final Button wordButton6;

  /**
   * Thirty views and bindings arrive in the same order as the fields; a subclass must pass them in
   * exactly this order, since many share a type, such as the twelve Buttons, and a swap would
   * still compile.
   */
  protected GameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalScrollView HorizontalScrollView01, TableRow TableRow12, TableRow TableRow123,
      TableLayout dashesLayout, TextView defineView, Button endButton, Button extraTimeButton,
      GameHeaderBinding gameHeader, TextView gameOverView, Button guessButton1, Button guessButton2,
      Button guessButton3, Button guessButton4, Button guessButton5, Button guessButton6,
      TableLayout guessLayout, TextView guessStatusView, Button hintButton,
      GameMenuButtonsBinding includeGameMenuButtons, GamePlayButtonsBinding includeGamePlayButtons,
      TableLayout lettersLayout, RelativeLayout mainLayout, RelativeLayout relativeLayout,
      TextView timerView, Button wordButton1, Button wordButton2, Button wordButton3,
      Button wordButton4, Button wordButton5, Button wordButton6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.HorizontalScrollView01 = HorizontalScrollView01;
    this.TableRow12 = TableRow12;
    this.TableRow123 = TableRow123;
    this.dashesLayout = dashesLayout;
    this.defineView = defineView;
    this.endButton = endButton;
    this.extraTimeButton = extraTimeButton;
    this.gameHeader = gameHeader;
    this.gameOverView = gameOverView;
    this.guessButton1 = guessButton1;
    this.guessButton2 = guessButton2;
    this.guessButton3 = guessButton3;
    this.guessButton4 = guessButton4;
    this.guessButton5 = guessButton5;
    this.guessButton6 = guessButton6;
    this.guessLayout = guessLayout;
    this.guessStatusView = guessStatusView;
    this.hintButton = hintButton;
    this.includeGameMenuButtons = includeGameMenuButtons;
    this.includeGamePlayButtons = includeGamePlayButtons;
    this.lettersLayout = lettersLayout;
    this.mainLayout = mainLayout;
    this.relativeLayout = relativeLayout;
    this.timerView = timerView;
    this.wordButton1 = wordButton1;
    this.wordButton2 = wordButton2;
    this.wordButton3 = wordButton3;
    this.wordButton4 = wordButton4;
    this.wordButton5 = wordButton5;
    this.wordButton6 = wordButton6;
  }

  @NonNull
  public static GameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the game view is added to root; with false it is returned, and root
    // serves only for layout parameters.
    return ViewDataBinding.<GameBinding>inflateInternal(inflater, R.layout.game, root, attachToRoot, component);
  }

  @NonNull
  public static GameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent, so the view is returned detached.
    return ViewDataBinding.<GameBinding>inflateInternal(inflater, R.layout.game, null, false, component);
  }

  /**
   * For a view already inflated from R.layout.game; the default component is passed on.
   */
  public static GameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameBinding bind(@NonNull View view, @Nullable Object component) {
    return (GameBinding)bind(component, view, R.layout.game);
  }
}
