// Stand-in for the Spigot 1.8.8 server: the console, one verb per host action (see stubs/README.md).
// execute() returns everything printed while the line ran, so a test reads like a console session.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.block.Hopper;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Team;

public class Console {

	/** The raw drops of the mobs the mob verb knows; the first word of each is the mob. */
	private static final List<String> DROPS = Arrays.asList("PIG PORK", "COW RAW_BEEF LEATHER", "CHICKEN RAW_CHICKEN FEATHER",
			"SHEEP MUTTON WOOL", "RABBIT RABBIT RABBIT_HIDE", "ZOMBIE ROTTEN_FLESH", "SKELETON BONE ARROW", "CREEPER SULPHUR",
			"SPIDER STRING", "BLAZE BLAZE_ROD");
	private static final List<String> ANIMALS = Arrays.asList("PIG", "COW", "CHICKEN", "SHEEP", "RABBIT");
	/** The verbs whose second word is an online player. */
	private static final List<String> PLAYER_VERBS = Arrays.asList(("quit tab chat attack damage effect give hold eat craft click open use "
			+ "rightclick leftclick drop pour move hunger sign break").split(" "));

	private final CraftServer server;

	public Console(CraftServer server) {
		this.server = server;
	}

	/** Runs one console line; returns what was printed while it ran (and its asynchronous tasks). */
	public String execute(String line) {
		server.takeOutput();
		try {
			run(line.replaceAll("^\\s+", ""));
		} catch (RuntimeException e) {
			server.print("[error] " + (e instanceof IllegalArgumentException && e.getMessage() != null ? e.getMessage() : e.toString()));
		}
		server.getScheduler().joinAsync();
		return server.takeOutput();
	}

	/** What was printed outside of execute() (plug-in loading, for one) since the last call. */
	public String drain() {
		return server.takeOutput();
	}

