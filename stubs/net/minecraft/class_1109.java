// Stand-in for the game's PositionedSoundInstance (client.sound.PositionedSoundInstance); not the game's code.
package net.minecraft;

/**
 * Drops the position, repeat and attenuation arguments, which the game's instance keeps.
 */
public class class_1109 implements class_1113 {
    public final class_2960 id;
    public final class_3419 category;
    public final float volume;
    public final float pitch;

    public class_1109(class_2960 id, class_3419 category, float volume, float pitch, class_5819 random, boolean repeat,
                      int repeatDelay, class_1113.class_1114 attenuation, double x, double y, double z, boolean relative) {
        this.id = id;
        this.category = category;
        this.volume = volume;
        this.pitch = pitch;
    }
}
