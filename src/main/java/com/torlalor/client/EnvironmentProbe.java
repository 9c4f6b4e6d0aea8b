/*
 * Turns the player's position and world into one Snapshot per call: three flags that gate the
 * sound layers and a music context for the scheduler. Outside the overworld every flag is false
 * and the context is null.
 */
package com.torlalor.client;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Reads what the layers and the music react to from the player's block position.
 */
public final class EnvironmentProbe {
    private static final int SEA_LEVEL = 63;
    private static final int DREAD_MAX_LIGHT = 4;

    private EnvironmentProbe() {
    }

    public static Snapshot snapshot(class_746 player, class_638 world) {
        // Only the overworld has horror sounds; elsewhere everything is off.
        if (!class_1937.field_25179.equals(world.method_27983())) {
            return new Snapshot(false, false, false, null);
        }
        class_2338 pos = player.method_24515();
        double y = player.method_23318();
        boolean night = world.method_23886();
        // Echoes need method_8311 to be false at the block and y strictly below 63, so y 63 gives
        // false and y 62.5 gives true.
        boolean caveEchoes = !world.method_8311(pos) && y < SEA_LEVEL;
        boolean dread = world.method_22339(pos) <= DREAD_MAX_LIGHT;
        MusicScheduler.Context context;
        // The branch order sets priority. Any y below 0 gives UNDERGROUND, even where caveEchoes
        // is true. The forest check runs only when neither earlier branch matched, and it matches
        // any biome id that contains "forest".
        if (y < 0) {
            context = MusicScheduler.Context.UNDERGROUND;
        } else if (caveEchoes) {
            context = MusicScheduler.Context.CAVE;
        } else if (night && world.method_23753(pos).method_55840().contains("forest")) {
            context = MusicScheduler.Context.FOREST_NIGHT;
        } else {
            context = MusicScheduler.Context.OVERWORLD;
        }
        return new Snapshot(dread, night, caveEchoes, context);
    }

    public static final class Snapshot {
        public final boolean dread;
        public final boolean night;
        public final boolean caveEchoes;
        /**
         * Null outside the overworld.
         */
        public final MusicScheduler.Context musicContext;

        Snapshot(boolean dread, boolean night, boolean caveEchoes, MusicScheduler.Context musicContext) {
            this.dread = dread;
            this.night = night;
            this.caveEchoes = caveEchoes;
            this.musicContext = musicContext;
        }
    }
}
