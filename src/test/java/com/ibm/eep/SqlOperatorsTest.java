/*
 * Runs the SQL operators and EEPDBConnectionPool against an in-memory H2 database that is created
 * once per class, with a three-row item table and two aliases backed by static methods here.
 * Before each test the global pool in EepUtil is set to null, and the tests then use the pool that
 * getUserDBSConnectionPool returns; after each test its connections are removed and it is set to
 * null again. DbInfo registers D either as the default database or not, and the SQL, SQLArray and
 * Exist_SQL forms depend on that choice. NotingDriver wraps connections to record every statement,
 * so a test can check that the statements get closed. Pool tests use a limit of 1 and a second
 * thread to show that a request waits and then gets a reused connection.
 */
package com.ibm.eep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.eep.exceptions.EepEvaluationException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.util.EEPDBConnectionPool;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.IEEPDatabaseInfo;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The nine SQL operators and the connection pool, run against an in-memory H2 database that this
 * class creates and fills.
 */
public class SqlOperatorsTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so the table
	 * created in createDatabase is still there for every later connection.
	 */
	private static final String URL = "jdbc:h2:mem:eeptest;DB_CLOSE_DELAY=-1";

	/** The caller's side of a database definition. */
	static class DbInfo implements IEEPDatabaseInfo {
		private final String name;

		DbInfo(String name) {
			this.name = name;
		}

		public String getDbName() {
			return name;
		}

		public String getDBConnectionDescriptor() {
			return URL;
		}

		public String getUserName() {
			return "sa";
		}

		public String getPassword() {
			return "";
		}

		public String getDriverName() {
			return "org.h2.Driver";
		}
	}

	/** H2 under the URL jdbc:noted:, keeping every statement that its connections make. */
	public static class NotingDriver extends org.h2.Driver {
		static final List<Statement> STATEMENTS = new ArrayList<>();

		public Connection connect(String url, Properties info) throws SQLException {
			// Returning null for any other URL lets DriverManager pass the request on to the other
			// registered drivers.
			if (!url.equals("jdbc:noted:"))
				return null;
			// The real connection goes to the shared in-memory URL, so noted connections see the
			// same table.
			Connection con = super.connect(URL, info);
			// The proxy implements only Connection and forwards every call; any Statement result,
			// including prepared and callable ones, is recorded.
			return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
					(proxy, method, args) -> {
						Object result = method.invoke(con, args);
						if (result instanceof Statement)
							STATEMENTS.add((Statement) result);
						return result;
					});
		}
	}

	/** Stored procedure NAME_OF(id): one value. */
	public static String nameOf(Connection con, int id) throws SQLException {
		// The statement is closed here, and the method returns null when no row has the id.
		try (PreparedStatement ps = con.prepareStatement("SELECT name FROM item WHERE id = ?")) {
			ps.setInt(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/** Stored procedure NAMES_FROM(id): the names of the rows from id on, as rows. */
	public static ResultSet namesFrom(Connection con, int id) throws SQLException {
		// The statement stays open because the caller reads the returned ResultSet after this
		// method returns.
		PreparedStatement ps = con.prepareStatement("SELECT name FROM item WHERE id >= ? ORDER BY id");
		ps.setInt(1, id);
		return ps.executeQuery();
	}

	@BeforeClass
	public static void createDatabase() throws Exception {
		try (Connection con = DriverManager.getConnection(URL, "sa", "");
				Statement st = con.createStatement()) {
			st.execute("CREATE TABLE item (id INT PRIMARY KEY, name VARCHAR(10), grp VARCHAR(10))");
			try (PreparedStatement ps = con.prepareStatement("INSERT INTO item VALUES (?, ?, ?)")) {
				// Rows (1,a,x), (2,b,x), (3,c,y): MAX(name) is c, and name = grp matches no row.
				Object[][] rows = { { 1, "a", "x" }, { 2, "b", "x" }, { 3, "c", "y" } };
				for (Object[] row : rows) {
					for (int i = 0; i < row.length; i++)
						ps.setObject(i + 1, row[i]);
					ps.executeUpdate();
				}
			}
			// H2 passes the calling connection as the first parameter of the static method, so the
			// SQL calls take only the id.
			st.execute("CREATE ALIAS NAME_OF FOR \"com.ibm.eep.SqlOperatorsTest.nameOf\"");
			st.execute("CREATE ALIAS NAMES_FROM FOR \"com.ibm.eep.SqlOperatorsTest.namesFrom\"");
		}
	}

	@AfterClass
	public static void dropDatabase() throws Exception {
		try (Connection con = DriverManager.getConnection(URL, "sa", "");
				Statement st = con.createStatement()) {
			// SHUTDOWN closes the database and discards the in-memory data, despite the close
			// delay.
			st.execute("SHUTDOWN");
		}
	}

	@Before
	public void freshPool() {
		EepUtil.setUserDBSConnectionPool(null);
	}

	@After
	public void resetPool() throws Exception {
		EepUtil.getUserDBSConnectionPool().removeAllConnections();
		EepUtil.setUserDBSConnectionPool(null);
	}

	private static Object eval(String text) throws Exception {
		ParsedExpression exp = new Eep().parseExpression(text);
		assertEquals(null, exp.checkLegality());
		return exp.getValue();
	}

	/**
	 * Returns the class name with the message, so assertions can test both the kind and the text;
	 * the AssertionError from fail is not caught by the catch.
	 */
	private static String failure(String text) throws Exception {
		try {
			Object value = eval(text);
			fail(text + " gave " + value);
			return null;
		} catch (EepRetriableException | EepEvaluationException e) {
			return e.getClass().getSimpleName() + ": " + e.getMessage();
		}
	}

	@Test
	public void defaultDatabaseOperators() throws Exception {
		// true makes D the default database, which the three operators use because they name no
		// database.
		EepUtil.getUserDBSConnectionPool().addOrUpdateDatabaseDef(new DbInfo("D"), true);
		assertEquals("c", eval("SQL(\"SELECT MAX(name) FROM item\")"));
		assertEquals(Arrays.asList("a", "b", "c"), eval("SQLArray(\"SELECT name FROM item ORDER BY id\")"));
		assertEquals(true, eval("Exist_SQL(\"SELECT id FROM item\")"));
		assertEquals(false, eval("Exist_SQL(\"SELECT id FROM item WHERE name = grp\")"));
	}

	@Test
	public void operatorsCloseTheirStatements() throws Exception {
		// Connections to jdbc:noted: go through NotingDriver, so every statement the operators
		// create gets recorded.
		DriverManager.registerDriver(new NotingDriver());
		EepUtil.getUserDBSConnectionPool().addOrUpdateDatabaseDef(new DbInfo("D") {
			public String getDBConnectionDescriptor() {
				return "jdbc:noted:";
			}
		}, true);
		eval("SQL(\"SELECT 1\")");
		eval("SQLArray(\"SELECT 1\")");
		eval("Exist_SQL(\"SELECT 1\")");
		eval("PS_SQLArray(\"D\", \"SELECT 1\")");
		// One statement per operator call, four in all, and each must be closed once evaluation
		// has returned.
		assertEquals(4, NotingDriver.STATEMENTS.size());
		for (Statement statement : NotingDriver.STATEMENTS)
			assertTrue(statement.toString(), statement.isClosed());
	}

	@Test
	public void preparedStatementOperators() throws Exception {
		// D is not the default here, so the PS_ and SP_ operators name it; the parameters bind in
		// order, id 2 and grp x, which selects row 2, b.
		EepUtil.getUserDBSConnectionPool().addOrUpdateDatabaseDef(new DbInfo("D"), false);
		ParsedExpression exp = new Eep().parseExpression(
				"PS_SQL(\"D\", \"SELECT name FROM item WHERE id = ? AND grp = ?\", 2, g)");
		exp.setVarType("g", "string");
		exp.setVarValue("g", "x");
		assertEquals(null, exp.checkLegality());
		assertEquals("b", exp.getValue());
		assertEquals(Arrays.asList("b", "c"),
				eval("PS_SQLArray(\"D\", \"SELECT name FROM item WHERE id >= ? ORDER BY id\", 2)"));

		exp = new Eep().parseExpression("PS_Exist_SQL(\"D\", \"SELECT id FROM item WHERE grp = ?\", g)");
		exp.setVarType("g", "string");
		exp.setVarValue("g", "y");
		// The same parsed expression is evaluated twice: y matches row 3 and z matches none.
		assertEquals(true, exp.getValue());
		exp.setVarValue("g", "z");
		assertEquals(false, exp.getValue());
	}

	@Test
	public void storedProcedureOperators() throws Exception {
		EepUtil.getUserDBSConnectionPool().addOrUpdateDatabaseDef(new DbInfo("D"), false);
		// NAME_OF(2) gives b, NAMES_FROM(3) returns one row and NAMES_FROM(4) returns none.
		assertEquals("b", eval("SP_SQL(\"D\", \"NAME_OF\", 2)"));
		assertEquals(Arrays.asList("a", "b", "c"), eval("SP_SQLArray(\"D\", \"NAMES_FROM\", 1)"));
		assertEquals(true, eval("SP_Exist_SQL(\"D\", \"NAMES_FROM\", 3)"));
		assertEquals(false, eval("SP_Exist_SQL(\"D\", \"NAMES_FROM\", 4)"));
		// NAMES_FROM(1) returns three rows, which SP_SQL rejects because it needs a single record.
		String error = failure("SP_SQL(\"D\", \"NAMES_FROM\", 1)");
		assertTrue(error, error.contains("StoredProcSQLOperator - Result for this query contains more than one record"));
	}

	/** The inner SQL fails for want of a default database, which is worth a retry. */
	@Test
	public void aRetriableOperandStaysRetriable() throws Exception {
		// D is not the default, so the inner SQL("SELECT 1") throws a retriable error, and each of
		// the nine outer operators must still end in EepRetriableException.
		EepUtil.getUserDBSConnectionPool().addOrUpdateDatabaseDef(new DbInfo("D"), false);
		String[] outers = { "SP_SQL(\"D\", \"NAME_OF\", %s)", "SP_Exist_SQL(\"D\", \"NAMES_FROM\", %s)",
				"SP_SQLArray(\"D\", \"NAMES_FROM\", %s)", "PS_SQL(\"D\", \"SELECT ?\", %s)",
				"PS_SQLArray(\"D\", \"SELECT ?\", %s)", "PS_Exist_SQL(\"D\", \"SELECT ?\", %s)", "SQL(%s)",
				"SQLArray(%s)", "Exist_SQL(%s)" };
		for (String outer : outers) {
			String error = failure(String.format(outer, "SQL(\"SELECT 1\")"));
			assertTrue(error, error.startsWith("EepRetriableException"));
		}
	}

	@Test
	public void errorsAndTheLimitAfterBadSql() throws Exception {
		// A pool with a limit of one connection, installed as the global pool.
		EEPDBConnectionPool pool = new EEPDBConnectionPool(1);
		EepUtil.setUserDBSConnectionPool(pool);
		pool.addOrUpdateDatabaseDef(new DbInfo("D"), false);
		// Both a missing default database and an unknown name E count as retriable.
		String error = failure("SQL(\"SELECT name FROM item\")");
		assertTrue(error, error.startsWith("EepRetriableException") && error.contains("Default DB doesn't exist"));
		error = failure("PS_SQL(\"E\", \"SELECT name FROM item\")");
		assertTrue(error, error.startsWith("EepRetriableException") && error.contains("DB E doesn't exist"));
		// Three failing statements in a row; after them the single slot must still be free, and a
		// second request must still wait.
		for (int i = 0; i < 3; i++) {
			error = failure("PS_SQL(\"D\", \"selec nonsense\")");
			assertTrue(error, error.startsWith("EepRetriableException"));
		}
		Connection c1 = pool.getDBConnection("D");
		Connection c2 = getBlockedUntilClose(pool, c1);
		c2.close();
	}

	@Test
	public void poolReusesAndBlocksAtItsLimit() throws Exception {
		EEPDBConnectionPool pool = new EEPDBConnectionPool(1);
		EepUtil.setUserDBSConnectionPool(pool);
		pool.addOrUpdateDatabaseDef(new DbInfo("D"), false);
		Connection c1 = pool.getDBConnection("D");
		// unwrap reaches the physical connection, which the next request gets back after close.
		Connection physical = c1.unwrap(Connection.class);
		c1.close();
		Connection c2 = pool.getDBConnection("D");
		assertSame(physical, c2.unwrap(Connection.class));
		// A handle that has been closed and whose connection was handed out again throws on a
		// second close.
		try {
			c1.close();
			fail("a closed handle closed again");
		} catch (SQLException e) {
			assertEquals("Connection expired", e.getMessage());
		}
		// With c2 holding the only slot, the third request waits until c2 closes and then gets the
		// same physical connection.
		Connection c3 = getBlockedUntilClose(pool, c2);
		assertSame(physical, c3.unwrap(Connection.class));
		c3.close();
	}

	@Test
	public void aConnectionExpiredByAnErrorFreesItsSlotForAWaiter() throws Exception {
		EEPDBConnectionPool pool = new EEPDBConnectionPool(1);
		EepUtil.setUserDBSConnectionPool(pool);
		pool.addOrUpdateDatabaseDef(new DbInfo("D"), false);
		Connection c1 = pool.getDBConnection("D");
		ExecutorService thread = Executors.newSingleThreadExecutor();
		try {
			// This request waits because c1 holds the only slot, and the sleep gives it time to
			// start waiting.
			Future<Connection> next = thread.submit(() -> pool.getDBConnection("D"));
			Thread.sleep(300);
			try {
				// c1 is never closed, yet the waiting request must succeed within 5 seconds, so
				// the SQL error has to free the slot.
				c1.prepareStatement("selec nonsense");
				fail("bad SQL prepared");
			} catch (SQLException expected) {
			}
			next.get(5, TimeUnit.SECONDS).close();
		} finally {
			// shutdownNow interrupts the thread if it is still waiting.
			thread.shutdownNow();
		}
	}

	/**
	 * Asks for a connection of D in another thread, checks that it waits while holder is out, then
	 * closes holder and returns the connection the thread got.
	 */
	private static Connection getBlockedUntilClose(EEPDBConnectionPool pool, Connection holder) throws Exception {
		ExecutorService thread = Executors.newSingleThreadExecutor();
		try {
			Future<Connection> next = thread.submit(() -> pool.getDBConnection("D"));
			try {
				// Getting a connection within 300 ms would exceed the limit; a TimeoutException
				// shows that the request is still waiting.
				next.get(300, TimeUnit.MILLISECONDS).close();
				fail("a second connection beyond the limit of 1");
			} catch (TimeoutException expected) {
			}
			// Closing holder frees the slot, and the waiting thread then has up to 5 seconds to
			// get it.
			holder.close();
			return next.get(5, TimeUnit.SECONDS);
		} finally {
			thread.shutdownNow();
		}
	}
}
