// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    boolean hasPermission(String name);
    String getName();
}
