/*
 * Carries three integer coordinates under the id built from "wrg_api" and "pos_payload".
 */
package torveno.api.network.payloads;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record StructureSavePayload(int x, int y, int z) implements class_8710 {
	public static final class_8710.class_9154<StructureSavePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("wrg_api", "pos_payload"));
	/**
	 * Fields are encoded in the order x, y, z, each with class_9135.field_49675, and decoded in
	 * that order into the constructor; reordering one side without the other would swap
	 * coordinates.
	 */
	public static final class_9139<class_9129, StructureSavePayload> codec = class_9139.method_56436(
			class_9135.field_49675, StructureSavePayload::x,
			class_9135.field_49675, StructureSavePayload::y,
			class_9135.field_49675, StructureSavePayload::z,
			StructureSavePayload::new
	);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
