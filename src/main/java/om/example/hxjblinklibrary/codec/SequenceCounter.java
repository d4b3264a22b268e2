/*
 * Hands out sequence numbers 1 to 254 from one shared static counter, wrapping back to 1.
 */
package om.example.hxjblinklibrary.codec;

public class SequenceCounter {
    public static int counter = 1;

    public static int next() {
        if (counter >= 255) {
            counter = 1;
        }
        return counter++;
    }
}
