/*
 * Abstract binding for the game_menu_buttons layout. It keeps final references to two
 * LinearLayouts and three Buttons, and its static factories inflate that layout or attach to an
 * existing view. Subclasses supply the resolved views through the protected constructor. Every
 * overload ends in a library call with R.layout.game_menu_buttons, and the overloads without a
 * component parameter fill in DataBindingUtil's default component.
 */
package com.quariro.wordmix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public abstract class GameMenuButtonsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout moveonLayout;
    @NonNull
    public final Button newGameButton;
    @NonNull
    public final Button nextLevelButton;
    @NonNull
    public final Button shareButton;
    @NonNull
    public final LinearLayout useRetryButton;
    
    /**
     * The five views are stored in parameter order, so a subclass must pass its slots in exactly
     * this sequence. _localFieldCount sets how many observable fields ViewDataBinding tracks.
     */
    protected GameMenuButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout moveonLayout
        , Button newGameButton
        , Button nextLevelButton
        , Button shareButton
        , LinearLayout useRetryButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.moveonLayout = moveonLayout;
        this.newGameButton = newGameButton;
        this.nextLevelButton = nextLevelButton;
        this.shareButton = shareButton;
        this.useRetryButton = useRetryButton;
    }
    /**
     * root may be null; when attachToRoot is true the inflated view is added to it.
     */
    @NonNull
    public static GameMenuButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GameMenuButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GameMenuButtonsBinding>inflateInternal(inflater, R.layout.game_menu_buttons, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and does not attach, leaving placement to the caller.
     */
    @NonNull
    public static GameMenuButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GameMenuButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GameMenuButtonsBinding>inflateInternal(inflater, R.layout.game_menu_buttons, null, false, component);
    }
    /**
     * Wraps a view that is already inflated instead of inflating a new one.
     */
    public static GameMenuButtonsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GameMenuButtonsBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameMenuButtonsBinding)bind(component, view, R.layout.game_menu_buttons);
    }
}
