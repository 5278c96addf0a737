/*
 * Keeps one player's integer balance under the key "balance" in a YAML file. Each balance method
 * first calls load, which creates the file if absent, reads it and saves a default balance, then
 * reads or changes the value and saves at once, so the file holds the balance between calls.
 */
package com.peldatia.onlinerocker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataPlayer {
  private YamlConfiguration DataPlayerCfg;

  private File DataPlayerFile;
  public int PlayerBalance;
  
  public DataPlayer(File DataPlayerFile, String player){
    this.DataPlayerFile = DataPlayerFile;
    this.DataPlayerCfg = new YamlConfiguration();
    // load runs before PlayerBalance is set, so the default it writes here is still 0, and a new
    // file starts at balance 0.
    this.load();
    PlayerBalance = DataPlayerCfg.getInt("balance");
  }
  
  public void payCash(int reward) { // pays the player a cash reward
	  this.load();
	  int origCash = DataPlayerCfg.getInt("balance");
	  // With 200 stored and a reward of 50, 250 is written back.
	  int newCash = origCash + reward;
	  DataPlayerCfg.set("balance", newCash);
	  this.save();
  }
  
  public int getCash() { // returns player's cash balance
	  this.load();
	  return DataPlayerCfg.getInt("balance");
  }
  
  public void takeCash(int cost) { // deducts cash from a player
	  this.load();
	  int origCash = DataPlayerCfg.getInt("balance");
	  int newCash = origCash - cost;
	  DataPlayerCfg.set("balance", newCash);
	  this.save();
  }
  
  public boolean load()
  {
    if (!this.DataPlayerFile.exists())
      try {
        this.DataPlayerFile.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
        return false;
      }
    try
    {
      this.DataPlayerCfg.load(this.DataPlayerFile);
      loadDefaults();
      System.out.println("Loaded");
      return true;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (InvalidConfigurationException e) {
      e.printStackTrace();
    }
    return false;
  }

  public void loadDefaults()
  {
	// PlayerBalance is only a fallback, so an existing "balance" value is kept.
	this.DataPlayerCfg.addDefault("balance", PlayerBalance);
    
    this.DataPlayerCfg.options().copyDefaults(true);
    this.save();
  }

  public boolean save() {
    try {
      this.DataPlayerCfg.save(this.DataPlayerFile);
      return true;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }
}
