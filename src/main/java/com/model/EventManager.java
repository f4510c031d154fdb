/*
 * Keeps one shared list of Android Handlers and broadcasts a message code with arguments to each
 * of them, so screens register a Handler to receive events and remove it when done; every list
 * access is synchronized on the single instance.
 */
package com.model;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面间的消息：sendMessage 把 what 和参数（msg.obj 为 Object[]）发给每个登记的 Handler。
 */
public class EventManager {
    private static final EventManager mInstance = new EventManager();
    private final List<Handler> mHandlers = new ArrayList<>();

    public static EventManager getInstance() {
        return mInstance;
    }

    public synchronized void setHandlerListenner(Handler handler) {
        // Null and duplicate handlers are ignored, so a handler gets each broadcast once.
        if (handler != null && !mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public synchronized void removeHandlerListenner(Handler handler) {
        mHandlers.remove(handler);
    }

    public synchronized boolean containsHandlerListener(Handler handler) {
        return mHandlers.contains(handler);
    }

    public synchronized void sendMessage(int what, Object... args) {
        for (Handler handler : new ArrayList<>(mHandlers)) {
            // Each handler gets its own Message, but all share the same args array as obj;
            // sendToTarget only queues it, and the handler's thread processes it later.
            Message.obtain(handler, what, args).sendToTarget();
        }
    }
}
