/*
 * Operator info that hands the fixed name YearsSince to its base class.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class YearsSinceInfo extends AbstractOperatorInfo {
    public YearsSinceInfo() {
        super("YearsSince");
    }
}
