/*
 * Supplies the operator and operand name lists from ExpressionClassesConstants, and loads operator
 * classes and their companion info classes by name through the class loader that loaded this
 * provider.
 */
package com.ibm.eep;

import com.ibm.eep.util.ExpressionClassesConstants;

public class EepLibraryProvider implements IOperatorLibraryProvider, java.io.Serializable {

    /* (non-Javadoc)
     * @see com.ibm.eep.IOperatorLibraryProvider#getOperatorsMap()
     */
    public String[] getOperatorsMap() {
        return ExpressionClassesConstants.getOperators();
    }

    public String[] getOperandsMap() {
        return ExpressionClassesConstants.getOperands();
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.IOperatorLibraryProvider#getOperatorClass(java.lang.String)
     */
    public Class getOperatorClass(String className)
        throws ClassNotFoundException {
        final ClassLoader classLoader = getClass().getClassLoader();
        return classLoader.loadClass(className);
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.IOperatorLibraryProvider#getOperatorInfoClass(java.lang.String)
     */
    public Class getOperatorInfoClass(String className)
        throws ClassNotFoundException {
            // The info class name is built from the operator's package plus ".view." plus its
            // simple name plus "Info", so "a.b.Add" becomes "a.b.view.AddInfo". A name with no dot
            // gives index -1, and substring(0, -1) throws StringIndexOutOfBoundsException instead
            // of ClassNotFoundException.
            int index = className.lastIndexOf('.');
            final StringBuffer operatorInfoName = new StringBuffer(className.substring(0,index));
            operatorInfoName.append(".view.");
            operatorInfoName.append(className.substring(index+1));
            operatorInfoName.append("Info");

            //should throw ClassNotFoundException no need to take care here:
            final ClassLoader classLoader = getClass().getClassLoader();
            return classLoader.loadClass(operatorInfoName.toString());
        }


}
