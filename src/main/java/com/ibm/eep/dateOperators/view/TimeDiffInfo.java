/*
 * Operator info that hands the fixed name TimeDiff to its base class.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class TimeDiffInfo extends AbstractOperatorInfo {
    public TimeDiffInfo() {
        super("TimeDiff");
    }
}
