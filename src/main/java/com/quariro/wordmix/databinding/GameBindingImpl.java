/*
 * Connects an inflated view tree to the GameBinding fields, nests three included layout bindings
 * (header, menu buttons and play buttons), and sets fonts through Bindings.setFont. The
 * constructor maps the views into a 30-slot array and passes each slot to the superclass. It then
 * clears the binding tags, links the included bindings, and calls invalidateAll to queue the first
 * rebind. Dirty state is kept in mDirtyFlags, guarded by synchronizing on this: onFieldChange sets
 * the low three bits, invalidateAll sets bit 0x8, and executeBindings takes and clears the flags
 * before it applies fonts and runs the included bindings.
 */
package com.quariro.wordmix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quariro.wordmix.R;
import com.quariro.wordmix.fonts.Bindings;

public class GameBindingImpl extends GameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirty slots hold every bound view. The three includes sit under the view at slot 0 and
        // take slots 20, 21 and 22, in the same order as the layout names and layout ids beside
        // them.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, 
            new String[] {"game_header", "game_menu_buttons", "game_play_buttons"},
            new int[] {20, 21, 22},
            new int[] {com.quariro.wordmix.R.layout.game_header, com.quariro.wordmix.R.layout.game_menu_buttons, com.quariro.wordmix.R.layout.game_play_buttons});
        // Views located by resource id take slots 23 to 29; the other slots, 0 to 19, are filled
        // from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.HorizontalScrollView01, 23);
        sViewsWithIds.put(R.id.dashes_layout, 24);
        sViewsWithIds.put(R.id.relative_layout, 25);
        sViewsWithIds.put(R.id.guess_layout, 26);
        sViewsWithIds.put(R.id.TableRow12, 27);
        sViewsWithIds.put(R.id.letters_layout, 28);
        sViewsWithIds.put(R.id.TableRow123, 29);
    }

    /**
     * mapBindings walks root and returns the 30-slot array that the private constructor below
     * unpacks.
     */
    public GameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view actually found at that slot and the superclass parameter
     * order, or construction throws ClassCastException. The 3 is the number of local fields, one
     * for each included binding, and it matches the three cases in onFieldChange.
     */
    private GameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.HorizontalScrollView) bindings[23]
            , (android.widget.TableRow) bindings[27]
            , (android.widget.TableRow) bindings[29]
            , (android.widget.TableLayout) bindings[24]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[4]
            , (com.quariro.wordmix.databinding.GameHeaderBinding) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.TableLayout) bindings[26]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[18]
            , (com.quariro.wordmix.databinding.GameMenuButtonsBinding) bindings[21]
            , (com.quariro.wordmix.databinding.GamePlayButtonsBinding) bindings[22]
            , (android.widget.TableLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[17]
            );
        // Only the tag-mapped views have their tags cleared; the id-mapped views in slots 23 to 29
        // are not touched here.
        this.defineView.setTag(null);
        this.endButton.setTag(null);
        this.extraTimeButton.setTag(null);
        // Marks the header binding as contained in this one; the two other includes are registered
        // the same way below.
        setContainedBinding(this.gameHeader);
        this.gameOverView.setTag(null);
        this.guessButton1.setTag(null);
        this.guessButton2.setTag(null);
        this.guessButton3.setTag(null);
        this.guessButton4.setTag(null);
        this.guessButton5.setTag(null);
        this.guessButton6.setTag(null);
        this.guessStatusView.setTag(null);
        this.hintButton.setTag(null);
        setContainedBinding(this.includeGameMenuButtons);
        setContainedBinding(this.includeGamePlayButtons);
        this.mainLayout.setTag(null);
        this.timerView.setTag(null);
        this.wordButton1.setTag(null);
        this.wordButton2.setTag(null);
        this.wordButton3.setTag(null);
        this.wordButton4.setTag(null);
        this.wordButton5.setTag(null);
        this.wordButton6.setTag(null);
        // invalidateAll comes last so every field above is assigned before the first rebind is
        // queued.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x8 rather than OR-ing into them, which makes the next
     * executeBindings run the font pass. It also invalidates each included binding before one
     * rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        gameHeader.invalidateAll();
        includeGameMenuButtons.invalidateAll();
        includeGamePlayButtons.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit or any of the three includes has pending
     * work; only the binding's own flags are read under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (gameHeader.hasPendingBindings()) {
            return true;
        }
        if (includeGameMenuButtons.hasPendingBindings()) {
            return true;
        }
        if (includeGamePlayButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ignores both arguments and returns true for every variableId; no variable is kept.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }

    /**
     * Passes the same owner, which may be null, to the superclass and to each included binding, so
     * all four follow one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        gameHeader.setLifecycleOwner(lifecycleOwner);
        includeGameMenuButtons.setLifecycleOwner(lifecycleOwner);
        includeGamePlayButtons.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0, 1 and 2 select the play buttons, menu buttons and header bindings; any other
     * id returns false and changes no flag.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeGamePlayButtons((com.quariro.wordmix.databinding.GamePlayButtonsBinding) object, fieldId);
            case 1 :
                return onChangeIncludeGameMenuButtons((com.quariro.wordmix.databinding.GameMenuButtonsBinding) object, fieldId);
            case 2 :
                return onChangeGameHeader((com.quariro.wordmix.databinding.GameHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change: it ORs in 0x1 and returns true, and every other field id
     * returns false. The two handlers below follow the same rule with bits 0x2 and 0x4.
     */
    private boolean onChangeIncludeGamePlayButtons(GamePlayButtonsBinding includeGamePlayButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeGameMenuButtons(GameMenuButtonsBinding includeGameMenuButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGameHeader(GameHeaderBinding gameHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and reset under the lock, so a change that arrives while bindings run
     * sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fonts depend only on bit 0x8, and only invalidateAll sets it. Example: after
        // construction the flags are 0x8, so every font below is applied. If later only the header
        // reports fieldId 0, the flags are 0x4 and this block is skipped.
        if ((dirtyFlags & 0x8L) != 0) {
            Bindings.setFont(this.defineView, "roboitalic");
            Bindings.setFont(this.endButton, "robobold");
            Bindings.setFont(this.extraTimeButton, "robobold");
            Bindings.setFont(this.gameOverView, "robo");
            Bindings.setFont(this.guessButton1, "robobold");
            Bindings.setFont(this.guessButton2, "robobold");
            Bindings.setFont(this.guessButton3, "robobold");
            Bindings.setFont(this.guessButton4, "robobold");
            Bindings.setFont(this.guessButton5, "robobold");
            Bindings.setFont(this.guessButton6, "robobold");
            Bindings.setFont(this.guessStatusView, "robobold");
            Bindings.setFont(this.hintButton, "robobold");
            Bindings.setFont(this.timerView, "robobold");
            Bindings.setFont(this.wordButton1, "robobold");
            Bindings.setFont(this.wordButton2, "robobold");
            Bindings.setFont(this.wordButton3, "robobold");
            Bindings.setFont(this.wordButton4, "robobold");
            Bindings.setFont(this.wordButton5, "robobold");
            Bindings.setFont(this.wordButton6, "robobold");
        }
        // The included bindings run on every pass, whatever bits were set, and they run after this
        // binding's own font work.
        executeBindingsOn(gameHeader);
        executeBindingsOn(includeGameMenuButtons);
        executeBindingsOn(includeGamePlayButtons);
    }
    /**
     * Every bit starts set; the constructor's call to invalidateAll overwrites this with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeGamePlayButtons
        flag 1 (0x2L): includeGameMenuButtons
        flag 2 (0x4L): gameHeader
        flag 3 (0x8L): null
    flag mapping end*/
}
