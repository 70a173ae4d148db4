package torveno.api.entities;

import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3485;
import net.minecraft.class_3492;
import net.minecraft.class_3499;

import torveno.api.network.payloads.StructureBlockPayload;
import torveno.api.registry.defaults.ApiEntities;

/**
 * Block entity of the structure block. It keeps a template name and a region, given as an
 * offset from the block and a size, and saves the region to or loads it from that template.
 */
public class StructureEntity extends class_2586 {
    private String name = "";
    private class_2338 offset = new class_2338(0, 1, 0);
    private class_2338 size = new class_2338(16, 16, 16);

    public StructureEntity(class_2338 pos, class_2680 state) {
        super(ApiEntities.structureEntity, pos, state);
    }

    /**
     * Sends the settings with this block's position as posx, posy and posz, which the screen sends
     * back so the server can find this entity again.
     */
    public void openScreen(class_3222 player) {
        class_2487 compound = new class_2487();
        compound.method_10569("posx", this.field_11867.method_10263());
        compound.method_10569("posy", this.field_11867.method_10264());
        compound.method_10569("posz", this.field_11867.method_10260());
        compound.method_10582("name", this.name);
        compound.method_10569("offsetx", this.offset.method_10263());
        compound.method_10569("offsety", this.offset.method_10264());
        compound.method_10569("offsetz", this.offset.method_10260());
        compound.method_10569("sizex", this.size.method_10263());
        compound.method_10569("sizey", this.size.method_10264());
        compound.method_10569("sizez", this.size.method_10260());
        ServerPlayNetworking.send(player, new StructureBlockPayload(compound));
    }

    /**
     * Missing keys keep the current value.
     */
    public void deployPayload(StructureBlockPayload payload) {
        class_2487 compound = payload.compound();
        this.name = compound.method_68564("name", this.name);
        this.offset = new class_2338(
                compound.method_68083("offsetx", this.offset.method_10263()),
                compound.method_68083("offsety", this.offset.method_10264()),
                compound.method_68083("offsetz", this.offset.method_10260()));
        this.size = new class_2338(
                compound.method_68083("sizex", this.size.method_10263()),
                compound.method_68083("sizey", this.size.method_10264()),
                compound.method_68083("sizez", this.size.method_10260()));
        this.method_5431();
    }

    /**
     * Copies the region, entities left out, into the named template and writes it. Fails without
     * a name.
     */
    public boolean save(class_3218 world, class_3222 player) {
        if (this.name.isEmpty()) return false;

        class_2960 id = class_2960.method_60654(this.name);
        class_3485 manager = world.method_14183();
        class_3499 template = manager.method_15091(id);
        template.method_15174(world, getStart(), this.size, false, List.of());
        return manager.method_15093(id);
    }

    /**
     * Places the named template at the region's start, unrotated. Fails without a name or when no
     * such template exists.
     */
    public boolean load(class_3218 world, class_3222 player) {
        if (this.name.isEmpty()) return false;

        Optional<class_3499> template = world.method_14183().method_15094(class_2960.method_60654(this.name));
        if (template.isEmpty()) return false;

        class_2338 start = getStart();
        return template.get().method_15172(world, start, start, new class_3492(), world.method_8409(), 2);
    }

    /**
     * Lays glass on the air under the region, one block below its start, so the structure block
     * itself stays when the offset is the default.
     */
    public boolean createGlassFloor() {
        class_2338 start = getStart();
        for (int x = 0; x < this.size.method_10263(); x++) {
            for (int z = 0; z < this.size.method_10260(); z++) {
                class_2338 pos = new class_2338(start.method_10263() + x, start.method_10264() - 1, start.method_10260() + z);
                if (this.field_11863.method_8320(pos).method_26215()) {
                    this.field_11863.method_8501(pos, class_2246.field_10033.method_9564());
                }
            }
        }
        return true;
    }

    private class_2338 getStart() {
        return new class_2338(
                this.field_11867.method_10263() + this.offset.method_10263(),
                this.field_11867.method_10264() + this.offset.method_10264(),
                this.field_11867.method_10260() + this.offset.method_10260());
    }

    @Override
    protected void method_11007(class_11372 view) {
        super.method_11007(view);
        view.method_71469("name", this.name);
        view.method_71465("offsetx", this.offset.method_10263());
        view.method_71465("offsety", this.offset.method_10264());
        view.method_71465("offsetz", this.offset.method_10260());
        view.method_71465("sizex", this.size.method_10263());
        view.method_71465("sizey", this.size.method_10264());
        view.method_71465("sizez", this.size.method_10260());
    }

    @Override
    protected void method_11014(class_11368 view) {
        super.method_11014(view);
        this.name = view.method_71428("name", "");
        this.offset = new class_2338(view.method_71424("offsetx", 0), view.method_71424("offsety", 1), view.method_71424("offsetz", 0));
        this.size = new class_2338(view.method_71424("sizex", 16), view.method_71424("sizey", 16), view.method_71424("sizez", 16));
    }
}
