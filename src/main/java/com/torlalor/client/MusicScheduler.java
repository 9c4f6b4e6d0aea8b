/*
 * Drives horror music as a per-player state machine that cycles between silent gaps, a playing
 * track and a short fade, with an OFF state when no context applies. setMusicContext debounces the
 * detected context into context and holdContext, and stepMusic advances the machine by 20 ticks
 * per call, reading holdContext to stretch a gap while detection is unsettled. Each context
 * supplies its own play length, normal gap range and a shorter entry gap used when moving into a
 * higher-priority context. Track choice avoids repeating the previous sound, and volume, play
 * chance and gap length all come from HorrorSettings.
 */
package com.torlalor.client;

import com.torlalor.AmbiSounds;
import com.torlalor.config.HorrorSettings;

import java.util.Random;

import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_3414;

/**
 * Horror music playback engine. A track is played for the current context,
 * then silence gaps are rolled until the next track.
 */
public final class MusicScheduler {
    /**
     * Priority orders contexts for escalation; the other arguments are tick counts written as
     * seconds times 20, e.g. CAVE plays 64 s, waits 32–75 s between tracks and only 6–12 s when
     * escalated into.
     */
    public enum Context {
        OVERWORLD(0, 140 * 20, 75 * 20, 160 * 20, 10 * 20, 18 * 20),
        FOREST_NIGHT(1, 112 * 20, 45 * 20, 100 * 20, 8 * 20, 14 * 20),
        CAVE(2, 64 * 20, 32 * 20, 75 * 20, 6 * 20, 12 * 20),
        UNDERGROUND(3, 131 * 20, 22 * 20, 50 * 20, 5 * 20, 10 * 20);

        private final int priority;
        private final int playTicks;
        private final int minGap;
        private final int maxGap;
        private final int enterMin;
        private final int enterMax;

        Context(int priority, int playTicks, int minGap, int maxGap, int enterMin, int enterMax) {
            this.priority = priority;
            this.playTicks = playTicks;
            this.minGap = minGap;
            this.maxGap = maxGap;
            this.enterMin = enterMin;
            this.enterMax = enterMax;
        }
    }

    /**
     * OFF is entered only when stepMusic receives no context; FADING covers the few steps after a
     * context change interrupts a track.
     */
    private enum Phase { OFF, GAP, PLAYING, FADING }

    private static final Random RANDOM = new Random();

    private Phase phase = Phase.GAP;
    private Context context;
    private Context pendingContext;
    private boolean pendingEscalate;
    private class_3414 activeSound;
    private class_3414 lastSound;
    private class_1113 activeInstance;
    private Context playingContext;
    private Context gapContext;
    /**
     * Countdown for the current phase, lowered by 20 per stepMusic call; the first gap after
     * construction or reset lasts 20–45 s.
     */
    private int ticksRemaining = randomInt(20 * 20, 45 * 20);
    /**
     * Counts down on gap steps; each time it reaches zero, method_4859 is called on the client's
     * method_1538 and the counter restarts at 60.
     */
    private int suppressTicks;

    /**
     * While positive, each gap step stops all horror music and keeps the countdown from reaching
     * zero; 60 covers three steps.
     */
    private int stuckSweepTicks = 60;

    private Context holdContext;

    /**
     * How long (in ticks) a newly detected context must hold before the music
     * switches to it, so transient detections don't flip the music context
     * several times within seconds. 80 ticks = 4 s.
     */
    private static final int MUSIC_CONTEXT_DEBOUNCE_TICKS = 80;
    /**
     * Ticks, accumulated at 20 per call, that holdContext has been requested without yet becoming
     * context.
     */
    private int holdTicks;

