// Stand-in for the game's ClickableWidget (client.gui.widget.ClickableWidget); not the game's code.
package net.minecraft;

/**
 * The x position is fixed after construction here, while the game's widget can also be moved
 * sideways.
 */
public abstract class class_339 {
    public boolean field_22764 = true;
    public boolean field_22763 = true;
    private final int x;
    private int y;
    private final int width;
    private final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public void method_25348(double mouseX, double mouseY) {
    }
}
