/*
 * Drives three repeating ambience layers (dread, whispers and cave echoes) from an environment
 * snapshot on each tick call. Each Layer debounces its on/off condition. It then retriggers a
 * randomly chosen variant on a countdown that the user's frequency setting lengthens. Volume comes
 * from the user's slider, the global intensity and ducking. tick makes three passes over all
 * layers: transitions first, then deferred starts that see the updated duck value, then the
 * countdowns. stopAllLayers returns every layer to its starting state.
 */
package com.torlalor.client;

import com.torlalor.AmbiSounds;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1113;
import net.minecraft.class_3414;

public final class ContinuousLayers {
    private static final Random RANDOM = new Random();
    /**
     * Arguments are the variants, per-variant retrigger ticks at the same index as the variants,
     * enter and exit debounce ticks, pitch jitter and kind; the holders are read with get() when
     * this class is first loaded.
     */
    private static final Layer DREAD = new Layer(List.of(AmbiSounds.DREAD_01.get(), AmbiSounds.DREAD_02.get()), new int[]{1400, 1180}, 60, 100, 0.03F, Kind.DREAD);
    private static final Layer WHISPERS = new Layer(List.of(AmbiSounds.WHISPERS_01.get(), AmbiSounds.WHISPERS_02.get()), new int[]{1660, 1660}, 80, 140, 0.05F, Kind.WHISPERS);
    private static final Layer CAVE_ECHOES = new Layer(List.of(AmbiSounds.CAVE_ECHOES_01.get(), AmbiSounds.CAVE_ECHOES_02.get()), new int[]{1500, 1500}, 60, 120, 0.04F, Kind.ECHOES);

    private ContinuousLayers() {
    }

    public static void tick(EnvironmentProbe.Snapshot environment) {
        DREAD.transition(environment.dread && TorlaLorClient.settings().dreadEnabled);
        WHISPERS.transition(environment.night && TorlaLorClient.settings().whispersEnabled);
        CAVE_ECHOES.transition(environment.caveEchoes && TorlaLorClient.settings().caveEchoesEnabled);
        // Cave echoes are ducked while dread is active.
        CAVE_ECHOES.duckMultiplier = DREAD.active ? 0.7F : 1.0F;
        // Deferred starts run after the duck value is set, so cave echoes starting in the same
        // tick that dread turns on already play at 0.7 of their volume.
        DREAD.startAfterDucking();
        WHISPERS.startAfterDucking();
        CAVE_ECHOES.startAfterDucking();
        // Countdowns run last, so a layer that just started above has its new timer reduced by 20
        // in this same call.
        DREAD.sustain();
        WHISPERS.sustain();
        CAVE_ECHOES.sustain();
    }

    public static boolean isDreadActive() {
        return DREAD.active;
    }

    public static boolean isCaveEchoesActive() {
        return CAVE_ECHOES.active;
    }

    public static void stopAllLayers() {
        DREAD.stop();
        WHISPERS.stop();
        CAVE_ECHOES.stop();
    }