    /** Clears the playback state and arms a fresh random gap for this player. */
    public void resetForPlayer() {
        phase = Phase.GAP;
        context = null;
        pendingContext = null;
        pendingEscalate = false;
        activeSound = null;
        lastSound = null;
        activeInstance = null;
        playingContext = null;
        gapContext = null;
        ticksRemaining = randomInt(20 * 20, 45 * 20);
        suppressTicks = 0;
        stuckSweepTicks = 60;
        holdContext = null;
        holdTicks = 0;
    }

    /**
     * Call once per second with the detected music context, or {@code null} when none.
     */
    public void setMusicContext(Context desired, boolean immediate) {
        // No detection clears the debounce, so the next detected context starts counting from
        // zero.
        if (desired == null) {
            context = null;
            holdContext = null;
            holdTicks = 0;
            return;
        }
        if (immediate) {
            context = desired;
            holdContext = desired;
            holdTicks = MUSIC_CONTEXT_DEBOUNCE_TICKS;
            return;
        }

        // Re-confirming the current context refreshes the hold to its full value.
        if (desired == context) {
            holdContext = desired;
            holdTicks = MUSIC_CONTEXT_DEBOUNCE_TICKS;
            return;
        }

        // A different candidate restarts the count; e.g. with context CAVE and four consecutive
        // OVERWORLD calls, holdTicks goes 20, 40, 60, 80 and the switch happens on the fourth,
        // while alternating candidates keep resetting to zero.
        if (holdContext != desired) {
            holdContext = desired;
            holdTicks = 0;
        }
        holdTicks += 20;
        // With no current context, the first detection is adopted at once.
        if (context == null || holdTicks >= MUSIC_CONTEXT_DEBOUNCE_TICKS) {
            context = desired;
        }
    }

    public Context context() {
        return context;
    }

    public void stepMusic(Context desired, HorrorSettings settings) {
        // A missing context stops music and goes OFF once; later null calls do nothing until a
        // context returns.
        if (desired == null) {
            if (phase != Phase.OFF) {
                HorrorAudio.stopAllHorrorMusic(activeSound, activeInstance);
                phase = Phase.OFF;
                context = null;
                pendingContext = null;
                activeSound = null;
                activeInstance = null;
                playingContext = null;
                gapContext = null;
                ticksRemaining = 0;
                stuckSweepTicks = 0;
                suppressTicks = 0;
            }
            return;
        }

        // Leaving OFF starts an 18–40 s gap with a two-step sweep instead of playing immediately.
        if (phase == Phase.OFF) {
            phase = Phase.GAP;
            context = desired;
            activeSound = null;
            activeInstance = null;
            ticksRemaining = randomInt(18 * 20, 40 * 20);
            suppressTicks = 0;
            stuckSweepTicks = 40;
            return;
        }

        // beginFade sets 50 ticks, so the countdown goes 30, 10, -10 and the gap begins on the
        // third step; the context seen last wins and escalates if it outranks the interrupted
        // track's.
        if (phase == Phase.FADING) {
            pendingContext = desired;
            pendingEscalate = desired.priority > (playingContext == null ? -1 : playingContext.priority);
            ticksRemaining -= 20;
            if (ticksRemaining > 0) {
                return;
            }
            HorrorAudio.stopAllHorrorMusic();
            Context target = pendingContext == null ? desired : pendingContext;
            enterGap(target, pendingEscalate, settings.musicFrequency);
            return;
        }

        // Any context change mid-track interrupts the track rather than letting it finish.
        if (phase == Phase.PLAYING && desired != playingContext) {
            beginFade(desired);
            return;
        }

        if (phase == Phase.PLAYING) {
            ticksRemaining -= 20;
            if (ticksRemaining > 0) {
                return;
            }
            // Remembered so the next startTrack prefers the other variant.
            lastSound = activeSound;
            HorrorAudio.stopAllHorrorMusic(activeSound, activeInstance);
            enterGap(desired, false, settings.musicFrequency);
            return;
        }

        // GAP
        if (gapContext == null) {
            gapContext = desired;
        }
        // Moving to a higher-priority context can only shorten the wait toward its entry range;
        // moving to an equal or lower one can only lengthen it toward a normal gap.
        if (desired != gapContext) {
            boolean escalate = desired.priority > gapContext.priority;
            context = desired;
            if (escalate) {
                ticksRemaining = Math.min(ticksRemaining, rollGap(desired, true, settings.musicFrequency));
            } else {
                ticksRemaining = Math.max(ticksRemaining, rollGap(desired, false, settings.musicFrequency));
            }
            gapContext = desired;
        }

        // While the held context still differs from the desired one, keep the
        // gap topped up so a flickering detection can't start a track.
        if (holdContext != null && holdContext != desired
                && ticksRemaining < MUSIC_CONTEXT_DEBOUNCE_TICKS) {
            ticksRemaining = MUSIC_CONTEXT_DEBOUNCE_TICKS;
        }

        // During the sweep the countdown is raised to 40 before the decrement, so it stays at 20
        // or more and no track can start.
        if (stuckSweepTicks > 0) {
            stuckSweepTicks -= 20;
            HorrorAudio.stopAllHorrorMusic();
            if (ticksRemaining < 40) {
                ticksRemaining = 40;
            }
            ticksRemaining -= 20;
            return;
        }

        ticksRemaining -= 20;
        if (ticksRemaining <= 0) {
            startTrack(desired, settings);
            return;
        }

        // Reached only on gap steps that did not start a track, triggering on every third such
        // step.
        suppressTicks -= 20;
        if (suppressTicks <= 0) {
            suppressTicks = 60;
            class_310.method_1551().method_1538().method_4859();
        }
    }

