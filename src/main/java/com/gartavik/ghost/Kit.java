/*
 * Builds the item lists that each class receives. The constructor fills nine static lists,
 * setClass stores one of them on a Gamer, and start adds its items to the inventory in list order.
 * The lists stay empty until a Kit is constructed, and each construction appends to them again.
 */
package com.gartavik.ghost;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionType;

public class Kit {
    
    public Main plugin;
    
    /**
     * Game compares a Gamer's kit against these exact list objects to decide on speed, slowness
     * and experience-drain effects.
     */
    public static List<ItemStack> ALCHEMIST = new ArrayList<ItemStack>();
    public static List<ItemStack> ARCHER = new ArrayList<ItemStack>();
    public static List<ItemStack> BRUISER = new ArrayList<ItemStack>();
    public static List<ItemStack> DEMO = new ArrayList<ItemStack>();
    public static List<ItemStack> LEPRECHAUN = new ArrayList<ItemStack>();
    public static List<ItemStack> HUNTER = new ArrayList<ItemStack>();
    public static List<ItemStack> PYRO = new ArrayList<ItemStack>();
    public static List<ItemStack> SCOUT = new ArrayList<ItemStack>();
    public static List<ItemStack> WIZARD = new ArrayList<ItemStack>();
    
    /**
     * A placeholder. Kits place it right after their first items so it takes a
     * hotbar slot, and Game.start removes it, leaving that slot free. It is second in most kits
     * and third for the alchemist.
     */
    public static ItemStack workbench = new ItemStack(Material.WORKBENCH, 1);
    /**
     * One 16-steak stack that every kit includes.
     */
    public static ItemStack steak = new ItemStack(Material.COOKED_BEEF, 16);
    
    public static ItemStack tnt;
   
