/*
 * Stand-in for the process engine's query result, which can't be had here: the rows of a query,
 * taken whole so that they can be handed to a remote caller.
 */
package com.ibm.bpe.api;

import java.io.Serializable;
import java.util.List;

public class QueryResultSet implements Serializable {
    private static final long serialVersionUID = 1L;
    private final List<Object[]> rows;
    private int row = -1;

    QueryResultSet(List<Object[]> rows) {
        this.rows = rows;
    }

    /** Moves to the next row; false when there is none. */
    public boolean next() {
        return ++row < rows.size();
    }

    public int size() {
        return rows.size();
    }

    /**
     * @param column The column, counted from 1.
     * @return The id that the column of the current row holds, a PIID or an AIID.
     */
    public OID getOID(int column) {
        String id = (String) rows.get(row)[column - 1];
        return id.startsWith(PIID.PREFIX) ? new PIID(id) : new AIID(id);
    }
}
