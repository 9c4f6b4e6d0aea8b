// Stand-in for the game's MusicTracker (client.sound.MusicTracker): there is no game music here, so
// stop() only counts the call. Not the game's code.
package net.minecraft;

public class class_1142 {
    public int stops;

    public void method_4859() {
        stops++;
    }
}
