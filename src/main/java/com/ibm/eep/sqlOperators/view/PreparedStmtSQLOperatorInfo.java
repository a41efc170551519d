/*
 * Registers the fixed name PreparedStmtSQLOperator with the shared operator-info base class.
 */
package com.ibm.eep.sqlOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class PreparedStmtSQLOperatorInfo extends AbstractOperatorInfo {
    public PreparedStmtSQLOperatorInfo() {
        super("PreparedStmtSQLOperator");
    }
}