    private void beginFade(Context desired) {
        pendingContext = desired;
        // Escalation compares against the track being interrupted; -1 makes any context count as
        // higher when none is recorded.
        pendingEscalate = desired.priority > (playingContext == null ? -1 : playingContext.priority);
        phase = Phase.FADING;
        // 50 ticks, not a multiple of 20, which yields three FADING steps.
        ticksRemaining = 50;
        // Keeps the previous lastSound when nothing is currently active.
        lastSound = activeSound != null ? activeSound : lastSound;
        HorrorAudio.stopAllHorrorMusic(activeSound, activeInstance);
        activeSound = null;
        activeInstance = null;
    }

    private void enterGap(Context target, boolean escalate, int frequency) {
        phase = Phase.GAP;
        context = target;
        pendingContext = null;
        activeSound = null;
        activeInstance = null;
        playingContext = null;
        gapContext = target;
        ticksRemaining = rollGap(target, escalate, frequency);
        suppressTicks = 0;
        stuckSweepTicks = 60;
        pendingEscalate = false;
    }

    private void startTrack(Context target, HorrorSettings settings) {
        class_3414[] variants = variants(target);
        class_3414 selected = variants[RANDOM.nextInt(variants.length)];
        // When a repeat of the last sound is drawn, the first or second entry, whichever differs,
        // is used instead; a single-variant array allows repeats.
        if (variants.length > 1 && selected == lastSound) {
            selected = variants[selected == variants[0] ? 1 : 0];
        }

        // Master music percent times per-track percent; e.g. 80 and 50 give 0.4.
        float value = ContinuousLayers.clamp01((settings.music / 100f) * (trackVolume(selected, settings) / 100f));
        // A near-silent volume or a failed chance roll skips the track but still records it as
        // last played and rolls a fresh normal gap.
        if (value <= 0.01f || !ContinuousLayers.rollChance(RANDOM, settings.musicChance)) {
            lastSound = selected;
            enterGap(target, false, settings.musicFrequency);
            return;
        }

        // Random factor between 0.94 and 1.0 so successive plays differ slightly in volume.
        value = ContinuousLayers.clamp01(value * (0.94f + RANDOM.nextFloat() * 0.06f));
        activeSound = selected;
        lastSound = selected;
        playingContext = target;
        activeInstance = HorrorAudio.playMusic(selected, value);
        // If playback could not start, the scheduler stays in GAP and retries after 20 s.
        if (activeInstance == null) {
            phase = Phase.GAP;
            activeSound = null;
            ticksRemaining = 20 * 20;
            return;
        }
        phase = Phase.PLAYING;
        context = target;
        // Play time comes from the context's fixed length, not from the chosen sound.
        ticksRemaining = target.playTicks;
        stuckSweepTicks = 0;
        suppressTicks = 0;
    }

