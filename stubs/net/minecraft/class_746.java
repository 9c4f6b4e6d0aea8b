// Stand-in for the game's ClientPlayerEntity (client.network.ClientPlayerEntity): a position that the
// host sets, and a chat that prints. Not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 {
    public double x;
    public double y;
    public double z;
    public final List<String> chat = new ArrayList<>();

    public class_746(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_7353(class_2561 text, boolean overlay) {
        // Overlay messages land in chat too, not above the hotbar as in the game.
        chat.add(text.getString());
        System.out.println("[CHAT] " + text.getString());
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double method_23318() {
        return y;
    }
}
