/*
 * Plays the mod in the fixture's worlds and asserts which sounds are playing, with what category
 * and volume, as the place, time and settings change. It covers layer gating and volume, and the
 * music moving from forest night to underground. It also covers a layer finishing after its
 * condition ends, zero chance and zero volume, the probe's thresholds on their own, and a missing
 * sound file logging its warning only once.
 */
package com.torlalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlalor.client.EnvironmentProbe;
import com.torlalor.client.MusicScheduler.Context;
import com.torlalor.client.TorlaLorClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SoundJobsTest {
    @BeforeEach
    void reset() throws IOException {
        Game.reset();
    }

    @Test
    void darkCavePlaysDreadAndDuckedEchoesButNoLayerSwitchedOff() {
        TorlaLorClient.settings().whispersEnabled = false;
        // y 30 with the sky hidden and light 0 makes dread and cave echoes both true, while
        // whispers is switched off in settings.
        Game.enter(30, false, 0, 18000, "minecraft:dripstone_caves");
        Game.run(10);

        class_1109 dread = Game.playing("dread").get(0);
        class_1109 echoes = Game.playing("cave_echoes").get(0);
        assertEquals(class_3419.field_15256, dread.category);
        assertEquals(class_3419.field_15256, echoes.category);
        assertEquals(1.0F, dread.volume, 1e-4);
        // Echoes are expected at 0.7 while dread plays at 1.0, both in the same category.
        assertEquals(0.7F, echoes.volume, 1e-4);
        assertTrue(Game.playing("whispers").isEmpty());
    }

    @Test
    void forestNightTrackThenUndergroundTrackThenSilenceOnLeaving() {
        Game.enter(64, true, 15, 18000, "minecraft:dark_forest");
        Game.run(60);
        assertEquals(1, Game.playing("music/").size());
        class_1109 forestTrack = Game.playing("music/forest_night").get(0);
        assertEquals(class_3419.field_15253, forestTrack.category);

        // Two seconds below y 0 and then back to 64 must keep the same forest track playing, so a
        // short trip does not switch the music.
        Game.CLIENT.field_1724.y = -10;
        Game.run(2);
        Game.CLIENT.field_1724.y = 64;
        Game.run(10);
        assertEquals(List.of(forestTrack), Game.playing("music/"));

        // Forty seconds below y 0 must bring an underground track, still with only one music sound
        // playing.
        Game.CLIENT.field_1724.y = -10;
        Game.run(40);
        assertEquals(1, Game.playing("music/").size());
        assertEquals(1, Game.playing("music/underground").size());

        Game.leave();
        assertTrue(Game.CLIENT.method_1483().playing.isEmpty());
    }

    @Test
    void layerLeftBehindFinishesItsSoundThenStops() {
        Game.enter(64, true, 0, 6000, "minecraft:plains");
        Game.run(10);
        class_1109 dread = Game.playing("dread").get(0);

        // Raising light to 15 ends the dread condition, but the sound already started must still
        // play 20 seconds later and be gone within 100 more.
        Game.CLIENT.field_1687.light = 15;
        Game.run(20);
        assertEquals(List.of(dread), Game.playing("dread"));
        Game.run(100);
        assertTrue(Game.playing("dread").isEmpty());
    }

    @Test
    void zeroChanceLayerAndSilentMusicNeverPlay() {
        // dreadChance 0 and music 0 silence those two, while cave echoes, left at full settings,
        // still plays once.
        TorlaLorClient.settings().dreadChance = 0;
        TorlaLorClient.settings().music = 0;
        Game.enter(30, false, 0, 6000, "minecraft:plains");
        Game.run(120);
        assertTrue(Game.playing("dread").isEmpty());
        assertTrue(Game.playing("music/").isEmpty());
        assertEquals(1, Game.playing("cave_echoes").size());
    }

    @Test
    void probeReadsPlaceAndTime() {
        class_638 world = new class_638();
        world.biome = "minecraft:dark_forest";
        world.light = 4;
        world.timeOfDay = 13000;
        // Light 4 is the highest level that still counts as dread, and time 13000 is asserted as
        // night. The 5 and 23000 below give neither.
        EnvironmentProbe.Snapshot forest = EnvironmentProbe.snapshot(new class_746(0, 70, 0), world);
        assertTrue(forest.dread && forest.night);
        assertFalse(forest.caveEchoes);
        assertEquals(Context.FOREST_NIGHT, forest.musicContext);

        world.light = 5;
        world.timeOfDay = 23000;
        EnvironmentProbe.Snapshot morning = EnvironmentProbe.snapshot(new class_746(0, 70, 0), world);
        assertFalse(morning.dread || morning.night);
        assertEquals(Context.OVERWORLD, morning.musicContext);

        world.skyVisible = false;
        assertFalse(EnvironmentProbe.snapshot(new class_746(0, 63, 0), world).caveEchoes);
        EnvironmentProbe.Snapshot cave = EnvironmentProbe.snapshot(new class_746(0, 62.5, 0), world);
        assertTrue(cave.caveEchoes);
        assertEquals(Context.CAVE, cave.musicContext);
        // y -0.5 is below 0, so UNDERGROUND wins over the cave branch even with the sky hidden.
        assertEquals(Context.UNDERGROUND, EnvironmentProbe.snapshot(new class_746(0, -0.5, 0), world).musicContext);

        world.dimension = new class_5321<>(class_2960.method_60655("minecraft", "dimension"), class_2960.method_60655("minecraft", "the_nether"));
        world.light = 0;
        EnvironmentProbe.Snapshot nether = EnvironmentProbe.snapshot(new class_746(0, 30, 0), world);
        assertFalse(nether.dread || nether.night || nether.caveEchoes);
        assertNull(nether.musicContext);
    }

    @Test
    void missingOggPlaysNothingAndWarnsOnce() {
        class_3300 resources = Game.CLIENT.resources;
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Resources answer empty for any .ogg path and defer to the saved lookup otherwise.
        // Standard error is captured, and both are restored in finally.
        Game.CLIENT.resources = id -> id.method_12832().endsWith(".ogg") ? Optional.empty() : resources.method_14486(id);
        System.setErr(new PrintStream(log, true));
        try {
            Game.enter(-20, false, 0, 18000, "minecraft:deep_dark");
            Game.run(60);
        } finally {
            System.setErr(err);
            Game.CLIENT.resources = resources;
        }
        assertTrue(Game.CLIENT.method_1483().playing.isEmpty());
        // split with limit -1 keeps trailing empty parts, so the number of pieces minus one counts
        // each occurrence of the warning, which must be exactly one over sixty seconds.
        assertEquals(1, log.toString().split("Faltan archivos OGG", -1).length - 1);
    }
}
