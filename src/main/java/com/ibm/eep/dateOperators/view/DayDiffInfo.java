/*
 * Operator info that hands the fixed name DayDiff to its base class.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class DayDiffInfo extends AbstractOperatorInfo {
    public DayDiffInfo() {
        super("DayDiff");
    }
}
