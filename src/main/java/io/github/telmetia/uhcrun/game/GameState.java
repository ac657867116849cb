package io.github.telmetia.uhcrun.game;

/**
 * The stages of one game, from rebuilding the world to the end. Signs and the server list MOTD
 * show the current one.
 */
public enum GameState {
	REBUILDING, LOBBY, STARTING, STARTED, ENDED
}
