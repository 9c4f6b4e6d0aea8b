/*
 * Presents a settings screen that edits a copy of the given HorrorSettings, split into category
 * tabs with one scrolling column of option widgets for the selected tab. Setup lays out the tab
 * row, a Done button and the active category's widgets, which HorrorOptions.buildCategory creates,
 * appends to controls and registers with the screen. Scrolling and every render reposition those
 * widgets row by row and switch off any row that does not fit wholly inside the viewport. Only the
 * Done button writes the draft back into the live settings and saves them.
 */
package com.torlalor.client;

import com.torlalor.config.HorrorSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class HorrorMenuScreen extends class_437 {
    private static final int ROW_HEIGHT = 24;
    /**
     * Live settings object; in this class it changes only when saveAndClose copies the draft into
     * it.
     */
    private final HorrorSettings target;
    /**
     * Working copy that the option widgets are built against, so edits stay here until Done is
     * pressed.
     */
    private final HorrorSettings draft;
    private final List<class_339> controls = new ArrayList<>();
    private final List<class_4185> tabs = new ArrayList<>();
    private int category;
    private int scroll;
    private int controlWidth;
    private int controlLeft;
    private int viewportTop;
    private int viewportBottom;

    public HorrorMenuScreen(HorrorSettings settings) {
        super(class_2561.method_43470("TorlaLor"));
        target = settings;
        draft = settings.copy();
    }

    @Override
    protected void method_25426() {
        // Clearing first keeps a repeated setup from stacking old widgets into controls before
        // buildActiveCategory refills it.
        controls.clear();
        controlWidth = Math.min(320, field_22789 - 20);
        controlLeft = (field_22789 - controlWidth) / 2;
        viewportTop = 60;
        viewportBottom = field_22790 - 34;
        tabs.clear();
        for (int i = 0; i < HorrorOptions.CATEGORIES.length; i++) {
            final int selected = i;
            // Edges come from cumulative integer division, so adjacent tabs share an edge and the
            // widths sum to exactly controlWidth; e.g. 320 over 3 tabs puts edges at +0, +106,
            // +213 and +320.
            final int left = controlLeft + i * controlWidth / HorrorOptions.CATEGORIES.length;
            final int right = controlLeft + (i + 1) * controlWidth / HorrorOptions.CATEGORIES.length;
            class_4185 tab = class_4185.method_46430(categoryLabel(i), button -> selectCategory(selected))
                .method_46434(left, 32, right - left, 20).method_46431();
            tabs.add(tab);
            method_37063(tab);
        }
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> saveAndClose())
            .method_46434(controlLeft, field_22790 - 27, controlWidth, 20).method_46431());
        buildActiveCategory();
        clampScroll();
        updateControlPositions();
    }

    private void selectCategory(int selected) {
        category = selected;
        scroll = 0;
        // Every tab is relabelled so the "> " marker moves to the newly selected one.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).method_25355(categoryLabel(i));
        }
        // The old widgets must be removed from the screen before the list is cleared, or they
        // would stay registered alongside the new category's widgets.
        for (class_339 widget : controls) {
            method_37066(widget);
        }
        controls.clear();
        buildActiveCategory();
        updateControlPositions();
    }

    private void buildActiveCategory() {
        HorrorOptions.buildCategory(category, draft, controlLeft, controlWidth, controls, this::method_37063);
    }

    private class_2561 categoryLabel(int index) {
        String label = HorrorOptions.CATEGORIES[index];
        return class_2561.method_43470(index == category ? "> " + label : label);
    }

    private void clampScroll() {
        // Rows that fit fully in the viewport, at least one; e.g. a 146-pixel viewport holds 6
        // rows of 24, so 10 controls allow a scroll of up to 96 pixels.
        int visible = Math.max(1, (viewportBottom - viewportTop) / ROW_HEIGHT);
        int maximum = Math.max(0, (controls.size() - visible) * ROW_HEIGHT);
        scroll = Math.max(0, Math.min(scroll, maximum));
    }

    private void updateControlPositions() {
        for (int i = 0; i < controls.size(); i++) {
            class_339 widget = controls.get(i);
            int top = viewportTop + i * ROW_HEIGHT - scroll;
            widget.method_46419(top);
            // Both flags are true only when the whole row lies between viewportTop and
            // viewportBottom, so partly scrolled-out rows are switched off.
            widget.field_22764 = top >= viewportTop && top + ROW_HEIGHT <= viewportBottom;
            widget.field_22763 = widget.field_22764;
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Wheel events above or below the option list fall through to the default handling.
        if (mouseY < viewportTop || mouseY > viewportBottom) {
            return super.method_25401(mouseX, mouseY, scrollX, scrollY);
        }
        int visible = Math.max(1, (viewportBottom - viewportTop) / ROW_HEIGHT);
        int maximum = Math.max(0, (controls.size() - visible) * ROW_HEIGHT);
        // Moves exactly one row per event, against the sign of scrollY and regardless of its
        // magnitude, clamped the same way as clampScroll.
        scroll = Math.max(0, Math.min(maximum, scroll - (int) Math.signum(scrollY) * ROW_HEIGHT));
        updateControlPositions();
        return true;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Repositioning before each draw keeps the widgets in step with the current scroll offset.
        updateControlPositions();
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    private void saveAndClose() {
        // The draft is copied in before saving, so if saving fails the live settings already hold
        // the copied values while the screen stays open after a one-time warning.
        target.copyFrom(draft);
        try {
            target.save();
        } catch (IOException exception) {
            TorlaLorClient.warnOnce("settings-save", "No se pudo guardar torlalor.json; revisá permisos y espacio disponible.");
            return;
        }
        TorlaLorClient.onSettingsSaved();
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 != null) {
            minecraft.field_1724.method_7353(class_2561.method_43470("[Ambi Horror] ")
                .method_27692(class_124.field_1080).method_10852(class_2561.method_43470("Settings saved.").method_27692(class_124.field_1068)), false);
        }
        // Passing null clears the current screen once the save has succeeded.
        minecraft.method_1507(null);
    }

}
