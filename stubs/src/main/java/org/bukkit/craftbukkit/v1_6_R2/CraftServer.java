// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.craftbukkit.v1_6_R2;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_6_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_6_R2.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_6_R2.scoreboard.CraftScoreboard;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: one flat world, the players, the plug-in from plugin.yml, its commands, the event
 * dispatch, the scheduler's ticks and the console. main is the start.
 */
public class CraftServer implements Server, PluginManager, BukkitScheduler, ScoreboardManager, CommandSender {
    static {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
    }

    public final JavaPlugin plugin;
    public final List<String> messages = new ArrayList<String>();
    private final CraftWorld world = new CraftWorld("world");
    private final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
    private int nextTaskId = 1;
    private long currentTick;

    /** Starts the server in that folder and enables the plug-in. */
    @SuppressWarnings("unchecked")
    public CraftServer(File folder) throws Exception {
        Bukkit.setServer(this);
        HandlerList.HANDLERS.clear();
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        // Only command names are taken from plugin.yml; Bukkit also registers their aliases,
        // permissions and usage text.
        for (String command : ((Map<String, Object>) description.get("commands")).keySet()) commands.put(command, new PluginCommand(command));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name), commands);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null;) {
            System.out.println("> " + line);
            try {
                server.run(line);
            } catch (RuntimeException e) {
                server.sendMessage("Cannot do that: " + e);
            }
        }
    }

    /** One console line. */
    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        if (line.trim().startsWith("/")) {
            dispatch(this, line.trim().substring(1));
        } else if (w[0].equals("join") && !players.containsKey(w[1])) {
            CraftPlayer player = new CraftPlayer(world, w[1]);
            players.put(w[1], player);
            callEvent(new PlayerJoinEvent(player));
        } else if (w[0].equals("quit")) {
            callEvent(new PlayerQuitEvent(players.get(w[1])));
            players.remove(w[1]).remove();
        } else if (w[0].equals("op")) {
            players.get(w[1]).op = true;
        } else if (w[0].equals("tick")) {
            tick(Integer.parseInt(w[1]));
        } else if (w[0].equals("block")) {
            world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])).setType(Material.valueOf(w[4].toUpperCase()));
        } else if (w[0].equals("give")) {
            players.get(w[1]).getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
        } else if (w[0].equals("look")) {
            System.out.println(players.get(w[1]).look());
        } else if (players.containsKey(w[0]) && w.length > 1) {
            if (w[1].startsWith("/")) dispatch(players.get(w[0]), line.trim().substring(w[0].length()).trim().substring(1));
            else players.get(w[0]).act(w);
        } else if (!line.trim().isEmpty()) {
            sendMessage("Unknown line: " + line);
        }
    }

    /** A typed command goes to the executor of its plugin.yml command. */
    private void dispatch(CommandSender sender, String text) {
        String[] words = text.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        // No permission is tested and a false result from the executor is ignored; Bukkit tests
        // the permission first and sends the usage text on false.
        if (command == null) sender.sendMessage("Unknown command. Type \"help\" for help.");
        else command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** n ticks pass: the tasks due run, then the entities move. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            currentTick++;
            for (Task task : new ArrayList<Task>(tasks.values())) {
                if (task.next != currentTick || !tasks.containsKey(task.id)) continue;
                if (task.period > 0) task.next += task.period;
                else tasks.remove(task.id);
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    plugin.getLogger().severe("Task " + task.id + " threw " + e);
                    e.printStackTrace();
                }
            }
            world.tick();
        }
    }

    private Task schedule(Runnable runnable, long delay, long period) {
        Task task = new Task();
        task.id = nextTaskId++;
        task.runnable = runnable;
        task.next = currentTick + Math.max(1, delay);
        task.period = period;
        tasks.put(task.id, task);
        return task;
    }

    /**
     * A period of 0 runs the task once here, as the tick loop removes it; Bukkit's scheduler turns
     * a period of 0 into 1 and repeats the task every tick.
     */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return schedule(task, delay, period).id; }
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return schedule(task, delay, 0).id; }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(task, delay, 0); }
    public void cancelTask(int taskId) { tasks.remove(taskId); }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            if (m.isAnnotationPresent(EventHandler.class)) HandlerList.HANDLERS.add(new Object[] {listener, m});
        }
    }

    /** Every handler whose parameter takes the event, LOWEST first, MONITOR last, cancelled or not. */
    public void callEvent(Event event) {
        List<Object[]> handlers = new ArrayList<Object[]>(HandlerList.HANDLERS);
        for (EventPriority priority : EventPriority.values()) {
            for (Object[] h : handlers) {
                Method m = (Method) h[1];
                // The ignoreCancelled flag is never read; Bukkit skips such handlers when the
                // event is cancelled.
                if (m.getAnnotation(EventHandler.class).priority() != priority || !m.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    m.invoke(h[0], event);
                } catch (InvocationTargetException e) {
                    plugin.getLogger().severe("Could not pass " + event.getClass().getSimpleName() + " to " + m.getName() + ": " + e.getCause());
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Only an exact name matches here; Bukkit's getPlayer also accepts a case-insensitive prefix
     * of the name.
     */
    public CraftPlayer getPlayer(String name) { return players.get(name); }
    public Player[] getOnlinePlayers() { return players.values().toArray(new Player[0]); }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public List<World> getWorlds() { return Collections.<World>singletonList(world); }
    public PluginManager getPluginManager() { return this; }
    public BukkitScheduler getScheduler() { return this; }
    public ScoreboardManager getScoreboardManager() { return this; }
    public Scoreboard getNewScoreboard() { return new CraftScoreboard(); }
    public Inventory createInventory(InventoryHolder owner, int size) { return new CraftInventory(size, "Chest"); }
    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new CraftInventory(size, title); }
    public String getName() { return "CONSOLE"; }
    public boolean hasPermission(String name) { return true; }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[console] " + message);
    }

    public OfflinePlayer getOfflinePlayer(final String name) {
        if (players.containsKey(name)) return players.get(name);
        // A new object is built on each call; Bukkit caches one offline player per name.
        return new OfflinePlayer() {
            public String getName() { return name; }
        };
    }

    private static class Task implements BukkitTask {
        int id;
        Runnable runnable;
        long next, period;

        public int getTaskId() { return id; }
    }
}
