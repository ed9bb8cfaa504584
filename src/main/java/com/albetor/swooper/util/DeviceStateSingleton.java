/*
 * Holds one eagerly created process-wide instance through which callers share the current Game,
 * stored by setGame and read back by getGame.
 */
package com.albetor.swooper.util;

import com.albetor.swooper.entities.Game;

public class DeviceStateSingleton {

    private static DeviceStateSingleton ourInstance = new DeviceStateSingleton();
    private Game game;

    public static DeviceStateSingleton getInstance() {
        return ourInstance;
    }

    private DeviceStateSingleton() {
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }
}
