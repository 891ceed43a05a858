// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): the plugins by name, their event
// handlers, and the server's part: loading a plugin, enabling and disabling it, calling events.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new ConcurrentHashMap<>();
    private final List<Object[]> handlers = new CopyOnWriteArrayList<>();

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Collection<JavaPlugin> getPlugins() {
        return new ArrayList<>(plugins.values());
    }

    /** Every public method marked @EventHandler with one event parameter handles that event. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Object[]{plugin, listener, method});
            }
        }
    }

    /** Runs every handler whose parameter type the event is; one that throws is logged. */
    public void callEvent(Event event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[2];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[1], event);
                } catch (InvocationTargetException e) {
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Loads a plugin jar, or a folder of classes, as the server loads its plugins folder: its
     * plugin.yml names the plugin and its main class; its data folder is pluginsFolder/name.
     */
    public JavaPlugin loadPlugin(File file, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, Bukkit.class.getClassLoader());
        URL url = loader.findResource("plugin.yml");
        if (url == null) {
            throw new IllegalArgumentException(file + " holds no plugin.yml");
        }
        YamlConfiguration description;
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        String name = description.getString("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name), loader, description);
        plugins.put(name, plugin);
        return plugin;
    }

    /** Adds a plugin that the server made itself, already initialised. */
    public void addPlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    /** An onEnable that throws is logged and leaves the plugin disabled. */
    public void enablePlugin(JavaPlugin plugin) {
        try {
            plugin.setEnabled(true);
        } catch (Throwable t) {
            t.printStackTrace();
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        try {
            plugin.setEnabled(false);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        Bukkit.getScheduler().cancelTasks(plugin);
        handlers.removeIf(handler -> handler[0] == plugin);
    }
}