    /**
     * Uniform float in [min, max); with jitter 0.03 the pitch lands in [0.97, 1.03).
     */
    private static float random(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    static float clamp01(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    /**
     * Clamps percent to 0..100 first, and 0 and 100 never depend on the random draw; for example,
     * 30 succeeds when nextInt(100) returns 0 to 29, which is 30 of 100 outcomes.
     */
    static boolean rollChance(Random random, int percent) {
        int p = Math.max(0, Math.min(100, percent));
        if (p >= 100) {
            return true;
        }
        if (p <= 0) {
            return false;
        }
        return random.nextInt(100) < p;
    }

    private enum Kind {
        DREAD,
        WHISPERS,
        ECHOES
    }

    /**
     * Holds one layer's debounce state, its retrigger countdown and the sound instance it
     * currently owns; play replaces that instance, while sustain and stop release it.
     */
    private static final class Layer {
        private final List<class_3414> variants;
        private final int[] retriggerTicks;
        private final int enterTicks;
        private final int exitTicks;
        private final float jitter; // Fraction added to pitch; 0.03 represents a +/- 3% offset.
        private final Kind kind;

        /**
         * active is the debounced state; pending is the last raw value seen, and pendingTicks is
         * how long it has held, in the same 20-per-call units as timer.
         */
        private boolean active;
        private boolean pending;
        private int pendingTicks;
        private float currentVolume;
        private class_1113 current;
        private float duckMultiplier = 1.0F;
        private int timer;
        private int sustainedTicks;
        private class_3414 lastVariant;
        /**
         * Set when activation finds no countdown running, so the first play happens in
         * startAfterDucking during the same tick.
         */
        private boolean startAfterDucking;

        private Layer(List<class_3414> variants, int[] retriggerTicks, int enterTicks, int exitTicks, float jitter, Kind kind) {
            this.variants = variants;
            this.retriggerTicks = retriggerTicks;
            this.enterTicks = enterTicks;
            this.exitTicks = exitTicks;
            this.jitter = jitter;
            this.kind = kind;
        }

        /**
         * The raw value must persist: a change resets the count to 0 and each repeat adds 20, so
         * with enterTicks 60 dread turns on at the fourth consecutive true call (0, 20, 40, 60).
         * Activation resets the counter but pending stays true, so turning off needs the value to
         * flip and then hold for exitTicks.
         */
        private void transition(boolean rawActive) {
            if (rawActive == pending) {
                pendingTicks += 20;
            } else {
                pending = rawActive;
                pendingTicks = 0;
            }
            if (!active && rawActive && pendingTicks >= enterTicks) {
                pendingTicks = 0;
                sustainedTicks = 0;
                active = true;
                // If an earlier sound's countdown is still running, no immediate start is
                // requested; sustain plays again when that timer expires.
                if (timer <= 0) {
                    startAfterDucking = true;
                }
            } else if (active && !rawActive && pendingTicks >= exitTicks) {
                pendingTicks = 0;
                active = false;
            }
        }

        private int settingsVolume() {
            return switch (kind) {
                case DREAD -> TorlaLorClient.settings().dread;
                case WHISPERS -> TorlaLorClient.settings().whispers;
                case ECHOES -> TorlaLorClient.settings().caveEchoes;
            };
        }

        private int settingsChance() {
            return switch (kind) {
                case DREAD -> TorlaLorClient.settings().dreadChance;
                case WHISPERS -> TorlaLorClient.settings().whispersChance;
                case ECHOES -> TorlaLorClient.settings().caveEchoesChance;
            };
        }

        private int settingsFrequency() {
            return switch (kind) {
                case DREAD -> TorlaLorClient.settings().dreadFrequency;
                case WHISPERS -> TorlaLorClient.settings().whispersFrequency;
                case ECHOES -> TorlaLorClient.settings().caveEchoesFrequency;
            };
        }

        private float intensity() {
            return TorlaLorClient.intensityMultiplier();
        }

        private void sustain() {
            if (active) {
                sustainedTicks += 20;
            }
            // A zero timer means nothing is scheduled: an active layer plays at once, and an idle
            // one stays idle.
            if (timer <= 0) {
                if (active) {
                    play(settingsVolume(), intensity(), duckMultiplier);
                }
                return;
            }
            timer -= 20;
            if (timer > 0) {
                return;
            }
            // When the countdown expires, an active layer retriggers; an inactive one has let its
            // last sound run out its interval, and now stops it and clears its state.
            if (active) {
                play(settingsVolume(), intensity(), duckMultiplier);
            } else {
                HorrorAudio.stopAmbient(current);
                current = null;
                currentVolume = 0.0F;
                timer = 0;
                sustainedTicks = 0;
            }
        }

        private void startAfterDucking() {
            if (startAfterDucking) {
                startAfterDucking = false;
                play(settingsVolume(), intensity(), duckMultiplier);
            }
        }

        /**
         * Volume is slider percent × intensity × duck; for example, slider 80, intensity 1.0 and
         * duck 0.7 give 0.56. Kind-specific shaping follows, and the previous instance is always
         * stopped before deciding whether to play.
         */
        private void play(int slider, float intensity, float duck) {
            float volume = clamp01(slider / 100.0F * intensity * duck);
            // For example, 0.8 becomes 0.35 × 1.35 = 0.4725, the highest value whispers can reach.
            if (kind == Kind.WHISPERS) {
                // Whispers are capped to a low volume.
                volume = Math.min(volume, 0.35F) * 1.35F;
            }
            // After 1200 sustained ticks the factor is 1 + 0.5 × 0.30 = 1.15; from 2400 ticks on
            // it stays at 1.30, and the next line clamps the result again.
            if (kind == Kind.DREAD) {
                // Sustained dread swells up to 30% louder the longer it stays active.
                volume *= 1.0F + Math.min(sustainedTicks / 2400.0F, 1.0F) * 0.30F;
            }
            volume = clamp01(volume);
            currentVolume = volume;
            HorrorAudio.stopAmbient(current);
            current = null;
            // Near-silent volumes play nothing and retry on the next sustain call, where the
            // 20-tick timer expires.
            if (volume <= 0.01F) {
                timer = 20;
                return;
            }
            // A failed chance roll stays silent for the layer's longest retrigger interval, for
            // example 1400 for dread.
            if (!rollChance(RANDOM, settingsChance())) {
                timer = Arrays.stream(retriggerTicks).max().orElse(20);
                return;
            }
            int variant = RANDOM.nextInt(variants.size());
            // Avoids repeating the last variant: an offset of 1..size-1 always lands on another
            // index, so with two variants the other one is chosen.
            if (variants.size() > 1 && variants.get(variant) == lastVariant) {
                variant = ((variant + 1) + RANDOM.nextInt(variants.size() - 1)) % variants.size();
            }
            class_3414 event = variants.get(variant);
            lastVariant = event;
            float pitch = 1.0F + random(-jitter, jitter);
            current = HorrorAudio.playAmbient(event, volume, pitch);
            int frequency = Math.max(0, Math.min(100, settingsFrequency()));
            // Frequency 100 gives the base interval and 0 doubles it; for example, dread variant 0
            // (1400) at frequency 50 waits 1400 + 700 = 2100 ticks, with the integer division
            // truncating.
            timer = retriggerTicks[variant] + retriggerTicks[variant] * (100 - frequency) / 100;
        }

        /**
         * Returns the layer to its constructed state, including duck and last variant, and
         * releases its sound.
         */
        private void stop() {
            active = false;
            pending = false;
            pendingTicks = 0;
            timer = 0;
            sustainedTicks = 0;
            HorrorAudio.stopAmbient(current);
            current = null;
            currentVolume = 0.0F;
            duckMultiplier = 1.0F;
            startAfterDucking = false;
            lastVariant = null;
        }
    }
}
