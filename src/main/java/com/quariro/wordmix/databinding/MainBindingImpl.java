/*
 * Builds the main-menu binding by mapping 21 views into slots and handing them to the parent
 * constructor in its parameter order. It then clears the tags on the five tagged views, registers
 * itself on the root and schedules the first bind. Tagged views occupy slots 0 to 4, and every
 * other field is found by ID in slots 5 to 20. The only binding work is setting fonts: "robo" on
 * the lite text and "robobold" on three buttons, run once per invalidation.
 */
package com.quariro.wordmix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public class MainBindingImpl extends MainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each ID is paired with its slot. Slots 1 to 4 are left for the tagged views and slot 0
        // for the root.
        sViewsWithIds.put(R.id.TableLayout01, 5);
        sViewsWithIds.put(R.id.start_game_buttons_layout, 6);
        sViewsWithIds.put(R.id.extra_buttons_layout, 7);
        sViewsWithIds.put(R.id.items_button, 8);
        sViewsWithIds.put(R.id.store_button, 9);
        sViewsWithIds.put(R.id.leader_button, 10);
        sViewsWithIds.put(R.id.settings_button, 11);
        sViewsWithIds.put(R.id.help_button, 12);
        sViewsWithIds.put(R.id.social_layout, 13);
        sViewsWithIds.put(R.id.facebook_button, 14);
        sViewsWithIds.put(R.id.twitter_button, 15);
        sViewsWithIds.put(R.id.website_button, 16);
        sViewsWithIds.put(R.id.main_menu_naspa_info, 17);
        sViewsWithIds.put(R.id.more_apps_button, 18);
        sViewsWithIds.put(R.id.menu_instructions, 19);
        sViewsWithIds.put(R.id.main_compose, 20);
    }

    public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the highest slot, 20, plus one; an ID mapped beyond it would not fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // facebookButton comes fourth but reads slot 14, and serviceSigninButton reads slot 4.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[10]
            , (androidx.compose.ui.platform.ComposeView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            );
        // These five are exactly slots 0 to 4, the views found by tag; ID-mapped views keep their
        // tags untouched.
        this.RelativeLayout01.setTag(null);
        this.mainMenuLiteText.setTag(null);
        this.serviceSigninButton.setTag(null);
        this.startGameButton.setTag(null);
        this.startPuzzleButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers all four font assignments.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since the constructor leaves
            // bit 0 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared atomically, so an invalidateAll that runs during the
        // setFont calls is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Flags of 0x1, as after construction, run all four calls, while flags of 0 skip them.
        if ((dirtyFlags & 0x1L) != 0) {
            com.quariro.wordmix.fonts.Bindings.setFont(this.mainMenuLiteText, "robo");
            com.quariro.wordmix.fonts.Bindings.setFont(this.serviceSigninButton, "robobold");
            com.quariro.wordmix.fonts.Bindings.setFont(this.startGameButton, "robobold");
            com.quariro.wordmix.fonts.Bindings.setFont(this.startPuzzleButton, "robobold");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
