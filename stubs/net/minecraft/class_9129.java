// Stand-in for Minecraft's RegistryByteBuf (net.minecraft.network.RegistryByteBuf): a netty buffer wrapper.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

public class class_9129 extends WrappedByteBuf {
    public class_9129(ByteBuf buf) {
        super(buf);
    }
}
