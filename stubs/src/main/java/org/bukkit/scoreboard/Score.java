// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.scoreboard;

public interface Score {
    int getScore();
    void setScore(int score);
}
