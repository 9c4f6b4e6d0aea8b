/*
 * Runs the client side of the mod. On start it loads the saved settings into one static instance,
 * registers the menu key and hooks tick to run after every client tick. tick opens the menu once
 * per key press and stops all sound when the player or world disappears. While in a world it
 * samples the surroundings every twentieth tick and feeds the snapshot to ContinuousLayers and its
 * context to the shared MusicScheduler. Other classes read and edit that same settings object
 * through settings().
 */
package com.torlalor.client;

import com.torlalor.config.HorrorSettings;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric client entrypoint: loads the settings, binds the menu key and drives the layers and the
 * music once per second while a player is in a world.
 */
public final class TorlaLorClient implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("torlalor");
    /**
     * Holds the keys already warned about. Set.add returns false for a repeat, so warnOnce logs at
     * most one line per key.
     */
    private static final Set<String> WARNED = new HashSet<>();
    private static final int KEY_H = 72;
    private static final class_304 MENU_KEY = new class_304("key.torlalor.menu", KEY_H, "key.categories.torlalor");
    private static final MusicScheduler MUSIC = new MusicScheduler();
    private static HorrorSettings settings = new HorrorSettings();
    private static boolean inWorld;
    private static int worldTicks;

    @Override
    public void onInitializeClient() {
        settings = HorrorSettings.load();
        KeyMappingRegistry.register(MENU_KEY);
        ClientTickEvent.CLIENT_POST.register(TorlaLorClient::tick);
    }

    private static void tick(class_310 client) {
        while (MENU_KEY.method_1436()) {
            client.method_1507(new HorrorMenuScreen(settings()));
        }
        if (client.field_1724 == null || client.field_1687 == null) {
            if (inWorld) {
                inWorld = false;
                ContinuousLayers.stopAllLayers();
                HorrorAudio.stopAllHorrorMusic();
            }
            return;
        }
        // joined is true only on the first tick with both a player and a world. It resets the
        // counter so the first sample runs on that same tick (0 % 20 == 0), and it tells
        // setMusicContext that this is a fresh entry.
        boolean joined = !inWorld;
        if (joined) {
            inWorld = true;
            worldTicks = 0;
            MUSIC.resetForPlayer();
        }
        // The layers and the scheduler count 20 ticks per call.
        if (worldTicks++ % 20 != 0) return;
        EnvironmentProbe.Snapshot snapshot = EnvironmentProbe.snapshot(client.field_1724, client.field_1687);
        ContinuousLayers.tick(snapshot);
        MUSIC.setMusicContext(snapshot.musicContext, joined);
        MUSIC.stepMusic(MUSIC.context(), settings());
    }

    public static HorrorSettings settings() {
        return settings;
    }

    public static float intensityMultiplier() {
        return settings().intensity / 100.0F;
    }

    public static void warnOnce(String key, String message) {
        if (WARNED.add(key)) LOGGER.warn(message);
    }

    /**
     * Saved values take effect at once: what plays now stops, and what plays next uses them.
     */
    public static void onSettingsSaved() {
        ContinuousLayers.stopAllLayers();
        HorrorAudio.stopAllHorrorMusic();
        MUSIC.resetForPlayer();
    }
}
