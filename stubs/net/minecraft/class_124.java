// Stand-in for the game's Formatting (util.Formatting); not the game's code.
package net.minecraft;

public enum class_124 {
    field_1080,
    field_1068
}
