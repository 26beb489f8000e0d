package com.melsavik.Amharickeyboard.keyboard.service;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.melsavik.Amharickeyboard.modules.activity.ActivityFlags;
import com.melsavik.Amharickeyboard.modules.activity.HomeAct;
import com.melsavik.Amharickeyboard.modules.activity.Permisson;
import com.melsavik.Amharickeyboard.modules.activity.SettingsActivity;
import com.melsavik.Amharickeyboard.modules.activity.ThemeSelectionActivity;
import com.melsavik.Amharickeyboard.modules.activity.VoicePopup;
import com.melsavik.amharic.language.typing.keyboard.R;

import keyboard.core.input.engine.layout.AmharicKeyboard;
import keyboard.core.input.engine.layout.EnglishKeyboard;
import keyboard.core.input.engine.layout.InputKeyboard;
import keyboard.core.input.engine.layout.NumbersKeyboard;
import keyboard.core.input.engine.layout.SymbolsKeyboard;
import keyboard.core.input.engine.listener.OnInputKeyListener;
import keyboard.core.input.engine.view.InputKeyboardView;

import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconsPopup;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.util.ArrayList;

/**
 * Implements OnInputKeyListener, so the keyboard view calls back into onCharacter, onSpace,
 * onEnter, onBackspace, onShift, onReplaceCharacter and the layout switch methods. keyboardView,
 * the layouts and the recognizer live for the whole service. The view tree around them is rebuilt
 * by onCreateInputView on each onStartInputView and on each build the framework asks for.
 */
public class AmharicKeyboardService extends InputMethodService implements OnInputKeyListener {

    /**
     * Static, so every reader sees one value. onStartInput sets it from the field's IME action
     * before the view starts. onCreateInputView and onStartInputView only make the ad container
     * visible while it is true.
     */
    public static boolean showAdPlaceholder = false;

    /**
     * Read and cleared by ThemeSelectionActivity.onStart, which opens the splash while it is set.
     * Nothing in this version sets it.
     */
    public static boolean openSplashPending;

    private InputKeyboard defaultKeyboard;
    private InputKeyboard keyboardNormal;
    private InputKeyboard keyboardShifted;
    private InputKeyboard symbolsKeyboard;
    private InputKeyboard numbersKeyboard;
    /**
     * The layout chosen last by the switch methods, and the one onInitializeInterface shows again
     * when it is non-null. While shift is on it stays keyboardNormal even though keyboardView
     * shows keyboardShifted, so it does not always name the displayed layout.
     */
    private InputKeyboard currentKeyboard;
    private InputKeyboardView keyboardView;
    /**
     * Both popups are made anew by every onCreateInputView and anchored to the new keyboardRoot.
     * They are null until the first input view is built.
     */
    EmojiconsPopup emojiPanel;
    VoicePopup voicePopup;

    /**
     * Set true by onBeginningOfSpeech. Cleared by end of speech, by results, by the progress
     * view's ready callback and by every path that closes the voice popup. The mic button starts a
     * new session only while it is false.
     */
    public boolean listening = false;
    private boolean shiftOn;
    private boolean soundEnabled;
    private boolean vibrateEnabled;
    /**
     * Works with lastCommitPosition: together they record that onCharacter has just committed text
     * and where the cursor was after it. onReplaceCharacter deletes the previous character only
     * while this is true and the cursor still sits at that offset, then clears it.
     */
    private boolean justCommittedText;
    private int lastCommitPosition;
    /**
     * Time in ms of the last key handled by onSpace, onEnter, onCharacter or onBackspace. Keys
     * that arrive within 80 ms of it get no click or vibration but are still sent.
     */
    long lastKeyTime = 0;
    SharedPreferences preferences;
    Vibrator vibrator;
    private ImageView settingsButton;
    private ImageView languageButton;
    private ImageView themesButton;
    private ImageView emojiButton;
    private ImageView micButton;
    Context appContext;

    /**
     * When true, onCreateInputView skips the package check and copies the old ad container's
     * visibility to the new one. onConfigurationChanged sets it, and so does onStartInputView just
     * before it rebuilds the view. onCreateInputView clears it once its build is done.
     */
    boolean configChanged = false;
    /**
     * Starts false. While it is false, onStartInputView leaves the container's visibility
     * untouched when the network is up, and setupVoicePopup hides the container.
     */
    boolean adsEnabled = false;

    /**
     * Views of the current build. setupVoicePopup and showEmojiPanel read their laid-out sizes,
     * and adContainer's visibility carries over from one build to the next.
     */
    RelativeLayout topLayout;
    FrameLayout adContainer;
    LinearLayout keyboardRoot;

    RecognitionProgressView recognitionView;
    private SpeechRecognizer speechRecognizer;
    /**
     * amharicMode picks the layout, the recognition language and the status strings, and only
     * onAmharicKeyboard and onEnglishKeyboard change it. amharicUi comes from a preference read
     * once in onCreate and picks the toast strings. recognitionAvailable is also fixed at
     * creation.
     */
    boolean amharicMode = false;
    boolean amharicUi;
    boolean recognitionAvailable;

