package net.dalmevia.pedia.ui;

public class UIConstants {
    /**
     * Server used by the QueryManager and by the TEST button's connection. The system property
     * pedia.server sets it.
     */
    public static final String DATABASE_SERVER = System.getProperty("pedia.server", "192.168.0.2");
}
