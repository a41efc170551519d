/*
 * Runs the plain SQL query given as operand 0 on a pooled user database connection. It sets value
 * to true when the query returns at least one row and to false when it returns none. The query
 * text is executed as it is, with no parameter binding. When no result set comes back, value
 * becomes null instead of an error being raised. The finally block closes the resources, and a
 * close failure is reported as retriable.
 */
package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLExistOperator extends SQLOperator {

	public final static String SQL_EXIST_OPERATOR = "Exist_SQL";
	
	public static final long serialVersionUID = 0L;

	@Override
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		String queryString = "";
		Connection con = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			queryString = EepUtil.getStringValue(operands[0]);

			// No database name is passed here, unlike the prepared-statement operators, which take
			// it from operand 0.
			con = EepUtil.getUserDBSConnectionPool().getDBConnection();
			
		    stmt = con.createStatement();
		    result = stmt.executeQuery(queryString);
			
		    // Only the first row is tested, so column count and values never matter. An empty
		    // result gives false, and only a missing result set gives null.
		    if (result == null)
		    	value = null;
		    else if (result.next())
		    	value = true;
		    else
		    	value = false;
		} catch (SQLException e) {
			// SQL and pool failures are retriable, and a retriable failure of the operand passes
			// unchanged. Anything else becomes IncompatibleTypeException with the query text.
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

	public String getName() {
		return SQL_EXIST_OPERATOR;
	}

	public String getReturnType() {
		return "boolean"; 
	}		
}
