/*
 * Concrete header binding. It maps the game_header view tree into eight slots, exposes them
 * through the GameHeaderBinding fields, and sets a font on five text views. It registers no
 * observable fields, so onFieldChange never marks anything dirty. Its single flag bit, 0x1, comes
 * only from invalidateAll, which the constructor calls, and executeBindings clears that bit while
 * it applies the fonts.
 */
package com.quariro.wordmix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;
import com.quariro.wordmix.fonts.Bindings;

public class GameHeaderBindingImpl extends GameHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Slots 6 and 7 are located by id, and slots 0 to 5 come from binding
        // tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.score_layout, 6);
        sViewsWithIds.put(R.id.TableRow01, 7);
    }

    public GameHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order is not field order. For example, slot 7 becomes TableRow01, slot 6 becomes
     * scoreLayout and slot 0 becomes gameHeaderRelativeLayout, following the superclass parameter
     * list. The 0 means there are no local fields to observe.
     */
    private GameHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TableRow) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TableLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Clears tags only on the six tag-mapped views; TableRow01 and scoreLayout keep whatever
        // tag they had.
        this.TextView01.setTag(null);
        this.TextView02.setTag(null);
        this.dictionaryView.setTag(null);
        this.gameHeaderRelativeLayout.setTag(null);
        this.highscoreView.setTag(null);
        this.scoreView.setTag(null);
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

    /**
     * Accepts any id and returns true without storing anything.
     */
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
        // Because invalidateAll is the only source of 0x1, fonts are applied on the first pass and
        // after each later invalidateAll. gameHeaderRelativeLayout and the two id-mapped views get
        // no font.
        if ((dirtyFlags & 0x1L) != 0) {
            Bindings.setFont(this.TextView01, "robo");
            Bindings.setFont(this.TextView02, "robo");
            Bindings.setFont(this.dictionaryView, "robo");
            Bindings.setFont(this.highscoreView, "robo");
            Bindings.setFont(this.scoreView, "robo");
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
