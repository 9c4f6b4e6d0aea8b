/*
 * Checks the settings screens and file end to end through the Game fixture. It covers the menu
 * key, toggles and sliders editing a draft, Done saving to both the live settings and disk, Cancel
 * discarding, a failed save, tab switching and scrolling, and load defaults. Each test starts from
 * Game.reset, which leaves no file, default settings and no screen.
 */
package com.torlalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;
import com.torlalor.client.HorrorMenuScreen;
import com.torlalor.client.TorlaLorClient;
import com.torlalor.config.HorrorSettings;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsJobsTest {
    @BeforeEach
    void reset() throws IOException {
        Game.reset();
    }

    @Test
    void menuKeyOpensMenuAndDoneSavesTheChangedRowsAtOnce() {
        // At y 64 with light 0 and time 6000, dread can play but cave echoes cannot. The five
        // seconds let the dread layer start before the menu opens.
        Game.enter(64, true, 0, 6000, "minecraft:plains");
        Game.run(5);
        assertEquals(1, Game.playing("dread").size());
        Game.key("key.torlalor.menu").press();
        Game.run(1);
        class_437 menu = Game.CLIENT.field_1755;
        assertTrue(menu instanceof HorrorMenuScreen);

        Game.click(menu, "Dread:", 0.5);
        assertEquals("Dread: OFF", Game.widget(menu, "Dread:").method_25369().getString());
        Game.click(menu, "Intensity", 0.4);
        assertEquals("Intensity: 40%", Game.widget(menu, "Intensity").method_25369().getString());
        Game.click(menu, "Done", 0.5);

        assertEquals(null, Game.CLIENT.field_1755);
        assertFalse(TorlaLorClient.settings().dreadEnabled);
        assertEquals(40, TorlaLorClient.settings().intensity);
        HorrorSettings saved = HorrorSettings.load();
        assertFalse(saved.dreadEnabled);
        assertEquals(40, saved.intensity);
        List<String> chat = Game.CLIENT.field_1724.chat;
        assertEquals("[Ambi Horror] Settings saved.", chat.get(chat.size() - 1));
        // Done stops what was playing at once, and with dreadEnabled false the layer stays silent
        // over the next ten seconds.
        assertTrue(Game.playing("dread").isEmpty());
        Game.run(10);
        assertTrue(Game.playing("dread").isEmpty());
    }

    @Test
    void failedSaveKeepsTheMenuOpen() throws IOException {
        Path gameFolder = Platform.gameFolder;
        // Writes a plain file where the config folder should be, so the folder creation in save
        // fails and Done must leave the same menu open. The finally block restores the folder for
        // later tests.
        Platform.gameFolder = Files.createTempDirectory("torlalor-blocked");
        Files.writeString(Platform.getConfigFolder(), "not a folder");
        try {
            HorrorMenuScreen menu = new HorrorMenuScreen(TorlaLorClient.settings());
            Game.CLIENT.method_1507(menu);
            Game.click(menu, "Done", 0.5);
            assertSame(menu, Game.CLIENT.field_1755);
        } finally {
            Platform.gameFolder = gameFolder;
        }
    }

    @Test
    void modMenuScreenCancelsAndSavesBackToParent() {
        class_437 parent = new class_437(class_2561.method_43470("Mods")) {
        };
        // Takes the entrypoint from the host's list rather than constructing ModMenuIntegration
        // directly.
        ModMenuApi modMenu = (ModMenuApi) Main.entrypoints("modmenu").get(0);

        Game.CLIENT.method_1507(modMenu.getModConfigScreenFactory().create(parent));
        Game.run(1);
        Game.click(Game.CLIENT.field_1755, "Dread:", 0.5);
        // Cancel must return to parent without changing the live settings or writing the file,
        // even after a toggle was flipped.
        Game.click(Game.CLIENT.field_1755, "Cancel", 0.5);
        assertSame(parent, Game.CLIENT.field_1755);
        assertTrue(TorlaLorClient.settings().dreadEnabled);
        assertFalse(Files.exists(Game.CONFIG_FILE));

        Game.CLIENT.method_1507(modMenu.getModConfigScreenFactory().create(parent));
        Game.click(Game.CLIENT.field_1755, "Dread:", 0.5);
        Game.click(Game.CLIENT.field_1755, "Done", 0.5);
        assertSame(parent, Game.CLIENT.field_1755);
        assertFalse(TorlaLorClient.settings().dreadEnabled);
        assertFalse(HorrorSettings.load().dreadEnabled);
    }

    @Test
    void tabSwapsRowsAndWheelStopsAtLastRow() {
        HorrorMenuScreen menu = new HorrorMenuScreen(TorlaLorClient.settings());
        Game.CLIENT.method_1507(menu);
        Game.click(menu, "Tracks", 0.5);
        assertEquals("> Tracks", Game.widget(menu, "> ").method_25369().getString());
        assertTrue(menu.method_25396().stream().noneMatch(widget -> widget.method_25369().getString().startsWith("Dread")));

        // Five wheel notches down scroll past the first Tracks row. Hidden rows must have both
        // flags false, and the last row must have both true.
        for (int notch = 0; notch < 5; notch++) menu.method_25401(200, 100, 0, -1);
        class_339 first = Game.widget(menu, "Overworld 1");
        class_339 last = Game.widget(menu, "Underground 2");
        assertFalse(first.field_22764 || first.field_22763);
        assertTrue(last.field_22764 && last.field_22763);
        int lastY = last.method_46427();
        assertTrue(lastY + 24 <= 240 - 34);
        // One more notch after the list has reached its end must leave the last row where it is.
        menu.method_25401(200, 100, 0, -1);
        assertEquals(lastY, last.method_46427());
    }

    @Test
    void settingsSaveLoadAndDefaults() throws IOException {
        assertEquals(100, HorrorSettings.load().intensity);

        HorrorSettings settings = new HorrorSettings();
        settings.caveEchoesEnabled = false;
        settings.musicUnderground2 = 7;
        settings.save();
        HorrorSettings loaded = HorrorSettings.load();
        assertFalse(loaded.caveEchoesEnabled);
        assertEquals(7, loaded.musicUnderground2);

        // A file holding only music keeps every other field at its default, such as musicFrequency
        // 50, and a truncated file gives all defaults.
        Files.writeString(Game.CONFIG_FILE, "{\"music\": 30}");
        loaded = HorrorSettings.load();
        assertEquals(30, loaded.music);
        assertTrue(loaded.caveEchoesEnabled);
        assertEquals(50, loaded.musicFrequency);

        Files.writeString(Game.CONFIG_FILE, "{\"music\": ");
        assertEquals(100, HorrorSettings.load().music);
    }
}
