/*
 * Sends one int, the stance, under the id built from "wrg_api" and "stance"; ItemScreenStack fills
 * it from its selectedIndex.
 */
package torveno.api.network.radial;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RadialItemPayload(int stance) implements class_8710 {
	public static final class_2960 identifier = class_2960.method_60655("wrg_api", "stance");
	public static final class_8710.class_9154<RadialItemPayload> PACKET_ID = new class_8710.class_9154<>(identifier);
	/**
	 * The single field goes through class_9135.field_49675 both ways, so index 2 sent arrives as
	 * stance 2.
	 */
	public static final class_9139<class_9129, RadialItemPayload> codec = class_9139.method_56434(
			class_9135.field_49675, RadialItemPayload::stance,
			RadialItemPayload::new
	);
	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return PACKET_ID;
	}
}
