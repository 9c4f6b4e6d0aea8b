// Stand-in for the game's Resource (resource.Resource): one file of a resource pack. Not the game's code.
package net.minecraft;

import java.net.URL;

public record class_3298(URL url) {
}
