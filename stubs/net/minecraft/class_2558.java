// Stand-in for Minecraft's ClickEvent (net.minecraft.text.ClickEvent).
package net.minecraft;

import java.net.URI;

public interface class_2558 {
    record class_10608(URI uri) implements class_2558 {
    }

    record class_10610(String command) implements class_2558 {
    }
}
