package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for TrimInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class TrimInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public TrimInfo() {
        
        // Same text that Trim.getName returns for the operator.
        super("Trim");
    }
}
