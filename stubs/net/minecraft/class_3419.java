// Stand-in for the game's SoundCategory (sound.SoundCategory); not the game's code.
package net.minecraft;

public enum class_3419 {
    field_15253("music"),
    field_15256("ambient");

    public final String label;

    class_3419(String label) {
        this.label = label;
    }
}
