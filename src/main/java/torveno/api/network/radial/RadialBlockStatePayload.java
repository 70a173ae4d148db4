/*
 * Carries a single string under wrg_api:block_state. The codec writes and reads only that string,
 * so the properties component is the whole packet body.
 */
package torveno.api.network.radial;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Sends the chosen block-state properties as one string in map form, e.g. {facing=north}.
 */
public record RadialBlockStatePayload(String properties) implements class_8710 {
	public static final class_2960 identifier = class_2960.method_60655("wrg_api", "block_state");
	public static final class_8710.class_9154<RadialBlockStatePayload> PACKET_ID = new class_8710.class_9154<>(identifier);
	/**
	 * The encoder reads through the properties accessor, and the decoder builds the record from
	 * the one decoded string.
	 */
	public static final class_9139<class_9129, RadialBlockStatePayload> codec = class_9139.method_56434(
			class_9135.field_48554, RadialBlockStatePayload::properties,
			RadialBlockStatePayload::new
	);
	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return PACKET_ID;
	}
}
