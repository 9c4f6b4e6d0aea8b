// Stand-in for the game's SoundManager (client.sound.SoundManager): no audio device; it keeps the
// instances that play and prints each play and stop. Not the game's code.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays no audio: it looks the id up in that namespace's sounds.json, records the instance and
 * prints one listed file.
 */
public class class_1144 {
    private static final Logger LOGGER = LoggerFactory.getLogger("SoundManager");
    public final List<class_1109> playing = new ArrayList<>();
    private final Map<String, JsonObject> soundsJson = new HashMap<>();
    private final Random random = new Random();

    public void method_4873(class_1113 sound) {
        class_1109 instance = (class_1109) sound;
        JsonElement entry = sounds(instance.id.method_12836()).get(instance.id.method_12832());
        if (entry == null) {
            LOGGER.warn("Unable to play unknown soundEvent: {}", instance.id);
            return;
        }
        JsonArray files = entry.getAsJsonObject().getAsJsonArray("sounds");
        // Picks uniformly, while the game weighs files by their weight field.
        JsonElement file = files.get(random.nextInt(files.size()));
        String[] name = (file.isJsonObject() ? file.getAsJsonObject().get("name") : file).getAsString().split(":", 2);
        playing.add(instance);
        print("play", instance, " <- assets/" + name[0] + "/sounds/" + name[1] + ".ogg");
    }

    public void method_4870(class_1113 sound) {
        if (playing.remove(sound)) print("stop", (class_1109) sound, "");
    }

    public void method_4875(class_2960 id, class_3419 category) {
        for (class_1109 instance : List.copyOf(playing)) {
            // A null id or category matches nothing here, while the game takes null as any.
            if (instance.id.equals(id) && instance.category == category) method_4870(instance);
        }
    }

    private void print(String action, class_1109 instance, String file) {
        System.out.printf("[%4ds] %s %s (%s) volume %.2f pitch %.2f%s%n", class_310.method_1551().ticks / 20, action,
                instance.id, instance.category.label, instance.volume, instance.pitch, file);
    }

    private JsonObject sounds(String namespace) {
        return soundsJson.computeIfAbsent(namespace, ns -> {
            Optional<class_3298> resource = class_310.method_1551().method_1478().method_14486(class_2960.method_60655(ns, "sounds.json"));
            if (resource.isEmpty()) return new JsonObject();
            try (Reader reader = new InputStreamReader(resource.get().url().openStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException exception) {
                LOGGER.warn("Could not read {}:sounds.json", ns, exception);
                return new JsonObject();
            }
        });
    }
}
