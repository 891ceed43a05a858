// Stand-in for CatServer (host: a server running Bukkit plugins and Forge mods together): a Forge
// event, posted to the Bukkit plugins wrapped in this Bukkit event.
package catserver.api.bukkit.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ForgeEvent extends org.bukkit.event.Event {
    private final Event forgeEvent;

    public ForgeEvent(Event forgeEvent) {
        this.forgeEvent = forgeEvent;
    }

    public Event getForgeEvent() {
        return forgeEvent;
    }
}
