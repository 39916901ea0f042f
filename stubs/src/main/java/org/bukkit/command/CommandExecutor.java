// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
