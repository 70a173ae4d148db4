// Stand-in for Minecraft's StructureTemplateManager (net.minecraft.structure.StructureTemplateManager): templates kept in memory by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_3485 {
    private final Map<class_2960, class_3499> templates = new HashMap<>();

    public Optional<class_3499> method_15094(class_2960 id) {
        // Gives empty for any id not made through method_15091; Minecraft also loads templates
        // from data packs and saved files.
        return Optional.ofNullable(templates.get(id));
    }

    public class_3499 method_15091(class_2960 id) {
        return templates.computeIfAbsent(id, key -> new class_3499());
    }

    public boolean method_15093(class_2960 id) {
        return templates.containsKey(id);
    }
}
