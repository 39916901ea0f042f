// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.craftbukkit.v1_6_R2.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/** Teams and objectives by name; a player is on one team of a board at a time. */
public class CraftScoreboard implements Scoreboard {
    private final Map<String, CraftTeam> teams = new LinkedHashMap<String, CraftTeam>();
    private final List<CraftObjective> objectives = new ArrayList<CraftObjective>();

    public Team registerNewTeam(String name) {
        CraftTeam team = new CraftTeam();
        // A name already in use is silently replaced, where Bukkit throws
        // IllegalArgumentException.
        teams.put(name, team);
        return team;
    }

    public Objective registerNewObjective(String name, String criteria) {
        // Name and criteria are dropped and duplicates allowed, while Bukkit throws on a name
        // already in use.
        CraftObjective objective = new CraftObjective();
        objectives.add(objective);
        return objective;
    }

    /** The sidebar as look prints it, or null. */
    public String sidebar() {
        for (CraftObjective o : objectives) {
            if (o.slot == DisplaySlot.SIDEBAR) return ChatColor.stripColor(o.displayName + ": " + o.scores);
        }
        return null;
    }

    public class CraftTeam implements Team {
        private final Set<String> names = new LinkedHashSet<String>();

        /**
         * Display name, invisibles and friendly fire settings are not kept, unlike Bukkit.
         */
        public void setDisplayName(String displayName) {}
        public void setCanSeeFriendlyInvisibles(boolean enabled) {}
        public void setAllowFriendlyFire(boolean enabled) {}
        public boolean removePlayer(OfflinePlayer player) { return names.remove(player.getName()); }
        public int getSize() { return names.size(); }

        public Set<OfflinePlayer> getPlayers() {
            Set<OfflinePlayer> players = new LinkedHashSet<OfflinePlayer>();
            for (String name : names) players.add(Bukkit.getOfflinePlayer(name));
            return players;
        }

        public void addPlayer(OfflinePlayer player) {
            for (CraftTeam team : teams.values()) team.names.remove(player.getName());
            names.add(player.getName());
        }
    }

    public class CraftObjective implements Objective {
        private DisplaySlot slot;
        private String displayName;
        private final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

        public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
        public void setDisplayName(String displayName) { this.displayName = displayName; }

        public Score getScore(final OfflinePlayer player) {
            return new Score() {
                public int getScore() { return scores.containsKey(player.getName()) ? scores.get(player.getName()) : 0; }
                public void setScore(int score) { scores.put(player.getName(), score); }
            };
        }
    }
}
