package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for CompareToShortIgnoreCaseInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class CompareToShortIgnoreCaseInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public CompareToShortIgnoreCaseInfo() {
        
        // Operator name "CompareToShortIgnoreCase" handed to AbstractOperatorInfo.
        super("CompareToShortIgnoreCase");
    }
}
