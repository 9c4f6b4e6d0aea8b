/*
 * Wraps the client sound manager for the mod: it builds class_1109 instances for ambient layers,
 * positional one-shots and music, starts them, and stops them one by one or by event id. Before
 * any start, assetsExist checks the event's expected .ogg files against the ASSETS table, so
 * sounds whose files are all absent are skipped. Runtime exceptions are caught and reported
 * through warnOnce instead of propagating, and the play methods that return an instance return
 * null in that case.
 */
package com.torlalor.client;

import com.torlalor.AmbiSounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

public final class HorrorAudio {
    /**
     * Keyed by sound-event id, listing asset paths under sounds/torlalor/ without the .ogg
     * extension.
     */
    private static final Map<class_2960, List<String>> ASSETS = new HashMap<>();

    private HorrorAudio() {
    }

    static {
        // Events with several paths count as playable when any one of their files is present.
        add(AmbiSounds.DREAD_01.get(), "dread/dread_01");
        add(AmbiSounds.DREAD_02.get(), "dread/dread_02");
        add(AmbiSounds.WHISPERS_01.get(), "whispers/whispers_01");
        add(AmbiSounds.WHISPERS_02.get(), "whispers/whispers_02");
        add(AmbiSounds.CAVE_ECHOES_01.get(), "cave_echoes/cave_echoes_01");
        add(AmbiSounds.CAVE_ECHOES_02.get(), "cave_echoes/cave_echoes_02");
        add(AmbiSounds.PHANTOM_STEPS.get(), "phantom_steps/phantom_steps_01", "phantom_steps/phantom_steps_02", "phantom_steps/phantom_steps_03");
        add(AmbiSounds.NIGHT_GRASS_RUN.get(), "night_grass_run/night_grass_run");
        add(AmbiSounds.CREAKS.get(), "creaks/creaks_01", "creaks/creaks_02", "creaks/creaks_03");
        add(AmbiSounds.MUSIC_OVERWORLD_01.get(), "music/overworld/overworld_01");
        add(AmbiSounds.MUSIC_OVERWORLD_02.get(), "music/overworld/overworld_02");
        add(AmbiSounds.MUSIC_FOREST_NIGHT_01.get(), "music/forest_night/forest_night_01");
        add(AmbiSounds.MUSIC_FOREST_NIGHT_02.get(), "music/forest_night/forest_night_02");
        add(AmbiSounds.MUSIC_CAVE_01.get(), "music/cave/cave_01");
        add(AmbiSounds.MUSIC_CAVE_02.get(), "music/cave/cave_02");
        add(AmbiSounds.MUSIC_UNDERGROUND_01.get(), "music/underground/underground_01");
        add(AmbiSounds.MUSIC_UNDERGROUND_02.get(), "music/underground/underground_02");
    }

    private static void add(class_3414 event, String... paths) {
        // Keyed by the event's id, so a later add for the same event would replace the earlier
        // list.
        ASSETS.put(event.method_14833(), List.of(paths));
    }

    /**
     * Returns the started instance so the caller can stop it later; null means missing assets or a
     * failure, which stopAmbient accepts.
     */
    public static class_1113 playAmbient(class_3414 event, float volume, float pitch) {
        try {
            if (!assetsExist(event)) return null;
            class_1113 instance = new class_1109(
                    event.method_14833(),
                    class_3419.field_15256,
                    volume,
                    pitch,
                    class_5819.method_43047(),
                    false,
                    0,
                    class_1113.class_1114.field_5478,
                    0.0D,
                    0.0D,
                    0.0D,
                    true
            );
            class_310.method_1551().method_1483().method_4873(instance);
            return instance;
        } catch (RuntimeException exception) {
            TorlaLorClient.warnOnce("play-ambient", "No se pudo reproducir una capa ambiental de TorlaLor.");
            return null;
        }
    }

