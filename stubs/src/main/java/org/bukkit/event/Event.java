// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): an event that the server calls on
// the plugins' handlers. The cancelled flag, which Bukkit keeps on its cancellable events, is kept
// here for all of them.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
