/*
 * Shows a tabbed, scrollable settings screen that edits a copy of the settings and writes it back
 * only on Done. Tabs pick a category whose widgets HorrorOptions builds into the controls list.
 * Those widgets are stacked in ROW_HEIGHT rows inside the band between viewportTop and
 * viewportBottom, and each row's position and visibility are recomputed from scroll on every
 * render and wheel event. Cancel and closing the screen both return to the parent without touching
 * the stored settings.
 */
package com.torlalor.client;

import com.torlalor.config.HorrorSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class HorrorConfigScreen extends class_437 {
    private static final int ROW_HEIGHT = 24;
    private final HorrorSettings target;
    /**
     * All widgets edit draft; target changes only in saveAndReturn, so Cancel leaves it as it was.
     */
    private final HorrorSettings draft;
    private final class_437 parent;
    private final List<class_339> controls = new ArrayList<>();
    private final List<class_4185> tabs = new ArrayList<>();
    private int category;
    private int scroll;
    private int controlWidth;
    private int controlLeft;
    private int viewportTop;
    private int viewportBottom;

    public HorrorConfigScreen(HorrorSettings settings, class_437 parent) {
        super(class_2561.method_43470("TorlaLor"));
        // A null argument loads the settings from storage instead.
        this.target = settings == null ? HorrorSettings.load() : settings;
        this.draft = target.copy();
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        controls.clear();
        // For example, a 400-pixel-wide screen gives width 320 and left 40, and a 300-pixel one
        // gives 280 and 10.
        controlWidth = Math.min(320, field_22789 - 20);
        controlLeft = (field_22789 - controlWidth) / 2;
        viewportTop = 60;
        viewportBottom = field_22790 - 42;
        tabs.clear();
        for (int index = 0; index < HorrorOptions.CATEGORIES.length; index++) {
            int selected = index;
            // Multiplying before dividing makes neighbouring tabs share edges and the last one end
            // exactly at controlLeft + controlWidth; for example, three tabs over 320 span 0-106,
            // 106-213 and 213-320.
            int tabLeft = controlLeft + index * controlWidth / HorrorOptions.CATEGORIES.length;
            int tabRight = controlLeft + (index + 1) * controlWidth / HorrorOptions.CATEGORIES.length;
            class_4185 tab = class_4185.method_46430(categoryLabel(index), button -> selectCategory(selected))
                    .method_46434(tabLeft, 32, tabRight - tabLeft, 20)
                    .method_46431();
            tabs.add(tab);
            method_37063(tab);
        }
        // With width 320 both buttons get 158 pixels and a 4-pixel gap; Cancel takes any odd
        // leftover pixel.
        int buttonWidth = (controlWidth - 4) / 2;
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> saveAndReturn())
                .method_46434(controlLeft, field_22790 - 28, buttonWidth, 20)
                .method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> returnToParent())
                .method_46434(controlLeft + buttonWidth + 4, field_22790 - 28, controlWidth - buttonWidth - 4, 20)
                .method_46431());
        buildActiveCategory();
        clampScroll();
        updateControlPositions();
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    /**
     * The old widgets are removed from the screen before the list is cleared; otherwise they would
     * stay attached next to the new category's widgets.
     */
    private void selectCategory(int selected) {
        category = selected;
        scroll = 0;
        for (int index = 0; index < tabs.size(); index++) {
            tabs.get(index).method_25355(categoryLabel(index));
        }
        for (class_339 widget : controls) {
            method_37066(widget);
        }
        controls.clear();
        buildActiveCategory();
        updateControlPositions();
    }

    private void buildActiveCategory() {
        HorrorOptions.buildCategory(category, draft, controlLeft, controlWidth, controls, widget -> method_37063(widget));
    }

    private class_2561 categoryLabel(int index) {
        String label = HorrorOptions.CATEGORIES[index];
        return class_2561.method_43470(index == category ? "> " + label : label);
    }

    private void clampScroll() {
        // For example, a height of 240 gives a 138-pixel band, or 5 full rows; with 8 controls,
        // scroll can reach (8 - 5) × 24 = 72.
        int visibleRows = Math.max(1, (viewportBottom - viewportTop) / ROW_HEIGHT);
        int maxScroll = Math.max(0, (controls.size() - visibleRows) * ROW_HEIGHT);
        scroll = Math.max(0, Math.min(scroll, maxScroll));
    }

    private void updateControlPositions() {
        for (int index = 0; index < controls.size(); index++) {
            class_339 widget = controls.get(index);
            int y = viewportTop + index * ROW_HEIGHT - scroll;
            widget.method_46419(y);
            // Only rows that fit fully inside the band are shown, and field_22763 is set to the
            // same flag.
            widget.field_22764 = y >= viewportTop && y + ROW_HEIGHT <= viewportBottom;
            widget.field_22763 = widget.field_22764;
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Wheel events outside the row band get the default handling.
        if (mouseY < viewportTop || mouseY > viewportBottom) {
            return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }
        int visibleRows = Math.max(1, (viewportBottom - viewportTop) / ROW_HEIGHT);
        int maxScroll = Math.max(0, (controls.size() - visibleRows) * ROW_HEIGHT);
        // Moves one row per event whatever the magnitude; a positive amount lowers scroll to show
        // earlier rows, and the result is clamped to 0..maxScroll.
        scroll = Math.max(0, Math.min(maxScroll, scroll - (int) Math.signum(verticalAmount) * ROW_HEIGHT));
        updateControlPositions();
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        updateControlPositions();
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }

    private void saveAndReturn() {
        // If saving fails, target already holds the draft's values but the screen stays open.
        target.copyFrom(draft);
        try {
            target.save();
        } catch (IOException exception) {
            TorlaLorClient.warnOnce("settings-save", "Could not save torlalor.json; check permissions and available disk space.");
            return;
        }
        class_310 client = class_310.method_1551();
        // The settings-changed hook runs only when the client's field_1724 and field_1687 are both
        // set.
        if (client.field_1724 != null && client.field_1687 != null) {
            TorlaLorClient.onSettingsSaved();
        }
        client.method_1507(parent);
    }

    private void returnToParent() {
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public void method_25419() {
        returnToParent();
    }
}
