// Stand-in for the Bukkit 1.8.8 API: a world of flat terrain, kept in memory and saved to its folder.
package org.bukkit;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.inventory.ItemStack;

public class World {

	public enum Environment {
		/**
		 * Bukkit also has NETHER and THE_END, and getEnvironment reports a world's real one; here
		 * every world is NORMAL.
		 */
		NORMAL
	}

	private final String name;
	private final long seed;
	private final File folder;
	private final UUID uid;
	private final Map<Long, Chunk> chunks = new HashMap<>();
	/** Block entities by position: String[4] sign lines, an Inventory, or a spawner's EntityType. */
	private final Map<Long, Object> tiles = new HashMap<>();
	private final List<BlockPopulator> populators = new ArrayList<>();
	private final List<Entity> entities = new ArrayList<>();
	private final Map<String, String> gameRules = new HashMap<>();
	private final WorldBorder border = new WorldBorder();
	private Location spawn;
	private long time;
	private boolean storm;
	private boolean populating;

	/** Reads the world's UID (uid.dat) and saved blocks (blocks.dat) when its folder has them. */
	public World(String name, long seed, File folder) throws IOException {
		this.name = name;
		this.seed = seed;
		this.folder = folder;
		this.spawn = new Location(this, 0.5, 64, 0.5);
		gameRules.put("doDaylightCycle", "true");
		gameRules.put("keepInventory", "false");
		folder.mkdirs();
		File uidFile = new File(folder, "uid.dat");
		if (uidFile.exists()) {
			uid = UUID.fromString(new String(Files.readAllBytes(uidFile.toPath()), StandardCharsets.UTF_8).trim());
		} else {
			uid = UUID.randomUUID();
			Files.write(uidFile.toPath(), uid.toString().getBytes(StandardCharsets.UTF_8));
		}
		load();
	}

	public String getName() {
		return name;
	}

	public UUID getUID() {
		return uid;
	}

	public Environment getEnvironment() {
		return Environment.NORMAL;
	}

	/** Generates the chunk if new; a chunk first used outside of population gets the populators once. */
	public Chunk getChunkAt(int x, int z) {
		long key = chunkKey(x, z);
		Chunk chunk = chunks.get(key);
		if (chunk == null) {
			chunk = new Chunk(this, x, z);
			chunks.put(key, chunk);
		}
		if (!chunk.populated && !populating) {
			chunk.populated = true;
			populating = true;
			try {
				Random random = new Random(seed);
				long a = random.nextLong() / 2 * 2 + 1;
				long b = random.nextLong() / 2 * 2 + 1;
				random.setSeed(x * a + z * b ^ seed);
				for (BlockPopulator populator : new ArrayList<>(populators)) {
					populator.populate(this, random, chunk);
				}
			} finally {
				populating = false;
			}
		}
		return chunk;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/** The y above the highest block that is not air. */
	public int getHighestBlockYAt(int x, int z) {
		for (int y = 255; y >= 0; y--) {
			if (getTypeId(x, y, z) != 0) {
				return y + 1;
			}
		}
		return 0;
	}

	private int raw(int x, int y, int z) {
		return y < 0 || y > 255 ? 0 : getChunkAt(x >> 4, z >> 4).blocks[index(x, y, z)];
	}

	// Stand-in accessors behind Block and BlockState.

	public int getTypeId(int x, int y, int z) {
		return raw(x, y, z) >> 4;
	}

	public byte getData(int x, int y, int z) {
		return (byte) (raw(x, y, z) & 15);
	}

	public void setTypeIdAndData(int x, int y, int z, int id, byte data) {
		if (y < 0 || y > 255) {
			return;
		}
		if (getTypeId(x, y, z) != id) {
			tiles.remove(key(x, y, z));
		}
		getChunkAt(x >> 4, z >> 4).blocks[index(x, y, z)] = (char) (id << 4 | (data & 15));
	}

	public Object getTile(int x, int y, int z) {
		return tiles.get(key(x, y, z));
	}

	public void setTile(int x, int y, int z, Object tile) {
		tiles.put(key(x, y, z), tile);
	}

	private static long chunkKey(int x, int z) {
		return ((long) x << 32) | (z & 0xFFFFFFFFL);
	}

	/** A block's place in its chunk's array. */
	private static int index(int x, int y, int z) {
		return (y << 8) | ((z & 15) << 4) | (x & 15);
	}

	private static long key(int x, int y, int z) {
		return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
	}

	public List<BlockPopulator> getPopulators() {
		return populators;
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		for (Player p : ((CraftServer) Bukkit.getServer()).getOnlinePlayers()) {
			if (p.getWorld() == this) {
				players.add(p);
			}
		}
		return players;
	}

	/** The dropped items lying in this world. */
	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	/** The world keeps the items dropped in it (see getEntities). */
	public Item dropItemNaturally(Location location, ItemStack item) {
		// Bukkit drops the item at a small random offset from the location; this stub puts it
		// exactly where asked.
		Item drop = new CraftItem(location, item.clone());
		entities.add(drop);
		return drop;
	}

	public Location getSpawnLocation() {
		return spawn.clone();
	}

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		return true;
	}

