/*
 * Fills the same game_play_buttons fields as the sibling implementation, but for a layout variant
 * whose tagged buttons appear in a different order. Only the slot-to-field mapping in the private
 * constructor differs. As in the sibling, construction maps the views, clears their tags,
 * registers the binding on the root and marks bit 0 dirty. executeBindings then applies "robobold"
 * to the three buttons once per invalidation.
 */
package com.quariro.wordmix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public class GamePlayButtonsBindingLandImpl extends GamePlayButtonsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // LinearLayout01 is located by ID and placed in slot 4, after the root and the three
        // tagged buttons.
        sViewsWithIds.put(R.id.LinearLayout01, 4);
    }

    public GamePlayButtonsBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 covers slots 0 to 4; a smaller count would leave no room for slot 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GamePlayButtonsBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In this variant slot 1 is lastWordButton, slot 2 is shuffleButton and slot 3 is
        // guessWordButton. Copying the sibling's order would put the wrong button in each field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[2]
            );
        // Clears the binding tags now that mapBindings has read them.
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
                // Bit 0 is the only flag, and it stands for the font assignments.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true after construction until executeBindings has consumed bit 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variableId is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock ensures that an invalidation arriving
            // mid-bind is kept for the next pass. For example, flags of 0x1 run the three setFont
            // calls, and flags of 0 skip them.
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
