package com.peldatia.onlinerocker;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class PeldaTia extends JavaPlugin implements Listener
{
  public final Logger log = Logger.getLogger("Minecraft");
  public String title = "[KK]";

  public void info(String message) { this.log.info(this.title + " " + message); }

  public void warning(String message)
  {
    this.log.warning(this.title + " " + message);
  }

  public void onDisable()
  {
    warning("Disabling");
  }

  public void onEnable() {
	  getConfig().addDefault("info.startingcash", 200);
	  getConfig().addDefault("info.PayPerKill", 50);
	  getConfig().addDefault("info.PayPerDeath", 0);
	  getConfig().addDefault("rewards", "");
	  getConfig().addDefault("viprewards", "");
	  getConfig().addDefault("ignore", "true");
    // Defaults are copied into config.yml only when "ignore" does not read as true; otherwise they
    // act only as in-memory fallbacks.
    if(!getConfig().getBoolean("ignore")) {
    	getConfig().options().copyDefaults(true);
    	saveConfig();
    } //end ignore check
    
    info("booting up!");
    
    getServer().getPluginManager().registerEvents(this, this);
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String cmdLbl, String[] args){
	  // only players have a data file
	  if (!(sender instanceof Player)) {
		  return true;
	  }
	  Player player = (Player)sender;
	  // DataPlayer Initialization
	  File parentDir = new File(Bukkit.getPluginManager().getPlugin("PeldaTia").getDataFolder() + "/Player Files"); //gets the address to the folder to be created
	  File DataPlayerFile = new File(parentDir, player.getName() + ".yml"); //Sets the name of the file
	  // Creates the player's file if missing; this relies on "Player Files" already existing,
	  // which createPlayerData ensures on join.
	  DataPlayer dp = new DataPlayer(DataPlayerFile, player.getName());
	  // END DataPlayer Init
    /*
    * SHOW PLAYER POINTS
    */
    if(cmdLbl.equalsIgnoreCase("kkpoints") && player.hasPermission("kk.checkpoints")){
    	player.sendMessage(ChatColor.RED + "" + dp.getCash() + " points");
    }
    /*
    * BUY REWARD
    */
    if(cmdLbl.equalsIgnoreCase("kkbuy") && player.hasPermission("kk.buy")){
    	String arg = args.length > 0 ? args[0] : "";
    	// An unlisted reward name gets the same error as a short balance.
    	if ((args.length == 1) && getConfig().contains("rewards." + arg) &&(dp.getCash() >= getConfig().getInt("rewards." + arg + ".price"))){
    		info(arg);
    		List<String> reward = getConfig().getStringList("rewards." + arg + ".items");
    		for(int x = 0; x < reward.size(); x++) {
    			// Each list entry is a material name and gives one item of it.
    			player.getInventory().addItem(new ItemStack(Material.matchMaterial(reward.get(x))));
    		}
    		dp.takeCash(getConfig().getInt("rewards." + arg + ".price"));
    		player.sendMessage(ChatColor.RED + "[KK] You purchased " + arg + " for " + getConfig().getInt("rewards." + arg + ".price"));
    	} else {
    		player.sendMessage(ChatColor.RED + "[KK] Error.  Do you have sufficient funds?");
    		
    	}
    }
    /*
     * BUY VIPREWARD
     */
    if(cmdLbl.equalsIgnoreCase("kkbuyvip") && player.hasPermission("kk.buy.vip")){
    	String arg = args.length > 0 ? args[0] : "";
    	if ((args.length == 1) && getConfig().contains("viprewards." + arg) &&(dp.getCash() >= getConfig().getInt("viprewards." + arg + ".price"))){
    		info(arg);
    		List<String> reward = getConfig().getStringList("viprewards." + arg + ".items");
    		for(int x = 0; x < reward.size(); x++) {
    			player.getInventory().addItem(new ItemStack(Material.matchMaterial(reward.get(x))));
    		}
    		dp.takeCash(getConfig().getInt("viprewards." + arg + ".price"));
    		player.sendMessage(ChatColor.RED + "[KK-VIP] You purchased " + arg + " for " + getConfig().getInt("viprewards." + arg + ".price"));
    		return true;
    	} else {
    		player.sendMessage(ChatColor.RED + "[KK-VIP] Error.  Do you have sufficient funds?");
    		
    	}
    }
    
    // Always true, so Bukkit never prints the command's usage message.
    return true;
  }

  @EventHandler
  public void onKill(PlayerDeathEvent e) {
	  if(e.getEntity().getKiller() instanceof Player) {
		  
		  String Killed = e.getEntity().getName();
		  String Killer = e.getEntity().getKiller().getName();
		  
		  String message = ChatColor.RED + Killed + " was killed by " + Killer + "!";
		  e.setDeathMessage(message);
		  
		  // DataPlayer Initialization
		   File parentDir1 = new File(Bukkit.getPluginManager().getPlugin("PeldaTia").getDataFolder() + "/Player Files"); //gets the address to the folder to be created
		   File DataPlayerFile1 = new File(parentDir1, Killed + ".yml"); //Sets the name of the file
		   DataPlayer dp1 = new DataPlayer(DataPlayerFile1, Killed);
		  // END DataPlayer Init
		   dp1.takeCash(getConfig().getInt("info.PayPerDeath"));
		   dp1.save();
	  
	  // get the killer object. 
	  // then use the killer object to pay them
	  	File parentDir = new File(Bukkit.getPluginManager().getPlugin("PeldaTia").getDataFolder() + "/Player Files"); //gets the address to the folder to be created
		File DataPlayerFile = new File(parentDir, Killer + ".yml"); //Sets the name of the file
		// A second instance is fine here because every change reloads the file before writing.
		DataPlayer dp = new DataPlayer(DataPlayerFile, Killer);
	  	dp.payCash(getConfig().getInt("info.PayPerKill"));
	  	dp.save();
	  }
  }
  public void createPlayerData(String playerName) {
	   File parentDir = new File(Bukkit.getPluginManager().getPlugin("PeldaTia").getDataFolder() + "/Player Files"); //gets the address to the folder to be created
	   if(parentDir.exists() == false)
		   parentDir.mkdir(); //creates the folder if it does not already exist
	   File DataPlayerFile = new File(parentDir, playerName + ".yml"); //Sets the name of the file
	   // starting cash is only granted when the player's file is first created
	   boolean isNewPlayer = !DataPlayerFile.exists();
	   // Existence must be read before this line, since the constructor creates the file. For a
	   // new player: 0 default + 200 starting cash = 200.
	   DataPlayer dp = new DataPlayer(DataPlayerFile, playerName);
	   if (isNewPlayer)
		   dp.payCash(getConfig().getInt("info.startingcash"));
	   dp.load();
  }
  @EventHandler
  public void playerJoin(PlayerJoinEvent e) {
    String playerName = e.getPlayer().getName();
    // Runs on every join; for a returning player it only reloads and re-saves the file, leaving
    // the balance unchanged.
    createPlayerData(playerName);
  }
}
