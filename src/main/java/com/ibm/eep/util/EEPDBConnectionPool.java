/*
 * Maps database names to EEPConnection pools, each with the same connection limit, and keeps one
 * optional default database. Every public method is synchronized on this object. A borrower that
 * blocks inside an EEPConnection's wait() releases only that pool's monitor, so calls to this
 * object from other threads block until the borrower returns.
 */
package com.ibm.eep.util;

import com.ibm.eep.exceptions.EEPDBException;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;

public class EEPDBConnectionPool implements IEEPDBConnectionPool {
    /**
     * Each database gets its own limit of this many connections, not a share of one total.
     */
    public static final int DEFAULT_MAX_CONNECTIONS = 3;
    private HashMap connectionsMap = new HashMap();
    private HashMap dbsInfo = new HashMap();
    private EEPConnection defaultConnection = null;
    private IEEPDatabaseInfo defaultDBInfo = null;
    private int maxConnections = DEFAULT_MAX_CONNECTIONS;

    public EEPDBConnectionPool() {
    }

    public EEPDBConnectionPool(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    /**
     * An unknown name fails with "DB <name> doesn't exist". A known name borrows through its
     * EEPConnection and may block there.
     */
    public synchronized Connection getDBConnection(String dbName) throws EEPDBException {
        if (!connectionsMap.containsKey(dbName)) {
            throw new EEPDBException(new StringBuffer("DB ").append(dbName).append(" doesn't exist").toString());
        }
        EEPConnection con = (EEPConnection) connectionsMap.get(dbName);
        return con.getConnection();
    }

    public synchronized Connection getDBConnection() throws EEPDBException {
        if (defaultConnection == null) {
            throw new EEPDBException("Default DB doesn't exist");
        }
        return defaultConnection.getConnection();
    }

    public synchronized void addOrUpdateDatabaseDef(IEEPDatabaseInfo dbInfo, boolean isDefaultDB) throws EEPDBException {
        // If already exists replace it
        if (connectionsMap.containsKey(dbInfo.getDbName())) {
            // The old pool is removed and cleaned up before its replacement is created, so
            // connections still borrowed from it are closed under their users once cleanup's wait
            // ends.
            EEPConnection connection = (EEPConnection) connectionsMap.remove(dbInfo.getDbName());
            connection.cleanup();
            connection = null;
        }
        EEPConnection connection = new EEPConnection(dbInfo, maxConnections);
        connectionsMap.put(dbInfo.getDbName(), connection);
        dbsInfo.put(dbInfo.getDbName(), dbInfo);
        // a default DB is specified
        if (isDefaultDB) {
            defaultDBInfo = dbInfo;
            defaultConnection = connection;
        } // Case that default DB was replaced (i.e. it has the same name but it
        // isn't default anymore)
        else if (defaultDBInfo != null && defaultDBInfo.getDbName().equals(dbInfo.getDbName())) {
            // Example: default "A" is re-added as "A" with isDefaultDB false, so the default is
            // cleared, because the old default pool was just closed.
            defaultDBInfo = null;
            defaultConnection = null;
        }
    }

    public synchronized void removeDatabaseDef(IEEPDatabaseInfo dbInfo) throws EEPDBException {
        if (connectionsMap.containsKey(dbInfo.getDbName())) {
            EEPConnection connection = (EEPConnection) connectionsMap.remove(dbInfo.getDbName());
            connection.cleanup();
            connection = null;
        }
        dbsInfo.remove(dbInfo.getDbName());
        // Removing the default database leaves no default, and getDBConnection() then throws until
        // another database is added as default.
        if (defaultDBInfo != null && defaultDBInfo.getDbName().equals(dbInfo.getDbName())) {
            defaultConnection = null;
            defaultDBInfo = null;
        }
    }

    public synchronized void removeAllConnections() throws EEPDBException {
        // Clean up existing connections
        Iterator iter = connectionsMap.values().iterator();
        EEPConnection con = null;
        while (iter.hasNext()) {
            con = (EEPConnection) iter.next();
            // Each cleanup may wait up to 5 seconds for borrowed connections, and all of it
            // happens while this object's monitor is held.
            con.cleanup();
            iter.remove();
        }
        dbsInfo.clear();
        defaultConnection = null;
        defaultDBInfo = null;
    }
}
