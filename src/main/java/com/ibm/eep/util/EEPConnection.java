/*
 * Keeps a bounded set of JDBC connections to one database and lends them out behind a wrapper.
 * getConnection goes through checkOut. checkOut reuses an idle connection, or opens a new one
 * while the count is under the limit, or else blocks on this object's monitor. The wrapper's
 * close() commits and calls checkIn, and any SQLException inside the wrapper calls
 * expireConnection. Both of these wake blocked borrowers with notifyAll. The two sets and the
 * count are changed only while this object's monitor is held. cleanup closes everything and resets
 * the count, after which the pool can lend again.
 */
package com.ibm.eep.util;

import com.ibm.eep.exceptions.EEPDBException;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class EEPConnection {
    /**
     * Milliseconds that cleanup waits for borrowed connections to come back; 5000 means at most
     * five seconds.
     */
    private static final long DEFAULT_TIMEOUT = 5000;
    // the single database info for this managed connection
    private IEEPDatabaseInfo dbInfo = null;
    // the max number of connections that the pool can create
    private int maxNumConnections = 0;
    /**
     * Open physical connections counted against maxNumConnections, idle or borrowed. It rises on
     * each create, falls when a connection is expired while in use or found closed while idle, and
     * is reset to 0 by cleanup.
     */
    private int numConnectionsCreated = 0;
    // already taken connections
    private HashSet connectionsInUse = new HashSet();
    /**
     * Idle physical connections given back through checkIn. Every move between the two sets
     * removes the connection from one set before adding it to the other.
     */
    private HashSet availableConnections = new HashSet();

    /**
     * No connection is opened here; the first is created lazily by checkOut. A maxConnections of 0
     * or less leaves checkOut nothing to create, so it waits until a connection is checked in.
     */
    public EEPConnection(IEEPDatabaseInfo dbInfo, int maxConnections) {
        this.dbInfo = dbInfo;
        this.maxNumConnections = maxConnections;
    }

    /**
     * Every failure of checkOut, whether from the driver, from loading the driver class or from an
     * interrupted wait, reaches the caller as an EEPDBException that keeps the cause and its
     * message.
     */
    public Connection getConnection() throws EEPDBException {
        try {
            return checkOut();
        } catch (Exception e) {
            throw new EEPDBException(e.getMessage(), e);
        }
    }

    /**
     * Closes every connection of this pool, idle and borrowed, so the pool can start again from
     * empty. wait() releases this monitor so holders can still check in. It waits only once: any
     * single checkIn or expiry or the 5 second timeout ends it, and connections still borrowed then
     * are closed under their users. An interrupt just ends the wait early.
     */
    public synchronized void cleanup() throws EEPDBException {
        // Close errors are collected as messages rather than thrown, so one failing close does not
        // stop the rest from being closed and removed.
        LinkedList exceptions = new LinkedList();
        try {
            // With nothing borrowed there is no one to wait for, so cleanup goes straight to
            // closing.
            if (!connectionsInUse.isEmpty()) {
                wait(DEFAULT_TIMEOUT);
            }
        } catch (InterruptedException e) {
        }
        // Idle connections are closed first, and iter.remove() empties the set as it goes.
        Iterator iter = availableConnections.iterator();
        Connection con = null;
        while (iter.hasNext()) {
            con = (Connection) iter.next();
            try {
                con.close();
            } catch (Exception e) {
                exceptions.addLast(e.getMessage());
            }
            iter.remove();
            con = null;
        }
        // Borrowed connections are closed next even if their wrappers are still held. Such a
        // wrapper still holds the physical connection, so its next call goes to a closed
        // connection.
        iter = connectionsInUse.iterator();
        while (iter.hasNext()) {
            con = (Connection) iter.next();
            try {
                con.close();
            } catch (Exception e) {
                exceptions.addLast(e.getMessage());
            }
            iter.remove();
            con = null;
        }
        // The count starts again from 0 to match the now empty sets, so checkOut can open up to
        // maxNumConnections new connections.
        numConnectionsCreated = 0;
        System.gc();
        // Thrown only after every connection has been tried. The message is the LinkedList's
        // toString of the collected messages, e.g. [msg1, msg2].
        if (!exceptions.isEmpty()) {
            throw new EEPDBException(exceptions.toString());
        }
    }

    /**
     * Only isClosed() is checked; no round trip to the database is made.
     */
    private boolean isValid(Connection connection) throws SQLException {
        return !connection.isClosed();
    }

    /**
     * Order: reuse an idle connection, else open a new one while under the limit, else block until
     * one is checked in or expired. Runs under this object's monitor; wait() releases it so checkIn
     * can proceed.
     */
    private synchronized Connection checkOut()
            throws Exception {
        Connection connection = null;
        // First we check if there is any available connection
        if (!availableConnections.isEmpty()) {
            // A null here can still leave room for the create branch below, because closed idle
            // connections are dropped and the count lowered on the way. Example: limit 3, 3
            // created, and the single idle one is closed. It is dropped, the count goes to 2, and
            // 2 < 3 lets a new one be opened.
            connection = getValidAvailableConnection();
            if (connection != null) {
                return new EEPSQLConnection(connection);
            }
        }
        // Check if the limit has been reached
        if (numConnectionsCreated < maxNumConnections) {
            // A newly created connection goes straight into the in-use set and never passes
            // through availableConnections.
            connection = createNewConnection();
            connectionsInUse.add(connection);
            numConnectionsCreated++;
            // Auto-commit is switched off on every lend, new or reused, so work done through the
            // wrapper becomes permanent only through commit(), which close() also calls.
            initialize(connection);
        } else {
            try {
                // Wait until a connection is returned to the pool or an expired one frees a slot
                while (availableConnections.isEmpty() && numConnectionsCreated >= maxNumConnections) {
                    // Both conditions are re-checked after each wake-up, because notifyAll wakes
                    // every waiter and another may take the freed connection or slot first. The
                    // loop ends once an idle connection exists or an expiry has brought the count
                    // under the limit.
                    wait();
                }
            } catch (InterruptedException e) {
                // An interrupted wait is passed on, and getConnection turns it into an
                // EEPDBException.
                throw e;
            }
            // Reached either with an idle connection to reuse or with a free slot; if every idle
            // one proves closed, null falls through to creating a new one.
            connection = getValidAvailableConnection();
            // If we still didn't find a valid connection, create a new one
            if (connection == null) {
                // Example: limit 2, both borrowed, and one caller waiting. A borrower's call fails
                // and its connection is expired, so the count drops to 1. The waiter wakes with no
                // idle connection, gets null above and opens a new one, bringing the count back to
                // 2.
                connection = createNewConnection();
                connectionsInUse.add(connection);
                numConnectionsCreated++;
                initialize(connection);
            }
        }
        // Every lend gets a fresh wrapper, so a wrapper that an earlier borrower closed cannot
        // reach this physical connection.
        return new EEPSQLConnection(connection);
    }

    /**
     * Takes idle connections one by one in HashSet iteration order, so which one is reused is
     * unspecified. Each is removed before it is checked. A closed one is dropped and lowers the
     * count. An open one moves to the in-use set and has auto-commit switched off. Returns null
     * once the set runs out without an open one. Called only from checkOut, which holds the
     * monitor.
     */
    private Connection getValidAvailableConnection()
            throws Exception {
        Connection connection = null;
        Iterator iter = availableConnections.iterator();
        while (iter.hasNext()) {
            connection = (Connection) iter.next();
            iter.remove();
            // If the connection is still valid, use it
            if (isValid(connection)) {
                connectionsInUse.add(connection);
                initialize(connection);
                return connection;
            } else {
                // it will be recreated if necessary in the flow above
                numConnectionsCreated--;
                connection = null;
            }
        }
        return null;
    }

    /**
     * Loads the driver class named by dbInfo, then opens a new physical connection with its
     * descriptor, user name and password. Failures such as an unknown driver class or a refused
     * login propagate to checkOut.
     */
    private Connection createNewConnection()
            throws Exception {
        Class.forName(dbInfo.getDriverName());
        return DriverManager.getConnection(dbInfo.getDBConnectionDescriptor(), dbInfo.getUserName(),
                dbInfo.getPassword());
    }

    /**
     * The only per-lend reset: any other setting a borrower changes stays on the physical
     * connection for the next borrower.
     */
    private void initialize(Connection con) throws Exception {
        con.setAutoCommit(false);
    }

    // This one returns the connection to the pool
    private synchronized void checkIn(Connection connection) {
        // Reached from the wrapper's close() after a successful commit. The connection is put back
        // without being checked, and checkOut's isValid test catches a closed one later.
        connectionsInUse.remove(connection);
        availableConnections.add(connection);
        // Inform those who is waiting a connection has been freed
        notifyAll();
    }

    /**
     * Drops a connection that raised an error: it leaves the in-use set and frees a slot under the
     * limit. Only a connection still in use frees a slot, so expiring it again (as the wrapper's
     * close() does after an error) is not counted twice. Errors from close are ignored, since the
     * connection is being discarded anyway. Waiters are notified, so a thread blocked in checkOut
     * can open a new connection in the freed slot.
     */
    private synchronized void expireConnection(Connection connection) {
        if (connectionsInUse.remove(connection))
            numConnectionsCreated--;
        notifyAll();
        try {
            connection.close();
            connection = null;
        } catch (SQLException e) {
        }
    }

    /**
     * Handed to callers in place of the physical connection. close() sets con to null after the
     * check-in, and from then on every method fails with "Connection expired". Any SQLException
     * from the physical connection expires it in the pool before being rethrown, so it is dropped
     * rather than returned. This includes errors caused by the caller, such as invalid SQL passed
     * to prepareStatement.
     */
    class EEPSQLConnection implements Connection {
        /**
         * The borrowed physical connection; it is null once close() has checked it in, which is
         * what every method's expired check tests. expireConnection cannot clear it, so after an
         * error the wrapper keeps forwarding to the closed physical connection.
         */
        private Connection con = null;

        public EEPSQLConnection(Connection con) {
            this.con = con;
        }

        @Override
        public void clearWarnings() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                con.clearWarnings();
            } catch (SQLException e) {
                // expireConnection needs the outer pool's monitor, so this step waits while
                // another thread is inside checkOut or cleanup, though not while one is parked in
                // wait(). Only SQLException is caught, so runtime exceptions pass through without
                // expiring anything.
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * Commits before giving the connection back, since auto-commit is off. If commit throws,
         * commit() has already expired the connection and checkIn is skipped, so a failed close
         * never puts it back in the pool.
         */
        @Override
        public void close() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            commit();
            EEPConnection.this.checkIn(con);
            // Clearing con after checkIn makes a second close() throw "Connection expired" instead
            // of checking the same connection in twice.
            con = null;
        }

        /**
         * The exception the caller sees is the driver's own, rethrown unwrapped after the expiry.
         */
        @Override
        public void commit() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                con.commit();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * The statement is the driver's own, not wrapped. SQL errors raised later while executing
         * it do not pass through this class and never expire the connection.
         */
        @Override
        public Statement createStatement() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.createStatement();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * A type, concurrency or holdability value the driver rejects with SQLException also
         * expires the connection.
         */
        @Override
        public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
                throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.createStatement(resultSetType, resultSetConcurrency);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * Reports false right after checkout, since initialize switches auto-commit off on every
         * lend, unless the borrower has changed it since.
         */
        @Override
        public boolean getAutoCommit() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.getAutoCommit();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public String getCatalog() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.getCatalog();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public int getHoldability() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.getHoldability();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * The metadata object comes from the physical connection, and calls made on it later do
         * not go through this wrapper.
         */
        @Override
        public DatabaseMetaData getMetaData() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.getMetaData();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public int getTransactionIsolation() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.getTransactionIsolation();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public Map getTypeMap() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.getTypeMap();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public SQLWarning getWarnings() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.getWarnings();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * After close() this throws "Connection expired" rather than returning true, because con
         * is null by then. While borrowed it reports the physical connection's state.
         */
        @Override
        public boolean isClosed() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.isClosed();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public boolean isReadOnly() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.isReadOnly();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public String nativeSQL(String sql) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.nativeSQL(sql);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * The returned CallableStatement is not wrapped, so only errors raised while preparing it
         * reach the pool.
         */
        @Override
        public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency,
                int resultSetHoldability) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
                throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.prepareCall(sql, resultSetType, resultSetConcurrency);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public CallableStatement prepareCall(String sql) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.prepareCall(sql);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency,
                int resultSetHoldability) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
                throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.prepareStatement(sql, resultSetType, resultSetConcurrency);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.prepareStatement(sql, autoGeneratedKeys);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.prepareStatement(sql, columnIndexes);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.prepareStatement(sql, columnNames);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * Prepared statements are not tracked here; neither checkIn nor expiry closes them, so
         * closing them is left to the caller.
         */
        @Override
        public PreparedStatement prepareStatement(String sql) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.prepareStatement(sql);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public void releaseSavepoint(Savepoint savepoint) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                con.releaseSavepoint(savepoint);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * Undoes uncommitted work on the physical connection. Because close() commits, a borrower
         * who wants to discard changes has to call this before close().
         */
        @Override
        public void rollback() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                con.rollback();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public void rollback(Savepoint savepoint) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                con.rollback(savepoint);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * A borrower may turn auto-commit back on. The change lasts only until this connection is
         * lent again, when initialize switches it off.
         */
        @Override
        public void setAutoCommit(boolean autoCommit) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                con.setAutoCommit(autoCommit);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * Unlike auto-commit, the catalog is not reset on check-in or checkout, so the value set
         * here carries over to whoever borrows this physical connection next.
         */
        @Override
        public void setCatalog(String catalog) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                con.setCatalog(catalog);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public void setHoldability(int holdability) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                con.setHoldability(holdability);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * Also kept across check-in: a connection left read-only is lent read-only next time.
         */
        @Override
        public void setReadOnly(boolean readOnly) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                con.setReadOnly(readOnly);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public Savepoint setSavepoint() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.setSavepoint();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public Savepoint setSavepoint(String name) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.setSavepoint(name);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * The isolation level stays on the physical connection after close(), since initialize
         * resets only auto-commit.
         */
        @Override
        public void setTransactionIsolation(int level) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                con.setTransactionIsolation(level);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public void setTypeMap(Map map) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                con.setTypeMap(map);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.createArrayOf(typeName, elements);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public Blob createBlob() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.createBlob();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public Clob createClob() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.createClob();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public NClob createNClob() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.createNClob();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public SQLXML createSQLXML() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.createSQLXML();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.createStruct(typeName, attributes);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public Properties getClientInfo() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.getClientInfo();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public String getClientInfo(String name) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.getClientInfo(name);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * Asks the driver directly. The pool's own isValid tests only isClosed on the physical
         * connection and never calls this wrapper method.
         */
        @Override
        public boolean isValid(int timeout) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.isValid(timeout);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * Connection.setClientInfo declares only SQLClientInfoException, so that type is thrown
         * here with a null map of failed properties. Only that type is caught, so only it expires
         * the connection.
         */
        @Override
        public void setClientInfo(Properties properties) throws SQLClientInfoException {
            if (con == null) {
                throw new SQLClientInfoException("Connection expired", null);
            }
            try {
                con.setClientInfo(properties);
            } catch (SQLClientInfoException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public void setClientInfo(String name, String value) throws SQLClientInfoException {
            if (con == null) {
                throw new SQLClientInfoException("Connection expired", null);
            }
            try {
                con.setClientInfo(name, value);
            } catch (SQLClientInfoException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * The object returned comes from the physical connection. Calls made on it, including
         * close(), bypass this wrapper's check-in and expiry handling.
         */
        @Override
        public <T> T unwrap(Class<T> iface) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.unwrap(iface);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public boolean isWrapperFor(Class<?> iface) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.isWrapperFor(iface);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public void setSchema(String schema) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                con.setSchema(schema);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public String getSchema() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.getSchema();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * The pool's sets and count change only if abort throws. A successful abort leaves the
         * connection in connectionsInUse until close() or cleanup reaches it.
         */
        @Override
        public void abort(Executor executor) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                con.abort(executor);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        /**
         * The timeout set here stays on the physical connection after check-in, like the other
         * settings that initialize does not reset.
         */
        @Override
        public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                con.setNetworkTimeout(executor, milliseconds);
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }

        @Override
        public int getNetworkTimeout() throws SQLException {
            if (con == null) {
                throw new SQLException("Connection expired");
            }
            try {
                return con.getNetworkTimeout();
            } catch (SQLException e) {
                EEPConnection.this.expireConnection(con);
                throw e;
            }
        }
    }

}
