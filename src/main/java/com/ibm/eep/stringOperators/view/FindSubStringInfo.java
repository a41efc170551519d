package com.ibm.eep.stringOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Class description for FindSubStringInfo.
 * 
 * Based on the AbstractOperatorInfo
 *
 */
public class FindSubStringInfo extends AbstractOperatorInfo {

    /**
     * Default Constructor 
     */
    public FindSubStringInfo() {
        
        // The name string goes to AbstractOperatorInfo exactly as written.
        super("FindSunString");
    }
}
