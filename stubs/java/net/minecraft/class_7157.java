// Stand-in for Minecraft's command registry access, handed to client command callbacks.
package net.minecraft;

public class class_7157 {
}
