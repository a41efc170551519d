package com.ibm.eep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import com.ibm.eep.operator.view.IOperatorArgumentInfo;
import com.ibm.eep.operator.view.IOperatorInfo;
import com.ibm.eep.util.ExpressionClassesConstants;

/**
 * Tests the operator information that a UI reads through
 * IOperatorLibraryProvider.getOperatorInfoClass and the OperatorsInfo resource bundle.
 */
public class OperatorInfoTest {

	/**
	 * The families that the Categories entries may name.
	 */
	private static final List FAMILIES = Arrays.asList(new String[] {"Numeric", "String",
			"Boolean", "Date", "Array", "SQL", "Structure", "General"});

	/**
	 * Every operator that Eep registers and every class in elements.txt that has an Info class,
	 * plus ArrayIn, whose Info class has no operator class of its own: each Info class
	 * instantiates and reads a name, its arguments and a return type from the bundle. The 79
	 * Info classes of the view packages must all be reached.
	 */
	@Test
	public void everyInfoClassReadsItsEntries() throws Exception {
		IOperatorLibraryProvider provider = new Eep().getEepLibraryProvider();
		List names = new ArrayList(Arrays.asList(ExpressionClassesConstants.getOperators()));
		BufferedReader reader = new BufferedReader(new FileReader("elements.txt"));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			line = line.trim();
			if (line.length() > 0 && !line.startsWith("#")) {
				names.add(line);
			}
		}
		reader.close();
		names.add("com.ibm.eep.arrayOperators.ArrayIn");

		Set infoClasses = new HashSet();
		for (Iterator it = names.iterator(); it.hasNext();) {
			String name = (String) it.next();
			Class infoClass;
			try {
				infoClass = provider.getOperatorInfoClass(name);
			} catch (ClassNotFoundException e) {
				// Operators such as NativeAdd have no Info class.
				continue;
			}
			IOperatorInfo info = (IOperatorInfo) infoClass.newInstance();
			assertFalse(name, info.getOperatorName().isEmpty());
			IOperatorArgumentInfo[] args = info.getOperatorArguments();
			assertEquals(name, info.getOperatorArgsNumber(), args.length);
			for (int i = 0; i < args.length; i++) {
				assertFalse(name + " argument " + i, args[i].getArgumentType().isEmpty());
			}
			assertFalse(name, info.getReturnType().isEmpty());
			assertTrue(name, FAMILIES.containsAll(Arrays.asList(info.getOperatorCategories())));
			infoClasses.add(infoClass);
		}
		assertEquals(79, infoClasses.size());
	}

	/**
	 * Pad in full; its argument types, used as variable types, make a legal Pad expression.
	 */
	@Test
	public void padInfoInFull() throws Exception {
		Eep eep = new Eep();
		IOperatorInfo info = (IOperatorInfo) eep.getEepLibraryProvider()
				.getOperatorInfoClass("com.ibm.eep.stringOperators.Pad").newInstance();
		assertEquals("Pad", info.getOperatorName());
		assertFalse(info.getOperatorDescription().isEmpty());
		assertArrayEquals(new String[] {"String"}, info.getOperatorCategories());
		assertEquals(3, info.getOperatorArgsNumber());
		assertFalse(info.getOperatorEllipsis());
		assertEquals("string", info.getReturnType());

		IOperatorArgumentInfo[] args = info.getOperatorArguments();
		String[] argNames = {"source", "padding", "length"};
		String[] argTypes = {"string", "string", "integer"};
		ParsedExpression expression = eep.parseExpression("Pad(a, b, c)");
		for (int i = 0; i < 3; i++) {
			assertEquals(argNames[i], args[i].getArgumentName());
			assertFalse(args[i].getArgumentDescription().isEmpty());
			assertEquals(argTypes[i], args[i].getArgumentType());
			assertEquals(0, args[i].getArgumentDimension());
			expression.setVarType(String.valueOf((char) ('a' + i)), args[i].getArgumentType());
		}
		expression.setVarValue("a", "ab");
		expression.setVarValue("b", "xy");
		expression.setVarValue("c", new Integer(5));
		assertNull(expression.checkLegality());
		assertEquals("abxyx", expression.getValue());
	}
}