    /**
     * Each context has two variants, and a new array is built on every call.
     */
    private static class_3414[] variants(Context target) {
        return switch (target) {
            case OVERWORLD -> new class_3414[]{
                AmbiSounds.MUSIC_OVERWORLD_01.get(),
                AmbiSounds.MUSIC_OVERWORLD_02.get()
            };
            case FOREST_NIGHT -> new class_3414[]{
                AmbiSounds.MUSIC_FOREST_NIGHT_01.get(),
                AmbiSounds.MUSIC_FOREST_NIGHT_02.get()
            };
            case CAVE -> new class_3414[]{
                AmbiSounds.MUSIC_CAVE_01.get(),
                AmbiSounds.MUSIC_CAVE_02.get()
            };
            case UNDERGROUND -> new class_3414[]{
                AmbiSounds.MUSIC_UNDERGROUND_01.get(),
                AmbiSounds.MUSIC_UNDERGROUND_02.get()
            };
        };
    }

    /**
     * Escalation draws from the entry range, otherwise from the normal gap range, and the result
     * is then scaled by frequency.
     */
    private static int rollGap(Context ctx, boolean escalate, int musicFrequency) {
        int baseTicks = escalate
            ? randomInt(ctx.enterMin, ctx.enterMax)
            : randomInt(ctx.minGap, ctx.maxGap);
        // Frequency is clamped to 0–100 first; e.g. 75 gives 1.0 − 0.5 × 0.5 = 0.75, so an
        // OVERWORLD roll of 1500–3200 ticks becomes 1125–2400.
        int freq = Math.max(0, Math.min(100, musicFrequency));
        // 0 → huecos ×2 (menos seguido), 50 → neutral ×1, 100 → huecos ×0.5 (más seguido).
        double multiplier = freq <= 50
            ? 2.0 - freq / 50.0
            : 1.0 - 0.5 * ((freq - 50) / 50.0);
        baseTicks = (int) Math.round(baseTicks * multiplier);
        // Gaps are never shorter than 100 ticks, 5 s, even at full frequency.
        return Math.max(100, baseTicks);
    }

    private static int trackVolume(class_3414 sound, HorrorSettings settings) {
        // Matches by identity against each registered music sound; any other sound plays at 100
        // percent.
        if (sound == AmbiSounds.MUSIC_OVERWORLD_01.get()) return settings.musicOverworld1;
        if (sound == AmbiSounds.MUSIC_OVERWORLD_02.get()) return settings.musicOverworld2;
        if (sound == AmbiSounds.MUSIC_FOREST_NIGHT_01.get()) return settings.musicForestNight1;
        if (sound == AmbiSounds.MUSIC_FOREST_NIGHT_02.get()) return settings.musicForestNight2;
        if (sound == AmbiSounds.MUSIC_CAVE_01.get()) return settings.musicCave1;
        if (sound == AmbiSounds.MUSIC_CAVE_02.get()) return settings.musicCave2;
        if (sound == AmbiSounds.MUSIC_UNDERGROUND_01.get()) return settings.musicUnderground1;
        if (sound == AmbiSounds.MUSIC_UNDERGROUND_02.get()) return settings.musicUnderground2;
        return 100;
    }

    private static int randomInt(int minInclusive, int maxInclusive) {
        // Both ends are inclusive, and maxInclusive must not be below minInclusive.
        return minInclusive + RANDOM.nextInt(maxInclusive - minInclusive + 1);
    }
}
