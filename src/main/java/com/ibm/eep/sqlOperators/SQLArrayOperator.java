package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/*
* This operator performs a SELECT statement in an SQL DB and returns an array of all values that were found in the result set.
* The result set must contain only one attribute (column), however it may contain many rows.
*/
public class SQLArrayOperator extends SQLOperator {
		
	public final static String SQL_ARRAY_OPERATOR = "SQLArray";
	
	public static final long serialVersionUID = 0L;

	@Override
	@SuppressWarnings("unchecked") // for adding to the raw ArrayList held in value
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		String queryString = "";
		Connection con = null;
		Statement stmt = null;
		ResultSet result = null;
		
		try {
						
			queryString = EepUtil.getStringValue(operands[0]);

			// There is no database-name operand here. The pool's no-argument connection is used,
			// and operands[0] is the query text.
			con = EepUtil.getUserDBSConnectionPool().getDBConnection();
			
		    stmt = con.createStatement();
		    result = stmt.executeQuery(queryString);
			
			// A null result set, no rows, or a column count other than one yields a null value
			// instead of an exception. The last two cases also print a warning to stderr.
			if (result == null)
			{
				value = null;
				return;
			}
			// Move to the first record (row)
			if (!result.next())
			{
				System.err.println("Warning: A query returned no values: "+queryString);
				value = null;
				return;
			}
			
			ResultSetMetaData metaData = result.getMetaData();
			
			if (metaData.getColumnCount() != 1)
			{
				System.err.println("Warning: A query returned more than one attribute: "+queryString);
				value = null;
				return;
			}
			
			// The cursor already sits on the first row, so its value is added before the loop
			// advances to the rest.
			value = new ArrayList();
			
			Object resultObj = result.getObject(1);
			((ArrayList)value).add(resultObj);
			
			while (result.next())
			{
				resultObj = result.getObject(1);
				((ArrayList)value).add(resultObj);
			}			 		
		} catch (SQLException e) {
			// SQL and pool failures are retriable, and a retriable failure of the operand passes
			// unchanged. Any other exception becomes IncompatibleTypeException carrying the query
			// text.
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
		return SQL_ARRAY_OPERATOR;
	}

	public String getReturnType() {
		return "native_object_array"; 
	}
		
}
