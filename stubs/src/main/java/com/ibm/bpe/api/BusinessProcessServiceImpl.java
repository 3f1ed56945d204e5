/*
 * Stand-in for the business process engine, which can't be had here. It keeps its process
 * instances, activities and custom attributes in an H2 database in memory, in the tables
 * PROCESS_INSTANCE, ACTIVITY and PROCESS_ATTRIBUTE, which the queries name as views. A process
 * instance starts running with one ready task; a task is claimed, its claim cancelled and it is
 * completed, which finishes the instance; an event sent to a running instance is recorded as a
 * finished activity named after the event. A call that the state does not allow is refused.
 */
package com.ibm.bpe.api;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusinessProcessServiceImpl implements BusinessProcessService {
    private static final String NAME = "[A-Za-z_][A-Za-z0-9_]*";
    /** A view named in a query clause, as VIEW.COLUMN. */
    private static final Pattern VIEW_COLUMN = Pattern.compile("\\b(" + NAME + ")\\.[A-Za-z_]");
    /** A select clause: VIEW.COLUMN items, comma-separated, with DISTINCT before them at most. */
    private static final String ITEM = NAME + "\\." + NAME;
    private static final Pattern SELECT_CLAUSE = Pattern.compile(
            "(?i)\\s*(DISTINCT\\s+)?" + ITEM + "(\\s*,\\s*" + ITEM + ")*\\s*");
    private final Connection db;
    private long lastId;

    public BusinessProcessServiceImpl() throws SQLException {
        db = DriverManager.getConnection("jdbc:h2:mem:");
        try (Statement s = db.createStatement()) {
            s.execute("CREATE TABLE PROCESS_INSTANCE(PIID VARCHAR PRIMARY KEY, NAME VARCHAR, STATE INT)");
            s.execute("CREATE TABLE ACTIVITY(AIID VARCHAR PRIMARY KEY, PIID VARCHAR, NAME VARCHAR, STATE INT,"
                    + " INPUT JAVA_OBJECT, OUTPUT JAVA_OBJECT)");
            s.execute("CREATE TABLE PROCESS_ATTRIBUTE(PIID VARCHAR, NAME VARCHAR, \"VALUE\" VARCHAR, PRIMARY KEY(PIID, NAME))");
        }
    }

    public synchronized PIID initiate(String template, ClientObjectWrapper input) throws SQLException {
        PIID piid = new PIID(PIID.PREFIX + ++lastId);
        update("INSERT INTO PROCESS_INSTANCE VALUES(?, ?, ?)", piid.toString(), template, ProcessInstanceData.STATE_RUNNING);
        addActivity(piid.toString(), template, ActivityInstanceData.STATE_READY, input);
        return piid;
    }

    public synchronized ActivityInstanceData getActivityInstance(String aiid) throws SQLException {
        return new ActivityInstanceData(state("ACTIVITY", "AIID", aiid));
    }

    /** Every process instance that this engine starts is a top-level one. */
    public synchronized ProcessInstanceData getProcessInstance(PIID piid) throws SQLException {
        state("PROCESS_INSTANCE", "PIID", piid.toString());
        return new ProcessInstanceData(piid);
    }

    public synchronized ClientObjectWrapper getInputMessage(AIID aiid) throws SQLException {
        return (ClientObjectWrapper) column("ACTIVITY", "AIID", aiid.toString(), "INPUT");
    }

    public synchronized void claim(String aiid) throws SQLException {
        change("ACTIVITY", "AIID", aiid, ActivityInstanceData.STATE_READY, ActivityInstanceData.STATE_CLAIMED);
    }

    public synchronized void cancelClaim(String aiid) throws SQLException {
        change("ACTIVITY", "AIID", aiid, ActivityInstanceData.STATE_CLAIMED, ActivityInstanceData.STATE_READY);
    }

    public synchronized void complete(String aiid, ClientObjectWrapper output) throws SQLException {
        change("ACTIVITY", "AIID", aiid, ActivityInstanceData.STATE_CLAIMED, ActivityInstanceData.STATE_FINISHED);
        update("UPDATE ACTIVITY SET OUTPUT=? WHERE AIID=?", output, aiid);
        update("UPDATE PROCESS_INSTANCE SET STATE=? WHERE PIID=(SELECT PIID FROM ACTIVITY WHERE AIID=?)",
                ProcessInstanceData.STATE_FINISHED, aiid);
    }

    public synchronized void forceTerminate(String piid) throws SQLException {
        change("PROCESS_INSTANCE", "PIID", piid, ProcessInstanceData.STATE_RUNNING, ProcessInstanceData.STATE_TERMINATED);
        update("UPDATE ACTIVITY SET STATE=? WHERE PIID=? AND STATE IN (?, ?)", ActivityInstanceData.STATE_TERMINATED, piid,
                ActivityInstanceData.STATE_READY, ActivityInstanceData.STATE_CLAIMED);
    }

    public synchronized void sendMessage(String piid, String operation, ClientObjectWrapper message) throws SQLException {
        require("PROCESS_INSTANCE", "PIID", piid, ProcessInstanceData.STATE_RUNNING);
        addActivity(piid, operation, ActivityInstanceData.STATE_FINISHED, message);
    }

    public synchronized void setCustomAttribute(PIID piid, String name, String value) throws SQLException {
        state("PROCESS_INSTANCE", "PIID", piid.toString());
        update("MERGE INTO PROCESS_ATTRIBUTE KEY(PIID, NAME) VALUES(?, ?, ?)", piid.toString(), name, value);
    }

    /** No column here holds a time, so the time zone changes no value. */
    public synchronized QueryResultSet query(String selectClause, String whereClause, String orderByClause,
            Integer threshold, TimeZone timeZone) throws SQLException {
        if (!SELECT_CLAUSE.matcher(selectClause).matches()) {
            throw new SQLException("Malformed select clause: " + selectClause);
        }
        Set<String> views = new LinkedHashSet<>();
        Matcher m = VIEW_COLUMN.matcher(selectClause + " " + (whereClause == null ? "" : whereClause));
        while (m.find()) {
            views.add(m.group(1).toUpperCase());
        }
        List<String> conditions = new ArrayList<>();
        String first = views.iterator().next();
        for (String view : views) {
            if (!view.equals(first)) {
                conditions.add(first + ".PIID=" + view + ".PIID");
            }
        }
        if (whereClause != null) {
            conditions.add("(" + whereClause + ")");
        }
        String sql = "SELECT " + selectClause + " FROM " + String.join(", ", views)
                + (conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions))
                + (orderByClause == null ? "" : " ORDER BY " + orderByClause);
        try (PreparedStatement s = prepare(sql)) {
            if (threshold != null) {
                s.setMaxRows(threshold);
            }
            List<Object[]> rows = new ArrayList<>();
            try (ResultSet rs = s.executeQuery()) {
                int columns = rs.getMetaData().getColumnCount();
                while (rs.next()) {
                    Object[] row = new Object[columns];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = rs.getObject(i + 1);
                    }
                    rows.add(row);
                }
            }
            return new QueryResultSet(rows);
        }
    }

    private void addActivity(String piid, String name, int state, ClientObjectWrapper input) throws SQLException {
        update("INSERT INTO ACTIVITY(AIID, PIID, NAME, STATE, INPUT) VALUES(?, ?, ?, ?, ?)",
                AIID.PREFIX + ++lastId, piid, name, state, input);
    }

    /** Moves the row with the id from one state to another, refusing it in any other state. */
    private void change(String table, String idColumn, String id, int from, int to) throws SQLException {
        require(table, idColumn, id, from);
        update("UPDATE " + table + " SET STATE=? WHERE " + idColumn + "=?", to, id);
    }

    private void require(String table, String idColumn, String id, int state) throws SQLException {
        int current = state(table, idColumn, id);
        if (current != state) {
            throw new IllegalStateException(id + " is in state " + current + ", which does not allow this");
        }
    }

    private int state(String table, String idColumn, String id) throws SQLException {
        return (Integer) column(table, idColumn, id, "STATE");
    }

    /** The column of the row with the id; an id that does not exist is refused. */
    private Object column(String table, String idColumn, String id, String column) throws SQLException {
        try (PreparedStatement s = prepare("SELECT " + column + " FROM " + table + " WHERE " + idColumn + "=?", id);
             ResultSet rs = s.executeQuery()) {
            if (!rs.next()) {
                throw new IllegalArgumentException("No " + table + " has the id " + id);
            }
            return rs.getObject(1);
        }
    }

    private int update(String sql, Object... values) throws SQLException {
        try (PreparedStatement s = prepare(sql, values)) {
            return s.executeUpdate();
        }
    }

    private PreparedStatement prepare(String sql, Object... values) throws SQLException {
        PreparedStatement s = db.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            s.setObject(i + 1, values[i]);
        }
        return s;
    }
}
