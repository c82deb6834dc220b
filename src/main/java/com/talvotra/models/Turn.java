package com.talvotra.models;

import com.google.gson.annotations.SerializedName;

public class Turn {

    /**
     * JSON keys differ from the field names: "turn" fills turnServer, "username" fills
     * turnUserName and "password" fills turnPassword. Renaming a key stops that field from being
     * filled.
     */
    @SerializedName("turn")
    public String turnServer;

    @SerializedName("username")
    public String turnUserName;

    @SerializedName("password")
    public String turnPassword;

    /**
     * @return The TurnServer
     */
    public String getTurnServer() {
        return turnServer;
    }

    /**
     * @param turnServer The Turn Server
     */
    public void setTurnServer(final String turnServer) {
        this.turnServer = turnServer;
    }

    /**
     * @return The TurnUserName
     */
    public String getTurnUserName() {
        return turnUserName;
    }

    /**
     * @param turnUserName The TurnUserName
     */
    public void setTurnUserName(final String turnUserName) {
        this.turnUserName = turnUserName;
    }

    /**
     * @return The TurnPassword
     */
    public String getTurnPassword() {
        return turnPassword;
    }

    /**
     * @param turnPassword The TurnPassword
     */
    public void setTurnPassword(final String turnPassword) {
        this.turnPassword = turnPassword;
    }

    /**
     * To set Turn Server.
     *
     * @param turnValue   Turn server
     * @param userNameval Turn user name
     * @param passwordVal Turn password
     */
    public Turn(final String turnValue, final String userNameval, final String passwordVal) {
        // Stored as given, in the order server, user name, password. All three are Strings, so
        // swapped arguments compile.
        this.turnServer = turnValue;
        this.turnUserName = userNameval;
        this.turnPassword = passwordVal;
    }
}
