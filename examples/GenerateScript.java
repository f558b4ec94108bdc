import oracle.portal.pdk.ScriptGenerator;

/**
 * Writes the install script for a provider and the portlets in an XML file.
 * Usage: java -cp target/classes examples/GenerateScript.java <provider> <xml file> <output file>
 */
public class GenerateScript {

	public static void main(String[] args) throws Exception
	{
		new ScriptGenerator(args[0], args[1]).writeToFile(args[2]);
		System.out.println("Wrote " + args[2]);
	}
}
