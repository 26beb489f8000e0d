// Stand-in for the speech recognition view library (com.github.zagum), not served here.
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the speech recognition view library's progress view: a row of rounded bars.
 * Given a SpeechRecognizer it becomes that recognizer's listener, forwards every callback to the
 * listener set with setRecognitionListener, and animates its bars while running: they bob by
 * the idle amplitude while waiting, stretch with the sound level (onRmsChanged) while speech
 * lasts, and circle at the rotation radius between the end of speech and the result.
 * <p>
 * play() starts the animation and stop() stops it: the callers call stop() alone where
 * recognition ends (the recognizer's error, the popup hidden after stopListening) and stop() then
 * play() right after startListening, which restarts it from the beginning. The popup's close paths
 * also call stop() then play() after dismissing; a view that is not attached draws no frames, so that costs nothing.
 */
public class RecognitionProgressView extends View implements RecognitionListener {

    private static final int WAITING = 0, SPEAKING = 1, PROCESSING = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density = getResources().getDisplayMetrics().density;
    private RecognitionListener listener;
    private int[] colors = {Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY, Color.GRAY};
    private int[] maxHeights = {dp(20)};
    private float radius = dp(4), spacing = dp(5), idleAmplitude = dp(3), rotationRadius = dp(10);
    private boolean animating;
    private int state = WAITING;
    private long startTime;
    /** The last sound level, scaled to 0..1. */
    private float level;

    public RecognitionProgressView(Context context) {
        super(context);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeechRecognizer(SpeechRecognizer recognizer) {
        recognizer.setRecognitionListener(this);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        this.listener = listener;
    }

    public void setColors(int[] colors) {
        this.colors = colors.clone();
        invalidate();
    }

    public void setBarMaxHeightsInDp(int[] heights) {
        maxHeights = new int[heights.length];
        for (int i = 0; i < heights.length; i++) maxHeights[i] = dp(heights[i]);
        invalidate();
    }

    public void setCircleRadiusInDp(int value) {
        radius = dp(value);
        invalidate();
    }

    public void setSpacingInDp(int value) {
        spacing = dp(value);
        invalidate();
    }

    public void setIdleStateAmplitudeInDp(int value) {
        idleAmplitude = dp(value);
    }

    public void setRotationRadiusInDp(int value) {
        rotationRadius = dp(value);
    }

    /** Starts the animation, from the waiting state. */
    public void play() {
        animating = true;
        state = WAITING;
        level = 0;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Stops the animation; the bars rest as dots in a row. */
    public void stop() {
        animating = false;
        invalidate();
    }

    private int dp(int value) {
        return Math.round(value * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = colors.length;
        float step = 2 * radius + spacing;
        float centerX = getWidth() / 2f, centerY = getHeight() / 2f;
        float firstX = centerX - (count - 1) * step / 2;
        long t = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < count; i++) {
            float x = firstX + i * step, y = centerY, height = 2 * radius;
            if (animating && state == SPEAKING) {
                float wave = 0.6f + 0.4f * (float) Math.abs(Math.sin(t / 120.0 + i));
                height += Math.max(0, maxHeights[i % maxHeights.length] - height) * level * wave;
            } else if (animating && state == PROCESSING) {
                double angle = t / 300.0 + 2 * Math.PI * i / count;
                x = centerX + rotationRadius * (float) Math.cos(angle);
                y = centerY + rotationRadius * (float) Math.sin(angle);
            } else if (animating) {
                y += idleAmplitude * (float) Math.sin(t / 250.0 + i);
            }
            paint.setColor(colors[i]);
            bar.set(x - radius, y - height / 2, x + radius, y + height / 2);
            canvas.drawRoundRect(bar, radius, radius, paint);
        }
        if (animating) postInvalidateOnAnimation();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        state = WAITING;
        if (listener != null) listener.onReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        state = SPEAKING;
        if (listener != null) listener.onBeginningOfSpeech();
    }

    /** The recognizer's level runs about -2..10 dB; it is scaled to 0..1 for the bar heights. */
    @Override
    public void onRmsChanged(float rmsdB) {
        level = Math.max(0f, Math.min(1f, (rmsdB + 2f) / 12f));
        if (listener != null) listener.onRmsChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (listener != null) listener.onBufferReceived(buffer);
    }

    @Override
    public void onEndOfSpeech() {
        state = PROCESSING;
        if (listener != null) listener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        state = WAITING;
        if (listener != null) listener.onError(error);
    }

    @Override
    public void onResults(Bundle results) {
        state = WAITING;
        if (listener != null) listener.onResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (listener != null) listener.onPartialResults(partialResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (listener != null) listener.onEvent(eventType, params);
    }
}
