package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for PadInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class PadInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public PadInfo() {
        
        // Operator name "Pad" handed to AbstractOperatorInfo.
        super("Pad");
    }
}
