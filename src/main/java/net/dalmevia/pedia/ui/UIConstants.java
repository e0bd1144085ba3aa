package net.dalmevia.pedia.ui;

public class UIConstants {
    /**
     * Server used by the QueryManager and by the TEST button's connection.
     */
    public static final String DATABASE_SERVER = "192.168.0.2";
}
