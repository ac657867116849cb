/*
 * Keeps a shared team-selection menu and the scoreboard teams in step, and places players on teams
 * by clicking the menu or by random draw. Clicks come in through handleTeamInventoryClick, which
 * turns a wool item into a team name and hands it to handleTeamSelection to check capacity and
 * join the team. Any path that changes membership, including setPlayerRandomTeam and
 * clearArrayLists, ends by calling updateTeamInventory, which redraws one wool item per configured
 * team from the main scoreboard. All state is static and shared: the twelve name lists and the
 * single menu inventory, which setTeamInventory must supply before any redraw.
 */
package io.github.telmetia.uhcrun.game;

import io.github.telmetia.uhcrun.config.Lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scoreboard.Team;

public class TeamInventory {
    /**
     * Each list holds the colour-prefixed names of one team's members. updateTeamInventory
     * rebuilds a list only while its team has members, and in this class the lists are read only
     * to build lore text. They are public and static, so every caller shares the same contents.
     */
    public static ArrayList<String> redTeamPlayers = new ArrayList<>();
    public static ArrayList<String> lightBlueTeamPlayers = new ArrayList<>();
    public static ArrayList<String> blackTeamPlayers = new ArrayList<>();
    public static ArrayList<String> whiteTeamPlayers = new ArrayList<>();
    public static ArrayList<String> blueTeamPlayers = new ArrayList<>();
    public static ArrayList<String> cyanTeamPlayers = new ArrayList<>();
    public static ArrayList<String> purpleTeamPlayers = new ArrayList<>();
    public static ArrayList<String> pinkTeamPlayers = new ArrayList<>();
    public static ArrayList<String> grayTeamPlayers = new ArrayList<>();
    public static ArrayList<String> greenTeamPlayers = new ArrayList<>();
    public static ArrayList<String> orangeTeamPlayers = new ArrayList<>();
    public static ArrayList<String> yellowTeamPlayers = new ArrayList<>();

    /**
     * The menu starts out null, and every setItem in updateTeamInventory dereferences it.
     * setTeamInventory must therefore run before any path that redraws the menu: a selection, a
     * random draw or clearArrayLists.
     */
    private static Inventory teamInventory = null;

    /**
     * Entry point for clicks in the team menu; event, player and item come from the caller's click
     * listener.
     */
    public static void handleTeamInventoryClick( InventoryClickEvent event, Player player, ItemStack clickedItem ) {
        // Any keyboard-driven click is cancelled before the item is looked at, so it can never
        // move items even when the slot is empty or holds something else.
        if ( event.getClick().isKeyboardClick() )
            event.setCancelled( true );

        // Empty slots end here. For a keyboard click, the cancel above has already been applied.
        if ( clickedItem == null || clickedItem.getType() == null || clickedItem.getType() == Material.AIR )
            return;

        // Clicking the nether star only cancels the event and does nothing else. Items that are
        // neither the star nor wool are left uncancelled unless this was a keyboard click.
        if ( clickedItem.getType() == Material.NETHER_STAR ) {
            event.setCancelled( true );
        } else if ( GameManager.getGameManager().getNMSMaterial().isMaterialWool( clickedItem.getType() ) ) {
            // The colour string is passed on unchanged as a scoreboard team name. getWoolColour
            // must therefore return exactly a name the main board knows, such as "Red" or "Light
            // blue", because getTeam(teamName) is used without a null check. A null result ignores
            // the click.
            String woolColour = GameManager.getGameManager().getNMSMaterial().getWoolColour( clickedItem );
            if ( woolColour != null )
                handleTeamSelection( event, player, woolColour );
        }
    }

