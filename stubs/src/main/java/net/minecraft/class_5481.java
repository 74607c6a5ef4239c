// Stand-in for Minecraft's OrderedText (class_5481): the characters to draw.
package net.minecraft;

public record class_5481(String string) {
}
