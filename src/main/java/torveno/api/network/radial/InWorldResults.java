package torveno.api.network.radial;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * An empty payload: write adds no bytes and read returns a new instance, so only the
 * wrg_api:in_world_results id tells it apart.
 */
public class InWorldResults implements class_8710 {
	public static final class_2960 results = class_2960.method_60655("wrg_api", "in_world_results");
	public static final class_8710.class_9154<InWorldResults> PACKET_ID = new class_8710.class_9154<>(results);
	public static final class_9139<class_9129, InWorldResults> codec = class_9139.method_56438(InWorldResults::write, InWorldResults::read);
	public static InWorldResults read(class_9129 buf) {
		return new InWorldResults();
	}

	public void write(class_9129 buf) {

	}

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return PACKET_ID;
	}
}