    /**
     * Cancels and closes the menu before any team check, so the player sees the chat reply with
     * the menu already closed, whether they joined or not.
     */
    private static void handleTeamSelection( InventoryClickEvent event, Player player, String teamName ) {
        event.setCancelled( true );
        player.closeInventory();

        // Capacity is checked before membership. Example with a team size of 2: a team with 2
        // members sends the full message, even to a player already in that team. The
        // already-in-team reply is only reached when the team has room.
        if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( teamName ).getSize() < GameManager.getGameManager().getConfig().getTeamSize() ) {
            // getEntryTeam is looked up by the player's account name, the same key addEntryToTeam
            // uses. The display name is used only for message text.
            if ( GameManager.getGameManager().getEntryTeam( player.getName() ) != null ) {
                // Rejoining the same team with room left only sends a notice. Nothing is removed
                // or added and the menu is not redrawn.
                if ( GameManager.getGameManager().getEntryTeam( player.getName() ).getName().equals( teamName ) ) {
                    player.sendMessage( Lang.TEAMS_ALREADYINTEAM.replace( "%team%", GameManager.getGameManager().getTeamPrefix( teamName ) + teamName ) );
                    return;
                }
                GameManager.getGameManager().getScoreboardManager().removeEntryFromTeam( teamName, player.getName() );
            }
            // The team prefix in the join message comes from getTeamPrefix(teamName), which is
            // looked up by team name and does not depend on the player.
            GameManager.getGameManager().getScoreboardManager().addEntryToTeam( teamName, player.getName() );
            player.sendMessage( Lang.TEAMS_TEAMJOIN.replace( "%team%", GameManager.getGameManager().getTeamPrefix( teamName ) + teamName ) );
            // Redraws the menu straight after the join so the new member's name shows in the wool
            // lore for anyone who opens it next.
            updateTeamInventory();
            // Entries are read after the add, so the set already contains the joining player. That
            // is why the loop below skips them by identity.
            Set< String > entries = GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( teamName ).getEntries();
            // Only players in the game world are scanned, so teammates in other worlds receive no
            // notice.
            for ( Player teamPlayer : GameManager.getGameManager().getWorld().getPlayers() )
                if ( entries.contains( teamPlayer.getName() ) ) {
                    if ( teamPlayer == player )
                        continue;
                    // The notice uses the joiner's display name, while team membership is keyed by
                    // account name.
                    teamPlayer.sendMessage( Lang.TEAMS_MESSAGETOTEAMPLAYERS.replace( "%player%", player.getDisplayName() ) );
                }
        } else
            player.sendMessage( Lang.TEAMS_TEAMISFULL.replace( "%team%", GameManager.getGameManager().getTeamPrefix( teamName ) + teamName ) );
    }

    /**
     * Writes the display name and lore into the item's own meta and returns the same stack. This
     * lets callers build and label a new ItemStack in one expression. Each array element becomes
     * one lore line, in order.
     */
    public static ItemStack setItemNameAndLore( ItemStack item, String name, String[] lore ) {
        ItemMeta im = item.getItemMeta();
        im.setDisplayName( name );
        // Arrays.asList wraps the given array, so callers pass a new array each time, as every
        // caller here does.
        im.setLore( Arrays.asList( lore ) );
        item.setItemMeta( im );
        return item;
    }

    /*
     * Updating Team Inventory
     */

    public static void updateTeamInventory() {
        // One material is looked up once and shared by every team item. Each team's colour comes
        // from its DyeColor wool data, passed as the stack's damage value.
        Material wool = GameManager.getGameManager().getNMSMaterial().getMaterialFromId( 35 ); // wool

        // Red and Light blue are drawn unconditionally, so every configuration shows at least
        // these two teams, in slots 10 and 11.
        if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Red" ).getSize() > 0 ) {
            // The list is cleared before refilling so names from an earlier redraw are not
            // repeated.
            redTeamPlayers.clear();
            for ( OfflinePlayer player : GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Red" ).getPlayers() )
                redTeamPlayers.add( ChatColor.RED + player.getName() );
            // The member list's toString is reshaped into one lore line. Example: ["§cA", "§cB"]
            // prints as "[§cA, §cB"]; removing brackets and turning each comma into " -" gives
            // "§cA - §cB". The leading colour code applies to the first name, and each name
            // carries its own prefix too.
            teamInventory.setItem( 10, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.RED.getWoolData() ), ChatColor.RED + "Red Team", new String[] { ChatColor.RED + "Players in this team:", ChatColor.RED + redTeamPlayers.toString().replace( "[", "" ).replace( ",", " -" ).replace( "]", "" ) } ) );
        } else
            teamInventory.setItem( 10, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.RED.getWoolData() ), ChatColor.RED + "Red Team", new String[] { ChatColor.RED + "No players are in this team" } ) );
        // The "Light blue" team uses ChatColor.BLUE for text, while the "Blue" team below uses
        // DARK_BLUE. The item colour comes from DyeColor.LIGHT_BLUE.
        if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Light blue" ).getSize() > 0 ) {
            lightBlueTeamPlayers.clear();
            for ( OfflinePlayer player : GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Light blue" ).getPlayers() )
                lightBlueTeamPlayers.add( ChatColor.BLUE + player.getName() );
            teamInventory.setItem( 11, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.LIGHT_BLUE.getWoolData() ), ChatColor.BLUE + "Light blue Team", new String[] { ChatColor.BLUE + "Players in this team:", ChatColor.BLUE + lightBlueTeamPlayers.toString().replace( "[", "" ).replace( ",", " -" ).replace( "]", "" ) } ) );
        } else
            teamInventory.setItem( 11, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.LIGHT_BLUE.getWoolData() ), ChatColor.BLUE + "Light blue Team", new String[] { ChatColor.BLUE + "No players are in this team" } ) );

        // These checks blank every slot beyond the configured team count, so lowering the count
        // removes items drawn earlier. Example: getTeams() of 4 clears slots 14, 15, 16 and 20 to
        // 24, leaving red, light blue, black and white.
        if ( GameManager.getGameManager().getConfig().getTeams() < 3 )
            teamInventory.setItem( 12, new ItemStack( Material.AIR ) ); // remove black
        if ( GameManager.getGameManager().getConfig().getTeams() < 4 )
            teamInventory.setItem( 13, new ItemStack( Material.AIR ) ); // remove white
        if ( GameManager.getGameManager().getConfig().getTeams() < 5 )
            teamInventory.setItem( 14, new ItemStack( Material.AIR ) ); // remove blue
        if ( GameManager.getGameManager().getConfig().getTeams() < 6 )
            teamInventory.setItem( 15, new ItemStack( Material.AIR ) ); // remove cyan
        if ( GameManager.getGameManager().getConfig().getTeams() < 7 )
            teamInventory.setItem( 16, new ItemStack( Material.AIR ) ); // remove purple
        if ( GameManager.getGameManager().getConfig().getTeams() < 8 )
            teamInventory.setItem( 20, new ItemStack( Material.AIR ) ); // remove pink
        if ( GameManager.getGameManager().getConfig().getTeams() < 9 )
            teamInventory.setItem( 21, new ItemStack( Material.AIR ) ); // remove gray
        if ( GameManager.getGameManager().getConfig().getTeams() < 10 )
            teamInventory.setItem( 22, new ItemStack( Material.AIR ) ); // remove green
        if ( GameManager.getGameManager().getConfig().getTeams() < 11 )
            teamInventory.setItem( 23, new ItemStack( Material.AIR ) ); // remove orange
        if ( GameManager.getGameManager().getConfig().getTeams() < 12 )
            teamInventory.setItem( 24, new ItemStack( Material.AIR ) ); // remove yellow

        // Team k in the fixed order (black is 3, white 4, up to yellow 12) is drawn only when
        // getTeams() is at least k. Its slot therefore holds either the wool item or the AIR set
        // just above, never both.
        if ( GameManager.getGameManager().getConfig().getTeams() > 2 )
            if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Black" ).getSize() > 0 ) {
                // Lists are rebuilt only when the team has members. For an empty team the list
                // keeps what it held before, but the lore shows the no-players text instead.
                blackTeamPlayers.clear();
                for ( OfflinePlayer player : GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Black" ).getPlayers() )
                    blackTeamPlayers.add( ChatColor.BLACK + player.getName() );
                teamInventory.setItem( 12, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.BLACK.getWoolData() ), ChatColor.BLACK + "Black Team", new String[] { ChatColor.BLACK + "Players in this team:", ChatColor.BLACK + blackTeamPlayers.toString().replace( "[", "" ).replace( ",", " -" ).replace( "]", "" ) } ) );
            } else
                teamInventory.setItem( 12, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.BLACK.getWoolData() ), ChatColor.BLACK + "Black Team", new String[] { ChatColor.BLACK + "No players are in this team" } ) );

        // White goes to slot 13, the middle of the first row of team items.
        if ( GameManager.getGameManager().getConfig().getTeams() > 3 )
            if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "White" ).getSize() > 0 ) {
                whiteTeamPlayers.clear();
                for ( OfflinePlayer player : GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "White" ).getPlayers() )
                    whiteTeamPlayers.add( ChatColor.WHITE + player.getName() );
                teamInventory.setItem( 13, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.WHITE.getWoolData() ), ChatColor.WHITE + "White Team", new String[] { ChatColor.WHITE + "Players in this team:", ChatColor.WHITE + whiteTeamPlayers.toString().replace( "[", "" ).replace( ",", " -" ).replace( "]", "" ) } ) );
            } else
                teamInventory.setItem( 13, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.WHITE.getWoolData() ), ChatColor.WHITE + "White Team", new String[] { ChatColor.WHITE + "No players are in this team" } ) );

        // The "Blue" team's text uses DARK_BLUE, which keeps it apart from the "Light blue" team's
        // BLUE text.
        if ( GameManager.getGameManager().getConfig().getTeams() > 4 )
            if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Blue" ).getSize() > 0 ) {
                blueTeamPlayers.clear();
                for ( OfflinePlayer player : GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Blue" ).getPlayers() )
                    blueTeamPlayers.add( ChatColor.DARK_BLUE + player.getName() );
                teamInventory.setItem( 14, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.BLUE.getWoolData() ), ChatColor.DARK_BLUE + "Blue Team", new String[] { ChatColor.DARK_BLUE + "Players in this team:", ChatColor.DARK_BLUE + blueTeamPlayers.toString().replace( "[", "" ).replace( ",", " -" ).replace( "]", "" ) } ) );
            } else
                teamInventory.setItem( 14, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.BLUE.getWoolData() ), ChatColor.DARK_BLUE + "Blue Team", new String[] { ChatColor.DARK_BLUE + "No players are in this team" } ) );

        // Cyan team text uses ChatColor.AQUA, while its item colour comes from DyeColor.CYAN.
        if ( GameManager.getGameManager().getConfig().getTeams() > 5 )
            if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Cyan" ).getSize() > 0 ) {
                cyanTeamPlayers.clear();
                for ( OfflinePlayer player : GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Cyan" ).getPlayers() )
                    cyanTeamPlayers.add( ChatColor.AQUA + player.getName() );
                teamInventory.setItem( 15, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.CYAN.getWoolData() ), ChatColor.AQUA + "Cyan Team", new String[] { ChatColor.AQUA + "Players in this team:", ChatColor.AQUA + cyanTeamPlayers.toString().replace( "[", "" ).replace( ",", " -" ).replace( "]", "" ) } ) );
            } else
                teamInventory.setItem( 15, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.CYAN.getWoolData() ), ChatColor.AQUA + "Cyan Team", new String[] { ChatColor.AQUA + "No players are in this team" } ) );

        // Purple fills slot 16, the last slot of the first row. Teams 8 to 12 continue in slots 20
        // to 24 on the next row.
        if ( GameManager.getGameManager().getConfig().getTeams() > 6 )
            if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Purple" ).getSize() > 0 ) {
                purpleTeamPlayers.clear();
                for ( OfflinePlayer player : GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Purple" ).getPlayers() )
                    purpleTeamPlayers.add( ChatColor.DARK_PURPLE + player.getName() );
                teamInventory.setItem( 16, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.PURPLE.getWoolData() ), ChatColor.DARK_PURPLE + "Purple Team", new String[] { ChatColor.DARK_PURPLE + "Players in this team:", ChatColor.DARK_PURPLE + purpleTeamPlayers.toString().replace( "[", "" ).replace( ",", " -" ).replace( "]", "" ) } ) );
            } else
                teamInventory.setItem( 16, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.PURPLE.getWoolData() ), ChatColor.DARK_PURPLE + "Purple Team", new String[] { ChatColor.DARK_PURPLE + "No players are in this team" } ) );

        // Pink team text uses ChatColor.LIGHT_PURPLE, which keeps it apart from Purple's
        // DARK_PURPLE.
        if ( GameManager.getGameManager().getConfig().getTeams() > 7 )
            if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Pink" ).getSize() > 0 ) {
                pinkTeamPlayers.clear();
                for ( OfflinePlayer player : GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Pink" ).getPlayers() )
                    pinkTeamPlayers.add( ChatColor.LIGHT_PURPLE + player.getName() );
                teamInventory.setItem( 20, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.PINK.getWoolData() ), ChatColor.LIGHT_PURPLE + "Pink Team", new String[] { ChatColor.LIGHT_PURPLE + "Players in this team:", ChatColor.LIGHT_PURPLE + pinkTeamPlayers.toString().replace( "[", "" ).replace( ",", " -" ).replace( "]", "" ) } ) );
            } else
                teamInventory.setItem( 20, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.PINK.getWoolData() ), ChatColor.LIGHT_PURPLE + "Pink Team", new String[] { ChatColor.LIGHT_PURPLE + "No players are in this team" } ) );

        // Gray is team 9 and sits in slot 21.
        if ( GameManager.getGameManager().getConfig().getTeams() > 8 )
            if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Gray" ).getSize() > 0 ) {
                grayTeamPlayers.clear();
                for ( OfflinePlayer player : GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Gray" ).getPlayers() )
                    grayTeamPlayers.add( ChatColor.GRAY + player.getName() );
                teamInventory.setItem( 21, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.GRAY.getWoolData() ), ChatColor.GRAY + "Gray Team", new String[] { ChatColor.GRAY + "Players in this team:", ChatColor.GRAY + grayTeamPlayers.toString().replace( "[", "" ).replace( ",", " -" ).replace( "]", "" ) } ) );
            } else
                teamInventory.setItem( 21, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.GRAY.getWoolData() ), ChatColor.GRAY + "Gray Team", new String[] { ChatColor.GRAY + "No players are in this team" } ) );

        // Green is team 10 and sits in slot 22.
        if ( GameManager.getGameManager().getConfig().getTeams() > 9 )
            if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Green" ).getSize() > 0 ) {
                greenTeamPlayers.clear();
                for ( OfflinePlayer player : GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Green" ).getPlayers() )
                    greenTeamPlayers.add( ChatColor.GREEN + player.getName() );
                teamInventory.setItem( 22, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.GREEN.getWoolData() ), ChatColor.GREEN + "Green Team", new String[] { ChatColor.GREEN + "Players in this team:", ChatColor.GREEN + greenTeamPlayers.toString().replace( "[", "" ).replace( ",", " -" ).replace( "]", "" ) } ) );
            } else
                teamInventory.setItem( 22, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.GREEN.getWoolData() ), ChatColor.GREEN + "Green Team", new String[] { ChatColor.GREEN + "No players are in this team" } ) );

        // Orange team text uses ChatColor.GOLD, with DyeColor.ORANGE for the item.
        if ( GameManager.getGameManager().getConfig().getTeams() > 10 )
            if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Orange" ).getSize() > 0 ) {
                orangeTeamPlayers.clear();
                for ( OfflinePlayer player : GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Orange" ).getPlayers() )
                    orangeTeamPlayers.add( ChatColor.GOLD + player.getName() );
                teamInventory.setItem( 23, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.ORANGE.getWoolData() ), ChatColor.GOLD + "Orange Team", new String[] { ChatColor.GOLD + "Players in this team:", ChatColor.GOLD + orangeTeamPlayers.toString().replace( "[", "" ).replace( ",", " -" ).replace( "]", "" ) } ) );
            } else
                teamInventory.setItem( 23, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.ORANGE.getWoolData() ), ChatColor.GOLD + "Orange Team", new String[] { ChatColor.GOLD + "No players are in this team" } ) );

        // Yellow is the twelfth team, so it is drawn only when exactly twelve teams are
        // configured. This matches the other blocks' "at least k" rule for any count up to twelve.
        if ( GameManager.getGameManager().getConfig().getTeams() == 12 )
            if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Yellow" ).getSize() > 0 ) {
                yellowTeamPlayers.clear();
                for ( OfflinePlayer player : GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Yellow" ).getPlayers() )
                    yellowTeamPlayers.add( ChatColor.YELLOW + player.getName() );
                teamInventory.setItem( 24, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.YELLOW.getWoolData() ), ChatColor.YELLOW + "Yellow Team", new String[] { ChatColor.YELLOW + "Players in this team:", ChatColor.YELLOW + yellowTeamPlayers.toString().replace( "[", "" ).replace( ",", " -" ).replace( "]", "" ) } ) );
            } else
                teamInventory.setItem( 24, setItemNameAndLore( new ItemStack( wool, 1, ( short ) DyeColor.YELLOW.getWoolData() ), ChatColor.YELLOW + "Yellow Team", new String[] { ChatColor.YELLOW + "No players are in this team" } ) );
    }

    /*
     * This method will set player to random team.
     */

    @SuppressWarnings( "deprecation" )
    public static void setPlayerRandomTeam( Player player ) {
        // Keeps drawing random teams until the player has one. A full team leads to another draw.
        // When every configured team is full, the player stays without a team. A player who
        // already has a team skips the loop, and the menu is still refreshed.
        Random rand = new Random();
        // Counts entries across every team on the main board, configured or not. This is done
        // once, before the loop, so the total is not recounted after each draw.
        int members = 0;
        for ( Team team : GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeams() )
            members += team.getSize();
        // Capacity is the configured team count times the team size. Example: 4 teams of 3 give
        // 12. The loop runs only while the counted members are below that and the player has no
        // team. A successful add makes getEntryTeam non-null and ends the loop on the next check.
        while ( members < GameManager.getGameManager().getConfig().getTeams() * GameManager.getGameManager().getConfig().getTeamSize() && GameManager.getGameManager().getEntryTeam( player.getName() ) == null ) {
            // The broadcast shows the display name, while the team entry is added under the
            // account name from getName.
            String playerName = player.getDisplayName();
            // Draws a number from 1 to n, where n is the configured team count from 3 to 12. Any
            // other count, including 2, draws from 1 or 2. Example: 5 teams gives
            // rand.nextInt(5)+1, which picks from red, light blue, black, white and blue. The
            // numbers follow the same team order as the menu slots.
            int selectedTeam = GameManager.getGameManager().getConfig().getTeams() == 12 ? rand.nextInt( 12 ) + 1 : GameManager.getGameManager().getConfig().getTeams() == 11 ? rand.nextInt( 11 ) + 1 : GameManager.getGameManager().getConfig().getTeams() == 10 ? rand.nextInt( 10 ) + 1 : GameManager.getGameManager().getConfig().getTeams() == 9 ? rand.nextInt( 9 ) + 1 : GameManager.getGameManager().getConfig().getTeams() == 8 ? rand.nextInt( 8 ) + 1 : GameManager.getGameManager().getConfig().getTeams() == 7 ? rand.nextInt( 7 ) + 1 : GameManager.getGameManager().getConfig().getTeams() == 6 ? rand.nextInt( 6 ) + 1 : GameManager.getGameManager().getConfig().getTeams() == 5 ? rand.nextInt( 5 ) + 1 : GameManager.getGameManager().getConfig().getTeams() == 4 ? rand.nextInt( 4 ) + 1 : GameManager.getGameManager().getConfig().getTeams() == 3 ? rand.nextInt( 3 ) + 1 : rand.nextInt( 2 ) + 1;
            // Each branch checks its team against the size limit. A full team jumps back to the
            // loop test through continue and draws again, without touching the board.
            if ( selectedTeam == 1 ) {
                if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Red" ).getSize() < GameManager.getGameManager().getConfig().getTeamSize() ) {
                    // The add comes before the broadcast because the message reads getEntryTeam
                    // for the team's display name and prefix. Built before the add, that lookup
                    // would return null.
                    GameManager.getGameManager().getScoreboardManager().addEntryToTeam( "Red", player.getName() );
                    // The join announcement goes to every player in the game world, not only to
                    // the new teammates.
                    for ( Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers() )
                        worldPlayer.sendMessage( Lang.TEAMS_JOINED.replace( "%player%", playerName ).replace( "%team%", GameManager.getGameManager().getTeamPlayerPrefix( player.getName() ) + GameManager.getGameManager().getEntryTeam( player.getName() ).getDisplayName() ) );
                } else
                    continue;
            } else if ( selectedTeam == 2 ) {
                // Same steps as red, for the "Light blue" team.
                if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Light blue" ).getSize() < GameManager.getGameManager().getConfig().getTeamSize() ) {
                    GameManager.getGameManager().getScoreboardManager().addEntryToTeam( "Light blue", player.getName() );
                    for ( Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers() )
                        worldPlayer.sendMessage( Lang.TEAMS_JOINED.replace( "%player%", playerName ).replace( "%team%", GameManager.getGameManager().getTeamPlayerPrefix( player.getName() ) + GameManager.getGameManager().getEntryTeam( player.getName() ).getDisplayName() ) );
                } else
                    continue;
            } else if ( selectedTeam == 3 ) {
                // Same steps for "Black", which can only be drawn when three or more teams are
                // configured.
                if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Black" ).getSize() < GameManager.getGameManager().getConfig().getTeamSize() ) {
                    GameManager.getGameManager().getScoreboardManager().addEntryToTeam( "Black", player.getName() );
                    for ( Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers() )
                        worldPlayer.sendMessage( Lang.TEAMS_JOINED.replace( "%player%", playerName ).replace( "%team%", GameManager.getGameManager().getTeamPlayerPrefix( player.getName() ) + GameManager.getGameManager().getEntryTeam( player.getName() ).getDisplayName() ) );
                } else
                    continue;
            } else if ( selectedTeam == 4 ) {
                // Same steps for "White", drawn when four or more teams are configured.
                if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "White" ).getSize() < GameManager.getGameManager().getConfig().getTeamSize() ) {
                    GameManager.getGameManager().getScoreboardManager().addEntryToTeam( "White", player.getName() );
                    for ( Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers() )
                        worldPlayer.sendMessage( Lang.TEAMS_JOINED.replace( "%player%", playerName ).replace( "%team%", GameManager.getGameManager().getTeamPlayerPrefix( player.getName() ) + GameManager.getGameManager().getEntryTeam( player.getName() ).getDisplayName() ) );
                } else
                    continue;
            } else if ( selectedTeam == 5 ) {
                // Same steps for "Blue", drawn when five or more teams are configured.
                if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Blue" ).getSize() < GameManager.getGameManager().getConfig().getTeamSize() ) {
                    GameManager.getGameManager().getScoreboardManager().addEntryToTeam( "Blue", player.getName() );
                    for ( Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers() )
                        worldPlayer.sendMessage( Lang.TEAMS_JOINED.replace( "%player%", playerName ).replace( "%team%", GameManager.getGameManager().getTeamPlayerPrefix( player.getName() ) + GameManager.getGameManager().getEntryTeam( player.getName() ).getDisplayName() ) );
                } else
                    continue;
            } else if ( selectedTeam == 6 ) {
                // Same steps for "Cyan", drawn when six or more teams are configured.
                if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Cyan" ).getSize() < GameManager.getGameManager().getConfig().getTeamSize() ) {
                    GameManager.getGameManager().getScoreboardManager().addEntryToTeam( "Cyan", player.getName() );
                    for ( Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers() )
                        worldPlayer.sendMessage( Lang.TEAMS_JOINED.replace( "%player%", playerName ).replace( "%team%", GameManager.getGameManager().getTeamPlayerPrefix( player.getName() ) + GameManager.getGameManager().getEntryTeam( player.getName() ).getDisplayName() ) );
                } else
                    continue;
            } else if ( selectedTeam == 7 ) {
                // Same steps for "Purple", drawn when seven or more teams are configured.
                if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Purple" ).getSize() < GameManager.getGameManager().getConfig().getTeamSize() ) {
                    GameManager.getGameManager().getScoreboardManager().addEntryToTeam( "Purple", player.getName() );
                    for ( Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers() )
                        worldPlayer.sendMessage( Lang.TEAMS_JOINED.replace( "%player%", playerName ).replace( "%team%", GameManager.getGameManager().getTeamPlayerPrefix( player.getName() ) + GameManager.getGameManager().getEntryTeam( player.getName() ).getDisplayName() ) );
                } else
                    continue;
            } else if ( selectedTeam == 8 ) {
                // Same steps for "Pink", drawn when eight or more teams are configured.
                if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Pink" ).getSize() < GameManager.getGameManager().getConfig().getTeamSize() ) {
                    GameManager.getGameManager().getScoreboardManager().addEntryToTeam( "Pink", player.getName() );
                    for ( Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers() )
                        worldPlayer.sendMessage( Lang.TEAMS_JOINED.replace( "%player%", playerName ).replace( "%team%", GameManager.getGameManager().getTeamPlayerPrefix( player.getName() ) + GameManager.getGameManager().getEntryTeam( player.getName() ).getDisplayName() ) );
                } else
                    continue;
            } else if ( selectedTeam == 9 ) {
                // Same steps for "Gray", drawn when nine or more teams are configured.
                if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Gray" ).getSize() < GameManager.getGameManager().getConfig().getTeamSize() ) {
                    GameManager.getGameManager().getScoreboardManager().addEntryToTeam( "Gray", player.getName() );
                    for ( Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers() )
                        worldPlayer.sendMessage( Lang.TEAMS_JOINED.replace( "%player%", playerName ).replace( "%team%", GameManager.getGameManager().getTeamPlayerPrefix( player.getName() ) + GameManager.getGameManager().getEntryTeam( player.getName() ).getDisplayName() ) );
                } else
                    continue;
            } else if ( selectedTeam == 10 ) {
                // Same steps for "Green", drawn when ten or more teams are configured.
                if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Green" ).getSize() < GameManager.getGameManager().getConfig().getTeamSize() ) {
                    GameManager.getGameManager().getScoreboardManager().addEntryToTeam( "Green", player.getName() );
                    for ( Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers() )
                        worldPlayer.sendMessage( Lang.TEAMS_JOINED.replace( "%player%", playerName ).replace( "%team%", GameManager.getGameManager().getTeamPlayerPrefix( player.getName() ) + GameManager.getGameManager().getEntryTeam( player.getName() ).getDisplayName() ) );
                } else
                    continue;
            } else if ( selectedTeam == 11 ) {
                // Same steps for "Orange", drawn when eleven or twelve teams are configured.
                if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Orange" ).getSize() < GameManager.getGameManager().getConfig().getTeamSize() ) {
                    GameManager.getGameManager().getScoreboardManager().addEntryToTeam( "Orange", player.getName() );
                    for ( Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers() )
                        worldPlayer.sendMessage( Lang.TEAMS_JOINED.replace( "%player%", playerName ).replace( "%team%", GameManager.getGameManager().getTeamPlayerPrefix( player.getName() ) + GameManager.getGameManager().getEntryTeam( player.getName() ).getDisplayName() ) );
                } else
                    continue;
            } else if ( selectedTeam == 12 )
                if ( GameManager.getGameManager().getScoreboardManager().getMainBoard().getTeam( "Yellow" ).getSize() < GameManager.getGameManager().getConfig().getTeamSize() ) {
                    // Same steps for "Yellow", which the draw can reach only when exactly twelve
                    // teams are configured.
                    GameManager.getGameManager().getScoreboardManager().addEntryToTeam( "Yellow", player.getName() );
                    for ( Player worldPlayer : GameManager.getGameManager().getWorld().getPlayers() )
                        worldPlayer.sendMessage( Lang.TEAMS_JOINED.replace( "%player%", playerName ).replace( "%team%", GameManager.getGameManager().getTeamPlayerPrefix( player.getName() ) + GameManager.getGameManager().getEntryTeam( player.getName() ).getDisplayName() ) );
                } else
                    continue;
        }
        // The menu is redrawn after the loop, so it reflects the board however the loop ended.
        updateTeamInventory();
    }

    /**
     * Empties all twelve name lists, then the game manager's players and quit collections, and
     * finally redraws the menu. The redraw rebuilds lists from the scoreboard for any team that
     * still has members. The menu therefore keeps showing those names unless the board teams were
     * emptied too. setTeamInventory must have been called first.
     */
    public static void clearArrayLists() {
        redTeamPlayers.clear();
        lightBlueTeamPlayers.clear();
        blackTeamPlayers.clear();
        whiteTeamPlayers.clear();
        blueTeamPlayers.clear();
        cyanTeamPlayers.clear();
        purpleTeamPlayers.clear();
        pinkTeamPlayers.clear();
        grayTeamPlayers.clear();
        greenTeamPlayers.clear();
        orangeTeamPlayers.clear();
        yellowTeamPlayers.clear();
        // Empties the game manager's player and quit collections in place, so every holder of
        // those same collections sees them emptied.
        GameManager.getGameManager().getPlayers().clear();
        GameManager.getGameManager().getQuit().clear();
        updateTeamInventory();
    }

    /**
     * Returns the one shared inventory that updateTeamInventory edits in place, so a viewer
     * holding it sees later redraws without fetching it again.
     */
    public static Inventory getTeamInventory() {
        return teamInventory;
    }

    /**
     * Replaces the shared menu. Later redraws write into the new inventory only, and the old one
     * keeps whatever it last showed.
     */
    public static void setTeamInventory( Inventory inv ) {
        teamInventory = inv;
    }
}
