// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Lacks Bukkit's Conversable and PluginMessageRecipient supertypes and most methods.
 */
public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    String getDisplayName();
    void setExp(float exp);
    float getExp();
    void setLevel(int level);
    void setAllowFlight(boolean flight);
    boolean getAllowFlight();
    void setFlying(boolean value);
    boolean isFlying();
    void setScoreboard(Scoreboard scoreboard);
    void showPlayer(Player player);
    void hidePlayer(Player player);
    void playSound(Location location, Sound sound, float volume, float pitch);
    void updateInventory();
}
