/*
 * Steps along a ray one block at a time. Each next() returns the current point and then moves it
 * by the unit-length direction, so the first location is the start raised by yOffset and each
 * later one lies exactly 1.0 further along the line. The position is kept in fields and changes as
 * the loop runs, so each instance can be walked only once.
 */
package com.gartavik.ghost;

import java.util.Iterator;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * Locations from start, raised by yOffset, one block apart along direction, at most maxDistance
 * of them.
 */
public class LocationIterator implements Iterator<Location> {
    private World world;
    private double x, y, z, stepX, stepY, stepZ;
    private int left;
    
    public LocationIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
        this.world = world;
        x = start.getX();
        y = start.getY() + yOffset;
        z = start.getZ();
        double length = Math.sqrt(direction.getX() * direction.getX() + direction.getY() * direction.getY() + direction.getZ() * direction.getZ());
        // A zero direction leaves every step at 0, so each location returned is the raised start
        // again.
        if (length > 0) {
            stepX = direction.getX() / length;
            stepY = direction.getY() / length;
            stepZ = direction.getZ() / length;
        }
        // maxDistance counts locations rather than blocks, so 3 gives the start plus two steps,
        // and 0 or less gives none.
        left = maxDistance;
    }
    
    public boolean hasNext() {
        return left > 0;
    }
    
    public Location next() {
        Location loc = new Location(world, x, y, z);
        x += stepX;
        y += stepY;
        z += stepZ;
        left--;
        return loc;
    }
}
