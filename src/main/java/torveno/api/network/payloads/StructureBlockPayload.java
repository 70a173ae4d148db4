/*
 * Wraps one class_2487 value in a record so it can travel under the id built from "wrg_api" and
 * "structure_block_payload".
 */
package torveno.api.network.payloads;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Carries nbt data for a Structure Block
 */
public record StructureBlockPayload(class_2487 compound) implements class_8710 {
	public static final class_8710.class_9154<StructureBlockPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("wrg_api", "structure_block_payload"));
	/**
	 * Encoding takes the compound through the accessor and hands it to class_9135.field_49677;
	 * decoding passes the result to the record constructor. Unlike the other payloads, this codec
	 * works on a plain ByteBuf.
	 */
	public static final class_9139<ByteBuf, StructureBlockPayload> PACKET_CODEC = class_9139.method_56434(class_9135.field_49677, StructureBlockPayload::compound, StructureBlockPayload::new);


	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
