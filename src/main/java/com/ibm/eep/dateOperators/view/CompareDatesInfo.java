/*
 * Operator info that hands the fixed name CompareDates to its base class.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class CompareDatesInfo extends AbstractOperatorInfo {
    public CompareDatesInfo() {
        super("CompareDates");
    }
}
