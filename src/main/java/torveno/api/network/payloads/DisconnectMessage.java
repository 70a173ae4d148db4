/*
 * Defines an empty message identified only by the id built from "wrg_api" and "exit"; the codec
 * writes no bytes and read builds a new instance without touching the buffer.
 */
package torveno.api.network.payloads;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class DisconnectMessage implements class_8710 {
	public static final class_2960 exit = class_2960.method_60655("wrg_api", "exit");
	public static final class_8710.class_9154<DisconnectMessage> PACKET_ID = new class_8710.class_9154<>(exit);
	/**
	 * Any field added here must also be written and read, since both methods are empty now.
	 */
	public static final class_9139<class_9129, DisconnectMessage> codec = class_9139.method_56438(DisconnectMessage::write, DisconnectMessage::read);
	public static DisconnectMessage read(class_9129 buf) {
		return new DisconnectMessage();
	}

	public void write(class_9129 buf) {

	}

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return PACKET_ID;
	}
}
