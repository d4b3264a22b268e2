/*
 * Replaces the platform message handler inside a FlutterEngine's PlatformChannel with a dynamic
 * proxy, so Flutter clipboard reads receive an empty string. hookClipBoard reads the private
 * platformMessageHandler field by reflection and wraps its current value in
 * IClipboardInvocationHandler. It then writes the proxy back into the same field. Every other
 * handler call is forwarded to the wrapped handler. A reflection failure is printed and leaves the
 * field unchanged.
 */
package tools;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.systemchannels.PlatformChannel;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HookFlutterClipBordUtil {
    public static class IClipboardInvocationHandler implements InvocationHandler {
        private Object real;

        public IClipboardInvocationHandler(Object real) {
            this.real = real;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Matched by method name only, so any overload named getClipboardData also returns an
            // empty string.
            if (("getClipboardData").equals(method.getName())) {
                return "";
            }
            // Forwards to whichever handler was in the field when the hook ran; a handler set on
            // the channel later is not wrapped.
            return method.invoke(real, args);
        }
    }

    public static void hookClipBoard(FlutterEngine flutterEngine) {
        try {
            Class<?> handlerClass = Class.forName(PlatformChannel.PlatformMessageHandler.class.getName());
            Object platformMessageHandler = null;
            Field handlerField = PlatformChannel.class.getDeclaredField("platformMessageHandler");
            if (handlerField == null) {
                return;
            }
            handlerField.setAccessible(true);
            PlatformChannel platformChannel = flutterEngine.getPlatformChannel();
            platformMessageHandler = handlerField.get(platformChannel);
            Object proxy = Proxy.newProxyInstance(handlerClass.getClassLoader(),
                    new Class[]{handlerClass}, new IClipboardInvocationHandler(platformMessageHandler));
            // Calling this twice wraps the existing proxy in a second proxy, and both filter the
            // same method.
            handlerField.set(platformChannel, proxy);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
