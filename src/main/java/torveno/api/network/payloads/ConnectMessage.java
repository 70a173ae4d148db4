/*
 * Defines a message with no content; its meaning lies wholly in its id, built from "wrg_api" and
 * "welcome_screen". The codec pairs write, which puts nothing into the buffer, with read, which
 * ignores the buffer and returns a fresh instance, so every round trip yields an empty message.
 */
package torveno.api.network.payloads;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ConnectMessage implements class_8710 {
	public static final class_2960 welcome = class_2960.method_60655("wrg_api", "welcome_screen");
	public static final class_8710.class_9154<ConnectMessage> PACKET_ID = new class_8710.class_9154<>(welcome);
	public static final class_9139<class_9129, ConnectMessage> codec = class_9139.method_56438(ConnectMessage::write, ConnectMessage::read);
	public static ConnectMessage read(class_9129 buf) {
		return new ConnectMessage();
	}

	public void write(class_9129 buf) {

	}

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return PACKET_ID;
	}
}
