// Stands in for the Flutter engine: a named message channel; each message reaches Dart's side as an event with no method.
package io.flutter.plugin.common;

public class BasicMessageChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public BasicMessageChannel(BinaryMessenger messenger, String name, JSONMessageCodec codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(Object message) {
        // The codec is ignored here, unlike Flutter, which encodes each message with it.
        messenger.toDart(name, null, message);
    }
}
