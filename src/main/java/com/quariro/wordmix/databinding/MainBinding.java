/*
 * Exposes the main menu's views as typed final fields: buttons and image buttons, the layouts
 * grouping them, two text views, and a ComposeView. Instances come from the static inflate and
 * bind factories, which work through ViewDataBinding with the main layout. The protected
 * constructor only stores the views a subclass maps for it, so every field refers to a view of one
 * inflated hierarchy. Callers wire behaviour through these fields, because this type adds no
 * listeners or data of its own.
 */
package com.quariro.wordmix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public abstract class MainBinding extends ViewDataBinding {
  /**
   * The layout's root view; the implementation takes it from binding slot 0.
   */
  @NonNull
  public final RelativeLayout RelativeLayout01;

  /**
   * Typed as an ImageView, so only image and view methods are reachable through it.
   */
  @NonNull
  public final ImageView TableLayout01;

  @NonNull
  public final LinearLayout extraButtonsLayout;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final ImageButton itemsButton;

  @NonNull
  public final ImageButton leaderButton;

  /**
   * Hosts Jetpack Compose content inside this view hierarchy, and nothing here sets that content,
   * so a caller must set it.
   */
  @NonNull
  public final ComposeView mainCompose;

  /**
   * The implementation gives this text the "robo" font; the bound buttons get "robobold".
   */
  @NonNull
  public final TextView mainMenuLiteText;

  @NonNull
  public final LinearLayout mainMenuNaspaInfo;

  @NonNull
  public final TextView menuInstructions;

  @NonNull
  public final ImageButton moreAppsButton;

  /**
   * One of the four views that carry a font assignment, together with startGameButton,
   * startPuzzleButton and mainMenuLiteText.
   */
  @NonNull
  public final Button serviceSigninButton;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final LinearLayout socialLayout;

  @NonNull
  public final Button startGameButton;

  @NonNull
  public final LinearLayout startGameButtonsLayout;

  @NonNull
  public final Button startPuzzleButton;

  @NonNull
  public final ImageButton storeButton;

  @NonNull
  public final Button twitterButton;

  @NonNull
  public final Button websiteButton;

  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout RelativeLayout01, ImageView TableLayout01, LinearLayout extraButtonsLayout,
      Button facebookButton, ImageButton helpButton, ImageButton itemsButton,
      ImageButton leaderButton, ComposeView mainCompose, TextView mainMenuLiteText,
      LinearLayout mainMenuNaspaInfo, TextView menuInstructions, ImageButton moreAppsButton,
      Button serviceSigninButton, ImageButton settingsButton, LinearLayout socialLayout,
      Button startGameButton, LinearLayout startGameButtonsLayout, Button startPuzzleButton,
      ImageButton storeButton, Button twitterButton, Button websiteButton) {
    // _localFieldCount tells ViewDataBinding how many observable objects to track; the
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.RelativeLayout01 = RelativeLayout01;
    this.TableLayout01 = TableLayout01;
    this.extraButtonsLayout = extraButtonsLayout;
    this.facebookButton = facebookButton;
    this.helpButton = helpButton;
    this.itemsButton = itemsButton;
    this.leaderButton = leaderButton;
    this.mainCompose = mainCompose;
    this.mainMenuLiteText = mainMenuLiteText;
    this.mainMenuNaspaInfo = mainMenuNaspaInfo;
    this.menuInstructions = menuInstructions;
    this.moreAppsButton = moreAppsButton;
    this.serviceSigninButton = serviceSigninButton;
    this.settingsButton = settingsButton;
    this.socialLayout = socialLayout;
    this.startGameButton = startGameButton;
    this.startGameButtonsLayout = startGameButtonsLayout;
    this.startPuzzleButton = startPuzzleButton;
    this.storeButton = storeButton;
    this.twitterButton = twitterButton;
    this.websiteButton = websiteButton;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to DataBindingUtil.getDefaultComponent(), which is null when none has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters, and when attachToRoot is true the inflated menu is added to
    // root as well.
    return ViewDataBinding.<MainBinding>inflateInternal(inflater, R.layout.main, root, attachToRoot, component);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller gets a detached root that has no parent layout
    // parameters.
    return ViewDataBinding.<MainBinding>inflateInternal(inflater, R.layout.main, null, false, component);
  }

  @NonNull
  public static MainBinding bind(@NonNull View view) {
    // view must be the root of an inflated main layout for the binding to map its children.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found for that view having been built for the main layout.
    return (MainBinding)bind(component, view, R.layout.main);
  }
}
