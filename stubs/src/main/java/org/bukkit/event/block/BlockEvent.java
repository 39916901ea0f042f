// part of the stand-in of the Bukkit 1.6.2 server
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Bukkit's BlockEvent has no player and cannot be cancelled.
 */
public abstract class BlockEvent extends Event implements Cancellable {
    private final Block block;
    private final Player player;

    protected BlockEvent(Block block, Player player) { this.block = block; this.player = player; }

    public Block getBlock() { return block; }
    public Player getPlayer() { return player; }
}
