/*
 * Keeps a list of block positions of status signs, stored as a JSON array in signs.json in the
 * plugin data folder. The constructor loads the file, keeping only entries whose world is loaded
 * and whose block is still a sign. create and remove change the list and rewrite the file, while
 * update rewrites each sign's four lines from the game manager's state, the game world's player
 * count and the configured maximum. Signs are matched by world UID and block coordinates rather
 * than by the Sign object, so a fresh SignLocation can find a stored one.
 */
package io.github.telmetia.uhcrun.game;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import io.github.telmetia.uhcrun.UHCRun;
import io.github.telmetia.uhcrun.config.Lang;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Sign;

public class SignManager {

	/**
	 * Built once at construction, from the plugin instance's data folder.
	 */
	private final String signFile = UHCRun.getPlugin().getDataFolder() + "/signs.json";

	private final List<SignLocation> signs = new ArrayList<SignLocation>();

	private final GameManager gameManager;

	/**
	 * Identifies a sign block; these fields are exactly what Gson writes to and reads from the
	 * file.
	 */
	private final class SignLocation {
		private final String id;
		private final UUID worldUID;
		private final int x;
		private final int y;
		private final int z;

		public SignLocation(Sign sign) {
			worldUID = sign.getLocation().getWorld().getUID();
			x = (int) sign.getLocation().getX();
			y = (int) sign.getLocation().getY();
			z = (int) sign.getLocation().getZ();
			// Example: a sign at block 10, 64, -5 gets the id "<world uid>:10,64,-5".
			id = worldUID.toString() + ":" + Integer.toString(x) + "," + Integer.toString(y) + ","
					+ Integer.toString(z);
		}

		public String getID() {
			return id;
		}

