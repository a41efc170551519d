/*
 * Operator info that hands the fixed name YearDiff to its base class.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class YearDiffInfo extends AbstractOperatorInfo {
    public YearDiffInfo() {
        super("YearDiff");
    }
}
