/*
 * Maps layout resources and root-view tags to generated binding classes for Android data binding.
 * getDataBinder turns a layout resource id into a local id from 1 to 10 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then reads the root view's tag to pick the binding class;
 * game_header, game_menu_buttons and game_play_buttons each have a separate landscape binding.
 * getLayoutId runs the other way, from tag to resource id, through InnerLayoutIdLookup.
 * collectDependencies names the base adapters mapper as a dependency.
 */
package com.quariro.wordmix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quariro.wordmix.databinding.ActivityShareBindingImpl;
import com.quariro.wordmix.databinding.ActivityWordMixFragmentBindingImpl;
import com.quariro.wordmix.databinding.AmazonInappPaymentItemsDialogBindingImpl;
import com.quariro.wordmix.databinding.GameBindingImpl;
import com.quariro.wordmix.databinding.GameHeaderBindingImpl;
import com.quariro.wordmix.databinding.GameHeaderBindingLandImpl;
import com.quariro.wordmix.databinding.GameMenuButtonsBindingImpl;
import com.quariro.wordmix.databinding.GameMenuButtonsBindingLandImpl;
import com.quariro.wordmix.databinding.GamePlayButtonsBindingImpl;
import com.quariro.wordmix.databinding.GamePlayButtonsBindingLandImpl;
import com.quariro.wordmix.databinding.MainBindingImpl;
import com.quariro.wordmix.databinding.MyItemsDialogBindingImpl;
import com.quariro.wordmix.databinding.RewardChooserDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYSHARE = 1;

  private static final int LAYOUT_ACTIVITYWORDMIXFRAGMENT = 2;

  private static final int LAYOUT_AMAZONINAPPPAYMENTITEMSDIALOG = 3;

  private static final int LAYOUT_GAME = 4;

  private static final int LAYOUT_GAMEHEADER = 5;

  private static final int LAYOUT_GAMEMENUBUTTONS = 6;

  private static final int LAYOUT_GAMEPLAYBUTTONS = 7;

  private static final int LAYOUT_MAIN = 8;

  private static final int LAYOUT_MYITEMSDIALOG = 9;

  private static final int LAYOUT_REWARDCHOOSERDIALOG = 10;

  /**
   * The capacity of 10 matches the ten puts in the static block. Each entry maps an R.layout id to
   * one of the LAYOUT_ constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_word_mix_fragment, LAYOUT_ACTIVITYWORDMIXFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.amazon_inapp_payment_items_dialog, LAYOUT_AMAZONINAPPPAYMENTITEMSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game, LAYOUT_GAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_header, LAYOUT_GAMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_menu_buttons, LAYOUT_GAMEMENUBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_play_buttons, LAYOUT_GAMEPLAYBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main, LAYOUT_MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_items_dialog, LAYOUT_MYITEMSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reward_chooser_dialog, LAYOUT_REWARDCHOOSERDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that is not in the table gives 0 and skips straight to the null return. For
    // example, R.layout.help_dialog, which HelpDialog inflates, has no entry here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is a string of the form folder/name_0. For layouts with two variants, the folder
      // part ("layout" or "layout-land") is the only thing that tells the variants apart.
      final Object tag = view.getTag();
      if(tag == null) {
        // A registered layout whose root has no tag fails hard instead of returning null, so every
        // layout in the table must carry its tag.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          // A tag that matches neither expected string throws IllegalArgumentException, with the
          // received tag in the message. This happens even though the layout id itself was known.
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORDMIXFRAGMENT: {
          if ("layout/activity_word_mix_fragment_0".equals(tag)) {
            return new ActivityWordMixFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_word_mix_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AMAZONINAPPPAYMENTITEMSDIALOG: {
          if ("layout/amazon_inapp_payment_items_dialog_0".equals(tag)) {
            return new AmazonInappPaymentItemsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for amazon_inapp_payment_items_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_GAME: {
          if ("layout/game_0".equals(tag)) {
            return new GameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEHEADER: {
          // Both accepted tags map to the same resource id in InnerLayoutIdLookup; only the tag
          // decides between the landscape and the default binding. The two strings are distinct,
          // so the order of these checks does not change the result.
          if ("layout-land/game_header_0".equals(tag)) {
            return new GameHeaderBindingLandImpl(component, view);
          }
          if ("layout/game_header_0".equals(tag)) {
            return new GameHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_header is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEMENUBUTTONS: {
          if ("layout-land/game_menu_buttons_0".equals(tag)) {
            return new GameMenuButtonsBindingLandImpl(component, view);
          }
          if ("layout/game_menu_buttons_0".equals(tag)) {
            return new GameMenuButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_menu_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEPLAYBUTTONS: {
          if ("layout/game_play_buttons_0".equals(tag)) {
            return new GamePlayButtonsBindingImpl(component, view);
          }
          if ("layout-land/game_play_buttons_0".equals(tag)) {
            return new GamePlayButtonsBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_play_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_MAIN: {
          if ("layout/main_0".equals(tag)) {
            return new MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main is invalid. Received: " + tag);
        }
        case  LAYOUT_MYITEMSDIALOG: {
          if ("layout/my_items_dialog_0".equals(tag)) {
            return new MyItemsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_items_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_REWARDCHOOSERDIALOG: {
          if ("layout/reward_chooser_dialog_0".equals(tag)) {
            return new RewardChooserDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reward_chooser_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP; every registered id
    // either returns a binding or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns early for a null or empty array, so views[0] below is never read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every path through this method returns null, except a registered layout whose first view has
    // no tag, which throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, so callers can treat 0 as "no layout"
    // in both cases.
    if (tag == null) {
      return 0;
    }
    // For example, "layout-land/game_header_0" and "layout/game_header_0" both return
    // R.layout.game_header; a tag with no entry returns 0 instead of null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0 is registered, as "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Builds a new list on each call, holding one new instance of the base adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The nested holder classes are initialized only when first touched, so their tables are built
   * on the first call to convertBrIdToString or getLayoutId.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds 13 tags: one per single-variant layout, plus two each for game_header,
     * game_menu_buttons and game_play_buttons.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_word_mix_fragment_0", R.layout.activity_word_mix_fragment);
      sKeys.put("layout/amazon_inapp_payment_items_dialog_0", R.layout.amazon_inapp_payment_items_dialog);
      sKeys.put("layout/game_0", R.layout.game);
      sKeys.put("layout-land/game_header_0", R.layout.game_header);
      sKeys.put("layout/game_header_0", R.layout.game_header);
      sKeys.put("layout-land/game_menu_buttons_0", R.layout.game_menu_buttons);
      sKeys.put("layout/game_menu_buttons_0", R.layout.game_menu_buttons);
      sKeys.put("layout/game_play_buttons_0", R.layout.game_play_buttons);
      sKeys.put("layout-land/game_play_buttons_0", R.layout.game_play_buttons);
      sKeys.put("layout/main_0", R.layout.main);
      sKeys.put("layout/my_items_dialog_0", R.layout.my_items_dialog);
      sKeys.put("layout/reward_chooser_dialog_0", R.layout.reward_chooser_dialog);
    }
  }
}
