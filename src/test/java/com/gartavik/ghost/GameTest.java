/*
 * Drives the plugin end to end through the ServerTest console. Each test writes a config or builds
 * arena "a", then runs player commands and ticks, and checks the messages, arena status, team
 * sizes and player state. The expected strings pin the exact wording players see, so changing a
 * message breaks these tests.
 */
package com.gartavik.ghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_6_R2.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

/**
 * Start, commands, setup, joining, the class menu, the countdown and the round.
 */
public class GameTest extends ServerTest {

    @Test
    public void startLoadsEnabledArenasAndRegistersOnlinePlayers() throws Exception {
        // The config is written before restart so that onEnable loads it. Yaw 90 and blue x -5
        // show that every field of the saved locations was parsed.
        File config = new File(folder.getRoot(), "plugins/Ghost/config.yml");
        config.getParentFile().mkdirs();
        FileWriter out = new FileWriter(config);
        out.write("arenas:\n  enabled-arenas: [a]\n  a:\n    min: 3\n    max: 4\n    spawns:\n"
                + "      main: world,1.0,64.0,2.0,90.0,0.0\n      red: world,5.0,64.0,0.0,0.0,0.0\n      blue: world,-5.0,64.0,0.0,0.0,0.0\n");
        out.close();
        restart();
        assertEquals(3, arena().min);
        assertEquals(4, arena().max);
        assertEquals(90f, arena().spawn.getYaw(), 0);
        assertEquals(-5.0, arena().blueSpawn.getX(), 0);
        run("join Bob", "Bob /ghost join a");
        assertEquals("* Bob joined the arena. (1/4)", last("Bob"));
        // Clearing the gamers map and running onEnable again checks that players who are already
        // online get registered afresh.
        main().gamers.clear();
        main().onEnable();
        assertNotNull(gamer("Bob"));
    }

    @Test
    public void joinRegistersAndQuitLeavesTheArena() {
        build("Bob", "Cid");
        assertNotNull(gamer("Bob"));
        round("Bob", "Cid", "Ann");
        run("quit Cid");
        assertFalse(gamer("Cid").playing);
        assertEquals(2, arena().gamers.size());
        // 16 is the max the create wizard gives an arena; after Cid quits, two of the three
        // remain.
        assertTrue(told("Bob", "Cid left the arena. (2/16)"));
    }

    @Test
    public void commandsAnswerEachForm() {
        // A line without a player name comes from the console, and the command turns it away, with
        // the reply collected in server.messages.
        run("join Bob", "/ghost join a");
        assertEquals(Arrays.asList("Only players can execute this command!"), server.messages);
        run("Bob /ghost");
        assertTrue(last("Bob").startsWith("This server is running Ghost Squadron"));
        run("Bob /ghost help");
        assertEquals("    # /ghost help - Show this help page.", last("Bob"));
        // Each pair is an input and the start of the expected reply; the cases differ in the first
        // word and in how many words follow /ghost.
        String[][] cases = {{"Bob /ghost fly", "* Unknown command."}, {"Bob /ghost join", "* Missing arguments."},
            {"Bob /ghost leave", "* You are not in-game!"}, {"Bob /ghost fly a", "* Unknown command."},
            {"Bob /ghost join a b", "* Unknown command or too much arguments."}};
        for (String[] c : cases) {
            run(c[0]);
            assertTrue(c[0], last("Bob").startsWith(c[1]));
        }
    }

    @Test
    public void adminWordsNeedThePermission() {
        build("Bob");
        // Bob is not op. Mixed case and an extra argument still get the permission reply rather
        // than "Unknown command", so the admin words match without regard to case and the
        // permission is checked before the arguments.
        for (String word : new String[] {"create a", "REMOVE a", "SetMain", "setred", "setBlue x y"}) {
            run("Bob /ghost " + word);
            assertEquals("* You do not have permission for this command!", last("Bob"));
        }
        assertNotNull(arena());
    }

