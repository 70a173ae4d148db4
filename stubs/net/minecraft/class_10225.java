// Stand-in for Minecraft's ScheduledTickView (net.minecraft.world.tick.ScheduledTickView).
package net.minecraft;

public interface class_10225 {
    class_6762<class_3611> method_8405();
}
