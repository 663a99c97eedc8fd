/*
 * Wraps a plain Dialog that is built once in the constructor and switches its icon, level bar and
 * label among three states. The caller chooses which state is shown and when. showRecordingDialog
 * always puts the dialog back in the recording state before showing it.
 */
package com.welvivex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvivex.R;

/**
 * Overlay shown while the record button is held: recording with the voice level, release to
 * cancel, or too short.
 */
public class RecordDialog {
    private Dialog dialog;
    private ImageView icon;
    private ProgressBar voiceLevel;
    private TextView label;

    public RecordDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog_default_style);
        dialog.setContentView(R.layout.dialog_record);
        icon = dialog.findViewById(R.id.dialog_record_icon);
        voiceLevel = dialog.findViewById(R.id.dialog_record_voice_level);
        label = dialog.findViewById(R.id.dialog_record_label);
    }

    /**
     * Resetting first means a dialog reused after wantToCancel or tooShort reopens with the level
     * bar visible and its progress set back to 1.
     */
    public void showRecordingDialog() {
        recording();
        voiceLevel.setProgress(1);
        dialog.show();
    }

    public void recording() {
        icon.setImageResource(android.R.drawable.ic_btn_speak_now);
        voiceLevel.setVisibility(View.VISIBLE);
        label.setText("手指上滑，取消录音");
    }

    public void wantToCancel() {
        icon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        voiceLevel.setVisibility(View.GONE);
        label.setText("松开手指，取消录音");
    }

    public void tooShort() {
        icon.setImageResource(android.R.drawable.ic_dialog_alert);
        voiceLevel.setVisibility(View.GONE);
        label.setText("录音时间过短");
    }

    /**
     * The guard makes a repeated dismiss, or one made before the dialog was shown, do nothing.
     */
    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * level runs from 1 (quiet) to 7 (loud), as LameMp3Manager.getVoiceLevel returns it.
     */
    public void updateVoiceLevel(int level) {
        // The value is passed straight through, and the ProgressBar clamps it to its own 0 to max
        // range.
        voiceLevel.setProgress(level);
    }
}
