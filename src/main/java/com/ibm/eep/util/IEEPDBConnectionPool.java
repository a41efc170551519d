package com.ibm.eep.util;

import com.ibm.eep.exceptions.EEPDBException;

import java.sql.Connection;

/**
 * Database Connection Pool interface
 * 
 */
public interface IEEPDBConnectionPool {

    /**
     * get a jdbc connection object for the DB =dbName from the connection pool
     * 
     * @param dbName
     * @return Connection
     */
    public Connection getDBConnection(String dbName) throws EEPDBException;

    /**
     * get a jdbc connection object from the connection pool for the default DB
     * 
     * @return Connection
     */
    public Connection getDBConnection() throws EEPDBException;

    /**
     * inform the JDBC connection pool to add a new DB Definition to its internal
     * repository
     * 
     * @param dbinfo
     * @param isDefaultDB
     */
    public void addOrUpdateDatabaseDef(IEEPDatabaseInfo dbinfo, boolean isDefaultDB) throws EEPDBException;

    /**
     * Inform the connection pool to remove db def from the repository
     * 
     * @param dbinfo
     */
    public void removeDatabaseDef(IEEPDatabaseInfo dbinfo) throws EEPDBException;

    /**
     * removes all connections from the repository and cleans resources
     * @throws EEPDBException
     */
    public void removeAllConnections() throws EEPDBException;
}
