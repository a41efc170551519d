package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for StrartsWithInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class StrartsWithInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public StrartsWithInfo() {
        
        // Passes "StartsWith", not the class name, to AbstractOperatorInfo.
        super("StartsWith");
    }
}
