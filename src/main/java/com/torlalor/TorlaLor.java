package com.torlalor;

import net.fabricmc.api.ModInitializer;

/**
 * Fabric main entrypoint: registers the sound events before any client code reads them.
 */
public final class TorlaLor implements ModInitializer {
    /**
     * Fabric runs main entrypoints like this one before any client entrypoint.
     */
    @Override
    public void onInitialize() {
        AmbiSounds.SOUND_EVENTS.register();
    }
}
