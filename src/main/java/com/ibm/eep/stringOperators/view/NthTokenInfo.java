package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for NthTokenInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class NthTokenInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public NthTokenInfo() {
        
        // Operator name "NthToken" handed to AbstractOperatorInfo.
        super("NthToken");
    }
}
