/*
 * Binds the my_items_dialog layout, which has no binding expressions. Apart from the root, which
 * mapBindings places in slot 0, each field is found by ID in slots 1 to 18. The constructor passes
 * these views to the parent, clears the root's tag, registers the binding on the root and calls
 * invalidateAll. executeBindings only resets the dirty flags, so hasPendingBindings turns false
 * after the first pass and the views themselves are never changed here.
 */
package com.quariro.wordmix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public class MyItemsDialogBindingImpl extends MyItemsDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Every non-root view is located by ID; no view other than the root is found by tag.
        sViewsWithIds.put(R.id.textView3, 1);
        sViewsWithIds.put(R.id.scrollView1, 2);
        sViewsWithIds.put(R.id.linearLayout1, 3);
        sViewsWithIds.put(R.id.dynamic_content, 4);
        sViewsWithIds.put(R.id.items_list_layout, 5);
        sViewsWithIds.put(R.id.textView1, 6);
        sViewsWithIds.put(R.id.textView2, 7);
        sViewsWithIds.put(R.id.items_list_layout_retries, 8);
        sViewsWithIds.put(R.id.retries_name, 9);
        sViewsWithIds.put(R.id.retries_quant, 10);
        sViewsWithIds.put(R.id.items_list_layout_hints, 11);
        sViewsWithIds.put(R.id.hints_name, 12);
        sViewsWithIds.put(R.id.hints_quant, 13);
        sViewsWithIds.put(R.id.items_list_layout_extratime, 14);
        sViewsWithIds.put(R.id.extratime_name, 15);
        sViewsWithIds.put(R.id.extratime_quant, 16);
        sViewsWithIds.put(R.id.purchase_items_button, 17);
        sViewsWithIds.put(R.id.close_myitems_button, 18);
    }

    public MyItemsDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the highest slot, 18, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MyItemsDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // closeMyitemsButton comes first but reads slot 18, and inappRelLayout reads slot 0.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // The root is the only tagged view, so its tag is the only one to clear.
        this.inappRelLayout.setTag(null);
        setRootTag(root);
        // This still schedules a rebind even though that pass only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks a pending pass that applies nothing to the views.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for any variableId without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bit is tested, because there is nothing to apply; zeroing the flags is all that ends
        // the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
