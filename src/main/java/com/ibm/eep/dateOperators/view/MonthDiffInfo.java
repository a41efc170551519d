/*
 * Operator info that hands the fixed name MonthDiff to its base class.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class MonthDiffInfo extends AbstractOperatorInfo {
    public MonthDiffInfo() {
        super("MonthDiff");
    }
}
