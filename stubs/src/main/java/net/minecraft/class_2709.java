// Stand-in for Minecraft's PositionFlag (class_2709): teleports here are always absolute.
package net.minecraft;

public enum class_2709 {
}
