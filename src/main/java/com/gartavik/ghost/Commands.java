/*
 * Handles the /ghost command for players and refuses any other sender. Arguments are dispatched by
 * count: none prints plugin info, one covers help, the setup wizard steps and leave, two covers
 * create, remove and join, and more is rejected. Admin actions are blocked before dispatch for
 * players without ghost.admin. The setup wizard keeps its state in Gamer.selectedArena: create
 * sets it, setmain, setred and setblue must follow in that order, and setblue saves the arena and
 * clears the selection, while join and leave hand off to Game.
 */
package com.gartavik.ghost;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    /**
     * Gives access to the arenas map and the config shared with Arena.
     */
    private Main plugin;
    
    public Commands(Main instance) {
        plugin = instance;
    }
    
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (args.length == 0) {
                // With no arguments the command prints plugin info rather than help.
                player.sendMessage("This server is running Ghost Squadron made by SampleAuthor,\n" +
                                "version Premium (MC:1.6.2)\n" + "(Implementing API version "
                                + "1.6.2-R0.1-SNAPSHOT)");
                return true;
            }
            // Lists the actions that need ghost.admin. Only args[0] is matched,
            // case-insensitively, so the gate applies whatever the argument count, e.g. both
            // /ghost setmain and /ghost create foo.
            List<String> adminCommands = new ArrayList<String>();
            adminCommands.add("setmain");
            adminCommands.add("setred");
            adminCommands.add("setblue");
            adminCommands.add("create");
            adminCommands.add("remove");
            // args.length is at least 1 here because the empty case already returned; players
            // holding the permission skip the loop.
            if (args.length >= 1 && !player.hasPermission("ghost.admin")) {
                String action = args[0];
                for (String cmd : adminCommands) {
                    if (action.equalsIgnoreCase(cmd)) {
                        player.sendMessage(ChatColor.RED + "* You do not have permission for "
                            + "this command!");
                        return true;
                    }
                }
            }
            if (args.length == 1) {
                String action = args[0];
                // Help lists only player commands; admin commands are not shown.
                if (action.equalsIgnoreCase("help")) { // [HELP]
                    player.sendMessage(ChatColor.AQUA + "* Available commands:");
                    player.sendMessage(ChatColor.GRAY  + "    # /ghost join [name] - Join the "
                            + "specified arena.");
                    player.sendMessage(ChatColor.GRAY + "    # /ghost leave - Leave the current "
                            + "arena.");
                    player.sendMessage(ChatColor.GRAY + "    # /ghost help - Show this help "
                            + "page.");
                }
                else if (action.equalsIgnoreCase("setmain")) { // [SETMAIN]
                    Gamer gamer = Utils.getGamer(player);
                    // A null selection means no arena is being set up, so the step is refused.
                    if (gamer.selectedArena == null) {
                        player.sendMessage(ChatColor.RED + "* You are not currently in the setup "
                                + "wizard. Type " + ChatColor.AQUA + "/ghost create [name]"
                                + ChatColor.RED + " to enter it first.");
                        return true;
                    }
                    Arena arena = gamer.selectedArena;
                    // The spawn is the player's current position, and running setmain again
                    // overwrites it.
                    arena.spawn = player.getLocation();
                    player.sendMessage(ChatColor.GRAY + "* Main spawn set. Now, go to where you "
                            + "want the red spawn be, and type "
                            + ChatColor.AQUA + "/ghost setred" + ChatColor.GRAY + " to continue.");
                }
                else if (action.equalsIgnoreCase("setred")) { // [SETRED]
                    Gamer gamer = Utils.getGamer(player);
                    if (gamer.selectedArena == null) {
                        player.sendMessage(ChatColor.RED + "* You are not currently in the setup "
                                + "wizard. Type " + ChatColor.AQUA + "/ghost create [name]"
                                + ChatColor.RED + " to enter it first.");
                        return true;
                    }
                    Arena arena = gamer.selectedArena;
                    // Each step checks the ones before it, so spawns can only be filled main, then
                    // red, then blue; repeating an earlier step just overwrites that spawn.
                    if (arena.spawn == null) {
                        player.sendMessage(ChatColor.RED + "* You need to set the main spawn. "
                                + "Type " + ChatColor.AQUA + "/ghost setmain"
                                + ChatColor.RED + " to set it first.");
                        return true;
                    }
                    arena.redSpawn = player.getLocation();
                    player.sendMessage(ChatColor.GRAY + "* Red spawn set. Now, go to where you "
                            + "want the blue spawn be, and type " + ChatColor.AQUA
                            + "/ghost setblue" + ChatColor.GRAY + " to continue.");
                }
                else if (action.equalsIgnoreCase("setblue")) { // [SETBLUE]
                    Gamer gamer = Utils.getGamer(player);
                    if (gamer.selectedArena == null) {
                        player.sendMessage(ChatColor.RED + "* You are not currently in the setup "
                                + "wizard. Type " + ChatColor.AQUA + "/ghost create [name]"
                                + ChatColor.RED + " to enter it first.");
                        return true;
                    }
                    Arena arena = gamer.selectedArena;
                    if (arena.spawn == null) {
                        player.sendMessage(ChatColor.RED + "* You need to set the main spawn. "
                                + "Type " + ChatColor.AQUA + "/ghost setmain"
                                + ChatColor.RED + " to set it first.");
                        return true;
                    }
                    if (arena.redSpawn == null) {
                        player.sendMessage(ChatColor.RED + "* You need to set the red spawn. Type "
                                + ChatColor.AQUA + "/ghost setred" + ChatColor.RED
                                + " to set it first.");
                        return true;
                    }
                    // The arena is saved only here, once all three spawns exist, so an arena
                    // abandoned mid-wizard stays in the map but is not written to the config.
                    arena.blueSpawn = player.getLocation();
                    arena.save();
                    // The message reads selectedArena.name, so it must be sent before the
                    // selection is cleared below.
                    player.sendMessage(ChatColor.GRAY + "* Blue spawn set. Done! Now you can type "
                            + ChatColor.AQUA + "/ghost join " + gamer.selectedArena.name
                            + ChatColor.GRAY + " to join the arena!");
                    // Clearing the selection ends the wizard; further set steps are refused until
                    // another create.
                    gamer.selectedArena = null;
                }
                else if (action.equalsIgnoreCase("leave")) { // [LEAVE]
                    Gamer gamer = Utils.getGamer(player);
                    // Leave is handed to Game.leave only for a gamer already marked playing.
                    if (!gamer.playing) {
                        player.sendMessage(ChatColor.RED + "* You are not in-game!");
                        return true;
                    }
                    Game.leave(player);
                }
                else if (action.equalsIgnoreCase("create") || action.equalsIgnoreCase("remove")
                        || action.equalsIgnoreCase("join")) { // [MISSING ARGS]
                    player.sendMessage(ChatColor.RED + "* Missing arguments. Type "
                            + ChatColor.AQUA + "/ghost help" + ChatColor.RED + " for help.");
                }
                else {
                    player.sendMessage(ChatColor.RED + "* Unknown command. Type " + ChatColor.AQUA
                            + "/ghost help" + ChatColor.RED + " for help.");
                }
            }
            else if (args.length == 2) {
                String action = args[0];
                String target = args[1];
                if (action.equalsIgnoreCase("create")) { // [CREATE]
                    // Creating an existing name is refused, so the constructor never replaces a
                    // registered arena in the map.
                    if (plugin.arenas.containsKey(target)) {
                        player.sendMessage(ChatColor.RED + "* Arena already exists!");
                        return true;
                    }
                    // The constructor registers the arena with the plugin
                    new Arena(plugin, target);
                    // Selecting the new arena makes the following set steps apply to it.
                    Gamer gamer = Utils.getGamer(player);
                    gamer.selectedArena = Utils.getArena(target);
                    player.sendMessage(ChatColor.GRAY + "* Entered setup wizard. Now, go to where "
                            + "you want the main spawn be, and type " + ChatColor.AQUA
                            + "/ghost setmain" + ChatColor.GRAY + " to continue.");
                }
                else if (action.equalsIgnoreCase("remove")) { // [REMOVE]
                    if (!plugin.arenas.containsKey(target)) {
                        player.sendMessage(ChatColor.RED + "* Arena not exist!");
                        return true;
                    }
                    // The arena leaves the in-memory map, and its config section is deleted by
                    // setting it to null.
                    plugin.arenas.remove(target);
                    plugin.getConfig().set("arenas." + target, null);
                    // The name leaves enabled-arenas too, so a restart doesn't load it again.
                    List<String> enabledArenas = plugin.getConfig().getStringList("arenas.enabled-arenas");
                    enabledArenas.remove(target);
                    plugin.getConfig().set("arenas.enabled-arenas", enabledArenas);
                    // A single saveConfig call writes all three config changes to disk together.
                    plugin.saveConfig();
                    player.sendMessage(ChatColor.GRAY + "* Arena removed.");
                }
                else if (action.equalsIgnoreCase("join")) {
                    // Join checks run in order: the arena exists, the gamer is not already
                    // playing, the status allows joining, and there is room. The first failure
                    // sends its message and returns.
                    if (!plugin.arenas.containsKey(target)) {
                        player.sendMessage(ChatColor.RED + "* Arena does not exist!");
                        return true;
                    }
                    Gamer gamer = Utils.getGamer(player);
                    if (gamer.playing) {
                        player.sendMessage(ChatColor.RED + "* You are already in-game!");
                        return true;
                    }
                    Arena arena = Utils.getArena(target);
                    if (arena.status != "waiting") {
                        player.sendMessage(ChatColor.RED + "* Arena already started!");
                        return true;
                    }
                    // The arena counts as full when the gamer count equals max; with the default
                    // 16, a seventeenth player is turned away.
                    if (arena.gamers.size() == arena.max) {
                        player.sendMessage(ChatColor.RED + "* Arena is full!");
                        return true;
                    }
                    // Game.join performs the join itself; the checks above are its preconditions
                    // here.
                    Game.join(arena, player);
                }
                else { // [UNKNOWN ARGS]
                    player.sendMessage(ChatColor.RED + "* Unknown command. Type "
                            + ChatColor.AQUA + "/ghost help" + ChatColor.RED + " for help.");
                }
            }
            else { // [TOO MUCH ARGS]
                // Three or more arguments match no action.
                player.sendMessage(ChatColor.RED + "* Unknown command or too much arguments. Type "
                        + ChatColor.AQUA + "/ghost help" + ChatColor.RED + " for help.");
            }
        }
        else {
            // Console and other non-player senders only get this message.
            sender.sendMessage("Only players can execute this command!");
        }
        // Every path returns true, so Bukkit never prints the command's usage text.
        return true;
    }
}
