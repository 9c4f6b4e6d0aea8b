// Stand-in for the game's SliderWidget (client.gui.widget.SliderWidget); not the game's code.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        field_22753 = value;
    }

    protected abstract void method_25344();

    protected abstract void method_25346();

    /** A click sets the value from the pointer's x across the slider's width. */
    @Override
    public void method_25348(double mouseX, double mouseY) {
        // The game leaves 4 px at each side and applies only a changed value.
        field_22753 = Math.max(0.0D, Math.min(1.0D, (mouseX - method_46426()) / method_25368()));
        method_25344();
        method_25346();
    }
}
