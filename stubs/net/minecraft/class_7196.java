// Stand-in for Minecraft's IntegratedServerLoader (net.minecraft.server.integrated.IntegratedServerLoader): loads a save, asks before loading it, then has the client start the integrated server.
package net.minecraft;

import java.io.IOException;

public class class_7196 {
    private final class_310 client;
    private final class_32 storage;
    private final class_5455 registries;

    public class_7196(class_310 client, class_32 storage, class_5455 registries) {
        this.client = client;
        this.storage = storage;
        this.registries = registries;
    }

    public void method_41892(String levelName, Runnable onCancel) {
        class_32.class_5143 session;
        class_6904 saveLoader;
        try {
            session = storage.method_27002(levelName);
            saveLoader = class_6904.load(session, registries);
        } catch (IOException e) {
            onCancel.run();
            return;
        }
        method_57775(session, saveLoader, client.method_1520(), onCancel);
    }

    private void method_57775(class_32.class_5143 session, class_6904 saveLoader, class_3283 dataPackManager, Runnable onCancel) {
        // Unlike the game, which asks only when a save needs a warning, this stub always shows the
        // prompt, so every load waits for the Load button.
        method_41898(session, false, () -> method_57787(session, saveLoader, dataPackManager, onCancel), onCancel);
    }

    private void method_41898(class_32.class_5143 session, boolean customized, Runnable onConfirm, Runnable onCancel) {
        client.method_1507(new class_437(class_2561.method_43470("Make a backup before loading this world?")) {
            @Override
            protected void method_25426() {
                method_37063(class_4185.method_46430(class_2561.method_43470("Load"), button -> onConfirm.run()).method_46431());
                method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> onCancel.run()).method_46431());
            }
        });
    }

    protected void method_57787(class_32.class_5143 session, class_6904 saveLoader, class_3283 dataPackManager, Runnable onCancel) {
        client.method_29610(session, dataPackManager, saveLoader, false);
    }
}
