/*
 * Connects a ThemeSelectionActivity to its inflated layout. The constructor looks up the two
 * key-background preview images and the two selector views in source. It stores the images in the
 * activity's fields and sends clicks on the selectors to the activity's handlers through
 * ButterKnife's debouncing listeners. unbind undoes this once by clearing those fields and
 * listeners.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsavik.amharic.language.typing.keyboard.R;

public class ThemeSelectionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark that the bindings are gone.
   */
  private ThemeSelectionActivity target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View selectKeyUnpressedStateView;

  private View selectKeyPressedStateView;

  public ThemeSelectionActivity_ViewBinding(final ThemeSelectionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an ImageView; the quoted text names the field
    // in that error.
    target.pressedKeyBG = Utils.findRequiredViewAsType(source, R.id.previewPressedKeyBG, "field 'pressedKeyBG'", ImageView.class);
    target.unpressedKeyBG = Utils.findRequiredViewAsType(source, R.id.previewUnpressedKeyBG, "field 'unpressedKeyBG'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.selectKeyUnpressedState, "method 'onSelectUnpressedKeyStateBg'");
    selectKeyUnpressedStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectUnpressedKeyStateBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectKeyPressedState, "method 'onSelectPressedKeyStateBg'");
    selectKeyPressedStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectPressedKeyStateBg();
      }
    });
  }

  @Override
  public void unbind() {
    ThemeSelectionActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pressedKeyBG = null;
    target.unpressedKeyBG = null;

    selectKeyUnpressedStateView.setOnClickListener(null);
    selectKeyUnpressedStateView = null;
    selectKeyPressedStateView.setOnClickListener(null);
    selectKeyPressedStateView = null;
  }
}
