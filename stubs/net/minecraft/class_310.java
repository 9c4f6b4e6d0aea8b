// Stand-in for the game's client (client.MinecraftClient): one instance that the host creates and
// drives; the host sets the player and the world. Not the game's code.
package net.minecraft;

import java.util.Optional;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    /** Client ticks since the start, counted by the host. */
    public int ticks;
    /** Finds assets/namespace/path on the classpath, as the game's built-in resource pack. */
    public class_3300 resources = id -> Optional.ofNullable(class_310.class.getClassLoader()
            .getResource("assets/" + id.method_12836() + "/" + id.method_12832())).map(class_3298::new);
    private final class_1144 soundManager = new class_1144();
    private final class_1142 musicTracker = new class_1142();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1142 method_1538() {
        return musicTracker;
    }

    public class_3300 method_1478() {
        return resources;
    }

    /** Opens a screen at a 427 x 240 scaled window, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        // The old screen gets no removed() call here, unlike the game.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 427, 240);
    }
}
