/*
 * Checks the array operators the way a caller uses them: each case parses an expression over a
 * variable a, types a as an array with a given entry type, fills it from a list and asserts what
 * getValue returns. Because value also calls checkLegality, every case also asserts that the
 * expression is legal. Indexes are zero-based. ArrayIndexOf answers with a string position, list
 * results come back as lists, and the array tag gives an Object array.
 */
package com.ibm.eep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.ibm.eep.exceptions.EepRetriableException;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The array operators and the array operand, used as a caller does: parsed expressions over an
 * "array" variable a, arrayInit and the &lt;array&gt; tag.
 */
public class ArrayOperatorsTest {

	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own Eep.
	 */
	private final Eep eep = new Eep();

	/**
	 * Parses text, types a as an array of entryType holding entries (unless entryType is null),
	 * checks that the expression is legal and returns its value.
	 */
	private Object value(String text, String entryType, Object... entries) throws Exception {
		ParsedExpression parsed = eep.parseExpression(text);
		// A null entryType leaves a untyped, which suits expressions that build their arrays with
		// arrayInit.
		if (entryType != null) {
			// The type is set before the value, so the list goes to an operand that is already
			// typed as an array of entryType.
			parsed.setArrayVarType("a", "array", entryType);
			parsed.setVarValue("a", list(entries));
		}
		assertNull(parsed.checkLegality());
		return parsed.getValue();
	}

	/**
	 * A fresh ArrayList rather than the fixed-size view of Arrays.asList; nested list calls give
	 * nested arrays.
	 */
	private static ArrayList list(Object... entries) {
		return new ArrayList(Arrays.asList(entries));
	}

	@Test
	public void scalarResultsOfAnIntegerArray() throws Exception {
		assertEquals(3, value("ArraySize(a)", "integer", 3, 1, 2));
		// Over 3, 1, 2, ArrayGet at index 1 gives the entry 1, and the sum is 3 + 1 + 2 = 6.
		assertEquals(1, value("ArrayGet(a, 1)", "integer", 3, 1, 2));
		assertEquals(3, value("ArrayMaxValue(a)", "integer", 3, 1, 2));
		assertEquals(1, value("ArrayMinValue(a)", "integer", 3, 1, 2));
		assertEquals(6, value("ArraySum(a)", "integer", 3, 1, 2));
	}

	@Test
	public void searchesOfAnIntegerArray() throws Exception {
		assertEquals(true, value("ArrayContains(a, 2)", "integer", 3, 1, 2));
		assertEquals(true, value("In(2, a)", "integer", 3, 1, 2));
		// The entry 2 sits at zero-based index 2, given as the string "2".
		assertEquals("2", value("ArrayIndexOf(a, 2)", "integer", 3, 1, 2));
		assertEquals(true, value("ArrayHasGreaterThan(a, 2)", "integer", 3, 1, 2));
		assertEquals(false, value("ArrayHasLessThan(a, 1)", "integer", 3, 1, 2));
	}

	@Test
	public void listResults() throws Exception {
		// ArrayAppend keeps duplicates, so x, y appended to x, y gives four entries.
		assertEquals(Arrays.asList("x", "y", "x", "y"), value("ArrayAppend(a, a)", "string", "x", "y"));
		assertEquals(Arrays.asList("y"),
				value("ArrayIntersection(a, arrayInit(\"y z\", \"native_string_array\"))", "string", "x", "y"));
		// The test expects getValue to throw EepRetriableException when SQLArray's query fails.
		assertThrows(EepRetriableException.class, () -> eep.parseExpression(
				"ArrayIntersection(SQLArray(\"SELECT 1 FROM nowhere\"))").getValue());
	}

	@Test
	public void arrayInitBuildsAListThatOperatorsAccept() throws Exception {
		assertEquals(Arrays.asList(1, 2, 3), value("arrayInit(\"1 2 3\", \"native_integer_array\")", null));
		// Brackets nest, commas separate sub-lists and blanks separate entries, so the first entry
		// becomes ((1 2) (3 4)) and the second (5 6).
		assertEquals(Arrays.asList(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3, 4)), Arrays.asList(5, 6)),
				value("arrayInit(\"[[1 2,3 4],[5 6]]\", \"native_integer_array\")", null));
		assertEquals(true, value("ArrayContains(arrayInit(\"1 2 3\", \"native_integer_array\"), 2)", null));
		assertEquals("1", value("ArrayIndexOf(arrayInit(\"1 2 3\", \"native_integer_array\"), 2)", null));
	}

	@Test
	public void nestedLongAndDateArrays() throws Exception {
		// Nested positions are joined with a dot: 4 is entry 1 of entry 1, giving "1.1".
		assertEquals("1.1", value("ArrayIndexOf(a, 4)", "integer", list(1, 2), list(3, 4)));
		// Long entries in a double array sum to the Double 3.0.
		assertEquals(3.0, value("ArraySum(a)", "double", 1L, 2L));
		assertEquals(list(), value("ArrayGet(a, 1)", "integer", list(1), list()));
		Object christmas = eep.parseExpression("25/12/2005").getValue();
		// The date literal matches the second entry, which comes after the epoch date, at index
		// "1".
		assertEquals("1", value("ArrayIndexOf(a, 25/12/2005)", "date", new java.util.Date(0), christmas));
	}

	@Test
	public void arrayTagRereadsItsVariableEntries() throws Exception {
		// The tag holds the operand x itself, so each getValue reads x's current value: {1, 5}
		// becomes {9, 5} without reparsing, and it stays {9, 5} after setAsUpdated.
		ParsedExpression parsed = eep.parseExpression("<array> x, 5 </array>");
		parsed.setVarType("x", "integer");
		parsed.setVarValue("x", 1);
		assertNull(parsed.checkLegality());
		assertArrayEquals(new Object[] {1, 5}, (Object[]) parsed.getValue());
		parsed.setVarValue("x", 9);
		assertArrayEquals(new Object[] {9, 5}, (Object[]) parsed.getValue());
		parsed.setAsUpdated();
		assertArrayEquals(new Object[] {9, 5}, (Object[]) parsed.getValue());
	}

	@Test
	public void concatOfArrayResults() throws Exception {
		assertEquals("n=3", value("Concat(\"n=\", ArraySize(a))", "integer", 3, 1, 2));
		// Concat joins a list result with blanks.
		assertEquals("x y x y", value("Concat(ArrayAppend(a, a))", "string", "x", "y"));
		// With no entries, ArrayMaxValue gives null, which Concat writes as "null".
		assertEquals("max=null", value("Concat(\"max=\", ArrayMaxValue(a))", "integer"));
	}

	@Test
	public void mistakesAreReported() throws Exception {
		ParsedExpression parsed = eep.parseExpression("ArraySize(x)");
		parsed.setVarType("x", "integer");
		// The message names the operator and the zero-based operand index.
		assertEquals("In ArraySize : Operand 0 type is Integer instead of array.", parsed.checkLegality());
		assertEquals("In arrayInit : Illegal number of operands.",
				eep.parseExpression("arrayInit(\"1 2\")").checkLegality());
	}
}
