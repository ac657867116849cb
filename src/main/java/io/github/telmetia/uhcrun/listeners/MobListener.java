/*
 * Turns raw meat dropped by animals that die in the configured game world into its cooked form.
 * Each drop stack is retyped in place with setType, so the event still drops the same stacks in
 * the same amounts.
 */
package io.github.telmetia.uhcrun.listeners;

import io.github.telmetia.uhcrun.game.GameManager;

import org.bukkit.Material;
import org.bukkit.entity.Animals;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Handles the drops of mobs killed in the game world.
 */
public class MobListener implements Listener {

    /**
     * In the game world, animals drop their meat cooked. Amounts stay as they were.
     */
    @EventHandler
    public void onAnimalDeath(EntityDeathEvent event) {
        // Only Animals count, so monsters and players dying in the game world keep their drops.
        // The world name is compared ignoring case, as in the other listeners.
        if (event.getEntity() instanceof Animals && event.getEntity().getWorld().getName().equalsIgnoreCase(GameManager.getGameManager().getConfig().getWorldName())) {
            // Stacks are only retyped, never added or removed, so changing them during this loop
            // leaves the list's size and order as they were.
            for (ItemStack item : event.getDrops()) {
                switch (item.getType()) {
                // Pork and raw fish get their cooked type from getMaterialFromId with a numeric
                // id, while the four cases below name a Material constant.
                case PORK:
                    // 320 is the cooked porkchop.
                    item.setType(GameManager.getGameManager().getNMSMaterial().getMaterialFromId(320));
                    break;
                case RAW_FISH:
                    // 350 is the cooked fish.
                    item.setType(GameManager.getGameManager().getNMSMaterial().getMaterialFromId(350));
                    break;
                case RAW_BEEF:
                    item.setType(Material.COOKED_BEEF);
                    break;
                case RAW_CHICKEN:
                    item.setType(Material.COOKED_CHICKEN);
                    break;
                case MUTTON:
                    item.setType(Material.COOKED_MUTTON);
                    break;
                case RABBIT:
                    item.setType(Material.COOKED_RABBIT);
                    break;
                // Any other drop, such as leather or feathers, keeps its type.
                default:
                    break;
                }
            }
        }
    }

}
