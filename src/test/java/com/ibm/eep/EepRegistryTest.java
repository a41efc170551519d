/*
 * Checks how an Eep's set of operators can be changed: an elements file that adds a class by name,
 * removes an element with a leading minus and skips # remarks, replacement by class name or from a
 * file, an IOperatorLibraryProvider, and the string conversion flag of the constructor. It also
 * checks that a serialized copy keeps those changes. The nested operators extend AbstractOperator:
 * calculateValue reads operands and writes the result into value, and getName gives the name that
 * expressions use to call them.
 */
package com.ibm.eep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.exceptions.ParseException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of the Eep element registry: elements files, replacement, providers, conversion flags and
 * serialization.
 */
public class EepRegistryTest {

	/**
	 * A caller's operator: Twice(n) gives 2 * n.
	 */
	public static class Twice extends AbstractOperator {
		public static final long serialVersionUID = 0L;

		/**
		 * The registry knows this class only by its name, so it is public with a public
		 * no-argument constructor.
		 */
		public Twice() {
		}

		protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
			// The first operand is read as an integer, so Twice(21) gives 42.
			value = new Integer(2 * EepUtil.getIntegerValue(operands[0]));
		}

		public String getName() {
			return "Twice";
		}

		public String getReturnType() {
			return "integer";
		}
	}

	/**
	 * A replacement for the built-in Trim: Trim(s) gives the trimmed text in brackets.
	 */
	public static class BracketTrim extends AbstractOperator {
		public static final long serialVersionUID = 0L;

		public BracketTrim() {
		}

		protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
			value = "[" + EepUtil.getStringValue(operands[0]).trim() + "]";
		}

		public String getName() {
			// Using the built-in name is what lets replaceElement put this class in place of Trim.
			return "Trim";
		}

		public String getReturnType() {
			return "string";
		}
	}

	/**
	 * A caller's provider offering Twice.
	 */
	public static class TwiceProvider implements IOperatorLibraryProvider {
		/**
		 * The provider offers class names, and getOperatorClass loads each one with Class.forName.
		 */
		public String[] getOperatorsMap() {
			return new String[] {Twice.class.getName()};
		}

		public Class getOperatorClass(String className) throws ClassNotFoundException {
			return Class.forName(className);
		}

		/**
		 * No info class is offered; providerAddsItsOperators shows that Twice still works.
		 */
		public Class getOperatorInfoClass(String className) throws ClassNotFoundException {
			throw new ClassNotFoundException(className);
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String writeFile(String text) throws Exception {
		File file = folder.newFile();
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
		return file.getPath();
	}

	private static Object eval(Eep eep, String expression) throws Exception {
		ParsedExpression parsed = eep.parseExpression(expression);
		assertNull(parsed.checkLegality());
		return parsed.getValue();
	}

	/**
	 * Passes only when parsing throws ParseException, as it does for an operator that has been
	 * removed.
	 */
	private static void assertParseFails(Eep eep, String expression) {
		try {
			eep.parseExpression(expression);
			fail("parsed: " + expression);
		} catch (ParseException e) {
			// expected
		}
	}

	@Test
	public void elementsFileAddsRemovesAndSkipsRemarks() throws Exception {
		// A remark may follow a class name directly after #, and -Trim removes the built-in Trim,
		// so Trim no longer parses.
		String file = writeFile("# test elements, a remark line\n"
				+ Twice.class.getName() + "#glued remark with blanks\n"
				+ "-Trim\n");
		Eep eep = new Eep(file);
		assertEquals(new Integer(42), eval(eep, "Twice(21)"));
		assertFalse(eep.operatorExists("Trim"));
		assertParseFails(eep, "Trim(\"a\")");
	}

	@Test
	public void replacedBuiltInChangesLaterExpressions() throws Exception {
		Eep eep = new Eep();
		eep.replaceElement(BracketTrim.class.getName());
		assertEquals("[a]", eval(eep, "Trim(\" a \")"));

		Eep fromFile = new Eep();
		fromFile.replaceElementsFromFile(writeFile(BracketTrim.class.getName() + "\n"));
		// The lower-case name trim still reaches the replacing Trim.
		assertEquals("[a]", eval(fromFile, "trim(\" a \")"));
	}

	@Test
	public void providerAddsItsOperators() throws Exception {
		Eep eep = new Eep(new IOperatorLibraryProvider[] {new TwiceProvider()});
		assertEquals(new Integer(8), eval(eep, "Twice(4)"));
	}

	@Test
	public void stringConversionFlag() throws Exception {
		// new Eep(true) lets a string variable take part in arithmetic: "2" + 1 gives 3.0. Without
		// the flag, checkLegality reports an error.
		ParsedExpression on = new Eep(true).parseExpression("x + 1");
		on.setVarType("x", "string");
		on.setVarValue("x", "2");
		assertNull(on.checkLegality());
		assertEquals(new Double(3.0), on.getValue());

		ParsedExpression off = new Eep().parseExpression("x + 1");
		off.setVarType("x", "string");
		off.setVarValue("x", "2");
		assertNotNull(off.checkLegality());
	}

	@Test
	public void serializedEepKeepsItsRegistry() throws Exception {
		Eep eep = new Eep();
		eep.replaceElement(BracketTrim.class.getName());
		eep.removeElement("Length");

		// The Eep makes a round trip through Java serialization in memory.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(eep);
		out.close();
		Eep copy = (Eep) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		// ++ joins " a" and "b " into " ab " before Trim gives "[ab]".
		assertEquals("[ab]", eval(copy, "Trim(\" a\" ++ \"b \")"));
		assertFalse(copy.operatorExists("Length"));
		assertParseFails(copy, "Length(\"ab\")");
	}
}
