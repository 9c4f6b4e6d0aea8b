// Stand-in for the game's ClientWorld (client.world.ClientWorld): dimension, time of day, sky, light
// and biome are set by the host and the same at every position. Not the game's code.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_5321<class_1937> dimension = field_25179;
    public long timeOfDay;
    public boolean skyVisible = true;
    public int light = 15;
    public String biome = "minecraft:plains";

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    public boolean method_23886() {
        // Only the time decides here, where the game uses the sky's darkness.
        long time = timeOfDay % 24000;
        return time >= 13000 && time < 23000;
    }

    public boolean method_8311(class_2338 pos) {
        return skyVisible;
    }

    public int method_22339(class_2338 pos) {
        return light;
    }

    public class_6880<Object> method_23753(class_2338 pos) {
        return () -> biome;
    }
}
