/*
 * Records microphone audio to an AMR-NB file from a single toggle button. The first tap starts
 * recording, the second stops it, closes the dialog and reports the file path and the length in
 * whole seconds. If stop fails, the file is deleted and nothing is reported. Every dismiss
 * releases a recorder that is still running.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.io.File;

/**
 * 录音: 开始/结束,结束后回调录音文件路径和时长(秒)
 */
public class RecordDialog extends Dialog {
    private final VoiceRecordingLenter lenter;
    /**
     * Non-null exactly while a recording is running; the button uses this to choose between start
     * and stop.
     */
    private MediaRecorder recorder;
    private String path;
    private long startTime;
    private Button btnRecord;
    private TextView tvState;

    public RecordDialog(Context context, VoiceRecordingLenter lenter) {
        super(context);
        this.lenter = lenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_dialog);
        btnRecord = findViewById(R.id.btn_record);
        tvState = findViewById(R.id.tv_state);
        btnRecord.setOnClickListener(v -> {
            if (recorder == null) {
                start();
            } else {
                stop();
            }
        });
    }

    private void start() {
        try {
            File dir = getContext().getExternalFilesDir("record");
            // getExternalFilesDir returns null when shared storage is unavailable; the app's
            // internal files dir is used then.
            if (dir == null) dir = getContext().getFilesDir();
            path = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
            recorder = new MediaRecorder();
            // MediaRecorder needs source, format, encoder and output file set in this order before
            // prepare and start, or it throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            // Taken after start succeeds, so the length counts from when audio capture began.
            startTime = SystemClock.elapsedRealtime();
            btnRecord.setText("结束录音");
            tvState.setText("正在录音...");
        } catch (Exception e) {
            e.printStackTrace();
            // Releases any partly set up recorder and resets to null, so the next tap tries start
            // again.
            if (recorder != null) recorder.release();
            recorder = null;
            tvState.setText("无法录音");
        }
    }

    private void stop() {
        // Integer division truncates: 2999 ms gives 2 and 800 ms gives 0. It is measured before
        // stop.
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example on a very quick second tap.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            new File(path).delete();
            dismiss();
            return;
        }
        recorder.release();
        recorder = null;
        // The recorder is already null, so the overridden dismiss does not release it a second
        // time. The callback comes after the dialog closes.
        dismiss();
        lenter.dataRecording(path, seconds);
    }

    @Override
    public void dismiss() {
        // Also covers back press and outside taps, since cancel goes through dismiss.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.dismiss();
    }

    public interface VoiceRecordingLenter {
        void dataRecording(String path, long time);
    }
}
