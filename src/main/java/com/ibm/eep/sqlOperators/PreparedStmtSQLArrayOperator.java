/*
 * Runs a parameterised query against a named user database and collects the single column of every
 * returned row into an ArrayList stored in value. It reuses fillStatementParameters from
 * PreparedStmtSQLOperator to bind the operands from the third one onward. Operand 0 is the
 * database name and operand 1 is the query text. A null result set, an empty result or a column
 * count other than one raises an error rather than yielding an empty list. The finally block
 * closes the result set, statement and connection on every path.
 */
package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

public class PreparedStmtSQLArrayOperator extends PreparedStmtSQLOperator {
		
	public final static String PS_SQL_ARRAY_OPERATOR = "PS_SQLArray";
	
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
		    // Binding has to come before executeQuery, or the placeholders in the query would have
		    // no values when it runs.
		    fillStatementParameters(stmt);
		    result = stmt.executeQuery();
		    
			if (result == null)
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR (queryString, "PreparedStmtSQLArrayOperator - Result Set is null"));
			
			// Move to the first record (row)
			if (!result.next())
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR (queryString, "PreparedStmtSQLArrayOperator - No records were returned for this query"));
			
			ResultSetMetaData metaData = result.getMetaData();
			
			if (metaData.getColumnCount() != 1)
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR (queryString, "PreparedStmtSQLArrayOperator - Result for this query contains more than one column"));
						
			// The list keeps the order of the result set and adds null column values as they are,
			// so rows holding 7, null and 9 give [7, null, 9].
			value = new ArrayList();
			// The next() check above already placed the cursor on the first row, so that row is
			// read here before the loop advances.
			Object resultObj = result.getObject(1);
			((ArrayList)value).add(resultObj);
			
			while (result.next())
			{
				resultObj = result.getObject(1);
				((ArrayList)value).add(resultObj);
			}
					
		} catch (SQLException e) {
			// SQL and pool failures are reported as retriable, and a retriable failure of an operand
			// passes unchanged. Any other exception, including the IncompatibleTypeException thrown
			// above, is rewrapped with the query text.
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
				// An exception thrown from this finally block replaces any exception already
				// leaving the try block.
				throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR (queryString,e.getMessage()));	
			}
		}
	}

	public String getName() {
		return PS_SQL_ARRAY_OPERATOR;
	}

	public String getReturnType() {
		return "native_object_array"; 
	}
}
