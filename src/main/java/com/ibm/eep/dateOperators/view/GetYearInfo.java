/*
 * Operator info that hands the fixed name GetYear to its base class.
 */
package com.ibm.eep.dateOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

public class GetYearInfo extends AbstractOperatorInfo {
    public GetYearInfo() {
        super("GetYear");
    }
}
