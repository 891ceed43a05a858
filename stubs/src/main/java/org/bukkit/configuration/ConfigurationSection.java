// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a configuration section kept as
// an ordered map, with dotted paths; keys are always text, values missing give null, 0, false or
// an empty list.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    /** Only the keys of this section itself are given; deep listing is not served. */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }

    /**
     * An empty path gives null here, while Bukkit returns the section itself.
     */
    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return map.get(path);
        }
        Object child = map.get(path.substring(0, dot));
        return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1)) : null;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) {
                map.remove(path);
            } else {
                map.put(path, value);
            }
            return;
        }
        Object child = map.get(path.substring(0, dot));
        if (!(child instanceof ConfigurationSection)) {
            child = new ConfigurationSection();
            map.put(path.substring(0, dot), child);
        }
        ((ConfigurationSection) child).set(path.substring(dot + 1), value);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public long getLong(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /**
     * Every item that is not null is kept here, as its text, while Bukkit keeps only strings and
     * primitive wrappers.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item != null) {
                    list.add(item.toString());
                }
            }
        }
        return list;
    }

    /**
     * Only numbers are kept here, while Bukkit also parses numeric strings and characters.
     */
    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item instanceof Number) {
                    list.add(((Number) item).intValue());
                }
            }
        }
        return list;
    }

    /** Fills this section from parsed YAML: nested maps become sections, keys become text. */
    protected void read(Map<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                ConfigurationSection section = new ConfigurationSection();
                section.read((Map<?, ?>) value);
                value = section;
            }
            map.put(String.valueOf(entry.getKey()), value);
        }
    }

    /** This section as plain nested maps, for writing YAML. */
    protected Map<String, Object> toMap() {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            values.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
        }
        return values;
    }
}
