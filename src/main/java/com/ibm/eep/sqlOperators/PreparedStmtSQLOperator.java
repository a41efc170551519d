/*
 * Runs a parameterised query against a user database chosen by name and stores the single value it
 * returns in value. Operand 0 names the database and operand 1 is the query text.
 * fillStatementParameters binds every further operand as a statement parameter, and the array and
 * exist subclasses reuse it. The result must be exactly one row with exactly one column, or
 * IncompatibleTypeException is raised. SQL and connection-pool failures become
 * EepRetriableException, and checkLegality requires at least two operands.
 */
package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class PreparedStmtSQLOperator extends AbstractOperator {

	public final static String PS_SQL_OPERATOR = "PS_SQL";
	
	public static final long serialVersionUID = 0L;

	@Override
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		String queryString = "";
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet result = null;		

		try {
			String dbName = EepUtil.getStringValue(operands[0]);
			queryString = EepUtil.getStringValue(operands[1]);

			con = EepUtil.getUserDBSConnectionPool().getDBConnection(dbName);
			
		    stmt = con.prepareStatement(queryString);
		    fillStatementParameters(stmt);
		    result = stmt.executeQuery();
			
			if (result == null)
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR (queryString, "PreparedStmtSQLOperator - Result Set is null"));

			// Move to the first record (row)
			if (!result.next())
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR (queryString, "PreparedStmtSQLOperator - No records were returned for this query"));
			
			ResultSetMetaData metaData = result.getMetaData();
			
			if (metaData.getColumnCount() != 1)
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR (queryString, "PreparedStmtSQLOperator - Result for this query contains more than one column"));
			
			// The value is read before the second next() call, because advancing the cursor would
			// move it off the row that holds the value.
			Object resultObj = result.getObject(1);
			
			// A second row makes the result ambiguous, so it is rejected. Because value is
			// assigned only after this check, a failure leaves value as it was.
			if (result.next())
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR (queryString, "PreparedStmtSQLOperator - Result for this query contains more than one record (row)"));
					
			value = resultObj;
		} catch (SQLException e) {
			throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR (queryString,e.getMessage()));	
		} 
		catch (EEPDBException e) {
			throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR (queryString,e.getMessage()));	
		}
		catch (EepRetriableException e) {
			throw e;
		}
		catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR (queryString,e.getMessage()));
		} 
		finally{			
			try {
				if (result != null) result.close();
				if (stmt != null) stmt.close();
				if (con != null) con.close();				
			} catch (SQLException e) {
				throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR (queryString,e.getMessage()));	
			}
		}
	}
		
	protected void fillStatementParameters(PreparedStatement stmt) throws SQLException, EepRetriableException, IncompatibleTypeException {
		// Operands 0 and 1 are the database name and the query, so binding starts at index 2. JDBC
		// parameters count from 1, hence i-1: with five operands, operands 2, 3 and 4 fill
		// placeholders 1, 2 and 3.
		for (int i = 2; i < operands.length; i++)
		{
			Object operandValue = EepUtil.getValue(operands[i]);
			stmt.setObject(i-1, operandValue);
		}
	}
	
	public String getName() {
		return PS_SQL_OPERATOR;
	}

	public String getReturnType() {
		return "object";
	}

	public String checkLegality() {
		// The inherited checks run first, and any message they return is passed back unchanged.
		String errorMsg = super.checkLegality();
		if (errorMsg != null)
			return errorMsg;
		
		// The database name and query text are required. Any extra operands are parameters, so
		// there is no upper limit on the count.
		if (operands.length < 2)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
		return null;
	}
}