    @Test
    public void wizardSavesTheArenaAndRefusesStepsOutOfOrder() throws Exception {
        run("join Ann", "op Ann", "Ann /ghost setmain");
        assertTrue(last("Ann").startsWith("* You are not currently in the setup wizard."));
        // The wizard steps must go create, setmain, setred, setblue; a step taken too early names
        // the step still missing.
        run("Ann /ghost create a", "Ann /ghost setred");
        assertTrue(last("Ann").startsWith("* You need to set the main spawn."));
        run("Ann /ghost setblue");
        assertTrue(last("Ann").startsWith("* You need to set the main spawn."));
        run("Ann /ghost setmain", "Ann /ghost setblue");
        assertTrue(last("Ann").startsWith("* You need to set the red spawn."));
        // The fourth and fifth numbers of move are yaw and pitch, so the blue spawn is saved with
        // yaw 45.
        run("Ann move 10 64 0", "Ann /ghost setred", "Ann move -10 64 0 45 0", "Ann /ghost setblue");
        assertTrue(last("Ann").startsWith("* Blue spawn set. Done!"));
        // Setting the blue spawn ends the wizard, so a further step is refused.
        run("Ann /ghost setblue");
        assertTrue(last("Ann").startsWith("* You are not currently in the setup wizard."));
        run("Ann /ghost create a");
        assertEquals("* Arena already exists!", last("Ann"));
        // After restart the arena comes back from the saved config with the default max 16 and
        // spawns in the loaded world.
        restart();
        assertEquals(16, arena().max);
        assertEquals(10.0, arena().redSpawn.getX(), 0);
        assertEquals(45f, arena().blueSpawn.getYaw(), 0);
        assertSame(server.getWorld("world"), arena().spawn.getWorld());
    }

    @Test
    public void removeDropsTheArenaForGood() throws Exception {
        build();
        run("Ann /ghost remove a");
        assertEquals("* Arena removed.", last("Ann"));
        assertNull(arena());
        run("Ann /ghost remove a");
        assertEquals("* Arena not exist!", last("Ann"));
        restart();
        assertNull(arena());
        // Removing the arena also takes its name out of arenas.enabled-arenas, so a restart does
        // not bring it back.
        assertEquals(0, main().getConfig().getStringList("arenas.enabled-arenas").size());
    }

    @Test
    public void joinKeepsTheInventoryAsideAndOpensTheClassMenu() {
        build("Bob");
        player("Bob").getInventory().addItem(new ItemStack(Material.STICK, 5));
        // Bob first moves away so the test can show that joining teleports him to the main spawn
        // at x 0.5.
        run("Bob move 30 64 30", "Bob /ghost join a");
        CraftPlayer bob = player("Bob");
        assertEquals(0.5, bob.getLocation().getX(), 0);
        assertEquals(GameMode.CREATIVE, bob.getGameMode());
        assertTrue(bob.getAllowFlight());
        assertNull(bob.getInventory().getItem(0));
        // The five sticks are kept aside under the player's name and his own inventory is emptied
        // while he plays.
        assertEquals(5, main().inventories.get("Bob").getItem(0).getAmount());
        assertTrue(bob.look().contains("menu \"Pick your class, Bob!\": 0: POTION"));
        assertEquals("* Bob joined the arena. (1/16)", last("Bob"));
    }

    @Test
    public void joinRefusals() {
        build("Bob", "Cid");
        run("Bob /ghost join b");
        assertEquals("* Arena does not exist!", last("Bob"));
        // With max 2, Ann and Bob fill the arena. Bob's second join gets the in-game reply, so
        // that check comes before the full check.
        arena().max = 2;
        run("Ann /ghost join a", "Bob /ghost join a", "Bob /ghost join a");
        assertEquals("* You are already in-game!", last("Bob"));
        run("Cid /ghost join a");
        assertEquals("* Arena is full!", last("Cid"));
        // After 240 ticks the round has begun, and "already started" wins over "full" although the
        // arena is also full.
        run("tick 240", "Cid /ghost join a");
        assertEquals("* Arena already started!", last("Cid"));
    }

    @Test
    public void classMenuOffersAllNineKits() {
        build();
        // The list index is the menu slot. Slots 5 to 8 are empty, so a click there neither picks
        // a kit nor closes the menu.
        List<List<ItemStack>> kits = Arrays.asList(Kit.ALCHEMIST, Kit.ARCHER, Kit.BRUISER, Kit.PYRO, Kit.SCOUT, null, null, null, null,
                Kit.DEMO, Kit.HUNTER, Kit.LEPRECHAUN, Kit.WIZARD);
        for (int slot = 0; slot < kits.size(); slot++) {
            if (kits.get(slot) == null) continue;
            run("Ann /ghost join a", "Ann click " + slot);
            assertSame(kits.get(slot), gamer("Ann").kit);
            // One tick lets the delayed close run before the menu is checked.
            run("tick 1");
            assertFalse(player("Ann").look().contains("menu"));
            run("Ann /ghost leave");
        }
        run("Ann /ghost join a", "Ann click 5", "tick 1");
        assertTrue(player("Ann").look().contains("menu"));
    }

