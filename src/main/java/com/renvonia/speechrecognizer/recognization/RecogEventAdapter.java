/*
 * Receives events from the Baidu speech SDK through its EventListener interface and turns each
 * event name and JSON parameter string into one call on the IRecogListener given to the
 * constructor. onEvent logs every event first, then matches the name against a fixed set of "asr."
 * names; an unmatched name produces no callback. The result, finish and volume events parse params
 * as JSON. A JSONException there is logged and that event is dropped. toArray turns the
 * recognition result array into the String array passed to the final and partial result callbacks.
 */
package com.renvonia.speechrecognizer.recognization;

import com.baidu.speech.EventListener;
import com.renvonia.speechrecognizer.util.AudioLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把 "asr" EventManager 的事件（名称 + JSON 参数）转换为 IRecogListener 的回调
 */
public class RecogEventAdapter implements EventListener {

    private static final String TAG = "RecogEventAdapter";

    /**
     * Receives every translated callback; it is set once in the constructor and never replaced.
     */
    private IRecogListener listener;

    public RecogEventAdapter(IRecogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        AudioLogger.info(TAG, "onEvent: " + name + " " + params);
        try {
            if ("asr.ready".equals(name)) {
                listener.onAsrReady();
            } else if ("asr.begin".equals(name)) {
                listener.onAsrBegin();
            } else if ("asr.end".equals(name)) {
                listener.onAsrEnd();
            } else if ("asr.partial".equals(name)) {
                // asr.partial carries both partial and final text; result_type chooses the
                // callback, and any other type is parsed and then ignored.
                JSONObject json = new JSONObject(params);
                String[] results = toArray(json.optJSONArray("results_recognition"));
                if ("final_result".equals(json.optString("result_type"))) {
                    listener.onAsrFinalResult(results);
                } else if ("partial_result".equals(json.optString("result_type"))) {
                    listener.onAsrPartialResult(results);
                }
            } else if ("asr.finish".equals(name)) {
                // asr.finish may arrive without params, so null becomes an empty object, which
                // gives error 0 and a normal onAsrFinish.
                JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
                // A missing error key defaults to 0, meaning success; for example
                // {"error":7,"desc":"x"} leads to onAsrFinishError(7, "x").
                int error = json.optInt("error", 0);
                if (error != 0) {
                    listener.onAsrFinishError(error, json.optString("desc"));
                } else {
                    listener.onAsrFinish();
                }
            } else if ("asr.volume".equals(name)) {
                JSONObject json = new JSONObject(params);
                // optInt gives 0 for either key if it is missing.
                listener.onAsrVolume(json.optInt("volume-percent"), json.optInt("volume"));
            } else if ("asr.exit".equals(name)) {
                listener.onAsrExit();
            }
        } catch (JSONException e) {
            // 参数不是合法 JSON 时丢弃这一事件
            AudioLogger.error(TAG, "bad params of " + name + ": " + params);
        }
    }

    /**
     * Never returns null: a missing array gives a zero-length array, and otherwise each element is
     * read with optString, so length and order match the JSON array.
     */
    private String[] toArray(JSONArray array) {
        if (array == null) {
            return new String[0];
        }
        String[] results = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            results[i] = array.optString(i);
        }
        return results;
    }
}
