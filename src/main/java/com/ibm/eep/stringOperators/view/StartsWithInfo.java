package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for StartsWithInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class StartsWithInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public StartsWithInfo() {
        
        // Operator name "StartsWith" handed to AbstractOperatorInfo.
        super("StartsWith");
    }
}
