// Stand-in for the game's Screen (client.gui.screen.Screen): keeps its children and routes clicks;
// draws nothing, but render() takes the background first and it may be blurred once a frame, as in
// the game. Not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    private final List<class_339> children = new ArrayList<>();
    private class_332 blurredFrame;

    protected class_437(class_2561 title) {
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public boolean method_25421() {
        return true;
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_37066(class_339 child) {
        children.remove(child);
    }

    public List<class_339> method_25396() {
        return children;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        if (context == blurredFrame) throw new IllegalStateException("Can only blur once per frame");
        blurredFrame = context;
    }

    /**
     * Ignores which button is pressed and plays no click sound, while the game's widgets react
     * only to the left button and play one.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : List.copyOf(children)) {
            if (child.field_22764 && child.field_22763 && mouseX >= child.method_46426() && mouseY >= child.method_46427()
                    && mouseX < child.method_46426() + child.method_25368() && mouseY < child.method_46427() + child.method_25364()) {
                child.method_25348(mouseX, mouseY);
                return true;
            }
        }
        return false;
    }

    /**
     * Always false here, while the game passes the scroll on to the child under the pointer.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }
}
