/*
 * Finds the smallest operand as a double and stores it, truncated to an Integer when isInteger is
 * set and otherwise as a Double.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;

/**
 * Min operator.
 */
public class NativeMin extends AbstractNumericOperator {

    public static final long serialVersionUID = 0L;

    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		int operandsLength = operands.length;
        // An empty operand list returns early and leaves value unassigned.
        if (operandsLength == 0)
            return;

        double minResult = EepUtil.getDoubleValue(operands[0]);
        for (int i = 1; i < operandsLength; i++) {
            minResult = Math.min(minResult, EepUtil.getDoubleValue(operands[i]));
        }

        // The cast truncates toward zero, so a minimum of -1.7 becomes -1, not -2.
        if (isInteger) {
            value = new Integer((int) minResult);
        } else {
            value = new Double(minResult);
        }
        
    }


    public String getName() {
        return "Min";
    }
}