	private void run(String line) {
		String[] w = line.trim().split(" +");
		CraftPlayer p = PLAYER_VERBS.contains(w[0]) ? player(w[1]) : null;
		switch (w[0]) {
		case "":
			break;
		case "join":
			server.join(w[1]);
			break;
		case "quit":
			server.quit(p);
			break;
		case "op":
			server.op(w[1]);
			server.print("Opped " + w[1]);
			break;
		case "console":
			server.dispatchCommand(server.getConsoleSender(), rest(line, 1));
			break;
		case "tab":
			String partial = rest(line, 2);
			server.print("[tab " + p.getName() + "] " + String.join(" ", server.tabComplete(p, partial.startsWith("/") ? partial.substring(1) : partial)));
			break;
		case "tick":
			for (int i = Integer.parseInt(w[1]); i > 0; i--) {
				server.tick();
			}
			break;
		case "chat":
			AsyncPlayerChatEvent chat = call(new AsyncPlayerChatEvent(p, rest(line, 2), new LinkedHashSet<Player>(server.getOnlinePlayers())));
			if (!chat.isCancelled()) {
				for (Player recipient : chat.getRecipients()) {
					recipient.sendMessage(String.format(chat.getFormat(), p.getDisplayName(), chat.getMessage()));
				}
			}
			break;
		case "attack":
			player(w[2]).damage(new EntityDamageByEntityEvent(p, player(w[2]), EntityDamageEvent.DamageCause.ENTITY_ATTACK, num(w[3])));
			break;
		case "damage":
			p.damage(new EntityDamageEvent(p, EntityDamageEvent.DamageCause.valueOf(w[2].toUpperCase(Locale.ROOT)), num(w[3])));
			break;
		case "effect":
			PotionEffectType type = PotionEffectType.getByName(w[2]);
			if (type == null) {
				throw new IllegalArgumentException("Unknown effect " + w[2]);
			}
			p.addPotionEffect(new PotionEffect(type, Integer.parseInt(w[4]) * 20, Integer.parseInt(w[3])), true);
			break;
		case "give":
			p.getInventory().addItem(new ItemStack(material(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1, w.length > 4 ? Short.parseShort(w[4]) : 0));
			break;
		case "hold":
			p.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
			break;
		case "eat":
			ItemStack food = held(p);
			if (!call(new PlayerItemConsumeEvent(p, food.clone())).isCancelled()) {
				food.setAmount(food.getAmount() - 1);
				p.setItemInHand(food.getAmount() > 0 ? food : null);
				// Every food adds four points here and saturation is left alone, while in the game
				// the points depend on the food eaten.
				p.setFoodLevel(Math.min(20, p.getFoodLevel() + 4));
			}
			break;
		case "craft":
			Inventory table = new Inventory(null, 10, InventoryType.WORKBENCH.getDefaultTitle(), InventoryType.WORKBENCH);
			table.setItem(0, new ItemStack(material(w[2]), 1, w.length > 3 ? Short.parseShort(w[3]) : 0));
			// Only the result lands in the table and goes to the player; unlike a real workbench,
			// no ingredients are needed or used up.
			if (!call(new CraftItemEvent(new InventoryView(table, p))).isCancelled() && table.getItem(0) != null) {
				p.getInventory().addItem(table.getItem(0));
			}
			break;
		case "click":
			click(p, Integer.parseInt(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 0);
			break;
		case "open":
			BlockState state = block(p.getWorld(), w, 2).getState();
			if (!(state instanceof InventoryHolder)) {
				throw new IllegalArgumentException("No inventory there");
			}
			p.openInventory(((InventoryHolder) state).getInventory());
			break;
		case "use":
			call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null));
			break;
		case "rightclick":
		case "leftclick":
			call(new PlayerInteractEvent(p, w[0].equals("rightclick") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK, block(p.getWorld(), w, 2)));
			break;
		case "drop":
			ItemStack stack = held(p);
			p.setItemInHand(null);
			// The whole held stack drops, as a control-drop does in the game; the plain drop key
			// there throws a single item.
			Item item = p.getWorld().dropItemNaturally(p.getEyeLocation(), stack);
			if (call(new PlayerDropItemEvent(p, item)).isCancelled()) {
				p.getWorld().removeEntity(item);
				p.setItemInHand(stack);
			}
			break;
		case "pour":
			Material bucket = w[2].equalsIgnoreCase("water") ? Material.WATER_BUCKET : Material.LAVA_BUCKET;
			if (!call(new PlayerBucketEmptyEvent(p, bucket)).isCancelled()) {
				// The liquid fills the player's own block, whereas in the game it goes against the
				// clicked block face.
				p.getLocation().getBlock().setType(bucket == Material.LAVA_BUCKET ? Material.STATIONARY_LAVA : Material.STATIONARY_WATER);
				if (p.getItemInHand().getType() == bucket) {
					p.setItemInHand(new ItemStack(Material.BUCKET));
				}
			}
			break;
		case "move":
			Location from = p.getLocation();
			PlayerMoveEvent move = call(new PlayerMoveEvent(p, from, new Location(from.getWorld(), num(w[2]), num(w[3]), num(w[4]), from.getYaw(), from.getPitch())));
			if (!move.isCancelled()) {
				p.teleport(move.getTo());
			}
			break;
		case "hunger":
			// Each verb takes one food point directly; the game first drains saturation through
			// exhaustion before the food level falls.
			FoodLevelChangeEvent hunger = call(new FoodLevelChangeEvent(p, Math.max(0, p.getFoodLevel() - 1)));
			if (!hunger.isCancelled()) {
				p.setFoodLevel(hunger.getFoodLevel());
			}
			break;
		case "setblock":
			boolean data = w.length > 5 && w[5].matches("\\d+");
			block(world(w, data ? 6 : 5), w, 1).setTypeIdAndData(material(w[4]).getId(), data ? Byte.parseByte(w[5]) : 0, true);
			break;
		case "sign":
			Block signBlock = block(p.getWorld(), w, 2);
			signBlock.setType(Material.SIGN_POST);
			String[] lines = {"", "", "", ""};
			System.arraycopy(w, 5, lines, 0, Math.min(4, w.length - 5));
			SignChangeEvent change = call(new SignChangeEvent(signBlock, lines));
			if (!change.isCancelled() && signBlock.getState() instanceof Sign) {
				Sign sign = (Sign) signBlock.getState();
				for (int i = 0; i < 4; i++) {
					sign.setLine(i, change.getLine(i));
				}
				sign.update();
			}
			break;
		case "break":
			Block broken = block(p.getWorld(), w, 2);
			if (!call(new BlockBreakEvent(broken)).isCancelled()) {
				if (p.getGameMode() == GameMode.CREATIVE) {
					broken.setType(Material.AIR);
				} else {
					broken.breakNaturally();
				}
			}
			break;
		case "hopper":
			hopper(block(world(w, 5), w, 1), material(w[4]));
			break;
		case "mob":
			mob(w[1].toUpperCase(Locale.ROOT), new Location(world(w, 5), num(w[2]), num(w[3]), num(w[4])));
			break;
		case "ping":
			ServerListPingEvent ping = call(new ServerListPingEvent("A Minecraft Server", server.getOnlinePlayers().size(), 20));
			server.print("[ping] " + ping.getMotd() + " (" + ping.getNumPlayers() + "/" + ping.getMaxPlayers() + ")");
			break;
		case "status":
			status(known(w[1]));
			break;
		case "block":
			Block b = block(world(w, 4), w, 1);
			BlockState s = b.getState();
			server.print("[block " + b.getWorld().getName() + " " + b.getX() + " " + b.getY() + " " + b.getZ() + "] " + b.getType() + ":" + b.getData()
					+ (s instanceof Sign ? " lines " + String.join(" | ", ((Sign) s).getLines()) : "")
					+ (s instanceof CreatureSpawner ? " spawns " + ((CreatureSpawner) s).getSpawnedType() : "")
					+ (s instanceof InventoryHolder ? " holds " + slots(((InventoryHolder) s).getInventory().getContents()) : ""));
			break;
		case "items":
			for (World world : w.length > 1 ? Arrays.asList(world(w, 1)) : server.getWorlds()) {
				for (Entity e : world.getEntities()) {
					server.print("[item " + world.getName() + "] " + describe(((Item) e).getItemStack()) + " at " + where(e.getLocation()));
				}
			}
			break;
		case "balance":
			String balance = server.getBalance(known(w[1]));
			server.print("[balance " + w[1] + "] " + (balance == null ? "Vault is not present" : balance));
			break;
		default:
			if (w.length < 2 || !w[1].startsWith("/")) {
				throw new IllegalArgumentException("Unknown verb: " + w[0]);
			}
			server.dispatchCommand(player(w[0]), rest(line, 1).substring(1));
		}
	}

