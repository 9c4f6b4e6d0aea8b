package com.torlalor.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu entrypoint: the mod's config button opens HorrorConfigScreen on the live settings.
 */
public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Calls settings() at each open, not once, because onInitializeClient replaces the
        // settings object after loading.
        return parent -> new HorrorConfigScreen(TorlaLorClient.settings(), parent);
    }
}
