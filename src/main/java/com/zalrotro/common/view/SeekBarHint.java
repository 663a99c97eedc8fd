/*
 * SeekBar whose positions map one to one onto a list of TimeTagModel entries: setTimeData sets the
 * range to the list's last index, and onProgressChanged passes the entry at the current position
 * to the listener. The view registers itself as its own change listener in the constructor.
 */
package com.zalrotro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.zalrotro.user.publishtopic.time.TimeTagModel;

import java.util.List;

/**
 * Slider over a list of time options; moving it reports the chosen option's time.
 */
public class SeekBarHint extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private List<TimeTagModel> times;
    private OnProgressListener listener;

    public SeekBarHint(Context context) {
        this(context, null);
    }

    public SeekBarHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting another SeekBar listener later would replace this one and stop the time
        // callbacks.
        setOnSeekBarChangeListener(this);
    }

    public void setTimeData(List<TimeTagModel> times) {
        this.times = times;
        // Max is the last index, e.g. 5 times give positions 0 to 4; an empty list gives max 0.
        setMax(Math.max(times.size() - 1, 0));
        setProgress(0);
        if (listener != null && !times.isEmpty()) {
            // Reports the first time directly, because setProgress(0) fires no change when the
            // progress is already 0.
            listener.onProgress(times.get(0).time);
        }
    }

    public void setSeekBarChangeListener(OnProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bound check skips positions past the list, e.g. before setTimeData has narrowed the
        // range.
        if (listener != null && times != null && progress < times.size()) {
            listener.onProgress(times.get(progress).time);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public interface OnProgressListener {
        void onProgress(String time);
    }
}
