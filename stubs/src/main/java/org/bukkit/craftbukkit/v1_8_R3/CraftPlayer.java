// Stand-in for the Spigot 1.8.8 server: a player, driven by the console. Messages, titles and plugin
// messages it is sent are printed. After quitting it stays known as an OfflinePlayer and keeps its
// state (place, inventory, game mode...) for its next join.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer extends CraftLivingEntity implements Player {

	private final CraftServer server;
	private final String name;
	boolean online;
	/** During its PlayerQuitEvent: still online, but its client no longer gets what it is sent. */
	boolean leaving;
	private GameMode gameMode = GameMode.SURVIVAL;
	private int foodLevel = 20;
	private float exp;
	private int level;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private final InventoryView ownView = new InventoryView(new Inventory(this, 5, "Crafting", InventoryType.CRAFTING), this);
	private InventoryView openView;
	private Scoreboard scoreboard;
	private String title;
	private int titleTicks;

	CraftPlayer(CraftServer server, String name, Location location) {
		super(location, CraftServer.offlineUUID(name));
		this.server = server;
		this.name = name;
	}

	/** What a (re)join starts afresh: the main scoreboard, no open inventory, no title. */
	void connect() {
		online = true;
		scoreboard = server.getScoreboardManager().getMainScoreboard();
		openView = null;
		title = null;
		if (!server.getWorlds().contains(getWorld())) {
			location = server.getWorlds().get(0).getSpawnLocation();
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public Player getPlayer() {
		return online ? this : null;
	}

	@Override
	public boolean isOp() {
		return server.isOp(name);
	}

	@Override
	public boolean hasPermission(String permission) {
		return server.hasPermission(this, permission);
	}

	@Override
	public void sendMessage(String message) {
		if (online && !leaving) {
			server.print("[to " + name + "] " + message);
		}
	}

	@Override
	public boolean performCommand(String command) {
		return server.dispatchCommand(this, command);
	}

	/**
	 * Fails for a dead or offline player; closes an open inventory; into another world fires
	 * PlayerChangedWorldEvent after the move.
	 */
	@Override
	public boolean teleport(Location to) {
		if (to == null || to.getWorld() == null) {
			throw new IllegalArgumentException("location and its world must not be null");
		}
		if (dead || !online) {
			return false;
		}
		closeInventory();
		moveTo(to);
		return true;
	}

	private void moveTo(Location to) {
		World from = getWorld();
		location = to.clone();
		if (from != to.getWorld()) {
			server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
		}
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	@Override
	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	@Override
	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public float getExp() {
		return exp;
	}

	@Override
	public void setExp(float exp) {
		this.exp = exp;
	}

	public int getLevel() {
		return level;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	/** The opened inventory, or the player's own crafting view. */
	public InventoryView getOpenInventory() {
		return openView != null ? openView : ownView;
	}

	@Override
	public InventoryView openInventory(Inventory inv) {
		openView = new InventoryView(inv, this);
		return openView;
	}

	@Override
	public void closeInventory() {
		openView = null;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		if (scoreboard == null) {
			throw new IllegalArgumentException("Scoreboard cannot be null");
		}
		this.scoreboard = scoreboard;
	}

	@Override
	public void sendTitle(String title, String subtitle) {
		this.title = (title == null ? "" : title) + " | " + (subtitle == null ? "" : subtitle);
		titleTicks = 100;
		if (online && !leaving) {
			server.print("[title " + name + "] " + this.title);
		}
	}

	@Override
	public void resetTitle() {
		title = null;
	}

	/** The title on screen (shown for 100 ticks, as 1.8 does by default) as "title | subtitle", or null. */
	public String getTitle() {
		return title;
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Sounds are not shown.
	}

	@Override
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		server.sendPluginMessage(this, source, channel, message);
	}

	@Override
	public Player.Spigot spigot() {
		return new Player.Spigot() {
			@Override
			public void respawn() {
				CraftPlayer.this.respawn();
			}
		};
	}

	@Override
	public void setHealth(double value) {
		super.setHealth(value);
		if (value == 0 && !dead) {
			die();
		}
	}

	/**
	 * The server's part of a hit: the event is fired and, uncancelled, the health drops by the final
	 * damage; at 0 the player dies. Creative and spectator players take no damage.
	 */
	public void damage(EntityDamageEvent event) {
		if (dead || !online || gameMode == GameMode.CREATIVE || gameMode == GameMode.SPECTATOR) {
			return;
		}
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		setLastDamageCause(event);
		if (event instanceof EntityDamageByEntityEvent && ((EntityDamageByEntityEvent) event).getDamager() instanceof Player) {
			killer = (Player) ((EntityDamageByEntityEvent) event).getDamager();
		}
		health = Math.max(0, health - event.getFinalDamage());
		if (health == 0) {
			die();
		}
	}

	/** PlayerDeathEvent with the inventory as drops; then the drops lie where the player died. */
	private void die() {
		dead = true;
		health = 0;
		Location at = getLocation();
		boolean keep = Boolean.parseBoolean(at.getWorld().getGameRuleValue("keepInventory"));
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack[] items : new ItemStack[][] {inventory.getContents(), inventory.getArmorContents()}) {
			for (ItemStack item : items) {
				if (item != null && !keep) {
					drops.add(item);
				}
			}
		}
		PlayerDeathEvent event = new PlayerDeathEvent(this, drops, killer != null ? name + " was slain by " + killer.getName() : name + " died");
		server.getPluginManager().callEvent(event);
		if (!keep) {
			inventory.clear();
			inventory.setArmorContents(null);
		}
		for (ItemStack drop : event.getDrops()) {
			at.getWorld().dropItemNaturally(at, drop);
		}
		server.tellPlayers(event.getDeathMessage());
	}

	/** PlayerRespawnEvent (at the main world's spawn unless a handler moves it), then the move. */
	void respawn() {
		if (!dead) {
			return;
		}
		PlayerRespawnEvent event = new PlayerRespawnEvent(this, server.getWorlds().get(0).getSpawnLocation());
		server.getPluginManager().callEvent(event);
		dead = false;
		health = getMaxHealth();
		foodLevel = 20;
		exp = 0;
		level = 0;
		killer = null;
		setLastDamageCause(null);
		for (PotionEffect effect : getActivePotionEffects()) {
			removePotionEffect(effect.getType());
		}
		moveTo(event.getRespawnLocation());
	}

	@Override
	public void tick() {
		super.tick();
		if (title != null && --titleTicks <= 0) {
			title = null;
		}
	}
}
