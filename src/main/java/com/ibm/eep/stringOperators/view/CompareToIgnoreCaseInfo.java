package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for CompareToIgnoreCaseInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class CompareToIgnoreCaseInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public CompareToIgnoreCaseInfo() {
        
        // Operator name "CompareToIgnoreCase" handed to AbstractOperatorInfo.
        super("CompareToIgnoreCase");
    }
}
