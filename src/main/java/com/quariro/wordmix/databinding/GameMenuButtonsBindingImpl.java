/*
 * Concrete menu buttons binding. It maps the game_menu_buttons tree into six slots, fills the five
 * GameMenuButtonsBinding fields, and keeps one extra text view privately so it can set that view's
 * font. No fields are observed, so onFieldChange always returns false. Bit 0x1, set by
 * invalidateAll from the constructor, is the only trigger for executeBindings to apply fonts, and
 * executeBindings clears it under the lock.
 */
package com.quariro.wordmix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;
import com.quariro.wordmix.fonts.Bindings;

public class GameMenuButtonsBindingImpl extends GameMenuButtonsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // use_retry_button is the only view located by id (slot 5); slots 0 to 4 come from binding
        // tags.
        sViewsWithIds.put(R.id.use_retry_button, 5);
    }
    /**
     * Slot 2 is not exposed by the superclass; it is kept here only so its font can be set.
     */
    @NonNull
    private final TextView mboundView2;

    public GameMenuButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slots follow the superclass parameter order: 0 goes to moveonLayout, 3 to newGameButton, 1
     * to nextLevelButton, 4 to shareButton and 5 to useRetryButton.
     */
    private GameMenuButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        // The cast to TextView must match the view found at slot 2, or construction throws
        // ClassCastException.
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.moveonLayout.setTag(null);
        this.newGameButton.setTag(null);
        this.nextLevelButton.setTag(null);
        this.shareButton.setTag(null);
        setRootTag(root);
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
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Four views get fonts; moveonLayout and useRetryButton, both LinearLayouts, get none.
        if ((dirtyFlags & 0x1L) != 0) {
            Bindings.setFont(this.mboundView2, "robobold");
            Bindings.setFont(this.newGameButton, "robobold");
            Bindings.setFont(this.nextLevelButton, "robobold");
            Bindings.setFont(this.shareButton, "robobold");
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
