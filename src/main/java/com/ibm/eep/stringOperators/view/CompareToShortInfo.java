package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for CompareToShortInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class CompareToShortInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public CompareToShortInfo() {
        
        // Operator name "CompareToShort" handed to AbstractOperatorInfo.
        super("CompareToShort");
    }
}
