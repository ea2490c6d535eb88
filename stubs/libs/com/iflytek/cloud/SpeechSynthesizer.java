// Stand-in for the iFlytek MSC SDK (not served): speaks text in Chinese through the platform android.speech.tts.TextToSpeech engine, queuing text given before the engine is ready; listener calls come on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpeechSynthesizer {
    /** Init not finished yet. */
    private static final int PENDING = Integer.MIN_VALUE;
    private static final int ERROR_EMPTY_TEXT = 20009;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private final Map<String, SynthesizerListener> utterances = new ConcurrentHashMap<>();
    private final List<Object[]> queued = new ArrayList<>();
    private final TextToSpeech tts;
    private int initCode = PENDING;
    private int sequence;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onEngineInit(status, initListener);
                    }
                });
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                final SynthesizerListener listener = utterances.get(utteranceId);
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSpeakBegin();
                        }
                    });
                }
            }

            @Override
            public void onDone(String utteranceId) {
                finish(utteranceId, null);
            }

            @Override
            public void onError(String utteranceId) {
                finish(utteranceId, new SpeechError(TextToSpeech.ERROR, "语音合成失败"));
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /** Kept for reference; the platform engine chooses its own voice for the Chinese locale. */
    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (TextUtils.isEmpty(text)) {
            completeLater(listener, new SpeechError(ERROR_EMPTY_TEXT, "文本为空"));
            return ERROR_EMPTY_TEXT;
        }
        if (initCode == PENDING) {
            queued.add(new Object[]{text, listener});
            return 0;
        }
        if (initCode != 0) {
            completeLater(listener, new SpeechError(initCode, "语音引擎不可用"));
            return initCode;
        }
        String utteranceId = "utterance-" + (++sequence);
        if (listener != null) {
            utterances.put(utteranceId, listener);
        }
        int result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        if (result != TextToSpeech.SUCCESS) {
            utterances.remove(utteranceId);
            completeLater(listener, new SpeechError(result, "语音合成失败"));
        }
        return result;
    }

    public void stopSpeaking() {
        queued.clear();
        tts.stop();
    }

    public boolean destroy() {
        queued.clear();
        utterances.clear();
        tts.shutdown();
        return true;
    }

    private void onEngineInit(int status, InitListener initListener) {
        int code = status;
        if (status == TextToSpeech.SUCCESS) {
            int language = tts.setLanguage(Locale.CHINA);
            if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
                code = language;
            }
        }
        initCode = code;
        if (initListener != null) {
            initListener.onInit(code);
        }
        List<Object[]> waiting = new ArrayList<>(queued);
        queued.clear();
        for (Object[] item : waiting) {
            startSpeaking((String) item[0], (SynthesizerListener) item[1]);
        }
    }

    private void finish(String utteranceId, SpeechError error) {
        SynthesizerListener listener = utterances.remove(utteranceId);
        completeLater(listener, error);
    }

    private void completeLater(final SynthesizerListener listener, final SpeechError error) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(error);
            }
        });
    }
}