    @Test
    public void countdownStartsAtMinRestartsAtMaxAndStopsBelowMin() {
        build("Bob", "Cid");
        arena().max = 3;
        run("Ann /ghost join a", "Bob /ghost join a");
        assertEquals("* Game is ready to start!", last("Ann"));
        run("tick 20");
        assertTrue(player("Bob").look().contains("level 10"));
        // Cid's join fills the arena at max 3, so the countdown starts over and the level shows 10
        // again a second later.
        run("tick 20", "Cid /ghost join a", "tick 20");
        assertTrue(player("Bob").look().contains("level 10"));
        run("tick 100");
        assertEquals("* Game starts in 5 seconds!", last("Cid"));
        // Two players leaving drops the count below the minimum, which cancels the countdown. The
        // status is still waiting well after the round would have begun.
        run("Cid /ghost leave", "Bob /ghost leave");
        assertEquals("* Cancelled to start the arena.", last("Ann"));
        run("tick 200");
        assertEquals("waiting", arena().status);
    }

    @Test
    public void roundStartsWithTeamsKitsEffectsAndSidebar() {
        build("Bob", "Cid");
        // Slots 4, 12 and 1 pick Scout, Wizard and Archer, as laid out in
        // classMenuOffersAllNineKits.
        run("Ann /ghost join a", "Ann click 4", "Bob /ghost join a", "Bob click 12", "Cid /ghost join a", "Cid click 1");
        run("tick 240");
        assertEquals("started", arena().status);
        // Three players split two against one.
        assertEquals(1, Math.abs(arena().redTeam.getSize() - arena().blueTeam.getSize()));
        for (String name : new String[] {"Ann", "Bob", "Cid"}) {
            CraftPlayer p = player(name);
            // Red players land on the red spawn at x 10 and blue players on x -10.
            assertEquals(gamer(name).team == "red" ? 10.0 : -10.0, p.getLocation().getX(), 0);
            assertEquals(GameMode.SURVIVAL, p.getGameMode());
            assertFalse(p.getInventory().getItem(1) != null && p.getInventory().getItem(1).getType() == Material.WORKBENCH);
            assertTrue(p.look().contains("sidebar Ghost Squadron: {Red Team=" + arena().redTeam.getSize()));
            assertTrue(p.look().contains("INCREASE_DAMAGE 1; DAMAGE_RESISTANCE 2; INVISIBILITY 1;"));
        }
        assertEquals(Material.BOW, player("Cid").getInventory().getItem(0).getType());
        assertEquals(64, player("Cid").getInventory().getItem(4).getAmount());
        // Only Ann, with Scout, also gets SPEED 2 on top of the shared effects.
        assertTrue(player("Ann").look().contains("effects: SPEED 2;"));
        // Bob has the Wizard kit; his exp bar is back at 0 within 40 ticks.
        player("Bob").setExp(1f);
        run("tick 40");
        assertEquals(0f, player("Bob").getExp(), 0.001);
    }

    @Test
    public void leaveGivesTheOwnInventoryBackAndTheLastOneWins() {
        build("Bob");
        player("Bob").getInventory().addItem(new ItemStack(Material.FEATHER, 3));
        round("Ann", "Bob");
        run("Bob /ghost leave");
        CraftPlayer bob = player("Bob");
        assertEquals(3, bob.getInventory().getItem(0).getAmount());
        assertEquals(0.5, bob.getLocation().getX(), 0);
        assertEquals(GameMode.SURVIVAL, bob.getGameMode());
        assertTrue(bob.getActivePotionEffects().isEmpty());
        assertFalse(bob.look().contains("sidebar"));
        // With Bob gone, Ann's team is the only one left, so the round finishes at once.
        assertTrue(told("Ann", "won the game!"));
        assertEquals("finished", arena().status);
        run("tick 100");
        assertFalse(gamer("Ann").playing);
        assertEquals("waiting", arena().status);
        // Everyone leaves before the finished round sends them out.
        round("Ann", "Bob");
        run("Bob /ghost leave", "Ann /ghost leave", "tick 100");
        // An empty SEVERE list means the end-of-round send-out ran with no gamers left and threw
        // nothing.
        assertEquals("[]", severe.toString());
    }

    @Test
    public void roundEndsWhenATeamHasNoOneLeftAndSendsEveryoneOut() {
        build("Bob", "Cid", "Dan", "Eve");
        round("Ann", "Bob", "Cid", "Dan", "Eve");
        // Five players split three against two, and the team of two is the one that leaves.
        String smaller = arena().redTeam.getSize() == 2 ? "red" : "blue";
        // Gamers are copied to an array first because each leave removes one from arena().gamers
        // while the loop is still running.
        for (Gamer g : arena().gamers.toArray(new Gamer[0])) if (g.team == smaller) run(g.name + " /ghost leave");
        run("tick 10");
        // The finished Arena object is kept because the reset stores a new one under "a". Its own
        // gamer list is then checked, while arena() gives the fresh waiting arena.
        Arena finished = arena();
        assertEquals("finished", finished.status);
        run("tick 100");
        assertTrue(finished.gamers.isEmpty());
        assertEquals("waiting", arena().status);
        run("Bob /ghost join a");
        assertEquals("* Bob joined the arena. (1/16)", last("Bob"));
    }
}
