// Stand-in for Minecraft's SpawnGroup (net.minecraft.entity.SpawnGroup).
package net.minecraft;

public enum class_1311 {
    field_6302,
    field_6294,
    field_6303,
    field_30092
}
