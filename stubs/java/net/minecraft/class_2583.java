// Stand-in for Minecraft's Style: only the colour, null when none.
package net.minecraft;

public record class_2583(class_5251 color) {

    public static final class_2583 EMPTY = new class_2583(null);

    /** The same style with a colour. */
    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color);
    }
}
