/*
 * The constructor builds the content once and leaves the popup at popup_width and full height.
 * createContentView stores the bars, icon, title and status views and routes each button to a
 * listener field, which the keyboard fills through the setters. initialize shows the popup and
 * reports onPopupShown. Every close, whatever its path, reaches the dismiss listener and so
 * reaches onPopupHidden. registerLayoutListener turns each layout pass of the anchor's window into
 * a keyboard measurement: it resizes the popup, reports to heightListener and carries out a
 * deferred show when pendingShow is set.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;

import res.Colors;
import res.Dimens;
import res.Layouts;
import res.ResourceIds;

/**
 * The voice-input popup: it covers the keyboard below its top bar, shows the recognizer's bars or
 * the mic icon with a status line, and hands its buttons to the listeners the keyboard sets.
 */
public class VoicePopup extends PopupWindow {

    /**
     * This flag is shared by every popup and starts true. The close button and hidePopup set it,
     * but stopAndDismiss does not.
     */
    public static boolean dismissed = true;

    /**
     * This is the pixel gap between screen height and visible height that must be exceeded before
     * a keyboard counts as open.
     */
    public final int minKeyboardHeight = 100;
    public Context context;
    public View anchorView;
    /**
     * This is the pixel gap last measured by the layout listener. It stays 0 until a keyboard is
     * seen and keeps its last value after the keyboard hides.
     */
    public int keyboardHeight = 0;

    /**
     * This is true after a layout pass that found a keyboard and false after one that did not. The
     * layout listener reads the old value so that onHeightChanged fires only on a change from
     * hidden to visible.
     */
    public Boolean keyboardVisible = false;
    /**
     * mode reaches the keyboard only through onPopupShown in initialize.
     */
    public int mode;
    public String language;
    public OnHeightChangeListener heightListener;
    public SpaceListener spaceListener;
    public RecognitionProgressView progressView;
    public AppCompatImageView icon;
    public TextView titleView;
    public TextView statusView;
    public DotListener dotListener;
    /**
     * This is set through setPendingShow. The next layout pass that finds a keyboard shows the
     * popup and clears the flag; passes without a keyboard leave it set.
     */
    public Boolean pendingShow = false;
    public CommaListener commaListener;
    public MicListener micListener;
    public StateListener stateListener;
    public CloseListener closeListener;
    public CancelListener cancelListener;

