// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockIgniteEvent extends BlockEvent {
    public BlockIgniteEvent(Block block, Player player) { super(block, player); }
}
