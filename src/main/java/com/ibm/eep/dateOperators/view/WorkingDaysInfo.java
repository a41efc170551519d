/*
 * Operator info that hands the fixed name WorkingDays to its base class.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class WorkingDaysInfo extends AbstractOperatorInfo {
    public WorkingDaysInfo() {
        super("WorkingDays");
    }
}
