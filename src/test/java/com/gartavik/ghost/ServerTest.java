package com.gartavik.ghost;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.craftbukkit.v1_6_R2.CraftServer;
import org.bukkit.craftbukkit.v1_6_R2.entity.CraftPlayer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the server stand-in with the plug-in in a fresh folder and drives it by console lines.
 */
public abstract class ServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected CraftServer server;
    /** The plug-in's SEVERE log lines: the host logs there what a task or a listener threw. */
    protected final List<String> severe = new ArrayList<String>();
    private final Handler handler = new Handler() {
        public void publish(LogRecord record) {
            if (record.getLevel() == Level.SEVERE) severe.add(record.getMessage());
        }
        public void flush() {}
        public void close() {}
    };

    @Before
    public void start() throws Exception {
        Logger.getLogger("Ghost").addHandler(handler);
        server = new CraftServer(folder.getRoot());
    }

    @After
    public void stop() {
        Logger.getLogger("Ghost").removeHandler(handler);
    }

    protected void restart() throws Exception {
        server = new CraftServer(folder.getRoot());
    }

    protected void run(String... lines) {
        for (String line : lines) server.run(line);
    }

    protected CraftPlayer player(String name) {
        return server.getPlayer(name);
    }

    protected String last(String name) {
        List<String> messages = player(name).messages;
        return messages.get(messages.size() - 1);
    }

    protected boolean told(String name, String text) {
        for (String message : player(name).messages) if (message.contains(text)) return true;
        return false;
    }

    protected Main main() {
        return (Main) server.plugin;
    }

    protected Arena arena() {
        return main().arenas.get("a");
    }

    protected Gamer gamer(String name) {
        return main().gamers.get(name);
    }

    /** Ann, an op, sets up arena "a": main spawn 0.5 64 0.5, red 10 64 0, blue -10 64 0. */
    protected void build(String... others) {
        run("join Ann", "op Ann", "Ann /ghost create a", "Ann /ghost setmain", "Ann move 10 64 0", "Ann /ghost setred",
                "Ann move -10 64 0", "Ann /ghost setblue", "Ann move 0.5 64 0.5");
        for (String name : others) run("join " + name);
    }

    /** The players join "a" and the countdown runs out. */
    protected void round(String... names) {
        for (String name : names) run(name + " /ghost join a");
        run("tick 240");
    }
}
