/*
 * Builds the widget rows for one settings tab, each wired to a single field of the draft
 * HorrorSettings by a getter and a setter lambda. buildCategory picks the rows by tab index and
 * passes each one through a local consumer. That consumer both records the row in the caller's
 * controls list and hands it to the caller's add callback. Toggles flip a boolean and relabel
 * themselves, while sliders map a percentage to the slider's value by dividing by 100 and map it
 * back by multiplying. No row writes anywhere but the draft.
 */
package com.torlalor.client;

import com.torlalor.config.HorrorSettings;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_4185;

/**
 * The rows of both settings screens, one tab at a time. Every row edits only the draft it is
 * given; the screens copy the draft over on Done.
 */
public final class HorrorOptions {
    /**
     * Tab names are in index order. buildCategory treats 0 as Layers, 1 as Music and any other
     * value as Tracks, so an out-of-range index shows the Tracks rows.
     */
    public static final String[] CATEGORIES = {"Layers", "Music", "Tracks"};
    private static final int ROW_HEIGHT = 20;

    private HorrorOptions() {
    }

    /**
     * Rows are placed at y 0; the screens set their y.
     */
    public static void buildCategory(int category, HorrorSettings draft, int left, int width, List<class_339> controls, Consumer<class_339> add) {
        // Each row goes to both places in the same order, so controls holds the rows in the order
        // they are added here.
        Consumer<class_339> row = widget -> {
            controls.add(widget);
            add.accept(widget);
        };
        switch (category) {
            case 0 -> {
                row.accept(slider("Intensity", () -> draft.intensity, value -> draft.intensity = value, left, width));
                row.accept(toggle("Dread", () -> draft.dreadEnabled, value -> draft.dreadEnabled = value, left, width));
                row.accept(slider("Dread volume", () -> draft.dread, value -> draft.dread = value, left, width));
                row.accept(slider("Dread chance", () -> draft.dreadChance, value -> draft.dreadChance = value, left, width));
                row.accept(slider("Dread frequency", () -> draft.dreadFrequency, value -> draft.dreadFrequency = value, left, width));
                row.accept(toggle("Whispers", () -> draft.whispersEnabled, value -> draft.whispersEnabled = value, left, width));
                row.accept(slider("Whispers volume", () -> draft.whispers, value -> draft.whispers = value, left, width));
                row.accept(slider("Whispers chance", () -> draft.whispersChance, value -> draft.whispersChance = value, left, width));
                row.accept(slider("Whispers frequency", () -> draft.whispersFrequency, value -> draft.whispersFrequency = value, left, width));
                row.accept(toggle("Cave echoes", () -> draft.caveEchoesEnabled, value -> draft.caveEchoesEnabled = value, left, width));
                row.accept(slider("Cave echoes volume", () -> draft.caveEchoes, value -> draft.caveEchoes = value, left, width));
                row.accept(slider("Cave echoes chance", () -> draft.caveEchoesChance, value -> draft.caveEchoesChance = value, left, width));
                row.accept(slider("Cave echoes frequency", () -> draft.caveEchoesFrequency, value -> draft.caveEchoesFrequency = value, left, width));
            }
            case 1 -> {
                row.accept(slider("Music volume", () -> draft.music, value -> draft.music = value, left, width));
                row.accept(slider("Music chance", () -> draft.musicChance, value -> draft.musicChance = value, left, width));
                row.accept(slider("Music frequency", () -> draft.musicFrequency, value -> draft.musicFrequency = value, left, width));
            }
            default -> {
                row.accept(slider("Overworld 1", () -> draft.musicOverworld1, value -> draft.musicOverworld1 = value, left, width));
                row.accept(slider("Overworld 2", () -> draft.musicOverworld2, value -> draft.musicOverworld2 = value, left, width));
                row.accept(slider("Forest night 1", () -> draft.musicForestNight1, value -> draft.musicForestNight1 = value, left, width));
                row.accept(slider("Forest night 2", () -> draft.musicForestNight2, value -> draft.musicForestNight2 = value, left, width));
                row.accept(slider("Cave 1", () -> draft.musicCave1, value -> draft.musicCave1 = value, left, width));
                row.accept(slider("Cave 2", () -> draft.musicCave2, value -> draft.musicCave2 = value, left, width));
                row.accept(slider("Underground 1", () -> draft.musicUnderground1, value -> draft.musicUnderground1 = value, left, width));
                row.accept(slider("Underground 2", () -> draft.musicUnderground2, value -> draft.musicUnderground2 = value, left, width));
            }
        }
    }

    private static class_339 toggle(String name, BooleanSupplier getter, Consumer<Boolean> setter, int left, int width) {
        // The click handler reads the getter again instead of capturing a value, so the label
        // matches the draft after the setter runs. For example, a draft with dreadEnabled true
        // becomes false, and the label then reads "Dread: OFF".
        return class_4185.method_46430(toggleLabel(name, getter.getAsBoolean()), button -> {
            setter.accept(!getter.getAsBoolean());
            button.method_25355(toggleLabel(name, getter.getAsBoolean()));
        }).method_46434(left, 0, width, ROW_HEIGHT).method_46431();
    }

    private static class_2561 toggleLabel(String name, boolean enabled) {
        return class_2561.method_43470(name + ": " + (enabled ? "ON" : "OFF"));
    }

    private static class_339 slider(String name, IntSupplier getter, IntConsumer setter, int left, int width) {
        // The slider starts at the draft value divided by 100, so 40 gives 0.4, and its first
        // label comes from the same getter.
        return new class_357(left, 0, width, ROW_HEIGHT, sliderLabel(name, getter.getAsInt()), getter.getAsInt() / 100.0D) {
            @Override
            protected void method_25344() {
                // Stores the slider position as a whole percent, rounding half up, so 0.4 stores
                // 40 and 0.996 stores 100.
                setter.accept((int) Math.round(field_22753 * 100.0D));
            }

            @Override
            protected void method_25346() {
                // The label is rebuilt from the getter, not from the raw slider position, so it
                // shows the rounded percent that was stored in the draft, such as "Intensity:
                // 40%".
                method_25355(sliderLabel(name, getter.getAsInt()));
            }
        };
    }

    private static class_2561 sliderLabel(String name, int percent) {
        return class_2561.method_43470(name + ": " + percent + "%");
    }
}
