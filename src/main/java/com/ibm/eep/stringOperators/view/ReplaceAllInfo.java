package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for ReplaceAllInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class ReplaceAllInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public ReplaceAllInfo() {
        
        // Operator name "ReplaceAll" handed to AbstractOperatorInfo.
        super("ReplaceAll");
    }
}
