// Stand-in for the game's SoundInstance (client.sound.SoundInstance); not the game's code.
package net.minecraft;

public interface class_1113 {
    enum class_1114 {
        field_5478,
        field_5476
    }
}
