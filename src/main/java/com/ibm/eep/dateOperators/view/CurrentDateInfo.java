/*
 * Operator info that hands the fixed name CurrentDate to its base class.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CurrentDateInfo extends AbstractOperatorInfo {
    public CurrentDateInfo() {
        super("CurrentDate");
    }
}
