/*
 * Exposes the views of the my_items_dialog layout as typed final fields. These are a close button
 * and a purchase button, a scroll view with nested linear layouts, and three rows named for
 * retries, hints and extratime, each with a name and a quantity TextView. The static inflate and
 * bind factories create or attach an instance through ViewDataBinding with that layout, and the
 * protected constructor only stores the views a subclass maps. Callers fill in the quantities and
 * wire the buttons through these fields, because this type holds no data or listeners itself.
 */
package com.quariro.wordmix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public abstract class MyItemsDialogBinding extends ViewDataBinding {
  /**
   * Taken from slot 18 by the implementation, like every other view here except the root, which it
   * finds by ID.
   */
  @NonNull
  public final Button closeMyitemsButton;

  /**
   * A LinearLayout that this binding leaves empty of added views; a caller can place further
   * content into it.
   */
  @NonNull
  public final LinearLayout dynamicContent;

  @NonNull
  public final TextView extratimeName;

  /**
   * Stores the TextView for the extratime quantity; nothing here writes its text, so callers must
   * set it.
   */
  @NonNull
  public final TextView extratimeQuant;

  @NonNull
  public final TextView hintsName;

  @NonNull
  public final TextView hintsQuant;

  /**
   * The dialog's root view, taken from binding slot 0 and the only view whose binding tag is
   * cleared.
   */
  @NonNull
  public final RelativeLayout inappRelLayout;

  @NonNull
  public final LinearLayout itemsListLayout;

  /**
   * The extratime row container, which holds extratimeName and extratimeQuant.
   */
  @NonNull
  public final LinearLayout itemsListLayoutExtratime;

  /**
   * The hints row container, which holds hintsName and hintsQuant.
   */
  @NonNull
  public final LinearLayout itemsListLayoutHints;

  /**
   * The retries row container, which holds retriesName and retriesQuant.
   */
  @NonNull
  public final LinearLayout itemsListLayoutRetries;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final Button purchaseItemsButton;

  @NonNull
  public final TextView retriesName;

  @NonNull
  public final TextView retriesQuant;

  /**
   * Wraps the item list so the rows can scroll when they exceed the dialog's height.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  protected MyItemsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeMyitemsButton, LinearLayout dynamicContent, TextView extratimeName,
      TextView extratimeQuant, TextView hintsName, TextView hintsQuant, RelativeLayout inappRelLayout,
      LinearLayout itemsListLayout, LinearLayout itemsListLayoutExtratime,
      LinearLayout itemsListLayoutHints, LinearLayout itemsListLayoutRetries,
      LinearLayout linearLayout1, Button purchaseItemsButton, TextView retriesName,
      TextView retriesQuant, ScrollView scrollView1, TextView textView1, TextView textView2,
      TextView textView3) {
    // _localFieldCount is the number of observable objects the binding can watch; the
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeMyitemsButton = closeMyitemsButton;
    this.dynamicContent = dynamicContent;
    this.extratimeName = extratimeName;
    this.extratimeQuant = extratimeQuant;
    this.hintsName = hintsName;
    this.hintsQuant = hintsQuant;
    this.inappRelLayout = inappRelLayout;
    this.itemsListLayout = itemsListLayout;
    this.itemsListLayoutExtratime = itemsListLayoutExtratime;
    this.itemsListLayoutHints = itemsListLayoutHints;
    this.itemsListLayoutRetries = itemsListLayoutRetries;
    this.linearLayout1 = linearLayout1;
    this.purchaseItemsButton = purchaseItemsButton;
    this.retriesName = retriesName;
    this.retriesQuant = retriesQuant;
    this.scrollView1 = scrollView1;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @NonNull
  public static MyItemsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent(), which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyItemsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root lends its layout parameters to the inflated dialog view, which is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<MyItemsDialogBinding>inflateInternal(inflater, R.layout.my_items_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static MyItemsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyItemsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and gets no parent layout parameters.
    return ViewDataBinding.<MyItemsDialogBinding>inflateInternal(inflater, R.layout.my_items_dialog, null, false, component);
  }

  @NonNull
  public static MyItemsDialogBinding bind(@NonNull View view) {
    // view must be the root of an inflated my_items_dialog layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyItemsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding found for view having been built for my_items_dialog.
    return (MyItemsDialogBinding)bind(component, view, R.layout.my_items_dialog);
  }
}
