/*
 * Declares the mod's sound events through one deferred register, each holder built by
 * register(path) from a path that also becomes the event's id. The static fields are initialised
 * in declaration order, so SOUND_EVENTS must stay declared above the holders; if it were moved
 * below them, register would see a null register when the class loads.
 */
package com.torlalor;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7924;

public final class AmbiSounds {
    /**
     * Every sound event is registered under the "torlalor" namespace in the sound-event
     * registry.
     */
    public static final DeferredRegister<class_3414> SOUND_EVENTS = DeferredRegister.create("torlalor", class_7924.field_41225);

    /**
     * The client classes read each holder with get() and key their asset tables and ambience
     * layers on the resulting events.
     */
    public static final RegistrySupplier<class_3414> DREAD_01 = register("dread_01");
    public static final RegistrySupplier<class_3414> DREAD_02 = register("dread_02");
    public static final RegistrySupplier<class_3414> WHISPERS_01 = register("whispers_01");
    public static final RegistrySupplier<class_3414> WHISPERS_02 = register("whispers_02");
    public static final RegistrySupplier<class_3414> CAVE_ECHOES_01 = register("cave_echoes_01");
    public static final RegistrySupplier<class_3414> CAVE_ECHOES_02 = register("cave_echoes_02");
    public static final RegistrySupplier<class_3414> PHANTOM_STEPS = register("phantom_steps");
    public static final RegistrySupplier<class_3414> NIGHT_GRASS_RUN = register("night_grass_run");
    public static final RegistrySupplier<class_3414> CREAKS = register("creaks");
    public static final RegistrySupplier<class_3414> MUSIC_OVERWORLD_01 = register("music/overworld_01");
    public static final RegistrySupplier<class_3414> MUSIC_OVERWORLD_02 = register("music/overworld_02");
    public static final RegistrySupplier<class_3414> MUSIC_FOREST_NIGHT_01 = register("music/forest_night_01");
    public static final RegistrySupplier<class_3414> MUSIC_FOREST_NIGHT_02 = register("music/forest_night_02");
    public static final RegistrySupplier<class_3414> MUSIC_CAVE_01 = register("music/cave_01");
    public static final RegistrySupplier<class_3414> MUSIC_CAVE_02 = register("music/cave_02");
    public static final RegistrySupplier<class_3414> MUSIC_UNDERGROUND_01 = register("music/underground_01");
    public static final RegistrySupplier<class_3414> MUSIC_UNDERGROUND_02 = register("music/underground_02");

    private AmbiSounds() {
    }

    /**
     * The lambda captures path, so each supplier builds its own class_3414 with its own id only
     * when the register runs it.
     */
    private static RegistrySupplier<class_3414> register(String path) {
        // The path doubles as the event id, so "music/cave_01" becomes torlalor:music/cave_01;
        // HorrorAudio relies on the "music/" prefix.
        return SOUND_EVENTS.register(path, () -> class_3414.method_47908(class_2960.method_60655("torlalor", path)));
    }
}
