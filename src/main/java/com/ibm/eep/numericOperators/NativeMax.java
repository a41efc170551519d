/*
 * Finds the largest operand as a double and stores it, truncated to an Integer when isInteger is
 * set and otherwise as a Double.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;

/**
 * Max operator.
 */
public class NativeMax extends AbstractNumericOperator {

    public static final long serialVersionUID = 0L;

    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        int operandsLength = operands.length;
        // With no operands, value is left unassigned.
        if (operandsLength == 0)
            return;

        double maxResult = EepUtil.getDoubleValue(operands[0]);
        for (int i = 1; i < operandsLength; i++) {
            maxResult = Math.max(maxResult, EepUtil.getDoubleValue(operands[i]));
        }

        // Truncation happens after the maximum is taken: 2.9 and 1 give 2.
        if (isInteger) {
            value = new Integer((int) maxResult);
        } else {
            value = new Double(maxResult);
        }
    }


    public String getName() {
        return "Max";
    }
}
