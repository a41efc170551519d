/*
 * Registers the fixed name StoredProcSQLExistOperator with the shared operator-info base class.
 */
package com.ibm.eep.sqlOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class StoredProcSQLExistOperatorInfo extends AbstractOperatorInfo {
    public StoredProcSQLExistOperatorInfo() {
        super("StoredProcSQLExistOperator");
    }
}
