// Stands in for the Flutter engine: the in-process messenger between the native side and Dart's side.
package io.flutter.plugin.common;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Native side: channels set their handlers here and send to Dart through here.
 * Dart's side: {@link #send} a call on a channel and read its {@link Reply}; {@link #events} holds,
 * in order, every call the native side invoked on any channel (and every basic message, method null).
 */
public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    public final List<Event> events = new CopyOnWriteArrayList<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    void toDart(String channel, String method, Object arguments) {
        // The arguments are only recorded as objects, unlike Flutter, which encodes each message
        // into bytes.
        events.add(new Event(channel, method, arguments));
    }

    /** Whether the native side has a handler on the channel. */
    public boolean handles(String channel) {
        return handlers.containsKey(channel);
    }

    /** Dart sends a call; the handler runs now, its reply may come later from any thread. */
    public Reply send(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            // The handler runs at once on the sending thread here; Flutter runs it on the platform
            // thread.
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            // As the engine does: an exception from a handler is Dart's error reply.
            Log.e("MethodChannel#" + channel, "Failed to handle method call", e);
            if (reply.kind == null) {
                reply.error("error", e.getMessage(), Log.getStackTraceString(e));
            }
        }
        return reply;
    }

    /** One call or message the native side sent to Dart. */
    public static final class Event {
        public final String channel;
        public final String method;
        public final Object arguments;

        Event(String channel, String method, Object arguments) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
        }

        @Override
        public String toString() {
            return "event " + channel + " " + method + " " + arguments;
        }
    }

    /** The one reply to a call Dart sent; a second answer throws, as in the engine. */
    public static final class Reply implements MethodChannel.Result {
        private final CountDownLatch answered = new CountDownLatch(1);
        /** "success", "error" or "notImplemented"; null while unanswered. */
        public volatile String kind;
        /** The success value, or the error's details. */
        public volatile Object value;
        public volatile String errorCode;
        public volatile String errorMessage;

        @Override
        public void success(Object result) {
            answer("success", null, null, result);
        }

        @Override
        public void error(String code, String message, Object details) {
            answer("error", code, message, details);
        }

        @Override
        public void notImplemented() {
            answer("notImplemented", null, null, null);
        }

        private synchronized void answer(String kind, String code, String message, Object value) {
            if (this.kind != null) {
                throw new IllegalStateException("Reply already submitted");
            }
            this.value = value;
            this.errorCode = code;
            this.errorMessage = message;
            this.kind = kind;
            answered.countDown();
        }

        /** Waits up to timeoutMs for the answer, running pump (e.g. idling the main looper) between looks. */
        public boolean await(long timeoutMs, Runnable pump) throws InterruptedException {
            long end = System.currentTimeMillis() + timeoutMs;
            while (kind == null && System.currentTimeMillis() < end) {
                if (pump != null) {
                    pump.run();
                }
                answered.await(5, TimeUnit.MILLISECONDS);
            }
            return kind != null;
        }

        @Override
        public String toString() {
            return "error".equals(kind) ? "error " + errorCode + " " + errorMessage + " " + value
                    : kind == null ? "no reply" : kind + " " + value;
        }
    }
}
