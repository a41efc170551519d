package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for NativeSubStringInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class NativeSubStringInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public NativeSubStringInfo() {
        
        // Operator name "NativeSubString" handed to AbstractOperatorInfo.
        super("NativeSubString");
    }
}
