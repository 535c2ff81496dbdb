/*
 * Binds the game_play_buttons layout and applies the "robobold" font to its three buttons. The
 * public constructor has mapBindings collect the views into an array, hands them to the parent
 * constructor, clears their binding tags, registers the binding on the root and calls
 * invalidateAll. invalidateAll sets bit 0 of mDirtyFlags and schedules a rebind, and
 * executeBindings later consumes that bit. With no variables or observable fields, only another
 * invalidateAll marks the binding dirty again.
 */
package com.quariro.wordmix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public class GamePlayButtonsBindingImpl extends GamePlayButtonsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Tagged views fill slots 0 to 3, so LinearLayout01, which is found by ID, takes slot 4.
        sViewsWithIds.put(R.id.LinearLayout01, 4);
    }

    public GamePlayButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 sizes the array and must exceed the highest slot used, which is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GamePlayButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[1]
            );
        // Removes the tags that mapBindings read, so the views no longer carry them after binding.
        this.guessWordButton.setTag(null);
        this.lastWordButton.setTag(null);
        this.playButtonsLayout.setTag(null);
        this.shuffleButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit covers all three font assignments.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings, because the
            // constructor leaves bit 0 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports true for any variableId but stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means an invalidateAll that arrives during
        // the font calls sets a fresh bit instead of being lost. For example, after construction
        // the flags are 0x1, so the fonts are applied; a later call with no invalidation reads 0
        // and does nothing.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            com.quariro.wordmix.fonts.Bindings.setFont(this.guessWordButton, "robobold");
            com.quariro.wordmix.fonts.Bindings.setFont(this.lastWordButton, "robobold");
            com.quariro.wordmix.fonts.Bindings.setFont(this.shuffleButton, "robobold");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
