/*
 * Runs the string value of the single operand as a query, on a connection from the user database
 * pool. If the result has exactly one row and one column, that cell becomes value; any other shape
 * sets value to null and logs a warning. checkLegality must pass before calculateValue, since only
 * operands[0] is read. SQL and EEPDBException failures are wrapped as retriable, and other
 * failures become IncompatibleTypeException.
 */
package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Operator that queries an external database. The operands should contain one
 * operand that contains an SQL statement. Deals with exactly one attribute
 * and returns a value of type object.
 */
public class SQLOperator extends AbstractOperator {

	public static final long serialVersionUID = 0L;
	public static final String SQL_OPERATOR = "SQL";
	
	public String getName() {
		return SQL_OPERATOR;
	}
	
	public String getReturnType() {
		return "object";
	}
	
	public String checkLegality() {
		String errorMsg = super.checkLegality();
		if (errorMsg != null) {
			return errorMsg;
		}
		// Exactly one operand is allowed, because calculateValue reads only operands[0] as the
		// query text.
		if (operands.length != 1) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}
		return null;
	}
	
	protected void calculateValue() 
	throws IncompatibleTypeException, EepRetriableException {
		// Starts empty, not null, so an error message built before the operand is read still has a
		// query string.
		String query = "";
		Connection con = null;
		Statement stmt = null;
		ResultSet result = null;
		try {
			query = EepUtil.getStringValue(operands[0]);
			con = EepUtil.getUserDBSConnectionPool().getDBConnection();
			stmt = con.createStatement();
			result = stmt.executeQuery(query);
			if (result == null) {
				value = null;
				return;
			}
			// next() moves the cursor to the first row; without it getObject would have no current
			// row to read.
			if (!result.next()) {
				System.err.println("Warning: A query returned no values: " + query);
				value = null;
				return;
			}
			ResultSetMetaData resultMetaData = result.getMetaData();
			if (resultMetaData.getColumnCount() != 1){
				System.err.println("Warning: A query returned more than one attribute: " + query);
				value = null;
				return;
			}
			
			Object resultObj = result.getObject(1);
			// A second row makes the result ambiguous, so value becomes null rather than the first
			// row's cell.
			if (result.next()) {
				System.err.println("Warning: A query returned more than one record: " + query);
				value = null;
				return;
			}
			
			value = resultObj;
		} catch (SQLException ex) {
			throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(query, ex.getMessage()));
		} catch (EEPDBException ex) {
			throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(query, ex.getMessage()));
		} catch (EepRetriableException ex) {
			// Rethrown as is, so the generic Exception handler below does not turn a retriable
			// failure into IncompatibleTypeException.
			throw ex;
		} catch (Exception ex) {
			throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(query, ex.getMessage()));
		} finally {
			// Closes in reverse order of opening: result set, statement, then connection. Each may
			// still be null if an earlier step failed.
			try {
				if(result != null){
					result.close();
				}
				if(stmt != null){
					stmt.close();
				}
				if(con != null){
					con.close();
				}
			} catch (SQLException ex) {
				throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(query, ex.getMessage()));
			}
		}
	}
	
}
