// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): a plugin: its name, data folder,
// config.yml, the resources of its jar and the commands of its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private String name;
    private File dataFolder;
    private URLClassLoader loader;
    private FileConfiguration config;
    private boolean enabled;

    /** The server's part: sets what the plugin is given before it is enabled. */
    public final void init(String name, File dataFolder, URLClassLoader loader, ConfigurationSection description) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.loader = loader;
        ConfigurationSection section = description == null ? null : description.getConfigurationSection("commands");
        if (section != null) {
            for (String command : section.getKeys(false)) {
                commands.put(command, new PluginCommand(command));
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final String getName() {
        return name;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    /** config.yml of the data folder, read once. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    /** Copies a resource of the jar into the data folder; an existing file stays unless replace. */
    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        if (file.exists() && !replace) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = getResource(path)) {
            if (in == null) {
                throw new IllegalArgumentException("The jar holds no " + path);
            }
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** A resource of the plugin's own jar, or null. */
    public InputStream getResource(String path) {
        URL url = loader.findResource(path);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }
}
