// Stand-in for Minecraft's Text: a string and its style.
package net.minecraft;

public interface class_2561 {

    /** A literal text. */
    static class_5250 method_43470(String string) {
        return new class_5250(string, class_2583.EMPTY);
    }

    /** A mutable copy. */
    class_5250 method_27661();

    String getString();

    class_2583 getStyle();
}
