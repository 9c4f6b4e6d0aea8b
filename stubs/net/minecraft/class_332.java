// Stand-in for the game's DrawContext (client.gui.DrawContext): nothing is drawn here. Not the game's code.
package net.minecraft;

public class class_332 {
}
