package com.ucweb.model;

/**
 * Tab model.
 */
public final class TabRecord {
    /** Item descriptor. */
    public int id = -1;
    /** Item title. */
    public String title = null;
    /** Item URL. */
    public String url = null;
    /** Item type. */
    public int type = -1;
    /** Item state. */
    public int state = -1;
}