    /**
     * Unlike playAmbient, it passes the given coordinates, a different attenuation constant and
     * false for the last flag, and keeps no handle, so these sounds cannot be stopped through this
     * class.
     */
    public static void playPositional(class_3414 event, float volume, float pitch, double x, double y, double z) {
        try {
            if (!assetsExist(event)) return;
            class_1113 instance = new class_1109(
                    event.method_14833(),
                    class_3419.field_15256,
                    volume,
                    pitch,
                    class_5819.method_43047(),
                    false,
                    0,
                    class_1113.class_1114.field_5476,
                    x,
                    y,
                    z,
                    false
            );
            class_310.method_1551().method_1483().method_4873(instance);
        } catch (RuntimeException exception) {
            TorlaLorClient.warnOnce("play-positional", "No se pudo reproducir un disparo ambiental de TorlaLor.");
        }
    }

    /**
     * Same shape as playAmbient, but in category field_15253 with pitch fixed at 1.0; stopMusic
     * and stopAllHorrorMusic clear that category by id.
     */
    public static class_1113 playMusic(class_3414 event, float volume) {
        try {
            if (!assetsExist(event)) return null;
            class_1113 instance = new class_1109(
                    event.method_14833(),
                    class_3419.field_15253,
                    volume,
                    1.0F,
                    class_5819.method_43047(),
                    false,
                    0,
                    class_1113.class_1114.field_5478,
                    0.0D,
                    0.0D,
                    0.0D,
                    true
            );
            class_310.method_1551().method_1483().method_4873(instance);
            return instance;
        } catch (RuntimeException exception) {
            TorlaLorClient.warnOnce("play-music", "No se pudo reproducir música de TorlaLor.");
            return null;
        }
    }

    public static void stopAmbient(class_1113 instance) {
        if (instance != null) class_310.method_1551().method_1483().method_4870(instance);
    }

    public static void stopMusic(class_3414 event, class_1113 instance) {
        if (instance != null) class_310.method_1551().method_1483().method_4870(instance);
        // Also stops any other playing instance of the same music event.
        if (event != null) class_310.method_1551().method_1483().method_4875(event.method_14833(), class_3419.field_15253);
    }

    public static void stopAllHorrorMusic() {
        stopAllHorrorMusic(null, null);
    }

    /**
     * Stops the given instance and event, then every ASSETS id whose path starts with "music/";
     * music events missing from ASSETS are not covered by the loop.
     */
    public static void stopAllHorrorMusic(class_3414 activeEvent, class_1113 activeInstance) {
        stopMusic(activeEvent, activeInstance);
        class_310 client = class_310.method_1551();
        for (class_2960 location : ASSETS.keySet()) {
            if (location.method_12832().startsWith("music/")) {
                client.method_1483().method_4875(location, class_3419.field_15253);
            }
        }
        client.method_1538().method_4859();
    }

    /**
     * Events absent from ASSETS pass unchecked. For listed events, each file is looked up in the
     * event's namespace under sounds/torlalor/, for example sounds/torlalor/creaks/creaks_02.ogg.
     * One present file is enough, so PHANTOM_STEPS with one of three files still plays while the
     * missing ones are reported.
     */
    private static boolean assetsExist(class_3414 event) {
        List<String> files = ASSETS.get(event.method_14833());
        if (files == null) return true;
        try {
            boolean anyExists = false;
            boolean missing = false;
            for (String file : files) {
                class_2960 resource = class_2960.method_60655(event.method_14833().method_12836(), "sounds/torlalor/" + file + ".ogg");
                if (class_310.method_1551().method_1478().method_14486(resource).isPresent()) anyExists = true;
                else missing = true;
            }
            if (missing) TorlaLorClient.warnOnce("missing-audio", "Faltan archivos OGG de TorlaLor; se omitirá el audio faltante.");
            return anyExists;
        } catch (RuntimeException exception) {
            TorlaLorClient.warnOnce("audio-resource-check", "No se pudieron verificar los OGG de TorlaLor.");
            return false;
        }
    }
}
