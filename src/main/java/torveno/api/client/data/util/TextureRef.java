/*
 * Holds one model texture entry: the key it is stored under, plus a namespace and path that
 * getIdentifier joins as "id:path".
 */
package torveno.api.client.data.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record TextureRef(
        String property,
        String id,
        String path
) {
    public String getIdentifier(){
        return id + ":" + path;
    }

    public static TextureRef of(String property, String id, String path){
        return new TextureRef(property, id, path);
    }

    /**
     * Integer keys become their decimal string, so of(0, ...) yields key "0".
     */
    public static TextureRef of(int property, String id, String path){
        return new TextureRef(Integer.toString(property), id, path);
    }
}
