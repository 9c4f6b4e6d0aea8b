// Stand-in for the game's SoundEvent (sound.SoundEvent), equal when the ids are; not the game's code.
package net.minecraft;

import java.util.Optional;

public record class_3414(class_2960 id, Optional<Float> fixedRange) {
    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id, Optional.empty());
    }

    public class_2960 method_14833() {
        return id;
    }
}
