/*
 * Builds a world-selection menu from a WorldsWidget list and a column of five buttons: Load,
 * Preview, Edit, Delete, and one that returns to parent. The first four read the list's current
 * selection through getSelectedAsOptional and do nothing when it is empty. worldSelected enables
 * or disables those four buttons and sets the name that method_25394 draws. worldSelected writes
 * to the button fields, so it can only run after method_25426 has created them.
 */
package torveno.api.client.gui.menu.world;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_34;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import org.jetbrains.annotations.Nullable;

import torveno.api.client.gui.menu.widgets.WorldsWidget;

@Environment(EnvType.CLIENT)
public class SelectWorld extends class_437 {
	/** The screen to return to when this menu is exited */
	protected final class_437 parent;
	/** Button to delete the world */
	private class_4185 deleteButton;
	/** Button to select the world */
	private class_4185 selectButton;
	/** Button to preview the world */
	private class_4185 previewButton;
	/** Button to edit/manage the world */
	private class_4185 editButton;
	/** List of available worlds */
	private WorldsWidget levelList;
	/** Name of the selected world */
	private class_2561 selected;

	public SelectWorld(class_437 parent) {
		super(class_2561.method_43470(""));
		this.parent = parent;
		this.selected = class_2561.method_43470("");
	}

	/**
	 * The list is added first, then the buttons. Each button's y is pre-incremented by m, so the
	 * first button sits at y + m; with field_22790 = 240, y = 48 and the buttons land at 70, 92,
	 * 114, 136 and 158.
	 */
	protected void method_25426() {
		levelList = method_37063(new WorldsWidget(this, field_22787));

		int y = this.field_22790 / 5;
		int m = 22;
		// Every button starts at field_22789 - 124 and is 100 wide, so the column ends 24 pixels
		// from the right edge.
		int dx = -124;
		
		selectButton = method_37063(class_4185.method_46430(
				class_2561.method_43470("Load"),
				button -> levelList.getSelectedAsOptional().ifPresent(WorldsWidget.LevelEntry::play))
				.method_46434(this.field_22789 + dx, y+=m, 100, 20)
				.method_46431());
		previewButton = method_37063(class_4185.method_46430(
				class_2561.method_43470("Preview"),
				button -> levelList.getSelectedAsOptional().ifPresent(WorldsWidget.LevelEntry::preview))
				.method_46434(this.field_22789 + dx, y+=m, 100, 20)
				.method_46431());
		editButton = method_37063(class_4185.method_46430(
				class_2561.method_43470("Edit"),
				button -> levelList.getSelectedAsOptional().ifPresent(WorldsWidget.LevelEntry::edit))
				.method_46434(this.field_22789 + dx, y+=m, 100, 20)
				.method_46431());
		deleteButton = method_37063(class_4185.method_46430(
				class_2561.method_43470("Delete"),
				button -> levelList.getSelectedAsOptional().ifPresent(WorldsWidget.LevelEntry::deleteIfConfirmed))
				.method_46434(this.field_22789 + dx, y+=m, 100, 20)
				.method_46431());
		method_37063(class_4185.method_46430(class_5244.field_24339,
				button -> field_22787.method_1507(parent))
				.method_46434(this.field_22789 + dx, y+=m, 100, 20)
				.method_46431());

		// Clears the label and disables the four selection buttons until the list reports a
		// selection; this must stay after the button assignments above.
		this.worldSelected(null);
	}

	protected void method_56131() {
		method_48265(this.levelList);
	}

	/**
	 * Goes back to parent, just like the fifth button.
	 */
	public void method_25419() {
		field_22787.method_1507(parent);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		// The selected name is drawn at a fixed y of 44, above the buttons' top edge whenever
		// field_22790 is at least 110.
		context.method_60649(field_22793, selected, field_22789 - 72, 44, 16777215, 0);
	}

	/**
	 * Handle selecting worlds.
	 * @param level the selected world, or null if none is selected
	 */
	public void worldSelected(@Nullable class_34 level) {
		 // With no selection, all four action buttons are disabled and the label is emptied.
		 if (level == null) {
			selected = class_2561.method_43473();
			selectButton.field_22763 = false;
			previewButton.field_22763 = false;
			editButton.field_22763 = false;
			deleteButton.field_22763 = false;
		} else {
			// Preview is always enabled for a chosen level, while Load, Edit and Delete each
			// follow their own flag on the level.
			selected = class_2561.method_43470(level.method_252());
			selectButton.field_22763 = level.method_54552();
			previewButton.field_22763 = true;
			editButton.field_22763 = level.method_54553();
			deleteButton.field_22763 = level.method_54555();
		}
	}
}