		public UUID getWorldUID() {
			return worldUID;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public int getZ() {
			return z;
		}

		@Override
		public String toString() {
			return id;
		}

		/**
		 * The id is built from the other fields, so two locations for the same block compare
		 * equal; contains and remove on the list rely on this.
		 */
		@Override
		public boolean equals(Object other) {
			if (!(other instanceof SignLocation)) {
				return false;
			}
			SignLocation otherLocation = (SignLocation) other;
			boolean idEqual = id.equals(otherLocation.id);
			boolean worldUIDEqual = worldUID.equals(otherLocation.worldUID);
			boolean xEqual = x == otherLocation.x;
			boolean yEqual = y == otherLocation.y;
			boolean zEqual = z == otherLocation.z;
			return idEqual && worldUIDEqual && xEqual && yEqual && zEqual;
		}

		/**
		 * Uses the same fields as equals, so equal locations always hash alike.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			result = prime * result + worldUID.hashCode();
			result = prime * result + Double.toString(x).hashCode();
			result = prime * result + Double.toString(y).hashCode();
			result = prime * result + Double.toString(z).hashCode();
			return result;
		}
	}

	public SignManager(GameManager gameManager) {
		this.gameManager = gameManager;
		load();
	}

	/**
	 * Creates a new UHCRun sign.
	 * 
	 * @param sign The sign to register as a UHCRun sign.
	 */
	public void create(Sign sign) {
		// Re-registering a known sign adds no duplicate but still redraws the signs and rewrites
		// the file.
		if (isUHCRunSign(sign)) {
			// Sign is already in record
		} else {
			signs.add(new SignLocation(sign));
		}
		update();
		save();
	}

	/**
	 * Removes a sign from the UHCRun sign list.
	 * 
	 * @param sign The sign to remove.
	 */
	public void remove(Sign sign) {
		if (!isUHCRunSign(sign)) {
			// Sign does not exist
			return;
		}
		// Works with a new SignLocation because list removal goes through equals; the sign's text
		// is left as it is.
		signs.remove(new SignLocation(sign));
		save();
	}

	/**
	 * Checks if a sign is a UHCRun sign.
	 * 
	 * @param sign The sign to check for
	 * @return true if this sign is a UHCRun sign, false otherwise.
	 */
	public boolean isUHCRunSign(Sign sign) {
		if (signs.contains(new SignLocation(sign))) {
			return true;
		}
		return false;
	}

	/**
	 * Updates every UHCRun sign to the current game state.
	 */
	public void update() {
		for (SignLocation signLocation : signs) {
			World world = Bukkit.getWorld(signLocation.getWorldUID());
			if (world == null) {
				// World was not found, skipping
				continue;
			}
			Location location = new Location(world, signLocation.getX(), signLocation.getY(), signLocation.getZ());
			// A broken or replaced block keeps its list entry but is skipped here.
			if (!(location.getBlock().getState() instanceof Sign)) {
				// This is not a sign, skipping
				continue;
			}
			Sign sign = (Sign) location.getBlock().getState();
			sign.setLine(0, " " + Lang.PREFIX);

			String stateLine = "";
			// A state not listed leaves the second line blank.
			switch (gameManager.getGameState()) {
			case REBUILDING:
				stateLine = Lang.MOTD_REBUILDING;
				break;
			case LOBBY:
				stateLine = Lang.MOTD_LOBBY;
				break;
			case STARTING:
				stateLine = Lang.MOTD_STARTING;
				break;
			case STARTED:
				stateLine = Lang.MOTD_STARTED;
				break;
			case ENDED:
				stateLine = Lang.MOTD_ENDED;
				break;
			default:
				break;
			}
			sign.setLine(1, stateLine);
			// Before a game world exists the count shows 0; otherwise e.g. 5 players with a
			// maximum of 24 gives "5/24".
			if (gameManager.getWorld() != null) {
				sign.setLine(2, String.format("%d/%d", gameManager.getWorld().getPlayers().size(),
						gameManager.getConfig().getMaxPlayers()));
			} else {
				sign.setLine(2, String.format("%d/%d", 0, gameManager.getConfig().getMaxPlayers()));
			}
			sign.setLine(3, "");
			// The block state is pushed by a task on the Bukkit scheduler rather than directly in
			// this loop.
			Bukkit.getScheduler().runTask(UHCRun.getPlugin(), sign::update);
		}
	}

	/**
	 * Loads the signs from the save file.
	 */
	public void load() {
		try {
			Gson gson = new Gson();
			SignLocation[] locationArray;
			try (Reader reader = new FileReader(signFile)) {
				// Gson returns null for an empty file, handled just below.
				locationArray = gson.fromJson(reader, SignLocation[].class);
			}
			if (locationArray == null) {
				// File is empty, no sign
				return;
			}
			List<SignLocation> signs = Arrays.asList(locationArray);
			for (SignLocation signLocation : signs) {
				World world = Bukkit.getWorld(signLocation.getWorldUID());
				if (world == null) {
					// World was not found, skipping
					continue;
				}
				Location location = new Location(world, signLocation.getX(), signLocation.getY(), signLocation.getZ());
				// Entries dropped here stay in the file only until the next save, which writes
				// just the in-memory list.
				if (location.getBlock().getState() instanceof Sign && signLocation.getID() != null) {
					// load is public, so this check stops a second call from adding duplicates.
					if (!this.signs.contains(signLocation)) {
						this.signs.add(signLocation);
					}
				}
			}
		} catch (FileNotFoundException e) {
			// File is not found, meaning no sign, loading nothing.
		} catch (IOException | JsonIOException | JsonSyntaxException e) {
			// Only the log line is written; the in-memory list keeps whatever was added before the
			// failure.
			gameManager.getLogger().log(Level.SEVERE,
					"An error occured when loading the sign file. Please provide the following log to the author.");
			e.printStackTrace();
		}
	}

	/**
	 * Saves the signs to a file.
	 */
	private void save() {
		// FileWriter truncates the file, so each save rewrites the whole list as one JSON array.
		try (Writer writer = new FileWriter(signFile)) {
			Gson gson = new Gson();
			gson.toJson(signs, writer);
		} catch (Exception e) {
			gameManager.getLogger().log(Level.SEVERE,
					"An error occured when saving the sign file. Please provide the following log to the author.");
			e.printStackTrace();
		}

	}

}
