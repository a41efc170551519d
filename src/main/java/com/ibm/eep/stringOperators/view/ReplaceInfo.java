package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for ReplaceInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class ReplaceInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public ReplaceInfo() {
        
        // Operator name "Replace" handed to AbstractOperatorInfo.
        super("Replace");
    }
}