	/** The text after the first n words. */
	private static String rest(String line, int n) {
		String[] parts = line.split(" +", n + 1);
		return parts.length > n ? parts[n] : "";
	}

	private static double num(String s) {
		return Double.parseDouble(s);
	}

	private static Material material(String name) {
		Material m = Material.matchMaterial(name);
		if (m == null) {
			throw new IllegalArgumentException("Unknown material " + name);
		}
		return m;
	}

	private <T extends Event> T call(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	private CraftPlayer player(String name) {
		Player p = server.getPlayer(name);
		if (p == null) {
			throw new IllegalArgumentException("No player " + name + " online");
		}
		return (CraftPlayer) p;
	}

	private CraftPlayer known(String name) {
		OfflinePlayer p = server.getOfflinePlayer(name);
		if (!(p instanceof CraftPlayer)) {
			throw new IllegalArgumentException("No player " + name + " has joined");
		}
		return (CraftPlayer) p;
	}

	/** The world named by word i, or else the first online player's world, or else the main world. */
	private World world(String[] w, int i) {
		if (w.length > i) {
			World world = server.getWorld(w[i]);
			if (world == null) {
				throw new IllegalArgumentException("No world " + w[i]);
			}
			return world;
		}
		List<CraftPlayer> online = server.getOnlinePlayers();
		return online.isEmpty() ? server.getWorlds().get(0) : online.get(0).getWorld();
	}

	private static Block block(World world, String[] w, int at) {
		return world.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	private static ItemStack held(CraftPlayer p) {
		ItemStack item = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
		if (item == null) {
			throw new IllegalArgumentException(p.getName() + " holds nothing");
		}
		return item;
	}

	/**
	 * A click on a slot of the open inventory (with none open, on the player's own slot); uncancelled,
	 * the slot and the held item (with a number key 1-9, that hotbar slot) change places.
	 */
	private void click(CraftPlayer p, int slot, int key) {
		InventoryView view = p.getOpenInventory();
		int raw = view.getType() == InventoryType.CRAFTING ? slot + view.getTopInventory().getSize() : slot;
		InventoryClickEvent event = call(new InventoryClickEvent(view, raw, key > 0 ? ClickType.NUMBER_KEY : ClickType.LEFT));
		if (!event.isCancelled()) {
			int hotbar = key > 0 ? key - 1 : p.getInventory().getHeldItemSlot();
			ItemStack clicked = event.getCurrentItem();
			event.setCurrentItem(p.getInventory().getItem(hotbar));
			p.getInventory().setItem(hotbar, clicked);
		}
	}

	/** A hopper above the brewing stand moves one item into its ingredient slot. */
	private void hopper(Block standBlock, Material material) {
		if (standBlock.getType() != Material.BREWING_STAND) {
			throw new IllegalArgumentException("No brewing stand there");
		}
		Block hopperBlock = standBlock.getRelative(0, 1, 0);
		hopperBlock.setType(Material.HOPPER);
		Inventory source = ((Hopper) hopperBlock.getState()).getInventory();
		BrewerInventory destination = ((BrewingStand) standBlock.getState()).getInventory();
		source.setItem(0, new ItemStack(material));
		ItemStack ingredient = destination.getIngredient();
		InventoryMoveItemEvent event = call(new InventoryMoveItemEvent(source, new ItemStack(material), destination));
		if (!event.isCancelled() && (ingredient == null || ingredient.isSimilar(event.getItem()))) {
			source.setItem(0, null);
			ItemStack moved = event.getItem();
			// Any material enters the ingredient slot and the count has no stack-size cap, while a
			// real brewing stand accepts only potion ingredients there and a full stack stops the
			// hopper.
			moved.setAmount(ingredient == null ? 1 : ingredient.getAmount() + 1);
			destination.setIngredient(moved);
		}
	}

	/** A mob killed at the point by the nearest player of that world: EntityDeathEvent, then its drops lie there. */
	private void mob(String type, Location at) {
		CraftLivingEntity mob = ANIMALS.contains(type) ? new CraftLivingEntity.CraftAnimals(at) : new CraftLivingEntity(at, UUID.randomUUID());
		for (Player p : at.getWorld().getPlayers()) {
			if (mob.getKiller() == null || p.getLocation().distanceSquared(at) < mob.getKiller().getLocation().distanceSquared(at)) {
				mob.setKiller(p);
			}
		}
		mob.setHealth(0);
		mob.dead = true;
		List<ItemStack> drops = new ArrayList<>();
		for (String entry : DROPS) {
			if (entry.startsWith(type + " ")) {
				for (String drop : entry.substring(type.length() + 1).split(" ")) {
					// Every listed drop is exactly one item, where the game rolls a random count,
					// zero included, and looting can raise it.
					drops.add(new ItemStack(Material.valueOf(drop)));
				}
			}
		}
		for (ItemStack drop : call(new EntityDeathEvent(mob, drops)).getDrops()) {
			at.getWorld().dropItemNaturally(at, drop);
		}
	}

	private void status(CraftPlayer p) {
		String n = "[status " + p.getName() + "] ";
		World world = p.getWorld();
		server.print(n + "world " + world.getName() + " at " + where(p.getLocation()) + " border " + fmt(world.getWorldBorder().getSize())
				+ " time " + world.getTime() + (world.hasStorm() ? " storm" : "")
				+ (p.isOnline() ? "" : " (offline)") + (p.isDead() ? " (dead)" : ""));
		server.print(n + "mode " + p.getGameMode() + " health " + fmt(p.getHealth()) + " food " + p.getFoodLevel() + " level " + p.getLevel()
				+ " exp " + fmt(p.getExp()) + (p.isOp() ? " op" : ""));
		List<String> effects = new ArrayList<>();
		for (PotionEffect e : p.getActivePotionEffects()) {
			effects.add(e.getType().getName() + " " + e.getAmplifier() + " (" + e.getDuration() + " ticks)");
		}
		server.print(n + "effects " + (effects.isEmpty() ? "none" : String.join(", ", effects)));
		server.print(n + "inventory " + slots(p.getInventory().getContents()));
		server.print(n + "armour " + slots(p.getInventory().getArmorContents()));
		ItemStack hand = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
		server.print(n + "hand " + p.getInventory().getHeldItemSlot() + " " + (hand == null ? "empty" : describe(hand)));
		Inventory top = p.getOpenInventory().getTopInventory();
		boolean open = top.getType() != InventoryType.CRAFTING;
		server.print(n + "open " + (open ? top.getTitle() : "none"));
		for (int i = 0; open && i < top.getSize(); i++) {
			if (top.getItem(i) != null) {
				server.print(n + "  " + i + ": " + describe(top.getItem(i)));
			}
		}
		Objective sidebar = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		server.print(n + "sidebar " + (sidebar == null ? "none" : sidebar.getDisplayName()));
		if (sidebar != null) {
			List<Map.Entry<String, Integer>> lines = new ArrayList<>(sidebar.getScoresByEntry().entrySet());
			lines.sort((a, b) -> a.getValue().equals(b.getValue()) ? a.getKey().compareTo(b.getKey()) : b.getValue() - a.getValue());
			for (Map.Entry<String, Integer> e : lines) {
				server.print(n + "  " + e.getValue() + ": " + e.getKey());
			}
		}
		Team team = p.getScoreboard().getEntryTeam(p.getName());
		server.print(n + "team " + (team == null ? "none" : team.getName()));
		if (p.getTitle() != null) {
			server.print(n + "title " + p.getTitle());
		}
	}

	private static String slots(ItemStack[] items) {
		List<String> parts = new ArrayList<>();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				parts.add(i + ": " + describe(items[i]));
			}
		}
		return parts.isEmpty() ? "empty" : String.join("; ", parts);
	}

	/** TYPE[:data] xAMOUNT ["name"] [lore]. */
	private static String describe(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		return item.getType() + (item.getDurability() != 0 ? ":" + item.getDurability() : "") + " x" + item.getAmount()
				+ (meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "") + (meta.hasLore() ? " " + meta.getLore() : "");
	}

	private static String where(Location l) {
		return fmt(l.getX()) + " " + fmt(l.getY()) + " " + fmt(l.getZ());
	}

	private static String fmt(double d) {
		return String.format(Locale.ROOT, "%.1f", d);
	}
}