    private Intent recognizerIntent;
    /**
     * True when the focused package matched the list in onStartInputView. setupVoicePopup then
     * sizes the popup as if the ad container took no space.
     */
    boolean adsHidden = false;
    /**
     * Guard for handleSpeechResults: it stays true for 500 ms after a result is committed, and
     * results that arrive meanwhile are dropped.
     */
    boolean resultCommitted = false;
    String currentPackage;
    EditorInfo currentEditorInfo;


    /**
     * The preferences must be loaded before amharicUi is read. The recognizer and keyboardView are
     * created once here and reused by every input view built later.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        amharicUi = preferences.getBoolean(getResources().
                getString(R.string.language_en), false);

        appContext = getApplicationContext();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // One recognizer serves every session. startVoiceRecognition hands it to each new progress
        // view, and onDestroy destroys it.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognitionAvailable = SpeechRecognizer.isRecognitionAvailable(this);
        SpeechRecognizer.createSpeechRecognizer(this);
        // This listener is registered first. startVoiceRecognition later gives the recognizer to
        // the popup's progress view together with its own adapter of callbacks.
        RecognitionListener listener = new VoiceRecognitionListener();
        speechRecognizer.setRecognitionListener(listener);

        //Normal Layout
        keyboardView = new InputKeyboardView(getApplicationContext());
        // Key presses on the view come back to this service's OnInputKeyListener methods. The view
        // is built once from the application context and kept across rebuilds, so
        // onCreateInputView must detach it from its old parent before adding it again.
        keyboardView.setOnInputKeyListener(this);

    }

    /**
     * The platform calls this before the first input view and again after a configuration change,
     * so the four English, symbol and number layouts are made anew each time. On later calls
     * currentKeyboard may still point to a layout from an earlier call, until onStartInputView
     * replaces it through onEnglishKeyboard or onAmharicKeyboard. The Amharic layout is created
     * only while currentKeyboard is still null, so later calls keep the existing one.
     */
    @Override
    public void onInitializeInterface() {
        keyboardNormal = new EnglishKeyboard(true);
        keyboardShifted = new EnglishKeyboard(false);
        symbolsKeyboard = new SymbolsKeyboard();
        numbersKeyboard = new NumbersKeyboard();

        if (currentKeyboard != null) {
            keyboardView.setInputKeyboard(currentKeyboard);
        } else {
            defaultKeyboard = new AmharicKeyboard();
            keyboardView.setInputKeyboard(defaultKeyboard);
        }
    }

