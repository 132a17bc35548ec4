// Stand-in for Minecraft's PlayerListHud, the Tab list.
package net.minecraft;

public class class_355 {

    /** The name shown for an entry: here the profile's name as plain text. */
    public class_2561 getPlayerName(class_640 entry) {
        return class_2561.method_43470(entry.method_2966().getName());
    }
}
