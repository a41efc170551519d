package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for NativeConcatInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class NativeConcatInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public NativeConcatInfo() {
        
        // Operator name "NativeConcat" handed to AbstractOperatorInfo.
        super("NativeConcat");
    }
}
