package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for IsDigitsInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class IsDigitsInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public IsDigitsInfo() {
        
        // Operator name "IsDigits" handed to AbstractOperatorInfo.
        super("IsDigits");
    }
}
