// Stand-in for the game's BlockPos (util.math.BlockPos); not the game's code.
package net.minecraft;

public record class_2338(int x, int y, int z) {
}
