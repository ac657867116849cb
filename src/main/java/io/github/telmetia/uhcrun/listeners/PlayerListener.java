/*
 * Enforces the game's rules for players, reacting to Bukkit events for joins, world changes,
 * quits, deaths, damage, crafting, eating, inventory use and movement. Each handler reads the
 * shared GameManager singleton and its config, and most act only when the player's world name
 * matches the configured world name, ignoring case. A player who enters the game world before the
 * start is reset and counted, and may start the countdown; one who leaves or quits may cancel it.
 * After the start, a death, or a quit while quit-kick is on, lowers the players-left and
 * teams-left scoreboard lines, drops loot and moves the player out. Two shared collections tie the
 * handlers together: the eventFired set marks players already set up on entry, and the quit map
 * records players who left while quit-kick was off, so later join and leave messages can tell them
 * apart.
 */
package io.github.telmetia.uhcrun.listeners;

import io.github.telmetia.uhcrun.UHCRun;
import io.github.telmetia.uhcrun.config.Lang;
import io.github.telmetia.uhcrun.config.VaultManager;
import io.github.telmetia.uhcrun.game.GameManager;
import io.github.telmetia.uhcrun.game.GameState;
import io.github.telmetia.uhcrun.game.TeamInventory;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Team;

/**
 * Contains all the listener exclusively related to an individual player
 */
public class PlayerListener implements Listener {

