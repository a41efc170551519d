package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for SplitInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class SplitInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public SplitInfo() {
        
        // Operator name "Split" handed to AbstractOperatorInfo.
        super("Split");
    }
}
