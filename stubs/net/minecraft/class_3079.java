// Stand-in for Minecraft's LocateCommand (net.minecraft.server.command.LocateCommand); vanilla locating needs vanilla generation, so it registers nothing here.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;

public class class_3079 {
    public static void method_13443(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
    }
}
