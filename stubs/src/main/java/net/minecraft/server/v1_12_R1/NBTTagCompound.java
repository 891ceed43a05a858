// Stand-in for Minecraft server 1.12 (NMS, host: the Minecraft server): named NBT values; a
// missing or other-typed key reads as "" or 0.
package net.minecraft.server.v1_12_R1;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> values = new HashMap<>();

    public void set(String key, NBTBase value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        set(key, new NBTTagString(value));
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        NBTBase value = values.get(key);
        return value instanceof NBTTagString ? ((NBTTagString) value).value : "";
    }

    public int getInt(String key) {
        NBTBase value = values.get(key);
        return value instanceof NBTTagInt ? ((NBTTagInt) value).value : 0;
    }

    /** Values are never changed in place, so the copy shares them. */
    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        copy.values.putAll(values);
        return copy;
    }
}
