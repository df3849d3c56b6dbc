// Stand-in for the Baidu speech SDK's EventManagerFactory (com.baidu.speech): a device service
// (recording and recognising), so a plain stand-in: its "asr" manager hears nothing. After
// "asr.start" it reports, on the caller's looper, "asr.ready", then "asr.finish" with
// {"error":7,"sub_error":7001,"desc":"No recognition result match"} (nothing was recognised),
// then "asr.exit". "asr.cancel" drops what is still to come; other commands are accepted.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventManagerFactory {
    private EventManagerFactory() {
    }

    public static EventManager create(Context context, String name) {
        return new NothingHeard();
    }

    private static final class NothingHeard implements EventManager {
        private static final String NO_MATCH = "{\"error\":7,\"sub_error\":7001,\"desc\":\"No recognition result match\"}";
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler handler;

        NothingHeard() {
            Looper looper = Looper.myLooper();
            handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        }

        @Override
        public void registerListener(EventListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                handler.removeCallbacksAndMessages(null);
                report("asr.ready", "{}");
                report("asr.finish", NO_MATCH);
                report("asr.exit", "{}");
            } else if ("asr.cancel".equals(name)) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        private void report(final String event, final String params) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener l : listeners) {
                        l.onEvent(event, params, null, 0, 0);
                    }
                }
            });
        }
    }
}
