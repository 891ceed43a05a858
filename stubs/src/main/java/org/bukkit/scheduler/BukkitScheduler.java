// Stand-in for the Bukkit 1.12 API (host: the Minecraft server): runs plugins' tasks on the
// server's main thread, a tick being 50 ms; a plugin's tasks end when it is disabled.
package org.bukkit.scheduler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private volatile Thread mainThread;
    /** The server's main thread: its own work (players' input, events, commands) and sync tasks. */
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(task -> {
        mainThread = new Thread(task, "Server thread");
        mainThread.setDaemon(true);
        return mainThread;
    });
    private final Map<JavaPlugin, List<Future<?>>> tasks = new ConcurrentHashMap<>();

    public void runTask(JavaPlugin plugin, Runnable task) {
        keep(plugin, main.submit(logged(task)));
    }

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        keep(plugin, main.scheduleAtFixedRate(logged(task), delay * 50, period * 50, TimeUnit.MILLISECONDS));
    }

    public void cancelTasks(JavaPlugin plugin) {
        List<Future<?>> list = tasks.remove(plugin);
        if (list != null) {
            list.forEach(future -> future.cancel(false));
        }
    }

    /** The server's part: runs the work on the main thread, after the tasks queued there, and waits for it. */
    public void onMain(Runnable work) {
        if (Thread.currentThread() == mainThread) {
            work.run();
            return;
        }
        try {
            main.submit(work).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        }
    }

    /** The server's part: ends every task when it stops. */
    public void shutdown() {
        main.shutdownNow();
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
