/*
 * Concrete binding for the in-app items dialog: it maps ten views by id into slots 1 to 10, takes
 * the root RelativeLayout from slot 0, and passes them all to the parent constructor. No variables
 * are bound, so the dirty flags only record that a rebind is pending; executeBindings clears them
 * and sets nothing on the views.
 */
package com.quariro.wordmix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public class AmazonInappPaymentItemsDialogBindingImpl extends AmazonInappPaymentItemsDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets its own slot, and the numbers must match the casts in the constructor; for
        // example, in_app_cancel_button at 9 becomes the Button inAppCancelButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_layout, 1);
        sViewsWithIds.put(R.id.paypal_load_bar, 2);
        sViewsWithIds.put(R.id.textView1, 3);
        sViewsWithIds.put(R.id.scrollView1, 4);
        sViewsWithIds.put(R.id.linearLayout1, 5);
        sViewsWithIds.put(R.id.dynamic_content, 6);
        sViewsWithIds.put(R.id.textView2, 7);
        sViewsWithIds.put(R.id.items_list_layout, 8);
        sViewsWithIds.put(R.id.in_app_cancel_button, 9);
        sViewsWithIds.put(R.id.no_content, 10);
    }

    public AmazonInappPaymentItemsDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus the ten ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AmazonInappPaymentItemsDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.Button) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Only the root's tag is cleared; every other view was found by id.
        this.inappRelLayout.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1, so hasPendingBindings returns true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking the lock keeps the reset from racing with invalidateAll on another thread.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