	public WorldBorder getWorldBorder() {
		return border;
	}

	public boolean setGameRuleValue(String rule, String value) {
		// Bukkit returns false and sets nothing for a null value or an unknown rule name; this
		// stub stores any rule and returns true.
		gameRules.put(rule, value);
		return true;
	}

	public String getGameRuleValue(String rule) {
		return gameRules.get(rule);
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setStorm(boolean storm) {
		this.storm = storm;
	}

	public long getTime() {
		// Bukkit returns the time of day, the full time modulo 24000; this stub returns the raw
		// counter, which can pass 23999.
		return time;
	}

	public boolean hasStorm() {
		return storm;
	}

	/** One game tick; called by the server. */
	public void tick() {
		border.tick();
		if (Boolean.parseBoolean(gameRules.get("doDaylightCycle"))) {
			time++;
		}
	}

	/** Writes the generated chunks and the sign and spawner data to blocks.dat in the world folder. */
	public void save() throws IOException {
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(new File(folder, "blocks.dat")))))) {
			out.writeInt(chunks.size());
			for (Chunk c : chunks.values()) {
				out.writeInt(c.getX());
				out.writeInt(c.getZ());
				out.writeBoolean(c.populated);
				for (char b : c.blocks) {
					out.writeChar(b);
				}
			}
			for (Map.Entry<Long, Object> tile : tiles.entrySet()) {
				if (tile.getValue() instanceof String[]) {
					out.writeByte(1);
					out.writeLong(tile.getKey());
					for (String line : (String[]) tile.getValue()) {
						out.writeUTF(line);
					}
				} else if (tile.getValue() instanceof EntityType) {
					out.writeByte(2);
					out.writeLong(tile.getKey());
					out.writeUTF(((EntityType) tile.getValue()).name());
				}
			}
			out.writeByte(0);
		}
	}

	private void load() throws IOException {
		File file = new File(folder, "blocks.dat");
		if (!file.exists()) {
			return;
		}
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
			for (int n = in.readInt(); n > 0; n--) {
				Chunk c = new Chunk(this, in.readInt(), in.readInt());
				c.populated = in.readBoolean();
				for (int i = 0; i < c.blocks.length; i++) {
					c.blocks[i] = in.readChar();
				}
				chunks.put(chunkKey(c.getX(), c.getZ()), c);
			}
			for (int kind = in.readByte(); kind != 0; kind = in.readByte()) {
				long k = in.readLong();
				if (kind == 1) {
					tiles.put(k, new String[] {in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF()});
				} else {
					tiles.put(k, EntityType.valueOf(in.readUTF()));
				}
			}
		}
	}
}
