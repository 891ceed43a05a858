// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a configuration read from a YAML
// file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** A missing or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (file.isFile()) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                return loadConfiguration(reader);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new YamlConfiguration();
    }

    /** Text that is not YAML gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            Object root = new Yaml().load(reader);
            if (root instanceof Map) {
                config.read((Map<?, ?>) root);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return config;
    }
}