    /**
     * Keeps a player who respawns in the game world at the spot where the respawn event finds
     * them, instead of a bed or world spawn. onPlayerKill forces the respawn at once, so this is
     * the death spot, and that player is then switched to spectator mode.
     */
    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        if (event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            event.setRespawnLocation(event.getPlayer().getLocation());
        }
    }

    /**
     * Handles a death in the game world as an elimination. It updates the players-left line, and
     * in team mode it may eliminate the team. It credits the kill and pays the killer, drops one
     * extra golden apple, then respawns the dead player as a spectator.
     */
    @EventHandler
    public void onPlayerKill(PlayerDeathEvent event) {
        if (event.getEntity().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            // The scoreboard entry holds the count in its text, so the old line is reset before
            // the count changes; otherwise the line with the old number would stay. Example: with
            // 5 left, the line ending in 5 is reset, the count becomes 4, and a line ending in 4
            // is added with score 1.
            GameManager.getGameManager().getScoreboardManager().resetScores(Lang.SCOREBOARD_PLAYERSLEFT + Integer.toString(GameManager.getGameManager().getPlayersInt()));
            GameManager.getGameManager().setPlayersInt(GameManager.getGameManager().getPlayersInt() - 1);
            GameManager.getGameManager().getScoreboardManager().addScore(Lang.SCOREBOARD_PLAYERSLEFT + Integer.toString(GameManager.getGameManager().getPlayersInt()), 1);
            // Every player in the game world hears the wither death sound, at volume 10000 and
            // pitch 1.
            for (Player player : GameManager.getGameManager().getWorld().getPlayers()) {
                GameManager.getGameManager().playWitherDeathSound(player, 10000.0F, 1.0F);
            }
            Player killed = event.getEntity();
            Player killer = killed.getKiller();
            // Removing the player from the tracked set means they no longer count as alive.
            // onPlayerJoin and onPlayerChangedWorld check this set to turn away anyone who is not
            // in it once the game has started.
            if (GameManager.getGameManager().getPlayers().contains(killed.getUniqueId())) {
                GameManager.getGameManager().getPlayers().remove(killed.getUniqueId());
            }
            // Team bookkeeping runs only when solo mode is off. A player with no team, where
            // getEntryTeam gives null, skips it.
            if (!GameManager.getGameManager().getConfig().getSolo()) {
                Team killedTeam = GameManager.getGameManager().getEntryTeam(killed.getName());
                // A size of 1 means the dead player is the team's last entry, because each earlier
                // death removed its own entry below. Example: for a team of 2, the first death
                // sees size 2 and only removes that entry; the second death sees size 1, lowers
                // teams-left and announces the elimination.
                if (killedTeam != null && killedTeam.getSize() == 1) {
                    GameManager.getGameManager().getScoreboardManager().resetScores(Lang.SCOREBOARD_TEAMSLEFT + Integer.toString(GameManager.getGameManager().getTeamsInt()));
                    GameManager.getGameManager().setTeamsInt(GameManager.getGameManager().getTeamsInt() - 1);
                    GameManager.getGameManager().getScoreboardManager().addScore(Lang.SCOREBOARD_TEAMSLEFT + Integer.toString(GameManager.getGameManager().getTeamsInt()), 0);
                    GameManager.getGameManager().removeTeam(killedTeam.getName());
                    // The announcement puts the player's team prefix in front of the team display
                    // name; it is built before the entry is removed below.
                    String team = GameManager.getGameManager().getTeamPlayerPrefix(killed.getName()) + killedTeam.getDisplayName();
                    for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                        worldPlayer.sendMessage(Lang.TEAMS_TEAMELIMINATED.replace("%team%", team));
                    }
                }
                if (killedTeam != null) {
                    // Removing the entry after the size check is what makes the next death on the
                    // same team see the smaller size.
                    GameManager.getGameManager().getScoreboardManager().removeEntryFromTeam(killedTeam.getName(), killed.getName());
                }
            }
            // A death with no recorded damage cause, as one by a command or a plug-in, has none.
            EntityDamageEvent.DamageCause cause = event.getEntity().getLastDamageCause() == null ? null : event.getEntity().getLastDamageCause().getCause();
            // A kill is credited only for melee or projectile damage with a known killer. Deaths
            // from fall, lava or other causes, or from a null cause, give no kill, heal or money
            // even if a killer is set.
            if ((cause == EntityDamageEvent.DamageCause.ENTITY_ATTACK || cause == EntityDamageEvent.DamageCause.PROJECTILE) && killer != null) {
                GameManager.getGameManager().getScoreboardManager().updateKills(killer.getUniqueId());
                if (GameManager.getGameManager().getConfig().getKillHeal() > -1) {
                    killer.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 200, GameManager.getGameManager().getConfig().getKillHeal()), true);
                }
                // The payout comes from getEconOnKill. A null response or a failed transaction
                // just sends no message, so the kill still counts without a working economy.
                EconomyResponse r = VaultManager.addMoney(killer, GameManager.getGameManager().getConfig().getEconOnKill());
                if (r != null && r.transactionSuccess()) {
                    killer.sendMessage(Lang.ECON_KILL.replace("%money%", VaultManager.getEconomy().format(r.amount)).replace("%player%", killed.getDisplayName()));
                }
            }
            killed.getWorld().dropItemNaturally(killed.getLocation(), new ItemStack(Material.GOLDEN_APPLE));
            // Forcing an immediate respawn skips the death screen, so the player can be put into
            // spectator mode straight away at the death spot.
            killed.spigot().respawn();
            killed.setGameMode(GameMode.SPECTATOR);
        }
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player && event.getDamager().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            Player player = (Player) event.getDamager();
            // The cheap hasPotionEffect check comes first, so the effect loop runs only for
            // attackers who have Strength.
            if (player.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)) {
                for (PotionEffect effect : player.getActivePotionEffects()) {
                    if (effect.getType().equals(PotionEffectType.INCREASE_DAMAGE)) {
                        int level = effect.getAmplifier() + 1;
                        double newDamage = ((event.getDamage(EntityDamageEvent.DamageModifier.BASE) / ((1.3 * level) + 1))) + (10 * level);
                        double damagePercent = newDamage / event.getDamage(EntityDamageEvent.DamageModifier.BASE);
                        // Each modifier is set in its own try, because Bukkit's setDamage throws
                        // for a modifier that does not apply to this event. A failure on one is
                        // printed and the others are still set.
                        try {
                            event.setDamage(EntityDamageEvent.DamageModifier.ARMOR, event.getDamage(EntityDamageEvent.DamageModifier.ARMOR) * damagePercent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            event.setDamage(EntityDamageEvent.DamageModifier.MAGIC, event.getDamage(EntityDamageEvent.DamageModifier.MAGIC) * damagePercent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            event.setDamage(EntityDamageEvent.DamageModifier.RESISTANCE, event.getDamage(EntityDamageEvent.DamageModifier.RESISTANCE) * damagePercent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            event.setDamage(EntityDamageEvent.DamageModifier.BLOCKING, event.getDamage(EntityDamageEvent.DamageModifier.BLOCKING) * damagePercent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // BASE is written last. The ratio was already taken from the original
                        // base, and the break then stops at the first Strength effect found.
                        event.setDamage(EntityDamageEvent.DamageModifier.BASE, newDamage);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Handles moves into and out of the game world. Entering from another world runs once per
     * player, guarded by eventFired: before the start it admits or rejects the player and may
     * start the countdown; after the start it turns away anyone who is not tracked. Moving from
     * the game world to the spawn world may cancel the countdown, clears the scoreboard and
     * announces the departure.
     */
    @EventHandler
    public void onPlayerChangedWorld(PlayerChangedWorldEvent event) {
        // The player count shown on the signs may have changed.
        GameManager.getGameManager().getSignManager().update();
        // The name check drops moves where the origin name equals the current world name. The
        // eventFired check stops a second setup when onPlayerJoin fires its own synthetic event
        // for a player already set up.
        if (!event.getFrom().getName().equals(event.getPlayer().getWorld().getName()) && event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName()) && !GameManager.getGameManager().getEventFired().contains(event.getPlayer().getUniqueId())) {
            if (!GameManager.getGameManager().getStarted()) {
                // Players are placed at the fixed point 28.5, 141, 26.5 in the game world.
                // onPlayerJoin uses the same point, and onPlayerMovement resets players to it.
                event.getPlayer().teleport(new Location(GameManager.getGameManager().getWorld(), 28.5, 141, 26.5));
                GameManager.getGameManager().getNMSPlayer().resetTitle(event.getPlayer());
                // The count already includes the player who just arrived. Example: with a maximum
                // of 10, the tenth arrival sees 10 and is admitted because the test is
                // less-or-equal; the eleventh sees 11 and is sent away.
                int playerNum = GameManager.getGameManager().getWorld().getPlayers().size();
                if (playerNum <= GameManager.getGameManager().getConfig().getMaxPlayers()) {
                    for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                        worldPlayer.sendMessage(Lang.GAME_JOINED.replace("%player%", event.getPlayer().getDisplayName()).replace("%current%", Integer.toString(playerNum)).replace("%max%", Integer.toString(GameManager.getGameManager().getConfig().getMaxPlayers())));
                    }
                    // An admitted player starts clean: survival mode, no potion effects, full
                    // health and full food.
                    event.getPlayer().setGameMode(GameMode.SURVIVAL);
                    for (PotionEffect effect : event.getPlayer().getActivePotionEffects()) {
                        event.getPlayer().removePotionEffect(effect.getType());
                    }
                    event.getPlayer().setHealth(20.0D);
                    event.getPlayer().setFoodLevel(20);
                    // The team selector item goes in hotbar slot 4 only when teams are picked by
                    // hand, that is when the game is neither solo nor using random teams.
                    if ((!GameManager.getGameManager().getConfig().getSolo()) && (!GameManager.getGameManager().getConfig().getRandomTeams())) {
                        event.getPlayer().getInventory().setItem(4,TeamInventory.setItemNameAndLore(new ItemStack(GameManager.getGameManager().getConfig().getTeamSelectorMaterial()),GameManager.getGameManager().getConfig().getTeamSelectorName(), new String[0]));
                    }
                    // Only admitted players are marked, so a rejected player's later entry is
                    // handled again from the start.
                    GameManager.getGameManager().getEventFired().add(event.getPlayer().getUniqueId());
                } else {
                    // A rejected player goes to the configured spawn coordinates, or to another
                    // server through BungeeCord when that support is on.
                    if (!GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
                        event.getPlayer().teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()), GameManager.getGameManager().getConfig().getSpawnXCoord(), GameManager.getGameManager().getConfig().getSpawnYCoord(), GameManager.getGameManager().getConfig().getSpawnZCoord()));
                    } else {
                        GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(event.getPlayer());
                    }
                    event.getPlayer().sendMessage(Lang.GAME_ISFULL);
                }
                // The countdown starts only when the count exactly equals the threshold, and the
                // countdownStarted flag keeps it from starting twice. Example: with a threshold of
                // 4, the fourth arrival starts it and the fifth does nothing.
                if (playerNum == GameManager.getGameManager().getConfig().getPlayersToCountdown()) {
                    if (!GameManager.getGameManager().getCountdownStarted()) {
                        GameManager.getGameManager().doRunCountdown();
                    }
                }
            }
            // After the start, anyone not in the tracked players set is told a game is running.
            // Five ticks later they are sent to spawn or to BungeeCord.
            if (GameManager.getGameManager().getStarted() && !GameManager.getGameManager().getPlayers().contains(event.getPlayer().getUniqueId())) {
                Player player = event.getPlayer();
                Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), () -> {
                    player.sendMessage(Lang.GAME_GAMEINPROGRESS);
                    if (!GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
                        player.teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()), GameManager.getGameManager().getConfig().getSpawnXCoord(), GameManager.getGameManager().getConfig().getSpawnYCoord(), GameManager.getGameManager().getConfig().getSpawnZCoord()));
                    } else {
                        GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(player);
                    }
                }, 5L);
            }
        } else {
            // This branch covers only a move from the game world into the configured spawn world.
            if (!event.getFrom().getName().equals(event.getPlayer().getWorld().getName()) && event.getFrom().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName()) && event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getSpawnWorldName())) {
                int playerNum = GameManager.getGameManager().getWorld().getPlayers().size();
                // The count no longer includes the player who left. Example: with a threshold of 4
                // and 4 players, one leaving gives 3, so a running countdown is cancelled when the
                // cancelCountdown option is on.
                if (playerNum < GameManager.getGameManager().getConfig().getPlayersToCountdown()) {
                    if (!GameManager.getGameManager().getStarted()) {
                        if (GameManager.getGameManager().getCountdownStarted() && GameManager.getGameManager().getConfig().getCancelCountdown()) {
                            // Both the countdown task and the startup task may be null if they
                            // were never scheduled, so each is cancelled only if it exists.
                            if (GameManager.getGameManager().getCountdownTask() != null) {
                                GameManager.getGameManager().getCountdownTask().cancel();
                            }
                            if (GameManager.getGameManager().getStartupTask() != null) {
                                GameManager.getGameManager().getStartupTask().cancel();
                            }
                            GameManager.getGameManager().setCountdownStarted(false);
                            // The countdown time is restored to its configured value so a later
                            // countdown starts from the full length. The countdown value and the
                            // game state go back to their lobby values.
                            GameManager.getGameManager().setCountdownTime(GameManager.getGameManager().getConfig().getCountdownTime());
                            GameManager.getGameManager().setCountdown(11);
                            GameManager.getGameManager().setGameState(GameState.LOBBY);
                            for (Player player : GameManager.getGameManager().getWorld().getPlayers()) {
                                player.sendMessage(Lang.GAME_STOPCOUNTDOWN);
                            }
                        }
                    }
                }
                // A fresh empty scoreboard removes the game's sidebar from the player who left.
                event.getPlayer().setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
                if (event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
                    // A player found in the quit map already had their departure announced in
                    // onPlayerQuit, so the entry is just removed. Others get a left message,
                    // except the winner: for the winner the method returns at once, which also
                    // skips the eventFired removal below.
                    if (!GameManager.getGameManager().getQuit().containsKey(event.getPlayer().getUniqueId())) {
                        if ((GameManager.getGameManager().getWinner() != null) && (event.getPlayer() == GameManager.getGameManager().getWinner())) {
                            return;
                        }
                        for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                            worldPlayer.sendMessage(Lang.GAME_LEFT.replace("%player%", event.getPlayer().getDisplayName()));
                        }
                    } else {
                        GameManager.getGameManager().getQuit().remove(event.getPlayer().getUniqueId());
                    }
                }
                // Clearing the mark lets a later entry into the game world go through setup again.
                if (GameManager.getGameManager().getEventFired().contains(event.getPlayer().getUniqueId())) {
                    GameManager.getGameManager().getEventFired().remove(event.getPlayer().getUniqueId());
                }
            }
        }
    }

    /**
     * Eating a golden apple in the game world adds Regeneration II (amplifier 1) for the
     * configured number of ticks. The true flag replaces any Regeneration the player already has.
     */
    @EventHandler
    public void onPlayerEat(PlayerItemConsumeEvent event) {
        if (event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            if (!event.getItem().getType().equals(Material.GOLDEN_APPLE)) {
                return;
            }
            event.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, GameManager.getGameManager().getConfig().getGoldenAppleHeal(), 1), true);
        }
    }

    /**
     * Changes crafting results in the game world. A result whose material matches one of the
     * materials looked up by numeric id through getNMSMaterial is swapped for a stone tool or
     * another looked-up material. A golden apple with durability 1 is blocked, and flint and steel
     * is blocked while PvP is off. Crafters that are not players are ignored.
     */
    @EventHandler
    public void onPlayerCraft(CraftItemEvent event) {
        ItemStack item = event.getCurrentItem();
        HumanEntity crafter = event.getWhoClicked();
        if (!(crafter instanceof Player)) {
            return;
        }
        if (crafter.getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            if (item.getType() == GameManager.getGameManager().getNMSMaterial().getMaterialFromId(268)) {
                event.setCurrentItem(new ItemStack(Material.STONE_SWORD));
            } else if (item.getType() == GameManager.getGameManager().getNMSMaterial().getMaterialFromId(269)) {
                event.setCurrentItem(new ItemStack(GameManager.getGameManager().getNMSMaterial().getMaterialFromId(273)));
            } else if (item.getType() == GameManager.getGameManager().getNMSMaterial().getMaterialFromId(270)) {
                event.setCurrentItem(new ItemStack(Material.STONE_PICKAXE));
            } else if (item.getType() == GameManager.getGameManager().getNMSMaterial().getMaterialFromId(271)) {
                event.setCurrentItem(new ItemStack(Material.STONE_AXE));
            } else if (item.getType() == GameManager.getGameManager().getNMSMaterial().getMaterialFromId(290)) {
                event.setCurrentItem(new ItemStack(Material.STONE_HOE));
            } else if (item.getType() == Material.GOLDEN_APPLE) {
                if (item.getDurability() == 1) {
                    event.setCancelled(true);
                }
            } else if (item.getType() == Material.FLINT_AND_STEEL && !GameManager.getGameManager().getPvp()) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * While the game's damage flag is off, all damage to players in the game world is cancelled.
     * This handler also receives entity-on-entity damage, because that event type extends
     * EntityDamageEvent.
     */
    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if ((!GameManager.getGameManager().getDamage()) && event.getEntity() instanceof Player && event.getEntity().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            event.setCancelled(true);
        }
    }

    /**
     * While PvP is off, this cancels damage only when both attacker and victim are players in the
     * game world. Damage from mobs, or to mobs, still goes through.
     */
    @EventHandler
    public void onDamageByEntity(EntityDamageByEntityEvent event) {
        if ((event.getDamager() instanceof Player && event.getDamager().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) && (event.getEntity() instanceof Player && event.getEntity().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) && (!GameManager.getGameManager().getPvp())) {
            event.setCancelled(true);
        }
    }

    /**
     * Handles clicks in the game world. Holding a nether star opens the team inventory, but only
     * while the setup flag is on and the player is in survival mode. Clicking obsidian gives Haste
     * III (amplifier 2) for 400 ticks.
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Block block = event.getClickedBlock();
        Player player = event.getPlayer();
        if (player.getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            if (GameManager.getGameManager().getNMSPlayer().getItemInMainHand(player).getType() == Material.NETHER_STAR) {
                if (GameManager.getGameManager().getSetup() && player.getGameMode() == GameMode.SURVIVAL) {
                    player.openInventory(TeamInventory.getTeamInventory());
                }
            }
            // Clicking any block other than obsidian removes Haste, so the bonus is lost as soon
            // as the player works on something else. Clicking air leaves the effect as it is.
            if (block != null && block.getType() != Material.OBSIDIAN) {
                event.getPlayer().removePotionEffect(PotionEffectType.FAST_DIGGING);
                return;
            }
            // After the previous check, only a null block can reach this return, so the Haste line
            // below runs only for obsidian.
            if (block == null || block.getType() != Material.OBSIDIAN) {
                return;
            }
            event.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, 400, 2));
        }
    }

    /**
     * Nether stars cannot be dropped in the game world; drops of any other item go ahead.
     */
    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        if (event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            if (event.getItemDrop().getItemStack().getType() != Material.NETHER_STAR) {
                return;
            }
            event.setCancelled(true);
        }
    }

    /**
     * Routes inventory clicks in the game world. Clicks in the team inventory by survival players
     * are handed to TeamInventory. Clicks on a nether star anywhere else are cancelled so it
     * cannot be moved. Clicks in a brewing stand schedule a check on its ingredient slot.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        ItemStack clicked = event.getCurrentItem();
        Inventory inventory = event.getInventory();
        if (player.getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            // The team inventory may not have been built yet, so it is checked for null before the
            // equals comparison.
            if ((player.getGameMode() == GameMode.SURVIVAL) && (TeamInventory.getTeamInventory() != null) && (inventory.equals(TeamInventory.getTeamInventory()))) {
                TeamInventory.handleTeamInventoryClick(event, player, clicked);
            } else if ((clicked != null) && (clicked.getType() != null) && (clicked.getType() == Material.NETHER_STAR)) {
                event.setCancelled(true);
            } else {
                if (!inventory.getType().equals(InventoryType.BREWING)) {
                    return;
                }
                BrewerInventory brewInv = (BrewerInventory) inventory;
                // The click has not yet moved any items when the event fires, so the ingredient
                // check runs one tick later, after the move.
                Bukkit.getScheduler().runTaskLater(UHCRun.getPlugin(), new CheckBrewingStandAfterClick(brewInv.getHolder()), 1);
            }
        }
    }

    /**
     * While PvP is off, emptying a lava bucket in the game world is blocked.
     */
    @EventHandler
    public void onPlayerEmptyBucket(PlayerBucketEmptyEvent event) {
        if ((event.getBucket() == Material.LAVA_BUCKET) && (!GameManager.getGameManager().getPvp()) && (event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName()))) {
            event.setCancelled(true);
        }
    }

    /**
     * Runs a series of separate checks on join. While the world is rebuilding, the player is
     * turned away and nothing else runs. With BungeeCord before the start, the player is routed
     * through onPlayerChangedWorld. Otherwise the player is admitted to the game world before the
     * start, or turned away, or reconnected, or eliminated after the start.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // While the game is rebuilding, the join message is blanked and, five ticks later, the
        // player is sent through BungeeCord. Without BungeeCord, only players who log in inside
        // the game world are moved to spawn.
        if (GameManager.getGameManager().getGameState() == GameState.REBUILDING) {
            event.setJoinMessage("");
            Player player = event.getPlayer();
            if (GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
                Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), () -> {
                    player.sendMessage(Lang.WORLDREBUILDING);
                    GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(player);
                }, 5L);
            } else {
                if (player.getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
                    Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), () -> {
                        player.sendMessage(Lang.WORLDREBUILDING);
                        player.teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()), GameManager.getGameManager().getConfig().getSpawnXCoord(), GameManager.getGameManager().getConfig().getSpawnYCoord(), GameManager.getGameManager().getConfig().getSpawnZCoord()));
                    }, 5L);
                }
            }
            return;
        }
        if (GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
            event.setJoinMessage("");
            if (!GameManager.getGameManager().getStarted()) {
                Player player = event.getPlayer();
                // The player is teleported into the game world, then a PlayerChangedWorldEvent
                // naming the spawn world as the origin is fired by hand. This reuses
                // onPlayerChangedWorld's admission, reset and countdown logic. The return keeps
                // the direct-join block below from running as well.
                Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), () -> {
                    player.teleport(new Location(GameManager.getGameManager().getWorld(), 28.5, 141, 26.5));
                    PlayerChangedWorldEvent newEvent = new PlayerChangedWorldEvent(player, Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()));
                    Bukkit.getPluginManager().callEvent(newEvent);
                }, 5L);
                return;
            }
        }
        // A non-BungeeCord player who logs in inside the game world before the start is admitted
        // or rejected by the same count rules as onPlayerChangedWorld, all inside a task that runs
        // five ticks later.
        if ((event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) && (!GameManager.getGameManager().getStarted())) {
            event.setJoinMessage("");
            Player player = event.getPlayer();
            Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), () -> {
                player.teleport(new Location(GameManager.getGameManager().getWorld(), 28.5, 141, 26.5));
                GameManager.getGameManager().getNMSPlayer().resetTitle(player);
                // The count is taken inside the delayed task, so it reflects the world five ticks
                // after the join.
                int playerNum = GameManager.getGameManager().getWorld().getPlayers().size();
                if (playerNum <= GameManager.getGameManager().getConfig().getMaxPlayers()) {
                    for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                        worldPlayer.sendMessage(Lang.GAME_JOINED.replace("%player%", player.getDisplayName()).replace("%current%", Integer.toString(playerNum)).replace("%max%", Integer.toString(GameManager.getGameManager().getConfig().getMaxPlayers())));
                    }
                    player.setGameMode(GameMode.SURVIVAL);
                    for (PotionEffect effect : player.getActivePotionEffects()) {
                        player.removePotionEffect(effect.getType());
                    }
                    player.setFoodLevel(20);
                    if ((!GameManager.getGameManager().getConfig().getSolo()) && (!GameManager.getGameManager().getConfig().getRandomTeams())) {
                        player.getInventory().setItem(4, TeamInventory.setItemNameAndLore(new ItemStack(GameManager.getGameManager().getConfig().getTeamSelectorMaterial()), GameManager.getGameManager().getConfig().getTeamSelectorName(), new String[0]));
                    }
                } else {
                    player.sendMessage(Lang.GAME_ISFULL);
                    if (!GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
                        player.teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()), GameManager.getGameManager().getConfig().getSpawnXCoord(), GameManager.getGameManager().getConfig().getSpawnYCoord(), GameManager.getGameManager().getConfig().getSpawnZCoord()));
                    } else {
                        GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(player);
                    }
                }
                if (playerNum == GameManager.getGameManager().getConfig().getPlayersToCountdown()) {
                    GameManager.getGameManager().doRunCountdown();
                }
            }, 5L);
        }

        // Once the game has started, a player not in the tracked set is told so and moved out five
        // ticks later.
        if ((GameManager.getGameManager().getStarted()) && (!GameManager.getGameManager().getPlayers().contains(event.getPlayer().getUniqueId()))) {
            Player player = event.getPlayer();
            Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), () -> {
                player.sendMessage(Lang.GAME_GAMEINPROGRESS);
                if (!GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
                    player.teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()), GameManager.getGameManager().getConfig().getSpawnXCoord(), GameManager.getGameManager().getConfig().getSpawnYCoord(), GameManager.getGameManager().getConfig().getSpawnZCoord()));
                } else {
                    GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(player);
                }
            }, 5L);
        }

        // With quit-kick off, a tracked survival player who rejoins gets back their own
        // scoreboard, looked up by UUID. A reconnect message is sent, and their entry in the quit
        // map is cleared so a later departure is announced normally.
        if (GameManager.getGameManager().getStarted()) {
            if ((event.getPlayer().getGameMode() == GameMode.SURVIVAL) && (GameManager.getGameManager().getPlayers().contains(event.getPlayer().getUniqueId())) && (!GameManager.getGameManager().getQuitKick())) {
                Player dc = event.getPlayer();
                dc.setScoreboard(GameManager.getGameManager().getScoreboardManager().getScoreboardByUUID(dc.getUniqueId()));
                Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), () -> {
                    for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                        worldPlayer.sendMessage(Lang.GAME_RECONNECTEDBEFOREPVP.replace("%player%", dc.getDisplayName()));
                    }
                    if (GameManager.getGameManager().getQuit().containsKey(dc.getUniqueId())) {
                        GameManager.getGameManager().getQuit().remove(dc.getUniqueId());
                    }
                }, 5L);
            }
        }

        // With quit-kick on, a tracked survival player who rejoins after the start is eliminated:
        // removed from the players set, stripped of items, armor, effects and experience, given an
        // empty scoreboard and sent out.
        if (GameManager.getGameManager().getStarted()) {
            if ((event.getPlayer().getGameMode() == GameMode.SURVIVAL) && (GameManager.getGameManager().getPlayers().contains(event.getPlayer().getUniqueId())) && (GameManager.getGameManager().getQuitKick())) {
                event.setJoinMessage("");
                Player killed = event.getPlayer();
                if (GameManager.getGameManager().getQuit().containsKey(killed.getUniqueId())) {
                    GameManager.getGameManager().getQuit().remove(killed.getUniqueId());
                }
                if (GameManager.getGameManager().getPlayers().contains(killed.getUniqueId())) {
                    GameManager.getGameManager().getPlayers().remove(killed.getUniqueId());
                }
                killed.getInventory().clear();
                killed.getInventory().setArmorContents(null);
                for (PotionEffect effect : killed.getActivePotionEffects()) {
                    killed.removePotionEffect(effect.getType());
                }
                killed.setExp(0);
                killed.setLevel(0);
                killed.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
                killed.setGameMode(GameMode.SURVIVAL);
                if (!GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
                    killed.teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()), GameManager.getGameManager().getConfig().getSpawnXCoord(), GameManager.getGameManager().getConfig().getSpawnYCoord(), GameManager.getGameManager().getConfig().getSpawnZCoord()));
                } else {
                    GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(killed);
                }
            }
        }
    }

    /**
     * Handles a quit by a player in the game world. Before the start, the player is sent out and
     * the countdown and team entry are reconsidered. After the start, a tracked survival player is
     * either recorded as disconnected (quit-kick off) or eliminated at once with their gear
     * dropped (quit-kick on).
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // The player still counts until the quit is done, so the signs are updated a tick later.
        Bukkit.getScheduler().runTask(UHCRun.getPlugin(), GameManager.getGameManager().getSignManager()::update);
        // Clearing the mark means the player's next entry into the game world is set up again.
        if (GameManager.getGameManager().getEventFired().contains(event.getPlayer().getUniqueId())) {
            GameManager.getGameManager().getEventFired().remove(event.getPlayer().getUniqueId());
        }
        if (event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            event.setQuitMessage("");
            if (GameManager.getGameManager().getStarted()) {
                if (GameManager.getGameManager().getPlayers().contains(event.getPlayer().getUniqueId())) {
                    // With quit-kick off, the departure is announced and the player's display name
                    // is stored in the quit map under their UUID. onPlayerJoin and
                    // onPlayerChangedWorld check that map.
                    if ((event.getPlayer().getGameMode() == GameMode.SURVIVAL) && (!GameManager.getGameManager().getQuitKick())) {
                        event.setQuitMessage("");
                        Player dc = event.getPlayer();
                        for (Player player : GameManager.getGameManager().getWorld().getPlayers()) {
                            player.sendMessage(Lang.GAME_QUITBEFOREPVP.replace("%player%", dc.getDisplayName()));
                        }
                        GameManager.getGameManager().getQuit().put(dc.getUniqueId(), dc.getDisplayName());
                    }
                    // With quit-kick on, the quit is treated like a death, mirroring
                    // onPlayerKill's scoreboard and team steps.
                    if (event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
                        if (GameManager.getGameManager().getQuitKick()) {
                            event.setQuitMessage("");
                            Player killed = event.getPlayer();
                            for (Player player : GameManager.getGameManager().getWorld().getPlayers()) {
                                player.sendMessage(Lang.GAME_QUITDURINGPVP.replace("%player%", killed.getDisplayName()));
                                player.sendMessage(Lang.GAME_GEARAT00);
                            }
                            // The player is moved to 0, 100, 0 before the drops, because every
                            // drop below uses the player's location. The gear therefore lands at
                            // the spot the GEARAT00 message points to.
                            killed.teleport(new Location(GameManager.getGameManager().getWorld(), 0.0, 100.0, 0.0));
                            // The inventory and armor are captured before any later step changes
                            // the player, and are dropped from these arrays.
                            ItemStack[] inv = event.getPlayer().getInventory().getContents();
                            ItemStack[] armorInv = event.getPlayer().getInventory().getArmorContents();
                            GameManager.getGameManager().getScoreboardManager().resetScores(Lang.SCOREBOARD_PLAYERSLEFT + Integer.toString(GameManager.getGameManager().getPlayersInt()));
                            GameManager.getGameManager().setPlayersInt(GameManager.getGameManager().getPlayersInt() - 1);
                            GameManager.getGameManager().getScoreboardManager().addScore(Lang.SCOREBOARD_PLAYERSLEFT + Integer.toString(GameManager.getGameManager().getPlayersInt()), 1);
                            if (!GameManager.getGameManager().getConfig().getSolo()) {
                                Team killedTeam = GameManager.getGameManager().getEntryTeam(killed.getName());
                                if ((killedTeam != null) && (killedTeam.getSize() == 1)) {
                                    GameManager.getGameManager().getScoreboardManager().resetScores(Lang.SCOREBOARD_TEAMSLEFT + Integer.toString(GameManager.getGameManager().getTeamsInt()));
                                    GameManager.getGameManager().setTeamsInt(GameManager.getGameManager().getTeamsInt() - 1);
                                    GameManager.getGameManager().getScoreboardManager().addScore(Lang.SCOREBOARD_TEAMSLEFT + Integer.toString(GameManager.getGameManager().getTeamsInt()), 0);
                                    GameManager.getGameManager().removeTeam(killedTeam.getName());
                                    String team = GameManager.getGameManager().getTeamPlayerPrefix(killed.getName()) + killedTeam.getDisplayName();
                                    for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                                        worldPlayer.sendMessage(Lang.TEAMS_TEAMELIMINATED.replace("%team%", team));
                                    }
                                }
                                if (killedTeam != null) {
                                    GameManager.getGameManager().getScoreboardManager().removeEntryFromTeam(killedTeam.getName(), killed.getName());
                                }
                            }
                            for (Player player : GameManager.getGameManager().getWorld().getPlayers()) {
                                GameManager.getGameManager().playWitherDeathSound(player, 10000.0F, 1.0F);
                            }
                            if (GameManager.getGameManager().getPlayers().contains(killed.getUniqueId())) {
                                GameManager.getGameManager().getPlayers().remove(killed.getUniqueId());
                            }
                            // Empty slots come back as null and are skipped, so only real stacks
                            // are dropped.
                            for (ItemStack itemStack : inv) {
                                if (itemStack != null) {
                                    killed.getWorld().dropItemNaturally(killed.getLocation(), itemStack);
                                }
                            }
                            for (ItemStack itemStack : armorInv) {
                                if (itemStack != null) {
                                    killed.getWorld().dropItemNaturally(killed.getLocation(), itemStack);
                                }
                            }
                            // As with a death, one extra golden apple is added to the drops, and
                            // the inventory is then cleared so the items are not also kept.
                            killed.getWorld().dropItemNaturally(killed.getLocation(), new ItemStack(Material.GOLDEN_APPLE));
                            killed.getInventory().clear();
                            if (!GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
                                killed.teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()), GameManager.getGameManager().getConfig().getSpawnXCoord(), GameManager.getGameManager().getConfig().getSpawnYCoord(), GameManager.getGameManager().getConfig().getSpawnZCoord()));
                            } else {
                                GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(killed);
                            }
                        }
                    }
                }
            } else {
                // Before the start, the leaving player is sent out right away. The count and
                // countdown check wait five ticks so that the player has left the world and is not
                // counted.
                if (!GameManager.getGameManager().getConfig().getBungeeCordSupport()) {
                    event.getPlayer().teleport(new Location(Bukkit.getWorld(GameManager.getGameManager().getConfig().getSpawnWorldName()), GameManager.getGameManager().getConfig().getSpawnXCoord(), GameManager.getGameManager().getConfig().getSpawnYCoord(), GameManager.getGameManager().getConfig().getSpawnZCoord()));
                } else {
                    GameManager.getGameManager().getBungee().sendPlayerToBungeeServer(event.getPlayer());
                }
                Player player = event.getPlayer();
                Bukkit.getScheduler().scheduleSyncDelayedTask(UHCRun.getPlugin(), () -> {
                    int playerNum = GameManager.getGameManager().getWorld().getPlayers().size();
                    // Example: with a threshold of 4 and 4 players before the quit, the recount
                    // gives 3, so a running countdown is cancelled when cancelCountdown is on,
                    // just as in onPlayerChangedWorld.
                    if (playerNum < GameManager.getGameManager().getConfig().getPlayersToCountdown()) {
                        if (!GameManager.getGameManager().getStarted()) {
                            if ((GameManager.getGameManager().getCountdownStarted()) && (GameManager.getGameManager().getConfig().getCancelCountdown())) {
                                if (GameManager.getGameManager().getCountdownTask() != null) {
                                    GameManager.getGameManager().getCountdownTask().cancel();
                                }
                                if (GameManager.getGameManager().getStartupTask() != null) {
                                    GameManager.getGameManager().getStartupTask().cancel();
                                }
                                GameManager.getGameManager().setCountdownStarted(false);
                                GameManager.getGameManager().setCountdownTime(GameManager.getGameManager().getConfig().getCountdownTime());
                                GameManager.getGameManager().setCountdown(11);
                                GameManager.getGameManager().setGameState(GameState.LOBBY);
                                for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                                    worldPlayer.sendMessage(Lang.GAME_STOPCOUNTDOWN);
                                }
                            }
                        }
                        // A survival player in the quit map had their departure announced already,
                        // so the entry is only removed. Anyone else other than the winner gets a
                        // left message.
                        if (player.getGameMode() == GameMode.SURVIVAL) {
                            if (!GameManager.getGameManager().getQuit().containsKey(player.getUniqueId())) {
                                if ((GameManager.getGameManager().getWinner() == null) || (player != GameManager.getGameManager().getWinner())) {
                                    for (Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers()) {
                                        worldPlayer.sendMessage(Lang.GAME_LEFT.replace("%player%", player.getDisplayName()));
                                    }
                                }
                            } else {
                                GameManager.getGameManager().getQuit().remove(player.getUniqueId());
                            }
                        }
                    }
                }, 5L);
            }
            // Before the start, the player's team entry is removed and the team inventory is
            // rebuilt, so the selector shows the freed place.
            if (!GameManager.getGameManager().getStarted()) {
                if (GameManager.getGameManager().getEntryTeam(event.getPlayer().getName()) != null) {
                    GameManager.getGameManager().getScoreboardManager().removeEntryFromTeam(GameManager.getGameManager().getEntryTeam(event.getPlayer().getName()).getName(), event.getPlayer().getName());
                }
                TeamInventory.updateTeamInventory();
            }
        }
    }

    /**
     * Keeps players from dropping too low in the game world. Before the start, anyone below Y 130
     * is put back at the fixed point. While the game is loading after the start, anyone below Y
     * 130 is lifted to Y 140 at their X and Z, cast to int. Example: X = -12.7 becomes -12, since
     * the cast truncates toward zero.
     */
    @EventHandler
    public void onPlayerMovement(PlayerMoveEvent event) {
        if (event.getPlayer().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            if (!GameManager.getGameManager().getStarted()) {
                Location location = new Location(GameManager.getGameManager().getWorld(), 28.5, 141, 26.5);
                if (event.getPlayer().getLocation().getY() < 130) {
                    event.setTo(location);
                }
            } else if (GameManager.getGameManager().getLoading()) {
                if (event.getPlayer().getLocation().getY() < 130) {
                    event.setTo(new Location(GameManager.getGameManager().getWorld(), (int) event.getPlayer().getLocation().getX(), 140, (int) event.getPlayer().getLocation().getZ()));
                }
            }
        }
    }

    /**
     * Food levels in the game world do not change before the start; after it, hunger works as
     * usual.
     */
    @EventHandler
    public void onPlayerFoodLevelChange(FoodLevelChangeEvent event) {
        if ((!GameManager.getGameManager().getStarted()) && (event.getEntity() instanceof Player) && (event.getEntity().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName()))) {
            event.setCancelled(true);
        }
    }

    /**
     * Handles items moved into a brewing stand by a block, such as a hopper, in the game world.
     * The same one-tick-later ingredient check is scheduled as for player clicks. The source
     * holder is read as a BlockState to find its world.
     */
    @EventHandler
    public void onInventoryMoveItemEvent(InventoryMoveItemEvent event) {
        if (event.getSource().getHolder() != null && ((BlockState) event.getSource().getHolder()).getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            Inventory inv = event.getDestination();
            if (inv.getType().equals(InventoryType.BREWING) && inv.getHolder() instanceof BrewingStand) {
                Bukkit.getScheduler().runTaskLater(UHCRun.getPlugin(), new CheckBrewingStandAfterClick((BrewingStand) inv.getHolder()), 1);
            }
        }
    }

    /**
     * Runs one tick after a change to a brewing stand's inventory. If the ingredient slot holds
     * glowstone dust, the stack is dropped at the stand and the slot is emptied, so glowstone can
     * never stay in as an ingredient.
     */
    class CheckBrewingStandAfterClick implements Runnable {
        /**
         * The stand whose inventory is checked when the task runs.
         */
        private final BrewingStand stand;

        public CheckBrewingStandAfterClick(BrewingStand stand) {
            this.stand = stand;
        }

        @Override
        public void run() {
            // A null or non-glowstone ingredient is left in place.
            ItemStack ingredient = stand.getInventory().getIngredient();
            if ((ingredient != null) && (ingredient.getType().equals(Material.GLOWSTONE_DUST))) {
                // A clone is dropped because the slot's own stack is replaced with air on the next
                // line.
                stand.getLocation().getWorld().dropItemNaturally(stand.getLocation(), ingredient.clone());
                stand.getInventory().setIngredient(new ItemStack(Material.AIR));
            }
        }
    }
}
