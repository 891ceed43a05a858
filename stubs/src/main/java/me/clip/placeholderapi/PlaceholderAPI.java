// Stand-in for the PlaceholderAPI plugin (host: PlaceholderAPI): keeps the hooks by identifier and
// answers %identifier_param% in a text through them.
package me.clip.placeholderapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPI extends JavaPlugin {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
    private static final Map<String, EZPlaceholderHook> hooks = new ConcurrentHashMap<>();

    public static void registerPlaceholderHook(String identifier, EZPlaceholderHook hook) {
        hooks.put(identifier, hook);
    }

    /** A placeholder whose hook is missing or answers null stays as it is. */
    public static String setPlaceholders(Player player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            EZPlaceholderHook hook = hooks.get(matcher.group(1));
            String value = hook == null ? null : hook.onPlaceholderRequest(player, matcher.group(2));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        return matcher.appendTail(result).toString();
    }

    @Override
    public void onDisable() {
        hooks.clear();
    }
}
