/*
 * Operator info that hands the fixed name CompareDayOfMonth to its base class.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CompareDayOfMonthInfo extends AbstractOperatorInfo {
    public CompareDayOfMonthInfo() {
        super("CompareDayOfMonth");
    }
}
