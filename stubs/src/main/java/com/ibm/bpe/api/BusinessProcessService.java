/*
 * Stand-in for the business process engine's interface, which can't be had here: the calls that
 * the workflow manager makes. BusinessProcessServiceImpl implements it. Ids are given as strings
 * or as PIID and AIID objects.
 */
package com.ibm.bpe.api;

import java.sql.SQLException;
import java.util.TimeZone;

public interface BusinessProcessService {

    /** Starts a running process instance from the template, with one ready task holding the input. */
    PIID initiate(String template, ClientObjectWrapper input) throws SQLException;

    ActivityInstanceData getActivityInstance(String aiid) throws SQLException;

    ProcessInstanceData getProcessInstance(PIID piid) throws SQLException;

    ClientObjectWrapper getInputMessage(AIID aiid) throws SQLException;

    void claim(String aiid) throws SQLException;

    void cancelClaim(String aiid) throws SQLException;

    void complete(String aiid, ClientObjectWrapper output) throws SQLException;

    void forceTerminate(String piid) throws SQLException;

    /** Sends the running process instance the message of the named operation. */
    void sendMessage(String piid, String operation, ClientObjectWrapper message) throws SQLException;

    /** Writes the named custom attribute of the process instance, replacing any value it had. */
    void setCustomAttribute(PIID piid, String name, String value) throws SQLException;

    /**
     * Runs SELECT selectClause FROM the views that the select and where clauses name as
     * VIEW.COLUMN, joined on PIID, WHERE whereClause ORDER BY orderByClause; each clause may be
     * null but the select clause. At most threshold rows, where threshold is not null.
     */
    QueryResultSet query(String selectClause, String whereClause, String orderByClause, Integer threshold, TimeZone timeZone) throws SQLException;
}
