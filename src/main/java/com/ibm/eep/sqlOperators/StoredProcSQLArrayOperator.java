package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Operator that queries an external DB using stored procedures. The operands should contain at least two
 * operands.
 * <ol>
 * 	<li>	The first operand contains the name of the datasource on which the stored procedure will be
 * 			executed.
 *	<li> 	The second operand should specify the desired stored procedure name.
 *	<li>	All the subsequent operands, if exist, will be interpreted as the parameters of the given stored procedure.
 * </ol>
 * Deals with exactly one attribute and returns all its values as an array.
 */
public class StoredProcSQLArrayOperator extends StoredProcSQLOperator {
	public static final long serialVersionUID = 0L;
	public static final String SP_SQL_ARRAY_OPERATOR = "SP_SQLArray";
	
	public String getName() {
		return SP_SQL_ARRAY_OPERATOR;
	}
	
	public String getReturnType() {
		return "native_object_array";
	}
	
	protected void calculateValue() 
	throws IncompatibleTypeException, EepRetriableException {
		String name = "";
		Connection con = null;
		CallableStatement stmt = null;
		ResultSet result = null;
		try {
			/** The datasource alias name on which the stored procedure should be executed.*/
			String datasourceAlias = EepUtil.getStringValue(operands[0]); 
			name = EepUtil.getStringValue(operands[1]);
			String cs = buildProcQuery(name, operands.length-2);
			con = EepUtil.getUserDBSConnectionPool().getDBConnection(datasourceAlias);
			stmt = con.prepareCall(cs);
			fillStatementParameters(stmt);
			result = stmt.executeQuery();
			if (result == null) {
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(name, 
						"StoredProcSQLArrayOperator - Result Set is null"));
			}
			if (!result.next()) {
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(name, 
						"StoredProcSQLArrayOperator - No records were returned for this query"));
			}
			ResultSetMetaData resultMetaData = result.getMetaData();
			if (resultMetaData.getColumnCount() != 1){
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(name, 
						"StoredProcSQLArrayOperator - Result for this query contains more than one column"));
			}
			value = new ArrayList();
			Object resultObj = result.getObject(1);
			((ArrayList)value).add(resultObj);
			while (result.next()) {
				resultObj = result.getObject(1);
				((ArrayList)value).add(resultObj);
			}
		} catch (SQLException ex) {
			throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(name, ex.getMessage()));
		} catch (EEPDBException ex) {
			throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(name, ex.getMessage()));
		} catch (EepRetriableException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(name, ex.getMessage()));
		} finally {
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
				throw new EepRetriableException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(name, ex.getMessage()));
			}
		}
	}
}