    /**
     * Recognizer listener registered in onCreate. It updates the popup status when speech begins,
     * closes the popup on any error, and commits the first match followed by a space. It does not
     * use the 500 ms guard that handleSpeechResults applies. It reads voicePopup and
     * recognitionView, which exist only once an input view and a voice session have been made.
     */
    protected class VoiceRecognitionListener implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
            Log.d("Recognition", "onReadyForSpeech");
        }

        @Override
        public void onBeginningOfSpeech() {
            if (amharicMode) {
                voicePopup.setStatus(false, getResources().getString(R.string.listn_fa));
            } else {
                voicePopup.setStatus(false, getResources().getString(R.string.listn));
            }
            listening = true;
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
            listening = false;
        }

        @Override
        public void onError(int error) {
            // Any error stops the animation and closes the popup without a message; the adapter in
            // startVoiceRecognition is where an error status is shown.
            recognitionView.stop();
            voicePopup.dismiss();
        }

        @Override
        public void onResults(Bundle results) {
            ArrayList<String> matches = results
                    .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            InputConnection ic = getCurrentInputConnection();
            // Only index 0 is committed. The trailing space keeps the next dictated phrase from
            // joining it.
            ic.commitText(matches.get(0) + " ", 1);
            listening = false;
        }

        @Override
        public void onPartialResults(Bundle results) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // With this flag set, the next onCreateInputView keeps the current ad container visibility
        // instead of repeating the package check.
        configChanged = true;
        // Before any input view exists voicePopup is null; the resulting exception is swallowed
        // and the configuration change goes on.
        try {
            if (voicePopup.isShowing()) {
                voicePopup.dismiss();
            }
        } catch (Exception e) {

        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateInputView() {

        // keyboardView is reused across builds and a View can have only one parent, so it is
        // detached from the previous root before being added to the new one. The cast holds
        // because its only parent is ever a keyboardRoot LinearLayout.
        if (keyboardView.getParent() != null) {
            ((LinearLayout) keyboardView.getParent()).clearDisappearingChildren();
            ((LinearLayout) keyboardView.getParent()).removeAllViews();
        }

        keyboardRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input, null);

        UnifiedNativeAdView nativead =
                (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_banner, null);

        // The old container is kept only so its visibility can be copied to the new one.
        FrameLayout previousAdContainer = adContainer;
        adContainer = keyboardRoot.findViewById(R.id.fl_adplaceholder);
        // A rebuild keeps the visibility that onStartInputView's check gave the previous container.
        if (configChanged && previousAdContainer != null) adContainer.setVisibility(previousAdContainer.getVisibility());

        // Only a build with configChanged false checks the focused package. A listed package hides
        // the container. Any other package shows it when showAdPlaceholder is true, and otherwise
        // keeps the visibility from the inflated layout. A null EditorInfo or package name throws
        // NullPointerException, which is caught, so the container keeps its visibility as
        // inflated.
        if (!configChanged) {
            currentPackage = getCurrentInputEditorInfo().packageName;

            try {
                if (!(currentPackage.equalsIgnoreCase("com.google.android.googlequicksearchbox"))
                        && !(currentPackage.equalsIgnoreCase("com.android.vending"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.music"))
                        && !(currentPackage.equalsIgnoreCase("com.android.chrome"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.searchlite"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.photos"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.plus"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.translate"))
                        && !(currentPackage.equalsIgnoreCase("com.google.earth"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.docs"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.googleassistant"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.keep"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.tasks"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.subscriptions.red"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.contacts"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.slides"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.inputmethod.latin"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.play.games"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.adwords"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.magazines"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.photos.scanner"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.cultural"))
                        && !(currentPackage.equalsIgnoreCase("com.google.ar.lens"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.fitness"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.street"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.gm"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.classroom"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.tachyon"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.adm"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.mapslite"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.docs"))
                        && !(currentPackage.equalsIgnoreCase("com.google.samples.apps.iosched"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.sheets"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.dmagent"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.spotlightstories"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.village.boond"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.photosgo"))
                        && !(currentPackage.equalsIgnoreCase("com.chrome.beta"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.forscience.whistlepunk"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.meetings"))
                        && !(currentPackage.equalsIgnoreCase("com.google.enterprise.topaz.mobile.android"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.chromecast.app"))
                        && !(currentPackage.equalsIgnoreCase("com.google.vr.expeditions"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.giant"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.helprtc"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.vega"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.wallpaper"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.GoogleCamera"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.tts"))
                        && !(currentPackage.equalsIgnoreCase("com.chrome.dev"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.podcasts"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.cpanel"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.kids"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.mango"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.youtube"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.creator"))
                        && !(currentPackage.equalsIgnoreCase("com.niksoftware.snapseed"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.webview"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.talk"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.music"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.nbu.file"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.calendar"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.calculator"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.messaging"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.dynamite"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylink"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.pdfviewer"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.ims"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.authenticator2"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.marvin.talkback"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.tv.remote"))
                        && !(currentPackage.equalsIgnoreCase("com.google.chromeremotedesktop"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.navlite"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.hangoutsdialer"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.deskclock"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.youtube.tvkids"))
                        && !(currentPackage.equalsIgnoreCase("com.google.samples.apps.cardboarddemo"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.accessibility.voiceaccess"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.access.wifi.consumer"))
                        && !(currentPackage.equalsIgnoreCase("com.chrome.canary"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylinkhelper"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.gm.lite"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.playconsole"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.wearable.app"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.cloudconsole"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.vr"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.recorder"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.apps.nexuslauncher"))
                        && !(currentPackage.equalsIgnoreCase("com.google.android.katniss"))) {

                    if (showAdPlaceholder) {
                        adContainer.setVisibility(View.VISIBLE);
                    }

                } else {
                    adContainer.setVisibility(View.GONE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }


        topLayout = keyboardRoot.findViewById(R.id.top_layout);

        themesButton = keyboardRoot.findViewById(R.id.btn_themes);
        // A new voice popup is made for each build. It is anchored to the new root, given the
        // language name of the current mode, and reset before use.
        if (amharicMode) {
            voicePopup = new VoicePopup(keyboardRoot, this, 1, "Amharic");
        } else {
            voicePopup = new VoicePopup(keyboardRoot, this, 1, "English");
        }
        voicePopup.reset();

        // Activities started from a service need FLAG_ACTIVITY_NEW_TASK because there is no
        // calling task. The same four-step close of an open voice session follows here, in the
        // settings and mic handlers, and in onStartInputView. VoicePopup.dismissed is static, so
        // it is the one record of whether a voice popup is open.
        themesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent =
                        new Intent(getApplicationContext(), ThemeSelectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                if (!VoicePopup.dismissed) {
                    voicePopup.cancelRecognition();
                    listening = false;
                    voicePopup.dismiss();
                    VoicePopup.dismissed = true;
                }
            }
        });

        settingsButton = keyboardRoot.findViewById(R.id.btn_settings);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSettings();

                if (!VoicePopup.dismissed) {
                    voicePopup.cancelRecognition();
                    listening = false;
                    voicePopup.dismiss();
                    VoicePopup.dismissed = true;
                }
            }
        });

        micButton = keyboardRoot.findViewById(R.id.mic);
        micButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View view) {
                // The mic button toggles: when the popup is open, a tap only closes it. A new
                // session needs ActivityFlags.audioPermissionGranted, no session in progress and an available
                // recognizer. Without the flag, the Permisson activity is opened with "call" set
                // to "service".
                if (!VoicePopup.dismissed) {
                    voicePopup.cancelRecognition();
                    listening = false;
                    voicePopup.dismiss();
                    VoicePopup.dismissed = true;

                } else {
                    if (ActivityFlags.audioPermissionGranted) {
                        if (!listening) {
                            try {
                                if (recognitionAvailable) {
                                    VoicePopup.dismissed = false;
                                    // Clearing dismissed before the start marks the session as
                                    // open. startVoiceRecognition sets it back to true when
                                    // Amharic recognition finds no network.
                                    startVoiceRecognition();

                                } else {
                                    if (amharicUi) {
                                        Toast.makeText(appContext, R.string.not_supported_fa, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(appContext, R.string.not_supported, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (ActivityNotFoundException exception) {
                                // When the recognition activity is missing, the user gets the same
                                // not-supported toast as for an unavailable recognizer.
                                if (amharicUi) {
                                    Toast.makeText(getApplicationContext(), R.string.not_supported_fa, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), R.string.not_supported, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        Intent intent = new Intent(AmharicKeyboardService.this, Permisson.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("call", "service");
                        startActivity(intent);
                    }
                }
            }
        });

        languageButton = keyboardRoot.findViewById(R.id.btn_switch_language);
        languageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Feedback comes before the switch. The switch methods flip amharicMode, so each
                // tap alternates the layout and also changes the voice language used by the next
                // session.
                if (amharicMode) {
                    if (vibrateEnabled) vibrateKey();
                    if (soundEnabled) playClickSound();
                    onEnglishKeyboard();
                } else {
                    if (vibrateEnabled) vibrateKey();
                    if (soundEnabled) playClickSound();
                    onAmharicKeyboard();
                }
            }
        });

        // The emoji popup is first sized from the root before layout, while its height is still 0.
        // showEmojiPanel sets the size again from the laid-out root each time it opens.
        emojiPanel = new EmojiconsPopup(keyboardRoot, this);
        emojiPanel.setSizeForSoftKeyboard();
        emojiPanel.setSize(ViewGroup.LayoutParams.MATCH_PARENT, keyboardRoot.getHeight());

        emojiButton = keyboardRoot.findViewById(R.id.btn_emojis);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmojiPanel();
            }
        });


        // Cleared here so that a later rebuild runs the package check again, unless
        // onStartInputView or onConfigurationChanged sets the flag first.
        configChanged = false;
        //Place them into the root layout
        keyboardRoot.removeAllViews();
        // The root is emptied and refilled from top to bottom: top bar, ad container, then keys.
        // topLayout and adContainer are taken out of the inflated tree and re-added in that order.
        // If the container cannot be moved, the exception is swallowed and the keys follow the top
        // bar directly.
        keyboardRoot.addView(topLayout);

        try {
            if (adContainer.getParent() != null) {
                ((ViewGroup) adContainer.getParent()).removeView(adContainer);
            }
            keyboardRoot.addView(adContainer);
        } catch (NullPointerException ne) {

        } catch (IllegalArgumentException e) {

        }
        keyboardRoot.setOrientation(LinearLayout.VERTICAL);

        // The view is refreshed before it is attached to the new root.
        keyboardView.refresh();
        keyboardRoot.addView(keyboardView);

        return keyboardRoot;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);

        currentEditorInfo = attribute;

        // Read for every new field, so changes made in the settings screen take effect at the next
        // field.
        loadPreferences();
        // The switch reads the action bits plus the no-enter-action flag; when that flag is set
        // the value matches no case and falls to default. For example, IME_ACTION_SEARCH alone
        // gives 3 and sets false, while IME_ACTION_SEARCH with IME_FLAG_NO_ENTER_ACTION gives
        // 0x40000003 and sets true. Go and search fields turn the placeholder off; next, send,
        // done and all other actions turn it on.
        switch (currentEditorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION
                | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {

            case EditorInfo.IME_ACTION_GO:
                showAdPlaceholder = false;
                break;

            case EditorInfo.IME_ACTION_NEXT:
                showAdPlaceholder = true;
                break;

            case EditorInfo.IME_ACTION_SEARCH:
                showAdPlaceholder = false;
                break;

            case EditorInfo.IME_ACTION_SEND:
                showAdPlaceholder = true;
                break;

            default:
                showAdPlaceholder = true;

        }
    }


    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);

        // Runs each time the keyboard is shown for a field. Reapplying the layout for amharicMode
        // also turns shift off in English mode and replaces any currentKeyboard left over from
        // onInitializeInterface.
        if (amharicMode) {
            onAmharicKeyboard();
        } else {
            onEnglishKeyboard();
        }

        // Set before the rebuild at the end of this method, so onCreateInputView copies the
        // visibility chosen below to its new container instead of checking the package again.
        configChanged = true;

        try {
            currentPackage = getCurrentInputEditorInfo().packageName;

            // This list is the one in onCreateInputView with one launcher package added at its
            // head. A match sets adsHidden and hides the container. Otherwise no network hides it,
            // and with adsEnabled the container follows showAdPlaceholder. With the network up and
            // adsEnabled false, its visibility is left unchanged. A null EditorInfo, package name
            // or container throws NullPointerException, which is caught and skips the rest of this
            // check.
            if (!(currentPackage.equalsIgnoreCase("com.sec.android.app.launcher"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.googlequicksearchbox"))
                    && !(currentPackage.equalsIgnoreCase("com.android.vending"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.music"))
                    && !(currentPackage.equalsIgnoreCase("com.android.chrome"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.searchlite"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.photos"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.plus"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.translate"))
                    && !(currentPackage.equalsIgnoreCase("com.google.earth"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.docs"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.googleassistant"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.keep"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.tasks"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.subscriptions.red"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.contacts"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.slides"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.inputmethod.latin"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.play.games"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.adwords"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.magazines"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.photos.scanner"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.cultural"))
                    && !(currentPackage.equalsIgnoreCase("com.google.ar.lens"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.fitness"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.street"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.gm"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.classroom"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.tachyon"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.adm"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.mapslite"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.docs"))
                    && !(currentPackage.equalsIgnoreCase("com.google.samples.apps.iosched"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.docs.editors.sheets"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.dmagent"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.spotlightstories"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.village.boond"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.photosgo"))
                    && !(currentPackage.equalsIgnoreCase("com.chrome.beta"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.forscience.whistlepunk"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.meetings"))
                    && !(currentPackage.equalsIgnoreCase("com.google.enterprise.topaz.mobile.android"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.chromecast.app"))
                    && !(currentPackage.equalsIgnoreCase("com.google.vr.expeditions"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.giant"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.helprtc"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.vega"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.wallpaper"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.GoogleCamera"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.tts"))
                    && !(currentPackage.equalsIgnoreCase("com.chrome.dev"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.podcasts"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.enterprise.cpanel"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.kids"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.mango"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.youtube"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.creator"))
                    && !(currentPackage.equalsIgnoreCase("com.niksoftware.snapseed"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.webview"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.talk"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.music"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.nbu.file"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.calendar"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.calculator"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.messaging"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.dynamite"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylink"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.pdfviewer"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.ims"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.authenticator2"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.marvin.talkback"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.tv.remote"))
                    && !(currentPackage.equalsIgnoreCase("com.google.chromeremotedesktop"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.navlite"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.hangoutsdialer"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.deskclock"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.youtube.tvkids"))
                    && !(currentPackage.equalsIgnoreCase("com.google.samples.apps.cardboarddemo"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.accessibility.voiceaccess"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.access.wifi.consumer"))
                    && !(currentPackage.equalsIgnoreCase("com.chrome.canary"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.kids.familylinkhelper"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.gm.lite"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.playconsole"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.wearable.app"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.cloudconsole"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.youtube.vr"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.recorder"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.apps.nexuslauncher"))
                    && !(currentPackage.equalsIgnoreCase("com.google.android.katniss"))) {

                if (!isNetworkAvailable()) {
                    adContainer.setVisibility(View.GONE);
                } else if (adsEnabled) {
                    if (showAdPlaceholder) {
                        adContainer.setVisibility(View.VISIBLE);
                    } else {
                        adContainer.setVisibility(View.GONE);
                    }
                }
                adsHidden = false;
            } else {
                adsHidden = true;
                adContainer.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        // voicePopup still belongs to the view about to be replaced, so any session on it is
        // cancelled and closed before the rebuild.
        if (!VoicePopup.dismissed) {
            voicePopup.cancelRecognition();
            listening = false;
            voicePopup.dismiss();
            VoicePopup.dismissed = true;
        }

        if (voicePopup.isShowing()) {
            voicePopup.resetRecognition();
        }

        // setInputView swaps in the freshly built tree. Because configChanged is true here, that
        // build skips the package check.
        setInputView(onCreateInputView());
    }

    /**
     * Called from startVoiceRecognition after the language is chosen and before listening starts.
     * It sizes the popup to cover the key area below the top bar, leaving room for the ad
     * container only when adsEnabled is true and the container is shown, then wires the popup's
     * buttons back into this service. Example: a 900 px root, a 120 px top bar and a shown 150 px
     * container give 900 − (150 + 120) = 630 px; with the container hidden the popup is 780 px.
     */
    private void setupVoicePopup() {
        voicePopup.reset();
        voicePopup.setBackgroundDrawable(null);
        try {
            if (!isNetworkAvailable()) {
                adContainer.setVisibility(View.GONE);
                voicePopup.resizeTo(keyboardRoot.getWidth(), (keyboardRoot.getHeight() - topLayout.getHeight()));
            } else if (adsEnabled) {
                if (adsHidden || !adContainer.isShown()) {
                    voicePopup.resizeTo(keyboardRoot.getWidth(), (keyboardRoot.getHeight() - topLayout.getHeight()));
                } else {
                    voicePopup.resizeTo(keyboardRoot.getWidth(), (keyboardRoot.getHeight() - (adContainer.getHeight() + topLayout.getHeight())));
                }
            } else {
                adContainer.setVisibility(View.GONE);
                voicePopup.resizeTo(keyboardRoot.getWidth(), (keyboardRoot.getHeight() - topLayout.getHeight()));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        voicePopup.initialize();
        // Space, dot and comma go through onCharacter, so they get the same feedback, throttle and
        // replace tracking as typed keys.
        voicePopup.setOnSpaceListener(new VoicePopup.SpaceListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    onCharacter(" ");
                }
            }
        });

        voicePopup.setOnDotListener(new VoicePopup.DotListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    onCharacter(".");
                }
            }
        });

        voicePopup.setOnCommaListener(new VoicePopup.CommaListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    onCharacter(",");
                }
            }
        });

        // This listener deletes one character through onBackspace; it does not close the popup
        // itself.
        voicePopup.setOnCloseListener(new VoicePopup.CloseListener() {
            @Override
            public void onClick(View v) {
                onBackspace();
            }
        });

        // The popup's own mic button starts a fresh session, which runs setupVoicePopup again.
        voicePopup.setOnMicListener(new VoicePopup.MicListener() {
            @Override
            public void onClick(View v) {
                startVoiceRecognition();
            }
        });

        voicePopup.setOnCancelListener(new VoicePopup.CancelListener() {
        });

        // These callbacks keep VoicePopup.dismissed in step with the popup. Hiding it also stops
        // listening, stops the animation and resets the recognition state. recognitionView is
        // always assigned in startVoiceRecognition before this listener is set.
        voicePopup.setOnStateListener(new VoicePopup.StateListener() {
            @Override
            public void onPopupShown(int mode) {
                VoicePopup.dismissed = false;
            }

            @Override
            public void onPopupHidden() {
                speechRecognizer.stopListening();
                recognitionView.stop();
                voicePopup.resetRecognition();
                VoicePopup.dismissed = true;

            }
        });

    }


    @Override
    public void onDestroy() {
        // Each layout is released only if it exists. defaultKeyboard exists only if
        // onInitializeInterface once ran with currentKeyboard null, and none of the layouts exist
        // if onInitializeInterface never ran. The recognizer from onCreate is destroyed before the
        // service itself.
        if (defaultKeyboard != null) {
            defaultKeyboard.release();
        }
        if (keyboardNormal != null) {
            keyboardNormal.release();
        }
        if (keyboardShifted != null) {
            keyboardShifted.release();
        }
        if (symbolsKeyboard != null) {
            symbolsKeyboard.release();
        }
        if (numbersKeyboard != null) {
            numbersKeyboard.release();
        }
        speechRecognizer.destroy();
        super.onDestroy();

    }

    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        // Outside fullscreen mode, the content inset is moved up to the visible top, so the app's
        // content area ends where the visible keyboard window begins.
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * Key click through the system sound effects at volume 0.5. Callers check soundEnabled first.
     */
    private void playClickSound() {
        AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        manager.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);
    }

    /**
     * A 70 ms vibration. API 26 and later take a VibrationEffect; older versions use the plain
     * duration overload. Callers check vibrateEnabled first.
     */
    private void vibrateKey() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(70);
        }
    }

    /**
     * Opens the emoji popup sized to the laid-out root and sets its listeners again on every open.
     * Tapped emoji are committed straight through commitText, so they do not change the replace
     * tracking used by onReplaceCharacter. The panel's keyboard button removes keyboardView and
     * adds it back as the root's last child.
     */
    private void showEmojiPanel() {
        emojiPanel.setSizeForSoftKeyboard();
        emojiPanel.setBackgroundDrawable(null);
        emojiPanel.setSize(keyboardRoot.getWidth(), keyboardRoot.getHeight());
        emojiPanel.showAtBottom();
        emojiPanel.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emoji) {
                // A null emoji is ignored. Any other emoji gets feedback without the 80 ms
                // throttle and is committed as it is.
                if (emoji != null) {
                    if (vibrateEnabled) vibrateKey();
                    if (soundEnabled) playClickSound();
                    getCurrentInputConnection().commitText(emoji.getEmoji(), 1);
                }
            }
        });
        emojiPanel.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
            @Override
            public void onEmojiconBackspaceClicked(View v) {
                // An empty field stops here before onBackspace is called. Any failure while
                // reading the text still falls back to onBackspace, which makes its own empty
                // check.
                try {
                    InputConnection ic = getCurrentInputConnection();
                    ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
                    String text = et.text.toString();

                    if (text.equals("")) {
                        return;
                    }

                    onBackspace();


                } catch (NullPointerException npe) {
                    onBackspace();
                } catch (Exception exc) {
                    onBackspace();
                }
            }
        });
        emojiPanel.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
            @Override
            public void onKeyboardOpen(int keyBoardHeight) {
            }

            @Override
            public void onKeyboardClose() {
            }
        });

        emojiPanel.setOnEmojiconKeyboardClickedListener(new EmojiconsPopup.OnEmojiconKeyboardClickedListener() {
            @Override
            public void onEmojiconKeyboardClicked(View v) {
                keyboardRoot.removeView(keyboardView);
                keyboardRoot.addView(keyboardView);
            }
        });
    }

    /**
     * Gives the shared recognizer to the popup's progress view with callbacks that update the
     * popup, styles the animation, then builds the recognition intent. Amharic asks for am-ET and
     * needs a network: without one a toast is shown, dismissed is set true and no popup is set up.
     * English asks for en-US with no network check. In both paths setupVoicePopup runs before
     * startListening, and the animation is stopped and then played so it starts over.
     */
    private void startVoiceRecognition() {

        recognitionView = voicePopup.progressView;
        recognitionView.setSpeechRecognizer(speechRecognizer);
        recognitionView.setRecognitionListener(new RecognitionListenerAdapter() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                voicePopup.showReadyState();
                if (amharicMode) {
                    voicePopup.setStatus(false, getResources().getString(R.string.listn_fa));
                } else {
                    voicePopup.setStatus(false, getResources().getString(R.string.listn));
                }

                listening = false;
            }

            @Override
            public void onResults(Bundle results) {
                // Results go through the 500 ms guard. Then the status returns to the press_listn
                // string and the mic is set active for the next phrase.
                handleSpeechResults(results);
                if (amharicMode) {
                    voicePopup.setStatus(false, getResources().getString(R.string.press_listn_fa));
                } else {
                    voicePopup.setStatus(false, getResources().getString(R.string.press_listn));
                }
                voicePopup.setMicActive(true);
            }

            @Override
            public void onError(int errorCode) {
                // The mic is set inactive, and the status call passes true here, where the other
                // status calls pass false.
                voicePopup.setMicActive(false);
                if (amharicMode) {
                    voicePopup.setStatus(true, getResources().getString(R.string.error_recogniz_fa));
                } else {
                    voicePopup.setStatus(true, getResources().getString(R.string.error_recogniz));
                }
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                super.onEvent(eventType, params);
            }
        });

        int[] colors = {
                ContextCompat.getColor(this, R.color.color1),
                ContextCompat.getColor(this, R.color.color2),
                ContextCompat.getColor(this, R.color.color3),
                ContextCompat.getColor(this, R.color.color4),
                ContextCompat.getColor(this, R.color.color5)
        };
        recognitionView.setColors(colors);
        // Five heights in dp, one for each of the five colours above.
        recognitionView.setBarMaxHeightsInDp(new int[]{20, 24, 18, 23, 16});
        recognitionView.setCircleRadiusInDp(4);
        recognitionView.setSpacingInDp(5);
        recognitionView.setIdleStateAmplitudeInDp(4);
        recognitionView.setRotationRadiusInDp(10);

        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getApplicationContext().getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Up to three candidates are requested; only the first one is ever committed.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);

        if (amharicMode) {
            if (isNetworkAvailable()) {
                recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "am-ET");
                voicePopup.showLanguageMessage((getResources().getString(R.string.farsi_message)));
                setupVoicePopup();
                speechRecognizer.startListening(recognizerIntent);
                recognitionView.stop();
                recognitionView.play();

            } else {
                if (amharicUi) {
                    Toast.makeText(appContext, R.string.net_required_fa, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(appContext, R.string.net_required, Toast.LENGTH_SHORT).show();
                }
                VoicePopup.dismissed = true;
            }
        } else {
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
            voicePopup.showLanguageMessage(getResources().getString(R.string.Eng_message));
            setupVoicePopup();
            speechRecognizer.startListening(recognizerIntent);
            recognitionView.stop();
            recognitionView.play();

        }
    }

    /**
     * Any exception from the connectivity service, such as a SecurityException when the
     * network-state permission is missing, is swallowed and reported as no network.
     * getActiveNetworkInfo gives null when there is no default network.
     */
    private boolean isNetworkAvailable() {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected())
                connected = true;
        } catch (Exception e) {
        }
        return connected;
    }

    /**
     * Read at each onStartInput. When a key was never written, vibration defaults to off and sound
     * to on.
     */
    private void loadPreferences() {
        vibrateEnabled = preferences.getBoolean("prefVibrate", false);
        soundEnabled = preferences.getBoolean("prefSound", true);
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra's key is the mainAct string resource, and its value is false.
        intent.putExtra(getResources().getString(R.string.mainAct), false);
        startActivity(intent);
    }

    /**
     * Example: a result at t = 0 is committed and blocks further commits until t = 500 ms. A
     * second result at t = 300 ms is dropped, while one at t = 600 ms is committed. listening is
     * cleared in every case. new Handler() binds to the calling thread's looper, so the reset runs
     * on that thread.
     */
    private void handleSpeechResults(Bundle results) {
        // Only allow one commit at a time.
        if (!resultCommitted) {

            ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            InputConnection ic = getCurrentInputConnection();

            ic.commitText(matches.get(0) + " ", 1);

            // Block further commits until the guard is reset below.
            resultCommitted = true;

            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                public void run() {
                    resultCommitted = false;
                }
            }, 500);   // Delay in ms, 0.5 seconds

        }
        listening = false;

    }

    /**
     * Opens the home screen of the app.
     */
    @Override
    public void onOpenHome() {

        if (vibrateEnabled) vibrateKey();
        if (soundEnabled) playClickSound();

        // Started with FLAG_ACTIVITY_NEW_TASK, which a service needs in order to start an
        // activity.
        Intent intent = new Intent(this, HomeAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onSpace() {
        // skip feedback for keys repeated within 80 ms
        if (System.currentTimeMillis() - lastKeyTime > 80) {
            if (vibrateEnabled) vibrateKey();
            if (soundEnabled) playClickSound();
        }
        InputConnection ic = getCurrentInputConnection();

        if (ic == null) return;

        // Space goes out as a down/up key event pair rather than as committed text, and does not
        // touch the replace tracking.
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));

        // Set after the send. With presses at 0, 50 and 100 ms, only the first gets feedback; a
        // 200 ms gap brings the feedback back. A null connection returns before this line and
        // leaves the time unchanged.
        lastKeyTime = System.currentTimeMillis();

    }

    @Override
    public void onNumbersKeyboard() {
        // Shows the numbers layout and records it as current. shiftOn and amharicMode are left
        // alone, so onStartInputView returns to the letters of the current mode.
        currentKeyboard = numbersKeyboard;
        keyboardView.setInputKeyboard(currentKeyboard);

        // Ignoring the shift key
    }

    @Override
    public void onShift() {
        if (vibrateEnabled) vibrateKey();
        if (soundEnabled) playClickSound();

        // Toggles shiftOn. Turning it on shows keyboardShifted while currentKeyboard stays
        // keyboardNormal; turning it off shows keyboardNormal. Both branches use the English
        // layouts and leave amharicMode unchanged, so a shift pressed in Amharic mode shows
        // English keys until the next switch or onStartInputView.
        if (!shiftOn) {
            shiftOn = true;
            currentKeyboard = keyboardNormal;
            keyboardView.setInputKeyboard(keyboardShifted);
        } else {
            shiftOn = false;
            currentKeyboard = keyboardNormal;
            keyboardView.setInputKeyboard(currentKeyboard);
        }
    }

    @Override
    public void onReplaceCharacter(String string) {
        // Example: onCharacter("a") leaves the cursor at offset 5, so lastCommitPosition is 5. A
        // call here with the cursor still at 5 and no selection deletes the one character before
        // the cursor, then commits the new string. If the cursor has moved, text is selected, or
        // this is a second replace in a row, the string is inserted without a delete. Offsets are
        // relative to the extracted text, from the same request onCharacter uses. No feedback is
        // given and lastKeyTime is left unchanged.
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;

        ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(), 0);
        if (extractedText != null) {
            final int selectionStart = extractedText.selectionStart;
            final int selectionEnd = extractedText.selectionEnd;
            // Replace the character just committed if the cursor has not moved since
            if (justCommittedText && selectionEnd == selectionStart && selectionStart == lastCommitPosition) {
                ic.deleteSurroundingText(1, 0);
            }
        }
        ic.commitText(string, 1);

        justCommittedText = false;

    }

    @Override
    public void onEnter() {
        // skip feedback for keys repeated within 80 ms
        if (System.currentTimeMillis() - lastKeyTime > 80) {
            if (vibrateEnabled) vibrateKey();
            if (soundEnabled) playClickSound();
        }
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        // Enter is sent as a KEYCODE_ENTER down/up pair with the same 80 ms feedback throttle as
        // onSpace.
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        lastKeyTime = System.currentTimeMillis();
    }

    @Override
    public void onCharacter(String text) {
        // skip feedback for keys repeated within 80 ms
        if (System.currentTimeMillis() - lastKeyTime > 80) {
            if (vibrateEnabled) vibrateKey();
            if (soundEnabled) playClickSound();
        }
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        // not using composing text for now

        ic.commitText(text, 1);
        // Marks this commit as replaceable and records the cursor offset after it for
        // onReplaceCharacter to compare. If the editor returns no extracted text,
        // lastCommitPosition keeps its earlier value.
        justCommittedText = true;
        ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(), 0);
        if (extractedText != null) {
            lastCommitPosition = extractedText.selectionStart;
        }
        lastKeyTime = System.currentTimeMillis();
    }

    @Override
    public void onSymbolsKeyboard() {
        // Shows the symbols layout and records it as current; shift state and amharicMode are left
        // as they were.
        currentKeyboard = symbolsKeyboard;
        keyboardView.setInputKeyboard(currentKeyboard);

        // Ignoring the shift key
    }

    /**
     * An empty field deletes nothing, gives no feedback and leaves lastKeyTime unchanged.
     * Otherwise, and in a field that gives no extracted text, DEL key events are sent so the app
     * handles selections and surrogate pairs. Every other exception is swallowed.
     */
    @Override
    public void onBackspace() {
        try {
            InputConnection ic = getCurrentInputConnection();
            ExtractedText et = ic.getExtractedText(new ExtractedTextRequest(), 0);
            // No extracted text leaves text null: the inner NullPointerException catch sends DEL.
            String text = et == null || et.text == null ? null : et.text.toString();
            if (ic == null) return;

            // "".equals is used because text may be null at this point.
            if ("".equals(text)) {
                return;
            }
            try {
                if (!text.equals("")) {
                    if (System.currentTimeMillis() - lastKeyTime > 80) {
                        if (vibrateEnabled) vibrateKey();
                        if (soundEnabled) playClickSound();
                    }

                    InputConnection inputConnection = getCurrentInputConnection();
                    if (inputConnection == null) return;
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                }
            } catch (NullPointerException npe) {
                if (System.currentTimeMillis() - lastKeyTime > 80) {
                    if (vibrateEnabled) vibrateKey();
                    if (soundEnabled) playClickSound();
                }

                InputConnection inputConnection = getCurrentInputConnection();
                if (inputConnection == null) return;
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } catch (Exception exc) {
                if (System.currentTimeMillis() - lastKeyTime > 80) {
                    if (vibrateEnabled) vibrateKey();
                    if (soundEnabled) playClickSound();
                }

                InputConnection inputConnection = getCurrentInputConnection();
                if (inputConnection == null) return;
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            // Reached after every delete path that does not return early, so a held backspace is
            // throttled like the other keys. The early returns above skip this update.
            lastKeyTime = System.currentTimeMillis();
        } catch (Exception e) {

        }
    }

    @Override
    public void onEnglishKeyboard() {
        // Always shows keyboardNormal, so shift is reset to match. Clearing amharicMode also
        // switches the voice language and status strings for the next session.
        currentKeyboard = keyboardNormal;
        keyboardView.setInputKeyboard(currentKeyboard);
        shiftOn = false;
        amharicMode = false;
    }

    @Override
    public void onAmharicKeyboard() {
        // Shift state is left as it was; only onEnglishKeyboard and onShift change it.
        currentKeyboard = defaultKeyboard;
        keyboardView.setInputKeyboard(currentKeyboard);
        amharicMode = true;
    }

}
