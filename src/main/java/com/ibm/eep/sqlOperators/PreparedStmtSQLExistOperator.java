/*
 * Runs a parameterised query against the user database named by operand 0. It sets value to true
 * when at least one row comes back and to false when none do. Operand 1 is the query text, and the
 * inherited fillStatementParameters binds any later operands. Only the cursor's first move is
 * checked, so the columns and their contents are never read. A null result set raises an error.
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
import java.sql.SQLException;

public class PreparedStmtSQLExistOperator extends PreparedStmtSQLOperator {

	public final static String PS_SQL_EXIST_OPERATOR = "PS_Exist_SQL";
	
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
			
		    // A single next() call decides the answer, so a query returning 500 rows gives the
		    // same true as one returning a single row.
		    if (result != null)
		    	if (result.next())
		    		value = true;
		    	else
		    		value = false;
		    else
		    {
		    	throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR (queryString, "PreparedStmtSQLExistOperator - Result Set is null"));
		    }
		} catch (SQLException e) {
			// SQL and pool failures map to the retriable exception, and a retriable failure of an
			// operand passes unchanged. Everything else, including the null-result error above,
			// becomes IncompatibleTypeException.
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
				// Resources close in the reverse order of opening. Each one is null-checked,
				// because a failure before its assignment leaves it null.
				if (result != null) result.close();
				if (stmt != null) stmt.close();
				if (con != null) con.close();				
			} catch (SQLException e) {
				throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR (queryString,e.getMessage()));	
			}
		}		
	}

	public String getName() {
		return PS_SQL_EXIST_OPERATOR;
	}

	public String getReturnType() {
		return "boolean"; 
	}		
}
