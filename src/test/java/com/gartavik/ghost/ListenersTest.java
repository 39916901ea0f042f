/*
 * Checks the in-game listeners through the same console driver. It covers death and spectating,
 * what gamers may not change in the world or their inventory, hits from projectiles, and each
 * kit's special item. The two helpers turn world entities and the invisibility effect into numbers
 * the asserts can compare.
 */
package com.gartavik.ghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.entity.ThrownExpBottle;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

/**
 * Death and spectating, the protections, and what the kits do.
 */
public class ListenersTest extends ServerTest {

    /**
     * Counts the test world's entities of one kind, such as dropped items or experience orbs.
     */
    private int count(Class<?> kind) {
        int n = 0;
        for (Entity e : server.getWorld("world").getEntities()) if (kind.isInstance(e)) n++;
        return n;
    }

    /**
     * Gives the INVISIBILITY amplifier, or -1 when the effect is absent. In these tests, 1 is the
     * normal in-round level and -1 means the player is revealed.
     */
    private int invisibility(String name) {
        for (PotionEffect effect : player(name).getActivePotionEffects()) if (effect.getType() == PotionEffectType.INVISIBILITY) return effect.getAmplifier();
        return -1;
    }

    @Test
    public void deathTellsTheArenaAndMakesASpectatorWhoseTeamLoses() {
        build("Bob", "Eve");
        player("Bob").getInventory().addItem(new ItemStack(Material.STICK, 1));
        round("Ann", "Bob");
        run("Ann hit Bob 30");
        assertEquals("* Bob was slain by Ann", last("Ann"));
        // Eve is online but not in the arena, so she gets no arena messages.
        assertFalse(told("Eve", "slain"));
        // Bob's stick does not drop on death; it comes back to him with his own inventory when the
        // round ends.
        assertEquals(0, count(Item.class));
        // After 60 ticks Bob is back at the main spawn at x 0.5, and his team has lost.
        run("tick 60");
        assertEquals(0.5, player("Bob").getLocation().getX(), 0);
        assertTrue(told("Ann", "won the game!"));
        // As a spectator, Bob's hit does no damage. He stays hidden from Ann, invisible, in
        // creative mode and able to fly.
        run("tick 10", "Bob hit Ann 5");
        assertEquals(20, player("Ann").getHealth(), 0);
        assertTrue(player("Ann").look().contains("cannot see: [Bob]"));
        assertEquals(1, invisibility("Bob"));
        assertEquals(GameMode.CREATIVE, player("Bob").getGameMode());
        assertTrue(player("Bob").getAllowFlight());
        // Dead Bob joins the surviving team, so Ann's team counts two and the other none.
        assertEquals(gamer("Ann").team == "red" ? 2 : 0, arena().redTeam.getSize());
        run("tick 40");
        assertEquals("waiting", arena().status);
        assertEquals(Material.STICK, player("Bob").getInventory().getItem(0).getType());
    }