    public VoicePopup(View anchorView, Context context, int mode, String language) {
        super(context);
        this.context = context;
        this.anchorView = anchorView;
        this.mode = mode;
        this.language = language;

        // createContentView reads context and mode, so it must run after both are assigned above.
        View view = createContentView();
        setContentView(view);

        // This asks for the soft keyboard to be shown whenever the popup's window takes focus.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        Resources resources = context.getResources();

        // getDimension gives pixels as a float, and the cast drops the fraction. The height stays
        // MATCH_PARENT until the layout listener measures a keyboard, and that step also widens
        // the popup to MATCH_PARENT.
        int width = (int) resources.getDimension(Dimens.popup_width);
        resizeTo(width, ViewGroup.LayoutParams.MATCH_PARENT);

        // Every way the popup closes ends here, so the keyboard hears of each one.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (stateListener != null) {
                    stateListener.onPopupHidden();
                }
            }
        });
    }


    /**
     * Both branches inflate the same layout, so mode does not change the content view.
     */
    public final View createContentView() {
        // With a null root, the inflated root's own layout attributes are ignored, so the popup's
        // size comes only from resizeTo.
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView;
        if (this.mode != 0) {
            contentView = layoutInflater.inflate(Layouts.recognition_popup, null, false);
        } else {
            contentView = layoutInflater.inflate(Layouts.recognition_popup, null, false);
        }
        // The state methods below use these four views directly, so they are captured once here.
        this.progressView = contentView.findViewById(ResourceIds.recognition_view);
        this.icon = contentView.findViewById(ResourceIds.mic_icon);
        this.titleView = contentView.findViewById(ResourceIds.title_text);
        this.statusView = contentView.findViewById(ResourceIds.status_text);

        // Repeats while held
        View btnDeleteBackward = contentView.findViewById(ResourceIds.delete_button);
        // The first repeat comes 1000 ms after press, then one every 50 ms while held; holding 1.2
        // s gives the press click plus 5 repeats.
        RepeatingTouchListener repeatListener = new RepeatingTouchListener(1000, 50, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listeners are read at click time, so setters called after construction still
                // take effect; while one is null, its button does nothing.
                if (closeListener != null) {
                    closeListener.onClick(view);
                }
            }
        });
        // A touch listener drives this button instead of a click listener. DOWN fires
        // closeListener at once and the repeats follow while the button is held. Because DOWN and
        // UP are consumed, the view's own click handling never runs.
        btnDeleteBackward.setOnTouchListener(repeatListener);

        // Mic icon
        contentView.findViewById(ResourceIds.mic_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (micListener != null) {
                    micListener.onClick(view);
                }
            }
        });

        // Stop button
        contentView.findViewById(ResourceIds.stop_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dotListener != null) {
                    dotListener.onClick(view);
                }
            }
        });

        // Record button
        contentView.findViewById(ResourceIds.record_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (spaceListener != null) {
                    spaceListener.onClick(view);
                }
            }
        });

        // Send button
        contentView.findViewById(ResourceIds.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commaListener != null) {
                    commaListener.onClick(view);
                }
            }
        });

        // Close popup completely
        contentView.findViewById(ResourceIds.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissed is set before dismiss, so anything reached through the dismiss
                // listener already sees true; hidePopup sets it only afterwards.
                dismissed = true;
                dismiss();
                progressView.stop();
                progressView.play();
            }
        });

        // Cancel button -> just hide popup
        contentView.findViewById(ResourceIds.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });

        return contentView;
    }


    // Height change listener
    public interface OnHeightChangeListener {

        /**
         * newHeight is the same pixel gap that the popup has just taken as its height.
         */
        void onHeightChanged(int newHeight);

        /**
         * Implementations receive this call many times in a row while no keyboard is up, so
         * repeated calls must be harmless.
         */
        void onKeyboardHidden();

    }

    public interface SpaceListener {
        void onClick(View view);
    }

    public interface DotListener {
        void onClick(View view);
    }

    public interface CommaListener {
        void onClick(View view);
    }

    public interface MicListener {
        void onClick(View view);
    }

    public interface CloseListener {
        void onClick(View view);
    }

    /**
     * The cancel button hides the popup by itself; the keyboard only registers one.
     */
    public interface CancelListener {
    }

    public interface StateListener {
        /**
         * This is called only from initialize. show on its own, including the deferred show in the
         * layout listener, raises no onPopupShown.
         */
        void onPopupShown(int mode);

        /**
         * The dismiss listener raises this, so every close path reaches it: the close button,
         * hidePopup, stopAndDismiss and any other dismiss.
         */
        void onPopupHidden();
    }

    // Utility method to measure screen height
    public final int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }



    public void hidePopup() {
        progressView.stop();
        progressView.play();
        dismiss();
        // dismissed turns true only after dismiss has already run the dismiss listener, so
        // onPopupHidden still sees the earlier value on this path.
        dismissed = true;
    }
    /**
     * Both states hide the progress view and show the icon; only the status text color differs.
     */
    public void setListening(boolean isListening) {
        if (isListening) {
            progressView.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            statusView.setTextColor(context.getResources().getColor(Colors.status_highlight));
        } else {
            progressView.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            statusView.setTextColor(context.getResources().getColor( Colors.status_default));
        }
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * When idle, the current text color is kept; only a non-idle status switches to the highlight
     * color.
     */
    public void setStatus(boolean isIdle, String text) {
        if (!isIdle) {
            statusView.setTextColor(context.getResources()
                    .getColor( Colors.status_highlight ));
        }
        statusView.setText(text);
    }


    /**
     * This is the reverse of setListening: the bars show and the mic icon hides. showReadyState
     * reaches the screen through this method.
     */
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        icon.setVisibility(View.GONE);
    }

    /**
     * Each setter replaces the earlier listener. A null listener makes the matching button, or the
     * height callbacks, do nothing.
     */
    public void setOnSpaceListener(SpaceListener spaceListener) {
        this.spaceListener = spaceListener;
    }

    public void setOnDotListener(DotListener dotListener) {
        this.dotListener = dotListener;
    }

    public void setHeightChangeListener(OnHeightChangeListener heightListener) {
        this.heightListener = heightListener;
    }

    public void setOnCommaListener(CommaListener commaListener) {
        this.commaListener = commaListener;
    }

    public void setOnMicListener(MicListener micListener) {
        this.micListener = micListener;
    }

    public void setOnStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setOnCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * The popup is placed at the bottom of the anchor's window with no offset.
     */
    public void show() {
        showAtLocation(anchorView, Gravity.BOTTOM , 0, 0);
    }

    /**
     * Shows the popup and tells the state listener, with the popup's mode, that it is up.
     */
    public void initialize() {
        // show runs first, so the listener hears only after the popup is placed.
        show();
        if (stateListener != null) {
            stateListener.onPopupShown(mode);
        }
    }

    /**
     * Back to the look before any recognition: the mic icon in place of the bars, no status.
     */
    public void reset() {
        // setListening(false) restores the default status colour before the text is cleared.
        setListening(false);
        statusView.setText("");
    }

    /**
     * Stops the bars of the session being abandoned.
     */
    public void cancelRecognition() {
        progressView.stop();
    }

    public void resetRecognition() {
        // The bars are stopped before reset hides them.
        cancelRecognition();
        reset();
    }

    /**
     * The recognizer is ready: its bars replace the mic icon.
     */
    public void showReadyState() {
        showProgress();
    }

    /**
     * A session has ended: the mic icon comes back so it can be tapped again; active marks the
     * status in the highlight colour, inactive (after an error) in the default one.
     */
    public void setMicActive(boolean active) {
        setListening(active);
    }

    /**
     * The message goes into the title view and replaces whatever title was set there.
     */
    public void showLanguageMessage(String message) {
        setTitleText(message);
    }

    /**
     * The width is set before the height; both are pixels or layout constants such as
     * MATCH_PARENT.
     */
    public void resizeTo(int width, int height) {
        // While the popup is showing, a new size applies only at its next show or update; the
        // deferred show in registerLayoutListener is one such show.
        setWidth(width);
        setHeight(height);
    }


    /**
     * Each call adds another global layout listener, and none is removed here, so call this once
     * per anchor.
     */
    public void registerLayoutListener() {
        // The listener holds this popup and its anchor for as long as the anchor's view tree keeps
        // it, and it runs on every layout pass of that tree.
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visibleRect = new Rect();
                // The visible frame is the part of the anchor's window that system windows, such
                // as the soft keyboard, do not cover.
                anchorView.getWindowVisibleDisplayFrame(visibleRect);

                int screenHeight = VoicePopup.getScreenHeightFor(VoicePopup.this);
                int visibleHeight = visibleRect.bottom - visibleRect.top;


                int statusBarHeight = 0;
                // getIdentifier returns 0 when the platform has no such dimen, and the status bar
                // then counts as 0.
                int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (statusBarHeightId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
                }
                // The visible frame leaves out the status bar, so its height is added back;
                // without it the status bar alone could exceed minKeyboardHeight.
                final int adjustedVisibleHeight = visibleHeight + statusBarHeight;
                int heightDiff = screenHeight - adjustedVisibleHeight;


                // Example: screen 2400, visible 1320, status bar 80 gives a diff of 2400 - 1400 =
                // 1000, which is over 100, so the popup becomes 1000 px tall.
                if (heightDiff > minKeyboardHeight) {
                    setKeyboardHeight(VoicePopup.this, heightDiff);
                    // The width changes here from popup_width to MATCH_PARENT, and the height
                    // changes to the measured gap.
                    resizeTo(ViewGroup.LayoutParams.MATCH_PARENT, getKeyboardHeight(VoicePopup.this));
                    // The height listener fires only when the keyboard goes from hidden to
                    // visible, not on later resizes while it stays open.
                    if (!getKeyboardVisible(VoicePopup.this)) {
                        if (heightListener != null) {
                            heightListener.onHeightChanged(getKeyboardHeight(VoicePopup.this));
                        }
                    }
                    // This is set only after the check above, so that check sees the state from
                    // the previous pass.
                    setKeyboardVisible(VoicePopup.this, true);
                    // A show requested before the keyboard appeared happens now, and only once.
                    if (getPendingShow(VoicePopup.this)) {
                        show();
                        setPendingShow(VoicePopup.this, false);
                    }
                } else {
                    // onKeyboardHidden fires on every layout pass without a keyboard, not only
                    // when the keyboard closes.
                    setKeyboardVisible(VoicePopup.this, false);
                    if (heightListener != null) {
                        heightListener.onKeyboardHidden();
                    }
                }
            }
        });
    }

    // Stop and dismiss
    public void stopAndDismiss() {
        // This dismisses before stopping the progress view, and unlike hidePopup it leaves
        // dismissed unchanged.
        Log.d("TAG", "stopplay_: vice stooop" );
        dismiss();
        progressView.stop();
        progressView.play();
    }

    // Fires the click once on press, then repeatedly while the view is held
    public static class RepeatingTouchListener implements View.OnTouchListener {
        public final View.OnClickListener clickListener;
        public int initialDelay;
        public final int repeatInterval;
        public View pressedView;
        /**
         * A Handler made without a Looper binds to the Looper of the thread that constructs it,
         * and throws if that thread has none. This one is made in createContentView, so the
         * repeats run on that thread.
         */
        public Handler handler = new Handler();

        /**
         * Delays are in milliseconds and zero is allowed; a negative delay or a null listener
         * throws IllegalArgumentException.
         */
        public RepeatingTouchListener(int initialDelay, int repeatInterval, View.OnClickListener clickListener) {
            if (clickListener == null) {
                throw new IllegalArgumentException("null runnable");
            }
            if (initialDelay < 0 || repeatInterval < 0) {
                throw new IllegalArgumentException("negative interval");
            }
            // initialDelay times only the first repeat after a press; repeatInterval times every
            // repeat after that.
            this.initialDelay = initialDelay;
            this.repeatInterval = repeatInterval;
            this.clickListener = clickListener;
        }

        public Runnable repeatRunnable = new Runnable() {
            @Override
            public void run() {
                // Release clears pressedView, so a run that arrives after release ends the chain.
                if (pressedView == null) return;
                // Any run still queued under this token is dropped, so at most one repeat is ever
                // pending.
                handler.removeCallbacksAndMessages(pressedView);
                // The next repeat is scheduled before the click, timed from now, with pressedView
                // as the token that release uses to remove it.
                handler.postAtTime(this, pressedView, SystemClock.uptimeMillis() + repeatInterval);
                clickListener.onClick(pressedView);
            }
        };

        public static View.OnClickListener getClickListener(RepeatingTouchListener listener) {
            return listener.clickListener;
        }

        public static View getPressedView(RepeatingTouchListener listener) {
            return listener.pressedView;
        }

        public static Handler getHandler(RepeatingTouchListener listener) {
            return listener.handler;
        }

        public static int getRepeatInterval(RepeatingTouchListener listener) {
            return listener.repeatInterval;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getAction is compared whole, so a second finger's pointer events match no case and
            // fall through to return false.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressedView = v;
                    // This clears a chain left by an earlier press; the click then fires at once,
                    // before the first delayed repeat.
                    handler.removeCallbacks(repeatRunnable);
                    // Posting with pressedView as the token lets a release remove exactly these
                    // callbacks.
                    handler.postAtTime(repeatRunnable, pressedView, SystemClock.uptimeMillis() + initialDelay);
                    clickListener.onClick(v);
                    // Returning true claims the gesture, so the view receives the later UP or
                    // CANCEL that stops the repeats.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // Callbacks are removed by the token set on ACTION_DOWN, which is the pressed
                    // view.
                    handler.removeCallbacksAndMessages(pressedView);
                    // Once pressedView is null, a run that has already left the queue stops at its
                    // null check.
                    pressedView = null;
                    return true;
            }
            // Other actions, such as ACTION_MOVE, are not consumed and go to the view's normal
            // handling.
            return false;
        }

    }



    /**
     * These static accessors let the anonymous layout listener read and write the popup's keyboard
     * state.
     */
    public static Boolean getKeyboardVisible(VoicePopup popup) {
        return popup.keyboardVisible;
    }

    public static int getKeyboardHeight(VoicePopup popup) {
        return popup.keyboardHeight;
    }

    public static Boolean getPendingShow(VoicePopup popup) {
        return popup.pendingShow;
    }

    public static void setKeyboardVisible(VoicePopup popup, Boolean visible) {
        popup.keyboardVisible = visible;
    }

    public static void setKeyboardHeight(VoicePopup popup, int height) {
         popup.keyboardHeight = height;
    }

    public static void setPendingShow(VoicePopup popup, Boolean pending) {
         popup.pendingShow = pending;
    }

    public static int getScreenHeightFor(VoicePopup popup) {
        return popup.getScreenHeight();
    }




}
