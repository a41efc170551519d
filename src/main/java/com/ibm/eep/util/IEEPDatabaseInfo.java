package com.ibm.eep.util;

/**
 * Interface for JDBC connection pool to access DB Definition for its internal
 * repository
 * 
 */
public interface IEEPDatabaseInfo {

    /**
     * Definitions reach the pool through addOrUpdateDatabaseDef and removeDatabaseDef.
     */
    public String getDbName();

    public String getDBConnectionDescriptor();

    public String getUserName();

    public String getPassword();

    public String getDriverName();

}
