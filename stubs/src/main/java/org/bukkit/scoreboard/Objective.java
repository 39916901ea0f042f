// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Objective {
    void setDisplaySlot(DisplaySlot slot);
    void setDisplayName(String displayName);
    Score getScore(OfflinePlayer player);
}
