package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for EqualsIgnoreCaseInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class EqualsIgnoreCaseInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public EqualsIgnoreCaseInfo() {
        
        // Operator name "EqualsIgnoreCase" handed to AbstractOperatorInfo.
        super("EqualsIgnoreCase");
    }
}
