// Stands in for the Flutter engine: the JSON codec a message channel names (messages stay objects in-process).
package io.flutter.plugin.common;

/**
 * Encodes nothing, unlike Flutter's codec, which converts messages to JSON bytes.
 */
public final class JSONMessageCodec {
    public static final JSONMessageCodec INSTANCE = new JSONMessageCodec();

    private JSONMessageCodec() {
    }
}
