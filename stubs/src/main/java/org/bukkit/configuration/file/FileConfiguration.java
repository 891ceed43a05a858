// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a configuration that is saved to
// a YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setAllowUnicode(true);
        String text = map.isEmpty() ? "" : new Yaml(options).dump(toMap());
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
