// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): runs plugins' tasks on background
// threads, a tick being 50 ms; a plugin's tasks end when it is disabled.
package org.bukkit.scheduler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, task -> {
        Thread thread = new Thread(task, "Scheduler");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<JavaPlugin, List<Future<?>>> tasks = new ConcurrentHashMap<>();

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        keep(plugin, executor.submit(logged(task)));
    }

    public void runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period) {
        keep(plugin, executor.scheduleAtFixedRate(logged(task), delay * 50, period * 50, TimeUnit.MILLISECONDS));
    }

    public void cancelTasks(JavaPlugin plugin) {
        List<Future<?>> list = tasks.remove(plugin);
        if (list != null) {
            list.forEach(future -> future.cancel(false));
        }
    }

    /** The server's part: ends every task when it stops. */
    public void shutdown() {
        executor.shutdownNow();
    }

    private void keep(JavaPlugin plugin, Future<?> future) {
        tasks.computeIfAbsent(plugin, key -> new CopyOnWriteArrayList<>()).add(future);
    }

    /** A task that throws is logged, and a timer goes on, as on the server. */
    private static Runnable logged(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        };
    }
}
