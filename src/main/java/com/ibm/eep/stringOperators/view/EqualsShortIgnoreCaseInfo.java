package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for EqualsShortIgnoreCaseInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class EqualsShortIgnoreCaseInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public EqualsShortIgnoreCaseInfo() {
        
        // Operator name "EqualsShortIgnoreCase" handed to AbstractOperatorInfo.
        super("EqualsShortIgnoreCase");
    }
}
