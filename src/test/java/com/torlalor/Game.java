/*
 * Test fixture that points Platform at a fresh temporary game folder and launches the host client
 * once per JVM from the static initializer. Tests then drive it through helpers. enter builds a
 * world and player with a chosen height, sky, light, time and biome. run ticks twenty times for
 * each second asked. leave drops both and ticks once so the mod reacts. The other helpers find
 * sounds, key bindings and widgets by text and click them.
 */
package com.torlalor;

import com.torlalor.client.TorlaLorClient;
import com.torlalor.config.HorrorSettings;

import dev.architectury.platform.Platform;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1109;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

/**
 * The stand-in game with the mod loaded once, as the launcher loads it, in a temporary game folder.
 */
final class Game {
    static final class_310 CLIENT;
    static final Path CONFIG_FILE;

    static {
        try {
            // The folder is set first, so CONFIG_FILE and anything Main.launch reads through
            // Platform point inside the temporary folder rather than the default run folder.
            Platform.gameFolder = Files.createTempDirectory("torlalor-game");
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        CONFIG_FILE = Platform.getConfigFolder().resolve("torlalor.json");
        CLIENT = Main.launch();
    }

    private Game() {
    }

    /** Leaves any world, then brings back default settings with no file and no screen. */
    static void reset() throws IOException {
        // leave runs one tick with no player, which stops the layers and music. Deleting the file
        // makes a later HorrorSettings.load return defaults. copyFrom resets the live object in
        // place, because TorlaLorClient keeps that same reference.
        leave();
        Files.deleteIfExists(CONFIG_FILE);
        TorlaLorClient.settings().copyFrom(new HorrorSettings());
        CLIENT.method_1507(null);
    }

    static void enter(double y, boolean sky, int light, long time, String biome) {
        class_638 world = new class_638();
        world.skyVisible = sky;
        world.light = light;
        world.timeOfDay = time;
        world.biome = biome;
        CLIENT.field_1687 = world;
        CLIENT.field_1724 = new class_746(0.5D, y, 0.5D);
    }

    static void run(int seconds) {
        for (int i = 0; i < seconds * 20; i++) Main.tick(CLIENT);
    }

    static void leave() {
        CLIENT.field_1724 = null;
        CLIENT.field_1687 = null;
        Main.tick(CLIENT);
    }

    static List<class_1109> playing(String idPart) {
        return CLIENT.method_1483().playing.stream().filter(sound -> sound.id.toString().contains(idPart)).toList();
    }

    static class_304 key(String name) {
        return KeyMappingRegistry.MAPPINGS.stream().filter(key -> key.translationKey.equals(name)).findFirst().orElseThrow();
    }

    static class_339 widget(class_437 screen, String labelStart) {
        return screen.method_25396().stream().filter(widget -> widget.method_25369().getString().startsWith(labelStart)).findFirst().orElseThrow();
    }

    /** Clicks the widget at the given fraction of its width, in its middle row. */
    static void click(class_437 screen, String labelStart, double across) {
        class_339 widget = widget(screen, labelStart);
        // Clicks at x = left + width × across, at the vertical middle. For a widget 200 wide at x
        // 20, an across of 0.4 clicks at x 100.
        screen.method_25402(widget.method_46426() + widget.method_25368() * across, widget.method_46427() + widget.method_25364() / 2.0D, 0);
    }
}
