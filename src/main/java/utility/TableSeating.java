/*
 * Holds a map from seat number to Card, a player count and a maximum player count as plain fields.
 * The setters store values without checking them against each other.
 */
package utility;

import java.util.Map;

public class TableSeating {
    private Map<Integer, Card> seatMap;
    private int playerCount;
    private int maxPlayers;

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public Map<Integer, Card> getSeatMap() {
        return seatMap;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public void setSeatMap(Map<Integer, Card> seatMap) {

        this.seatMap = seatMap;
    }
}
