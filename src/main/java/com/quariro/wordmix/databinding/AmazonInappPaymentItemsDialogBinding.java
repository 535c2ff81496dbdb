/*
 * Gives typed access to the views of the amazon_inapp_payment_items_dialog layout: a progress
 * layout with its ProgressBar, a ScrollView holding item layouts, a no_content text view and a
 * cancel button. Instances are made by inflating that layout or by binding an existing view. Each
 * factory calls either ViewDataBinding.inflateInternal or the base bind with
 * R.layout.amazon_inapp_payment_items_dialog; the deprecated overloads take an explicit component,
 * and the others pass DataBindingUtil's default one.
 */
package com.quariro.wordmix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public abstract class AmazonInappPaymentItemsDialogBinding extends ViewDataBinding {
  /**
   * RelativeLayout found by its dynamic_content id; inappRelLayout below is the layout's root,
   * taken from slot 0.
   */
  @NonNull
  public final RelativeLayout dynamicContent;

  @NonNull
  public final Button inAppCancelButton;

  @NonNull
  public final RelativeLayout inappRelLayout;

  @NonNull
  public final LinearLayout itemsListLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView noContent;

  @NonNull
  public final ProgressBar paypalLoadBar;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Parameters come in alphabetical field order, not slot order; the subclass supplies each one
   * from a differently numbered slot, for example dynamicContent from slot 6 and inappRelLayout
   * from slot 0.
   */
  protected AmazonInappPaymentItemsDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout dynamicContent, Button inAppCancelButton,
      RelativeLayout inappRelLayout, LinearLayout itemsListLayout, LinearLayout linearLayout1,
      TextView noContent, ProgressBar paypalLoadBar, LinearLayout progressLayout,
      ScrollView scrollView1, TextView textView1, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dynamicContent = dynamicContent;
    this.inAppCancelButton = inAppCancelButton;
    this.inappRelLayout = inappRelLayout;
    this.itemsListLayout = itemsListLayout;
    this.linearLayout1 = linearLayout1;
    this.noContent = noContent;
    this.paypalLoadBar = paypalLoadBar;
    this.progressLayout = progressLayout;
    this.scrollView1 = scrollView1;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @NonNull
  public static AmazonInappPaymentItemsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AmazonInappPaymentItemsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AmazonInappPaymentItemsDialogBinding>inflateInternal(inflater, R.layout.amazon_inapp_payment_items_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AmazonInappPaymentItemsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AmazonInappPaymentItemsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag return the dialog view unattached.
    return ViewDataBinding.<AmazonInappPaymentItemsDialogBinding>inflateInternal(inflater, R.layout.amazon_inapp_payment_items_dialog, null, false, component);
  }

  /**
   * Binds a view that already carries this layout, using the default component.
   */
  public static AmazonInappPaymentItemsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AmazonInappPaymentItemsDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AmazonInappPaymentItemsDialogBinding)bind(component, view, R.layout.amazon_inapp_payment_items_dialog);
  }
}
