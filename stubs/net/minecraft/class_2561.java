// Stand-in for Minecraft's Text (net.minecraft.text.Text).
package net.minecraft;

import com.mojang.brigadier.Message;

import java.util.Arrays;

public interface class_2561 extends Message {
    static class_2561 method_30163(String string) {
        return method_43470(string);
    }

    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    static class_5250 method_43471(String key) {
        // The key itself becomes the text; vanilla resolves translation keys.
        return new class_5250(key);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(args.length == 0 ? key : key + Arrays.toString(args));
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    class_2583 method_10866();
}
