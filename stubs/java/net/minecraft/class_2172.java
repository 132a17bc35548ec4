// Stand-in for Minecraft's command source, with its suggestion filter.
package net.minecraft;

public interface class_2172 {

    /** Whether a candidate fits the text typed so far: it starts with it, in any letter case. */
    static boolean method_27136(String typed, String candidate) {
        return candidate.regionMatches(true, 0, typed, 0, typed.length());
    }
}
