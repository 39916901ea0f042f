// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.scoreboard;

import java.util.Set;
import org.bukkit.OfflinePlayer;

/**
 * Declares only part of Bukkit's Team interface.
 */
public interface Team {
    void setDisplayName(String displayName);
    void setCanSeeFriendlyInvisibles(boolean enabled);
    void setAllowFriendlyFire(boolean enabled);
    Set<OfflinePlayer> getPlayers();
    void addPlayer(OfflinePlayer player);
    boolean removePlayer(OfflinePlayer player);
    int getSize();
}
