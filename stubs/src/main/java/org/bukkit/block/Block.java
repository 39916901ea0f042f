// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Material getType();
    void setType(Material type);
    Block getRelative(BlockFace face);
    Location getLocation();
}
