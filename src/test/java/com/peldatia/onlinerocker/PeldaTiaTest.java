/*
 * Tests drive the plug-in through the stub Bukkit server from start to finish. start writes an
 * optional config.yml into a temporary PeldaTia folder and sends System.out into a buffer. It then
 * builds a Server, which reads plugin.yml and enables the plug-in. run clears that buffer, plays
 * one command line and returns what was printed, and balance reads a player's file from disk
 * through DataPlayer. Each test calls start before anything else, because run and balance depend
 * on the server and folder it sets up.
 */
package com.peldatia.onlinerocker;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PeldaTiaTest {
  /**
   * The tests trace these numbers: kit at 150 from 200 leaves 50, gold at 100 leaves 100, and one
   * kill gives Alice 200+50=250 and Bob 200-20=180; the bad reward names an item that matches no
   * Material.
   */
  static final String CONFIG = "info: {startingcash: 200, PayPerKill: 50, PayPerDeath: 20}\n"
      + "rewards: {kit: {price: 150, items: [bread, IRON_SWORD]}, bad: {price: 10, items: [nothing]}}\n"
      + "viprewards: {gold: {price: 100, items: [diamond, GOLDEN_APPLE]}}\n";
  static final String ERROR = "[KK] Error.  Do you have sufficient funds?";
  @Rule public TemporaryFolder dir = new TemporaryFolder();
  final ByteArrayOutputStream out = new ByteArrayOutputStream();
  Server server;

  File file(String path) { return new File(dir.getRoot(), "PeldaTia/" + path); }

  Server start(String config) throws Exception {
    file("").mkdirs();
    if (config != null)
      Files.writeString(file("config.yml").toPath(), config);
    // The stub server, players and inventories report only by printing, so this buffer holds
    // everything the tests check.
    System.setOut(new PrintStream(out, true, "UTF-8"));
    return server = new Server(getClass().getClassLoader(), dir.getRoot());
  }

  String run(CommandSender sender, String line) throws Exception {
    // Clearing first keeps text from earlier joins or commands out of the returned output.
    out.reset();
    server.command(sender, line);
    return out.toString("UTF-8");
  }

  /**
   * A new DataPlayer over the file on each call reads what is on disk at that moment.
   */
  int balance(String name) { return new DataPlayer(file("Player Files/" + name + ".yml"), name).getCash(); }

  @Test public void startWritesDefaultsUnlessIgnored() throws Exception {
    start(null);
    assertTrue(Files.readString(file("config.yml").toPath()).contains("startingcash: 200"));
    // When a config already exists, the test expects the file to stay exactly as written.
    start("ignore: true\n");
    assertEquals("ignore: true\n", Files.readString(file("config.yml").toPath()));
  }

  @Test public void joinGivesStartingCashOnce() throws Exception {
    start(CONFIG).join("Alice");
    assertEquals(200, balance("Alice"));
    // Overwriting the file and then joining again checks that an existing player keeps 75 and is
    // not reset to 200.
    Files.writeString(file("Player Files/Alice.yml").toPath(), "balance: 75\n");
    server.join("Alice");
    assertEquals(75, balance("Alice"));
  }

  @Test public void pointsTellsBalance() throws Exception {
    assertTrue(run(start(CONFIG).join("Alice"), "/kkpoints").contains("Alice: \u00a7c200 points\n"));
  }

  @Test public void buyChargesAndGivesItems() throws Exception {
    Player alice = start(CONFIG).join("Alice");
    assertTrue(run(alice, "/kkbuy kit").contains("Alice gets BREAD\nAlice gets IRON_SWORD\nLoaded\nAlice: \u00a7c[KK] You purchased kit for 150"));
    assertEquals(50, balance("Alice"));
    // The item nothing matches no Material, so the stub ItemStack rejects the null type and the
    // command throws.
    assertThrows(NullPointerException.class, () -> run(alice, "/kkbuy bad"));
    assertTrue(run(alice, "/kkbuy kit").contains(ERROR));
    // A missing reward name gives the same funds error as too small a balance.
    assertTrue(run(alice, "/kkbuy").contains(ERROR));
    // Still 50, so neither the failed bad purchase nor the two refused ones charged anything.
    assertEquals(50, balance("Alice"));
  }

  @Test public void buyVipNeedsPermission() throws Exception {
    Player alice = start(CONFIG).join("Alice");
    // A non-op gets only permissions whose plugin.yml default is true, so no item may be given
    // here.
    assertFalse(run(alice, "/kkbuyvip gold").contains("gets"));
    assertEquals(200, balance("Alice"));
    alice.op = true;
    assertTrue(run(alice, "/kkbuyvip gold").contains("Alice gets DIAMOND\nAlice gets GOLDEN_APPLE\nLoaded\nAlice: \u00a7c[KK-VIP] You purchased gold for 100"));
    assertEquals(100, balance("Alice"));
  }

  @Test public void killPaysKillerAndChargesVictim() throws Exception {
    start(CONFIG).join("Alice");
    out.reset();
    // join returns Bob as the victim, and Alice, who joined earlier, is the killer.
    server.kill(server.join("Bob"), server.player("Alice"));
    assertTrue(out.toString("UTF-8").contains("Bob was killed by Alice!"));
    assertEquals(250, balance("Alice"));
    assertEquals(180, balance("Bob"));
  }

  @Test public void consoleCommandTouchesNoFile() throws Exception {
    start(CONFIG);
    // An anonymous sender is not a Player, so no player file or folder may be created.
    run(new CommandSender() {}, "/kkbuy kit");
    assertFalse(file("Player Files").exists());
  }
}
