// Stand-in for the game's launcher, with Fabric Loader's part in it: it loads the mod from
// fabric.mod.json, puts a player at one place in an overworld world and runs the client ticks.
// Not the game's code.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.architectury.event.events.client.ClientTickEvent;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_746;

public final class Main {
    private Main() {
    }

    /** Options: --time ticks, --y, --sky true|false, --light 0-15, --biome id, --seconds of game time. */
    public static void main(String[] args) {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) options.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        class_310 client = launch();
        class_638 world = new class_638();
        world.timeOfDay = Long.parseLong(options.getOrDefault("time", "18000"));
        world.skyVisible = Boolean.parseBoolean(options.getOrDefault("sky", "true"));
        world.light = Integer.parseInt(options.getOrDefault("light", "4"));
        world.biome = options.getOrDefault("biome", "minecraft:dark_forest");
        client.field_1687 = world;
        client.field_1724 = new class_746(0.5D, Double.parseDouble(options.getOrDefault("y", "64")), 0.5D);
        System.out.printf("[   0s] player joins %s at y %s, time %d, sky %s, light %d%n", world.biome,
                options.getOrDefault("y", "64"), world.timeOfDay, world.skyVisible, world.light);
        int seconds = Integer.parseInt(options.getOrDefault("seconds", "120"));
        for (int i = 0; i < seconds * 20; i++) tick(client);
        client.field_1724 = null;
        client.field_1687 = null;
        System.out.printf("[%4ds] player leaves the world%n", client.ticks / 20);
        tick(client);
    }

    /** Creates the client, then calls the mods' main entrypoints and then their client ones. */
    public static class_310 launch() {
        class_310 client = new class_310();
        for (Object entrypoint : entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        return client;
    }

    /** Creates an instance of each class that fabric.mod.json lists under the given entrypoint. */
    public static List<Object> entrypoints(String key) {
        List<Object> instances = new ArrayList<>();
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            // A missing key throws here and object entries fail, while Fabric accepts both.
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                instances.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        } catch (Exception exception) {
            throw new IllegalStateException("Could not load the " + key + " entrypoints of fabric.mod.json", exception);
        }
        return instances;
    }

    /** One client tick: the time of day moves on one, CLIENT_POST fires, then one frame of the open screen. */
    public static void tick(class_310 client) {
        client.ticks++;
        if (client.field_1687 != null) client.field_1687.timeOfDay++;
        ClientTickEvent.CLIENT_POST.invoker().tick(client);
        // One frame per tick here, where the game draws frames apart from ticks.
        if (client.field_1755 != null) client.field_1755.method_25394(new class_332(), 0, 0, 1.0F);
    }
}
