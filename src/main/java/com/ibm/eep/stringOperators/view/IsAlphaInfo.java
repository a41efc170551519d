package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for IsAlphaInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class IsAlphaInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public IsAlphaInfo() {
        
        // Operator name "IsAlpha" handed to AbstractOperatorInfo.
        super("IsAlpha");
    }
}
