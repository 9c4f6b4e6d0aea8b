/*
 * Holds every player setting as a public field with a default and moves them between memory and a
 * pretty-printed JSON file through Gson. load and save resolve the path again on each call, so a
 * changed config folder takes effect at once. copy and copyFrom duplicate the fields one by one.
 * This lets a screen edit a draft and later write it back into the live object. A field added to
 * the class must also be added to copyFrom, or it is not carried over.
 */
package com.torlalor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Player settings kept in torlalor.json in the game's config folder. Volumes, chances and
 * frequencies are percentages from 0 to 100.
 */
public final class HorrorSettings {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean dreadEnabled = true;
    public boolean whispersEnabled = true;
    public boolean caveEchoesEnabled = true;
    public int intensity = 100;
    public int dread = 100;
    public int whispers = 100;
    public int caveEchoes = 100;
    public int dreadChance = 100;
    public int whispersChance = 100;
    public int caveEchoesChance = 100;
    public int dreadFrequency = 50;
    public int whispersFrequency = 50;
    public int caveEchoesFrequency = 50;
    public int music = 100;
    public int musicChance = 100;
    public int musicFrequency = 50;
    public int musicOverworld1 = 100;
    public int musicOverworld2 = 100;
    public int musicForestNight1 = 100;
    public int musicForestNight2 = 100;
    public int musicCave1 = 100;
    public int musicCave2 = 100;
    public int musicUnderground1 = 100;
    public int musicUnderground2 = 100;

    private static Path file() {
        return Platform.getConfigFolder().resolve("torlalor.json");
    }

    /**
     * A missing or unreadable file gives the defaults; a field absent from the file keeps its
     * default.
     */
    public static HorrorSettings load() {
        Path file = file();
        // A path that is missing or is a directory is not read, and either case gives fresh
        // defaults.
        if (!Files.isRegularFile(file)) return new HorrorSettings();
        try (Reader reader = Files.newBufferedReader(file)) {
            // Gson builds the instance with the field initializers, and fields absent from the
            // JSON keep those values. So {"music": 30} gives music 30 with every other field at
            // its default. An empty file makes fromJson return null, which the next line turns
            // into defaults.
            HorrorSettings settings = GSON.fromJson(reader, HorrorSettings.class);
            return settings == null ? new HorrorSettings() : settings;
        } catch (IOException | JsonParseException exception) {
            return new HorrorSettings();
        }
    }

    /**
     * Creates the config folder first. Any IOException goes to the caller, including the case
     * where the folder path is an existing file.
     */
    public void save() throws IOException {
        Path file = file();
        Files.createDirectories(file.getParent());
        try (Writer writer = Files.newBufferedWriter(file)) {
            GSON.toJson(this, writer);
        }
    }

    public HorrorSettings copy() {
        HorrorSettings copy = new HorrorSettings();
        copy.copyFrom(this);
        return copy;
    }

    public void copyFrom(HorrorSettings other) {
        dreadEnabled = other.dreadEnabled;
        whispersEnabled = other.whispersEnabled;
        caveEchoesEnabled = other.caveEchoesEnabled;
        intensity = other.intensity;
        dread = other.dread;
        whispers = other.whispers;
        caveEchoes = other.caveEchoes;
        dreadChance = other.dreadChance;
        whispersChance = other.whispersChance;
        caveEchoesChance = other.caveEchoesChance;
        dreadFrequency = other.dreadFrequency;
        whispersFrequency = other.whispersFrequency;
        caveEchoesFrequency = other.caveEchoesFrequency;
        music = other.music;
        musicChance = other.musicChance;
        musicFrequency = other.musicFrequency;
        musicOverworld1 = other.musicOverworld1;
        musicOverworld2 = other.musicOverworld2;
        musicForestNight1 = other.musicForestNight1;
        musicForestNight2 = other.musicForestNight2;
        musicCave1 = other.musicCave1;
        musicCave2 = other.musicCave2;
        musicUnderground1 = other.musicUnderground1;
        musicUnderground2 = other.musicUnderground2;
    }
}
