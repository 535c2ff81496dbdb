/*
 * Abstract binding for the game_header layout. It holds final references to eight of the layout's
 * views and offers static factories that either inflate that layout or bind an existing view to
 * it. Subclasses pass the resolved views into the protected constructor. Every inflate overload
 * ends in inflateInternal with R.layout.game_header, and each bind overload ends in the library's
 * bind with that same layout.
 */
package com.quariro.wordmix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.R;

public abstract class GameHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TableRow TableRow01;
    @NonNull
    public final TextView TextView01;
    @NonNull
    public final TextView TextView02;
    @NonNull
    public final TextView dictionaryView;
    @NonNull
    public final RelativeLayout gameHeaderRelativeLayout;
    @NonNull
    public final TextView highscoreView;
    @NonNull
    public final TableLayout scoreLayout;
    @NonNull
    public final TextView scoreView;
    
    protected GameHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TableRow TableRow01
        , TextView TextView01
        , TextView TextView02
        , TextView dictionaryView
        , RelativeLayout gameHeaderRelativeLayout
        , TextView highscoreView
        , TableLayout scoreLayout
        , TextView scoreView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.TableRow01 = TableRow01;
        this.TextView01 = TextView01;
        this.TextView02 = TextView02;
        this.dictionaryView = dictionaryView;
        this.gameHeaderRelativeLayout = gameHeaderRelativeLayout;
        this.highscoreView = highscoreView;
        this.scoreLayout = scoreLayout;
        this.scoreView = scoreView;
    }
    /**
     * Uses the default component from DataBindingUtil; attachToRoot decides whether the new view
     * is added to root.
     */
    @NonNull
    public static GameHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GameHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GameHeaderBinding>inflateInternal(inflater, R.layout.game_header, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must place the returned root
     * view itself.
     */
    @NonNull
    public static GameHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GameHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<GameHeaderBinding>inflateInternal(inflater, R.layout.game_header, null, false, component);
    }
    /**
     * Binds a view that is already inflated instead of creating a new one, again using the default
     * component.
     */
    public static GameHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GameHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameHeaderBinding)bind(component, view, R.layout.game_header);
    }
}
