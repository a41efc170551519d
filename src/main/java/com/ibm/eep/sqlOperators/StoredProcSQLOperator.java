package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Operator that queries an external DB using stored procedures. The operands should contain at least two
 * operands.
 * <ol>
 * 	<li>	The first operand contains the name of the datasource on which the stored procedure will be
 * 			executed.
 *	<li> 	The second operand should specify the desired stored procedure name.
 *	<li>	All the subsequent operands, if exist, will be interpreted as the parameters of the given stored procedure.
 * </ol>
 * Deals with exactly one attribute and one record and returns the value directly.
 */
public class StoredProcSQLOperator extends AbstractOperator {
	public static final long serialVersionUID = 0L;
	public static final String SP_SQL_OPERATOR = "SP_SQL";
	
	public String getName() {
		return SP_SQL_OPERATOR;
	}
	
	public String getReturnType() {
		return "object";
	}
	
	public String checkLegality() {
		String errorMsg = super.checkLegality();
		if (errorMsg != null) {
			return errorMsg;
		}
		if (operands.length < 2) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}
		return null;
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
						"StoredProcSQLOperator - Result Set is null"));
			}
			if (!result.next()) {
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(name, 
						"StoredProcSQLOperator - No records were returned for this query"));
			}
			ResultSetMetaData resultMetaData = result.getMetaData();
			if (resultMetaData.getColumnCount() != 1){
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(name, 
						"StoredProcSQLOperator - Result for this query contains more than one column"));
			}
			
			Object resultObj = result.getObject(1);
			if (result.next()) {
				throw new IncompatibleTypeException(ErrorMessages.DB_QUERY_EXECUTION_ERROR(name, 
						("StoredProcSQLOperator - Result for this query contains more than one " +
								"record (row)")));
			}
			
			value = resultObj;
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
	
	/**
	 * Iterate over the operands and set the statement parameters.
	 * Starting from operand 2 (operand 0 is datasource name and operand 1 is procedure name).
	 */
	protected void fillStatementParameters(CallableStatement stmt) throws SQLException, EepRetriableException, IncompatibleTypeException {
		for (int i=2; i<operands.length; i++) {
			Object operandValue = EepUtil.getValue(operands[i]);
			stmt.setObject(i-1, operandValue);
		}
	}
	
	protected String buildProcQuery(String procedureName, int numberOfArguments) {
		StringBuffer sb = new StringBuffer();
		sb.append("CALL ");
		sb.append(procedureName);
		if (numberOfArguments > 0) {
			sb.append("(?");
		}
		else
			sb.append("(");
		for (int i=1; i<numberOfArguments; i++) {
			sb.append(",?");
		}
		sb.append(")");
		return sb.toString();
	}
}
