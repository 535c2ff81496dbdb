/*
 * Concrete binding for the share screen: it maps the inflated view tree into an array, casts the
 * slots into the parent's fields, and on a rebind applies fonts to the buttons and text views. Its
 * state lives in mDirtyFlags, guarded by synchronizing on this; invalidateAll sets bit 0x1,
 * hasPendingBindings reports any set bit, and executeBindings takes and clears the flags before
 * acting. No variables or observable fields are tracked, so setting fonts is the only work a
 * rebind does.
 */
package com.quariro.wordmix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public class ActivityShareBindingImpl extends ActivityShareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only share_button_layout is looked up by id, and it goes into slot 6; the other slots
        // have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_button_layout, 6);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root RelativeLayout and 1 to 6 are the views cast in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Tags are cleared on each view taken from slots 0 to 5; shareButtonLayout, found by id,
        // is left alone.
        this.mboundView0.setTag(null);
        this.shareCancel.setTag(null);
        this.shareFacebook.setTag(null);
        this.shareScore.setTag(null);
        this.shareScoreMessage.setTag(null);
        this.shareTwitter.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind applies the fonts.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed inside the lock, and the fonts are set outside it,
            // so an invalidateAll arriving meanwhile sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // Bit 0x1 is set by invalidateAll, so each full invalidation reapplies all five fonts;
            // with flags at 0 nothing happens.
            if ((dirtyFlags & 0x1L) != 0) {
                com.quariro.wordmix.fonts.Bindings.setFont(this.shareCancel, "robobold");
                com.quariro.wordmix.fonts.Bindings.setFont(this.shareFacebook, "robobold");
                com.quariro.wordmix.fonts.Bindings.setFont(this.shareScore, "robo");
                com.quariro.wordmix.fonts.Bindings.setFont(this.shareScoreMessage, "robo");
                com.quariro.wordmix.fonts.Bindings.setFont(this.shareTwitter, "robobold");
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