    @Test
    public void gamersCannotChangeTheWorldOrTheirInventory() {
        build("Bob", "Eve");
        player("Eve").getInventory().addItem(new ItemStack(Material.STONE, 3));
        round("Ann", "Bob");
        // Bob is in the round, so placing, breaking, igniting, dropping and clicking in his
        // inventory are all blocked, and walking costs no food.
        run("Bob place 5 64 5", "Bob break 5 63 5", "Bob ignite 5 64 6", "Bob drop", "Bob click 0", "Bob move 10 64 0");
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(5, 64, 5).getType());
        assertEquals(Material.STONE, server.getWorld("world").getBlockAt(5, 63, 5).getType());
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(5, 64, 6).getType());
        assertEquals(Material.WOOD_SWORD, player("Bob").getInventory().getItem(0).getType());
        assertTrue(player("Bob").look().contains("food 20,"));
        // Eve is not in the arena, so the same actions work for her: her stone is placed, one
        // stack drops, and walking lowers her food to 18.
        run("Eve place 5 64 5", "Eve move " + player("Bob").getLocation().getX() + " 64 0", "Eve drop", "Eve move 30 64 30", "tick 20", "Eve click 0");
        assertEquals(Material.STONE, server.getWorld("world").getBlockAt(5, 64, 5).getType());
        assertEquals(1, count(Item.class));
        assertNull(player("Eve").getInventory().getItem(0));
        assertTrue(player("Eve").look().contains("food 18,"));
    }

    @Test
    public void projectileHitRevealsForFifteenTicks() {
        build("Bob");
        run("Ann /ghost join a", "Ann click 1");
        round("Bob");
        run("Ann move 0.5 64 -5 0 0", "Bob move 0.5 64 2", "Ann shoot", "tick 3");
        // With yaw 0 Ann faces +z toward Bob, so the arrow takes 4 health and removes his
        // invisibility.
        assertEquals(16, player("Bob").getHealth(), 0);
        assertEquals(-1, invisibility("Bob"));
        assertEquals(127, player("Ann").getInventory().getItem(3).getAmount() + player("Ann").getInventory().getItem(4).getAmount());
        // After 15 more ticks his invisibility is back at amplifier 1.
        run("tick 15");
        assertEquals(1, invisibility("Bob"));
    }

    @Test
    public void witherBowShootsASkullThatHurtsEveryoneNearIt() {
        build("Bob", "Cid");
        run("Ann /ghost join a", "Ann click 10");
        round("Bob", "Cid");
        // The skull hits Bob, and Cid, 4 blocks away, dies in the same blast.
        run("Ann move 0.5 64 -8 0 0", "Bob move 0.5 64 2", "Cid move 4.5 64 2", "Ann shoot", "tick 5");
        assertTrue(told("Bob", "Bob died"));
        assertTrue(told("Cid", "Cid died"));
        assertTrue(told("Ann", "particle hugeexplosion x2"));
        // The shooter takes no damage, and the block under the impact stays stone, so the skull
        // breaks no blocks.
        assertEquals(20, player("Ann").getHealth(), 0);
        assertEquals(8, player("Ann").getInventory().getItem(3).getAmount());
        assertEquals(Material.STONE, server.getWorld("world").getBlockAt(0, 63, 2).getType());
    }

    @Test
    public void grenadeExplodesTwoSecondsAfterTheThrow() {
        build("Bob", "Cid");
        run("Ann /ghost join a", "Ann click 9");
        round("Bob", "Cid");
        int grenades = player("Ann").getInventory().getItem(0).getAmount();
        // Pitch 90 looks straight down, so the grenade lands by Ann. Bob is 3 blocks away and Cid
        // 9.5.
        run("Ann move 0.5 64 0.5 0 90", "Bob move 3.5 64 0.5", "Cid move 10 64 0.5", "Ann use", "tick 39");
        assertEquals(grenades - 1, player("Ann").getInventory().getItem(0).getAmount());
        assertEquals(20, player("Bob").getHealth(), 0);
        // The 40th tick, two seconds at 20 ticks a second, sets the grenade off. Bob dies, while
        // Cid, farther away, keeps full health.
        run("tick 1");
        assertTrue(player("Bob").dead);
        assertEquals(20, player("Cid").getHealth(), 0);
        // The thrown grenade item is gone after it explodes.
        assertEquals(0, count(Item.class));
    }

    @Test
    public void landmineHidesForItsTeamAndKillsAnEnemy() {
        build("Bob");
        run("Ann /ghost join a", "Ann click 9");
        round("Bob");
        int mines = player("Ann").getInventory().getItem(2).getAmount();
        // A block at y 70 is refused as a mine spot, while y 64 is accepted. The particles then
        // show at the block below, y 63, and the placed block stays air.
        run("Ann hold 2", "Ann move 3 64 1", "Ann place 3 70 3");
        assertEquals("* Can't place landmine here!", last("Ann"));
        run("Ann place 3 64 3");
        assertEquals("* Landmine placed.", last("Ann"));
        assertTrue(told("Ann", "particle angryVillager x5 at 3.00 63.00 3.00"));
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(3, 64, 3).getType());
        // A second mine on the same block is refused and uses no mine, so the stack is down by one
        // only.
        run("Ann place 3 64 3");
        assertEquals("* Someone already placed a landmine here.", last("Ann"));
        assertEquals(mines - 1, player("Ann").getInventory().getItem(2).getAmount());
        // Ann is on the mine's team, so standing on it does nothing to her.
        run("Ann move 3 64 3", "Ann move 3 64 3");
        assertFalse(player("Ann").dead);
        // Bob at x 3.2 is inside the same block, so he sets the mine off.
        run("Bob move 3.2 64 3", "Bob move 3.2 64 3");
        assertTrue(player("Bob").dead);
    }

    @Test
    public void leprechaunJumpsTwiceFallsSafelyAndThrowsEmptyOrbs() {
        build("Bob");
        run("Ann /ghost join a", "Ann click 11");
        round("Bob");
        run("Ann move 0.5 64 0.5 0 0");
        assertTrue(player("Ann").getAllowFlight());
        run("Ann fly");
        // Yaw 0 faces +z, so the double jump pushes 1.6 along z and 1.0 upward.
        assertEquals(1.6, player("Ann").getVelocity().getZ(), 0.001);
        assertEquals(1.0, player("Ann").getVelocity().getY(), 0.001);
        run("Ann move 0.5 64 0.5");
        assertFalse(player("Ann").getAllowFlight());
        // Flight is allowed again once 60 ticks have passed and Ann moves again.
        run("tick 60", "Ann move 0.5 64 0.5");
        assertTrue(player("Ann").getAllowFlight());
        // A 5-block fall costs Bob 5 health, but Ann, as Leprechaun, takes none.
        run("Ann fall 5", "Bob fall 5");
        assertEquals(20, player("Ann").getHealth(), 0);
        assertEquals(15, player("Bob").getHealth(), 0);
        int bottles = player("Ann").getInventory().getItem(0).getAmount();
        run("Bob move 2.5 64 0.5", "Ann move 0.5 64 0.5 0 90", "Ann use", "tick 3");
        assertEquals(2, count(ExperienceOrb.class));
        assertEquals(bottles - 1, player("Ann").getInventory().getItem(0).getAmount());
        // A bottle with no thrower, as a dispenser throws it, is left to the host.
        server.getWorld("world").spawn(player("Bob").getLocation(), ThrownExpBottle.class);
        run("tick 3");
        assertEquals("[]", severe.toString());
        // The bottle without a thrower still makes its orb, taking the count to 3.
        assertEquals(3, count(ExperienceOrb.class));
    }

    @Test
    public void magicWandPushesGamersAlongItsLineUpToTheFirstSolidBlock() {
        build("Bob", "Cid");
        run("Bob /ghost join a", "Bob click 12");
        round("Ann", "Cid");
        // The stone at z 8 sits at y 65, on Bob's eye line, and the wand's line stops there. Ann
        // at z 4.5 is in range, while Cid at z 12, behind the stone, is not.
        run("block 0 65 8 stone", "Bob move 0.5 64 0.5 0 0", "Ann move 0.5 64 4.5 0 0", "Cid move 0.5 64 12 0 0", "Bob use");
        // Ann is pushed along -z, back toward Bob, at 1.5.
        assertEquals(-1.5, player("Ann").getVelocity().getZ(), 0.001);
        assertEquals(0, player("Cid").getVelocity().getZ(), 0);
        assertEquals(1f, player("Bob").getExp(), 0);
        assertTrue(told("Bob", "sound IRONGOLEM_THROW"));
        player("Ann").setVelocity(new org.bukkit.util.Vector(0, 0, 0));
        // Ten ticks after the first use the wand does nothing, so Ann's zeroed velocity stays 0.
        run("tick 10", "Bob use");
        assertEquals(0, player("Ann").getVelocity().getZ(), 0);
    }
}