    /**
     * Each kit is filled in list order, and that order sets the hotbar slots. The workbench takes
     * a slot and is then removed, leaving that slot empty.
     */
    public Kit(Main instance) {
        plugin = instance;
        
        // ALCHEMIST
        
        Potion poison = new Potion(PotionType.POISON).splash();
        // Each splash potion becomes a stack of the given size: 3 poison, 3 harming, 2 healing and
        // 2 invisibility.
        ItemStack poisonItem = poison.toItemStack(3);
        
        Potion harming = new Potion(PotionType.INSTANT_DAMAGE, 1).splash();
        ItemStack harmingItem = harming.toItemStack(3);
        
        Potion healing = new Potion(PotionType.INSTANT_HEAL, 1).splash();
        ItemStack healingItem = healing.toItemStack(2);
        
        Potion invisibility = new Potion(PotionType.INVISIBILITY, 1).splash();
        ItemStack invisibilityItem = invisibility.toItemStack(2);
        
        ALCHEMIST.add(poisonItem);
        ALCHEMIST.add(harmingItem);
        // In an empty inventory this gives poison slot 0, harming 1, the workbench 2 (emptied by
        // start), healing 3, invisibility 4 and steak 5.
        ALCHEMIST.add(workbench);
        ALCHEMIST.add(healingItem);
        ALCHEMIST.add(invisibilityItem);
        ALCHEMIST.add(steak);
        
        // ARCHER
        
        ItemStack revealBow = new ItemStack(Material.BOW, 1);
        ItemMeta revealBowMeta = revealBow.getItemMeta();
        revealBowMeta.addEnchant(Enchantment.THORNS, 1, true);
        revealBowMeta.setDisplayName(ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "Reveal Bow");
        revealBow.setItemMeta(revealBowMeta);
        
        ItemStack revealArrow = new ItemStack(Material.ARROW, 64);
        ItemMeta revealArrowMeta = revealArrow.getItemMeta();
        revealArrowMeta.addEnchant(Enchantment.THORNS, 1, true);
        revealArrowMeta.setDisplayName(ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "Reveal Arrow");
        revealArrow.setItemMeta(revealArrowMeta);
        
        ARCHER.add(revealBow);
        ARCHER.add(workbench);
        ARCHER.add(steak);
        // The same 64-arrow stack is added twice, which gives the 128 arrows the menu describes.
        ARCHER.add(revealArrow);
        ARCHER.add(revealArrow);
        
        
        // BRUISER
        
        BRUISER.add(new ItemStack(Material.WOOD_SWORD, 1));
        BRUISER.add(workbench);
        BRUISER.add(steak);
        
        
        // DEMO
        
        ItemStack grenade = new ItemStack(Material.FIREBALL, 6);
        ItemMeta grenadeMeta = grenade.getItemMeta();
        grenadeMeta.setDisplayName(ChatColor.DARK_RED + "" + ChatColor.BOLD + "Grenade");
        grenade.setItemMeta(grenadeMeta);
        
        ItemStack landmine = new ItemStack(Material.TNT, 4);
        ItemMeta landmineMeta = landmine.getItemMeta();
        landmineMeta.setDisplayName(ChatColor.DARK_RED + "" + ChatColor.BOLD + "Landmine");
        landmine.setItemMeta(landmineMeta);
        
        // Slots in an empty inventory: grenades 0, the workbench 1 (emptied), landmines 2 and
        // steak 3.
        DEMO.add(grenade);
        DEMO.add(workbench);
        DEMO.add(landmine);
        DEMO.add(steak);
        
        // LEPRECHAUN
        
        LEPRECHAUN.add(new ItemStack(Material.EXP_BOTTLE, 4));
        LEPRECHAUN.add(workbench);
        LEPRECHAUN.add(steak);
        
        // HUNTER
        
        ItemStack witherBow = new ItemStack(Material.BOW, 1);
        ItemMeta witherBowMeta = witherBow.getItemMeta();
        witherBowMeta.setDisplayName(ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "Wither Bow");
        witherBow.setItemMeta(witherBowMeta);
        
        ItemStack witherArrow = new ItemStack(Material.ARROW, 8);
        ItemMeta witherArrowMeta = witherArrow.getItemMeta();
        List<String> witherArrowLore = new ArrayList<String>();
        // RESET before GRAY clears the default lore styling, so the line shows as plain gray text.
        witherArrowLore.add(ChatColor.RESET + "" + ChatColor.GRAY + "Wither V");
        witherArrowMeta.setLore(witherArrowLore);
        witherArrowMeta.setDisplayName(ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "Wither Arrow");
        witherArrow.setItemMeta(witherArrowMeta);
        
        HUNTER.add(witherBow);
        HUNTER.add(workbench);
        HUNTER.add(steak);
        HUNTER.add(witherArrow);
        
        //PYRO
        
        ItemStack fireBow = new ItemStack(Material.BOW, 1);
        ItemMeta fireBowMeta = fireBow.getItemMeta();
        // The bow gets Flame I (ARROW_FIRE) and the blaze rod gets Fire Aspect I. The 10 arrows
        // carry the same Thorns mark and name as the archer's.
        fireBowMeta.addEnchant(Enchantment.ARROW_FIRE, 1, true);
        fireBowMeta.setDisplayName(ChatColor.GOLD +  "" + ChatColor.BOLD + "Fire Bow");
        fireBow.setItemMeta(fireBowMeta);
        
        ItemStack fireStick = new ItemStack(Material.BLAZE_ROD, 1);
        ItemMeta fireStickMeta = fireStick.getItemMeta();
        fireStickMeta.addEnchant(Enchantment.FIRE_ASPECT, 1, true);
        fireStickMeta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Fire Stick");
        fireStick.setItemMeta(fireStickMeta);
        
        ItemStack pyroRevealArrow = new ItemStack(Material.ARROW, 10);
        ItemMeta pyroRevealArrowMeta = pyroRevealArrow.getItemMeta();
        pyroRevealArrowMeta.addEnchant(Enchantment.THORNS, 1, true);
        pyroRevealArrowMeta.setDisplayName(ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "Reveal Arrow");
        pyroRevealArrow.setItemMeta(pyroRevealArrowMeta);
        
        // Slots in an empty inventory: bow 0, the workbench 1 (emptied), fire stick 2, steak 3 and
        // arrows 4.
        PYRO.add(fireBow);
        PYRO.add(workbench);
        PYRO.add(fireStick);
        PYRO.add(steak);
        PYRO.add(pyroRevealArrow);
        
        //SCOUT
        
        ItemStack nightStick = new ItemStack(Material.BLAZE_ROD, 1);
        ItemMeta nightStickMeta = nightStick.getItemMeta();
        // Level 2 gives the Knockback II that the menu promises for this stick.
        nightStickMeta.addEnchant(Enchantment.KNOCKBACK, 2, true);
        nightStickMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Night Stick");
        nightStick.setItemMeta(nightStickMeta);
        
        SCOUT.add(nightStick);
        SCOUT.add(workbench);
        SCOUT.add(steak);
        
        
        //WIZARD
        
        ItemStack magicWand = new ItemStack(Material.STICK, 1);
        ItemMeta magicWandMeta = magicWand.getItemMeta();
        // The wand also carries Fire Aspect I, though its menu text only mentions pushing.
        magicWandMeta.addEnchant(Enchantment.FIRE_ASPECT, 1, true);
        magicWandMeta.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + "Magic Wand");
        magicWand.setItemMeta(magicWandMeta);
        // Slots in an empty inventory: wand 0, the workbench 1 (emptied) and steak 2.
        WIZARD.add(magicWand);
        WIZARD.add(workbench);
        WIZARD.add(steak);
        
        
    }
    
}
