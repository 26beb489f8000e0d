// Stand-in for the speech recognition view library (com.github.zagum), not served here.
package com.github.zagum.speechrecognitionview.adapters;

import android.os.Bundle;
import android.speech.RecognitionListener;

/**
 * Stand-in for the speech recognition view library's listener adapter: a RecognitionListener
 * whose methods do nothing, for callers to override the ones they need.
 */
public class RecognitionListenerAdapter implements RecognitionListener {

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int error) {
    }

    @Override
    public void onResults(Bundle results) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
