package com.ibm.eep.sqlOperators;

import com.ibm.eep.exceptions.EEPDBException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *
 * Same functionality as StoredProcSQLOperator. But returns type boolean and the result set
 * is not iterated over.
 * The operands should contain at least two
 * operands.
 * <ol>
 * 	<li>	The first operand contains the name of the datasource on which the stored procedure will be
 * 			executed.
 *	<li> 	The second operand should specify the desired stored procedure name.
 *	<li>	All the subsequent operands, if exist, will be interpreted as the parameters of the given stored procedure.
 * </ol>
 */
public class StoredProcSQLExistOperator extends StoredProcSQLOperator {
	public static final long serialVersionUID = 0L;
	public static final String SP_SQL_EXIST_OPERATOR = "SP_Exist_SQL";
	
	public String getName() {
		return SP_SQL_EXIST_OPERATOR;
	}
	
	public String getReturnType() {
		return "boolean";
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
						"StoredProcSQLExistOperator - Result Set is null"));
			}
			if (result.next()) {
				value = Boolean.TRUE;
			}
			else {
				value = Boolean.FALSE;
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
