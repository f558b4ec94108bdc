package oracle.portal.pdk;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.Enumeration;
import java.util.Properties;

import oracle.webdb.utils.SimpleStringBuffer;

import org.xml.sax.SAXException;

/**
 * Builds one SQL*Plus install script for a provider package and one package per portlet. Each
 * routine's signature comes from spec text in two serialized Properties resources, and the
 * per-portlet values come from the records that XMLFileParser reads from the XML file.
 */
public class ScriptGenerator {

	/** The provider name */
	private String 				providerName 			= null;
	
	/** Holds properties for each and every portlet that needs 
	 * to be registered. The properties are extracted from the 
	 * xml file by the parser.
	 */
	private Properties[] 		portletProperties 	= null;
	
	/** Used for input the stream 
	 */
	private ObjectInputStream 	methodReader 		= null;

	/** SimpleStringBuffer used for generating the provider package
	 * specification.	
	 */
	private SimpleStringBuffer providerSpec 	= null;
	
	/** Used for generating the provider package body for a provider.
	 */
	private SimpleStringBuffer providerBody 		= null;
	
	/** Used for generating the portlet package specification 
	 * for EACH portlet.
	 */
	private SimpleStringBuffer portletSpec			=	null;
	
	/** used for generating the portlet package body for EACH portlet.
	 */
	private SimpleStringBuffer portletBody 		= null;
	
	/** Used for holding the provider procedure and function meta-data.
	 */
	private Properties propBaseProvider	= null;
	
	/** used for holding the portlet procedure and function meta-data.
	 */
	private Properties propBasePortlet	= null;
	
	/** Holds the total number of portlets in the xml file.
	 */
	private int	portletCount				= 1;
	
	/** Handle to the parser that parses portlet information.
	 */
	private XMLFileParser parser				= null;
	
	/** Input file for the method specification text 
	 */
	private InputStream baseProviderFile;

	/** Input file for the method specification text 
	 */
	private InputStream	basePortletFile;
	
	//Initial tentative size of the various buffers
	private final int SPEC_FILE_SIZE		= 	10000;
	private final int BODY_FILE_SIZE		=	20000;
	private final int SCRIPT_FILE_SIZE 	= 	60000;
	/**
	 * Every generated line ends in CRLF. NL2 ends a line and adds one blank line.
	 */
	private final String NL1 = "\r\n";
	private final String NL2 = "\r\n\r\n";
	
	/** Creates a ScriptGenerator( ) object. Initializes the 
	 * string-buffers that are used to hold the provider and 
	 * portlet specification and the provider and portlet bodies.
	 * Initializes the parser with the data (ensure the data is 
	 * valid xml).
	 * @param pvName provider name
	 * @param xmlFileName file name of the xml data
	 */
	public ScriptGenerator(String pvName, String xmlFileName) 
	throws ClassNotFoundException, SAXException, 
	IOException, NullPointerException
	{	
		//allocate memory
		providerSpec 	=  new SimpleStringBuffer(SPEC_FILE_SIZE);
		providerBody 		= new SimpleStringBuffer(BODY_FILE_SIZE);
		
		portletSpec			=	new SimpleStringBuffer(SPEC_FILE_SIZE);
		portletBody 		=	new SimpleStringBuffer(BODY_FILE_SIZE);
		
		propBaseProvider 	= new Properties();
		propBasePortlet 	= new Properties();
		
		//parse the data
		parser = new XMLFileParser(xmlFileName);
		
		//extract the portlet properties
		portletProperties	 = parser.getPortletRecords();
		providerName 	=	pvName;
		
		//initialize the portlet count
		portletCount	=	portletProperties.length;
		
		//open the input streams that contain the method specs
		baseProviderFile = this.getClass().getClassLoader().
				getResourceAsStream("providerspec.txt");
		// The portlet resource is looked up only when the provider resource was found. Otherwise
		// both streams stay null, and the ObjectInputStream constructor fails when it reads the
		// stream header from null.
		if ( baseProviderFile !=null){
			basePortletFile = this.getClass().getClassLoader().
					getResourceAsStream("portletspec.txt");
		}
		
		//NOTE: valid assumption: portletspec.txt is valid
		//get the program specs from the serialized properties
		openInputStream(baseProviderFile);
		// Each resource must hold exactly one serialized Properties object. A class that cannot be
		// loaded surfaces as ClassNotFoundException, and an object of another type fails the cast.
		propBaseProvider	= (Properties)methodReader.readObject();
		// Closing also resets methodReader to null. openInputStream only opens a reader while none
		// is held, so without this the next read would come from the provider stream again.
		closeInputStream();
		
		
		openInputStream(basePortletFile);
		propBasePortlet	=	(Properties)methodReader.readObject();
		closeInputStream();		
		
		//done
	}
	
	/**
	 * Generates the provider package specification
	 */
	private void generateProviderSpec()
	{
		providerSpec.append(NL2);
		providerSpec.append("CREATE OR REPLACE PACKAGE ");
		// The package name is the provider name in upper case. Elsewhere it is written in lower
		// case, which resolves to the same package because PL/SQL identifiers are not
		// case-sensitive.
		providerSpec.append(providerName.toUpperCase());
		providerSpec.append(NL1).append("is ").append(NL1);
		providerSpec.append(" /**").append(NL1);
		providerSpec.append(" *This package is used as an example to show ");
		providerSpec.append("how providers can be created").append(NL1);
		providerSpec.append(" *in the portal system.").append(NL1);
		providerSpec.append(" **/").append(NL2);
		
		//write the portlet ids as constants
		String tempStr = null;
		// Declares one constant per portlet, which both package bodies refer to by name. For a
		// record with name "clock" and id "3", this writes "PORTLET_CLOCK  constant integer :=
		// 3;", so the name must be usable inside an identifier.
		for (int i=0; i<portletCount; i++)
		{
			tempStr 	= 	portletProperties[i].getProperty("name");
			providerSpec.append("PORTLET_");
			providerSpec.append(tempStr.toUpperCase());
			providerSpec.append("  constant integer := ");
			providerSpec.append (portletProperties[i].getProperty("id"));
			providerSpec.append(";").append(NL1);	
		}
		
		//insert the function and procedure specs
		Enumeration e = propBaseProvider.elements();
		// Properties is a Hashtable, so the enumeration order is not the order of the entries in
		// the resource. The routines' declaration order in the spec is therefore not fixed.
		while ( e.hasMoreElements() )
		{	
			providerSpec.append(NL2);
			providerSpec.append((String)e.nextElement());
		}
		
		//finish up the spec
		providerSpec.append(NL2);
		providerSpec.append("END ");
		providerSpec.append(providerName.toUpperCase());
		providerSpec.append(";");
		// A "/" alone on a line makes SQL*Plus run the CREATE statement above it.
		providerSpec.append(NL2).append("/");
		providerSpec.append(NL2);
	}
	
	/** Generates the portlet specification for a given portlet
	 * @param index index of the portlet properties in the 
	 * <code>Portlet Records</code>.
	 */
	private void generatePortletSpec(int index)
	{
		String tempStr = 	portletProperties[index].getProperty("name");
		portletSpec.append("CREATE OR REPLACE PACKAGE ");
		portletSpec.append(tempStr.toUpperCase());
		portletSpec.append(NL1).append("is").append(NL2);
		portletSpec.append(" /**").append(NL1);
		portletSpec.append("  *This package is used as an example to show ");
		portletSpec.append("how portlets can be created").append(NL1);
		portletSpec.append("  *in the portal system.").append(NL1);
		portletSpec.append(" **/").append(NL2);

		//insert the mandatory functions
		Enumeration e	=	propBasePortlet.elements();
		
		// The same spec text goes into every portlet package, so every portlet package declares
		// the same routines.
		while( e.hasMoreElements() ) 
		{
			portletSpec.append(NL2);
			portletSpec.append((String)e.nextElement() );
		}
		
		//write the needed formatting
		portletSpec.append(NL2).append("END ");
		portletSpec.append(tempStr.toUpperCase());
		portletSpec.append(";").append(NL2);
		portletSpec.append("/").append(NL2);	//done
	}
	
	/** @return the <code>String</code> representation of the 
	 * provider package specification.
	 */
	public String getProviderSpec()
	{
		// Starts from empty, so a second call, or generateSQLFile after this, gives the spec once.
		providerSpec.delete(0, providerSpec.length());
		generateProviderSpec();
		return providerSpec.toString();
	}
	
	/** Returns a <code>String</code> representation of the package
	 * specification for a given portlet.
	 * @param index index fo the portlet properties in the 
	 * <code>Portlet Records</code>.
	 */
	public String getPortletSpec(int index)
	{
		generatePortletSpec(index);
		String tempStr = portletSpec.toString();
		// Clears the buffer after copying it out, so the next index starts from empty.
		// generateSQLFile calls this once per portlet.
		portletSpec.delete(0, portletSpec.length());
		return tempStr;
	}
	
	//opens a new input stream. 
	//used for loading methods from the 
	//file containing all the specification
	private void openInputStream(InputStream inStream)
	throws IOException, StreamCorruptedException, 
		FileNotFoundException
	{
		// Opens a reader only when none is held. Callers must call closeInputStream before reading
		// the next resource.
		if( methodReader == null )
			methodReader =
			 new ObjectInputStream(inStream);
	}//end open stream
	
	//closes the stream that was opened to load the 
	//program specification
	private void closeInputStream()
	throws IOException
	{
		if ( methodReader != null)
		{	
			methodReader.close();
			// Reset so that the next openInputStream wraps its new stream.
			methodReader = null;
		}
	}
	
	//generates the first part of the package body
	//of the provider
	private void generateProviderBodyDecleration()
	{
		providerBody.append("CREATE OR REPLACE package BODY ");
		providerBody.append(providerName.toUpperCase());
		providerBody.append(NL1).append("is").append(NL1);
		providerBody.append("/**").append(NL1);
		providerBody.append(" * Public APIs for the Starter_Provider ");
		providerBody.append("provider.").append(NL1);
		providerBody.append(" * These methods are required by the provider ");
		providerBody.append("framework in order").append(NL1);
		providerBody.append(" * to support this provider ");
		providerBody.append("implementation.").append(NL1);
		providerBody.append(" **/").append(NL2);
		
	}//ends decleration
	

	//closes the package body of a provider
	//and finalizes it with a '/'
	private void closeProviderPackageBody( )
	{
		providerBody.append("end ");
		providerBody.append(providerName.toUpperCase()).append(";");
		providerBody.append(NL1);
		providerBody.append("/").append(NL2);
	}
	
	/*Starts generating the inidividual functions
	 */
	
	private void generateGetApiVersionCode()
	{
		
		// Every provider routine follows this pattern. It takes the signature by key from the
		// provider resource, strips it with trimCode, and appends an is/begin/end body. The end
		// label must match the routine name in that signature, and a missing key reaches trimCode
		// as null.
		String tempStr = propBaseProvider.getProperty("FuncGetApiVersion"); 
		SimpleStringBuffer procCode = new SimpleStringBuffer(
				this.trimCode(tempStr));
		procCode.append(NL1).append("    is");
		procCode.append(NL1).append("    begin").append(NL1);
		procCode.append("        return wwpro_api_provider.API_VERSION_1;").append(NL1);
		procCode.append("    end get_api_version;").append(NL2);
		
		providerBody.append(procCode.toString());
		procCode = null;
		tempStr =	null;
	}//ends generating get api version
	
	
	private void generateRegisterProviderCode()
	{
		String tempStr	= propBaseProvider.getProperty("ProcRegisterProvider");
		SimpleStringBuffer procCode = new SimpleStringBuffer(
				this.trimCode(tempStr));
		procCode.append(NL1).append("    is");
		procCode.append(NL1).append("    begin").append(NL1);
		procCode.append("        null;").append(NL1);
		procCode.append("    end register_provider;").append(NL2);
		
		providerBody.append(procCode.toString());
		procCode = null;
		tempStr =	null;

	}//ends generate register provider code
	
	
	private void generateDeregisterProviderCode()
	{
		String tempStr = propBaseProvider.getProperty("ProcDeRegisterProvider");
		SimpleStringBuffer procCode = new SimpleStringBuffer(
				this.trimCode(tempStr));
		procCode.append(NL1).append("    is");
		procCode.append(NL1).append("    begin").append(NL1);
		procCode.append("        null;").append(NL1);
		procCode.append("    end deregister_provider;").append(NL2);
		providerBody.append(procCode.toString());
		procCode = null;
		tempStr =	null;

	}//ends generate deregister provider
	
	private void generateDoLoginCode()
	{
		String tempStr = propBaseProvider.getProperty("ProcDoLogin");
		SimpleStringBuffer procCode = new SimpleStringBuffer(
				this.trimCode(tempStr));
		procCode.append(NL1).append("    is");
		procCode.append(NL1).append("    begin").append(NL1);
		procCode.append("        null;").append(NL1);
		procCode.append("    end do_login;").append(NL2);
		providerBody.append(procCode.toString());
		procCode = null;
		tempStr =	null;

	}//ends generate login code
	
	private void generateGetPortletListCode()
	{
		String tempStr =
			propBaseProvider.getProperty("FuncGetPortletList");
		SimpleStringBuffer procCode = 
			new SimpleStringBuffer(trimCode(tempStr));
		procCode.append(NL1).append("    is").append(NL1);
		procCode.append("        l_portlet_list ").
			append("wwpro_api_provider.portlet_table;").append(NL1);
		procCode.append("        l_cnt number;").append(NL1);
		procCode.append("    begin").append(NL1).append(NL1);

		// l_cnt grows only for runnable portlets, so the returned table is filled densely from
		// index 1.
		procCode.append("        l_cnt := 0;").append(NL1).append(NL1);
		//walk through the portlets, generate an if statement for each one.
		for ( int i=0; i< portletCount; i++)
		{
			//open the if block
			procCode.append("        if (");
			//append the name of the portlet
			tempStr	= portletProperties[i].getProperty("name");
			// The portlet name in lower case names the same package that the upper-cased form
			// creates.
			procCode.append(tempStr.toLowerCase());
			procCode.append(".is_runnable(").append(NL1);
			//append the parameters to the is_runnable
			procCode.append("            p_provider_id     =>  ").
				append("p_provider_id").append(NL1);
			procCode.append("            ,p_reference_path  =>  ").
				append("null)  ) then").append(NL1);
			procCode.append("            l_cnt := l_cnt + 1;").append(NL1);
			//begin the portlet get portlet
			procCode.append("            l_portlet_list(l_cnt) := ").
						append("get_portlet(").append(NL1);
			procCode.append("                p_provider_id  => ").
						append("p_provider_id").append(NL1);
			// Refers to the constant declared in the provider spec.
			procCode.append("                ,p_portlet_id   => PORTLET_");
			procCode.append(tempStr.toUpperCase()).append(NL1);
			procCode.append("                ,p_language     => ").
						append("p_language").append(NL1);
			procCode.append("                );").append(NL2);
			//close the if block
			procCode.append("        end if;").append(NL2);
		}//ends for
		
		procCode.append("        return l_portlet_list;").
					append(NL2);
		procCode.append("    end get_portlet_list;").append(NL1);
		
		providerBody.append(procCode.toString());
		procCode = null;
		tempStr = null;
	}//ends get portlet list
	
	private void generateGetPortletCode()
	{
		String tempStr = propBaseProvider.getProperty("FuncGetPortlet");
		SimpleStringBuffer procCode = new SimpleStringBuffer(this.trimCode(tempStr));

		//ends with left bracket ie at the end of param list
		procCode.append(NL1).append("    is ").append(NL1);
		procCode.append("    begin").append(NL1);
		//generate the call to get_portlet_info
		tempStr	= null;
		SimpleStringBuffer paramBuf = new SimpleStringBuffer();
		paramBuf.append(NL1).append("            p_provider_id => p_provider_id").
			append(NL1);
		paramBuf.append("            ,p_language       =>  p_language");

		// Dispatches on p_portlet_id and returns the matching portlet package's get_portlet_info.
		procCode.append(generateCommonCallsCode("get_portlet_info", 
				"", paramBuf.toString(), true) );
		procCode.append("    end get_portlet;").append(NL2);
		
		providerBody.append(procCode.toString());
		procCode = null;
		tempStr = null;
	}//ends generate get portlet
	
	private void generateIsPortletRunnableCode()
	{
		String tempStr = propBaseProvider.getProperty("FuncIsPortletRunnable");
		SimpleStringBuffer procCode = new SimpleStringBuffer(this.trimCode(tempStr));

		procCode.append("    is ").append(NL1);
		procCode.append("    begin").append(NL1);
		
		//generate the argument list
		tempStr	= null;
		SimpleStringBuffer paramBuf = new SimpleStringBuffer();
		paramBuf.append(NL1).append("            p_provider_id => ").
			append("p_portlet_instance.provider_id").append(NL1);
		paramBuf.append("            ,p_reference_path  => ").
			append("p_portlet_instance.reference_path");
		
		//generate the common block
		procCode.append( generateCommonCallsCode("is_runnable", 
				" p_portlet_instance",
				paramBuf.toString(), true) );
		procCode.append("      end is_portlet_runnable;").append(NL2);
		
		providerBody.append(procCode.toString());
		procCode = null;
		tempStr = null;

	}//ends generate is runnable
	
	private void generateRegisterPortletCode()
	{
		String tempStr = propBaseProvider.getProperty("ProcRegisterPortlet");
		SimpleStringBuffer procCode = new SimpleStringBuffer(this.trimCode(tempStr));
		procCode.append(NL1).append("    is ").append(NL1);
		procCode.append("    begin").append(NL1).append(NL1);
		
		// paraCheck and argTable are both the record, so the whole record is passed to the
		// portlet's register.
		procCode.append( generateCommonCallsCode("register", "p_portlet_instance", 
				"p_portlet_instance", false) );
		procCode.append("    end register_portlet;").append(NL2);
		providerBody.append(procCode.toString());
		procCode = null;
		tempStr = null;

	}//ends generate register portlet
	
	private void generateDeregisterPortletCode()
	{
		String tempStr = propBaseProvider.
			getProperty("ProcDeregisterPortlet");
		SimpleStringBuffer procCode = new SimpleStringBuffer(this.trimCode(tempStr));

		//ends with left bracket ie at the end of param list
		procCode.append(NL1).append("    is ").append(NL1);
		procCode.append("    begin").append(NL1).append(NL1);
		
		procCode.append( generateCommonCallsCode("deregister", "p_portlet_instance", 
				"p_portlet_instance", false) );
		procCode.append("      end deregister_portlet;").append(NL2);
		providerBody.append(procCode.toString());
		procCode = null;
		tempStr = null;

	}//ends generate deregister portlet
	
	private void generateShowPortletCode()
	{
		String tempStr = propBaseProvider.getProperty("ProcShowPortlet");
		SimpleStringBuffer procCode = new SimpleStringBuffer(this.trimCode(tempStr));
		procCode.append(NL1).append("    is ").append(NL1);
		procCode.append("    begin").append(NL1).append(NL1);
		
		// Routes show to the portlet whose id matches p_portlet_record.portlet_id.
		procCode.append( generateCommonCallsCode("show", 
				"p_portlet_record", "p_portlet_record", false) );
		procCode.append("    end show_portlet;").append(NL2);
		
		providerBody.append(procCode.toString());
		procCode = null;
		tempStr = null;
	}//ends generate show portlet
	
	private void generateCopyPortletCode()
	{
		String tempStr = propBaseProvider.getProperty("ProcCopyPortlet");
		SimpleStringBuffer procCode = new SimpleStringBuffer(this.trimCode(tempStr));
		procCode.append(NL1).append("    is ").append(NL1);
		procCode.append("    begin").append(NL1).append(NL1);
		
		procCode.append( generateCommonCallsCode("copy", 
				"p_copy_portlet_info", "p_copy_portlet_info", false) );
		procCode.append("    end copy_portlet;").append(NL2);
		
		providerBody.append(procCode.toString());
		procCode = null;
		tempStr = null;
	}//ends generate copy portlet code
	
	private void generateDescribePortletParametersCode()
	{
		String tempStr = propBaseProvider.
			getProperty("FuncDescribePortletParameters");
		SimpleStringBuffer procCode = new SimpleStringBuffer(this.trimCode(tempStr));
		procCode.append(NL1).append("    is ").append(NL1);
		procCode.append("    begin").append(NL1).append(NL1);

		tempStr = null;
		SimpleStringBuffer paramBuf = new SimpleStringBuffer();
		paramBuf.append("p_provider_id => p_provider_id").
			append(NL1);
		paramBuf.append("            ,p_language          =>  p_language");
		//append the common call and the rest of the code
		procCode.append( generateCommonCallsCode("describe_parameters", "", 
				paramBuf.toString(), true) );
		procCode.append("    end describe_portlet_parameters;").append(NL2);
		
		providerBody.append(procCode.toString());
		procCode = null;
		tempStr = null;
	}//ends generate describe portlet parameter code
	
	
	
	/** The portlet name is taken from the properties varible <code>
	 * portletProperties</code>
	 * @param call the <code>String</code> representation of the call
	 * @param paraCheck the record whose portlet_id is compared; if empty,
	 * p_portlet_id is compared instead.
	 * @param argTable a table of the arguments to be sent to the call. NOT
	 * include th ( and ).
	 * @param returnFlag a boolean flag that indicates whether or not to 
	 * have a return statement. If this flag is set to <code>true</code> a
	 * return statement will be added and vice-a-versa.
	 */
	private String generateCommonCallsCode(String call, String paraCheck, 
			String argTable, boolean returnFlag)
	{
		String tempStr 			= null;
		SimpleStringBuffer code = new SimpleStringBuffer();
		
		// Builds an if/elsif chain with one branch per portlet. For portlets A and B, with call
		// "show" and paraCheck "p_portlet_record", the chain is "if (p_portlet_record.portlet_id =
		// PORTLET_A) then A.show(p_portlet_record);", then "elsif ... PORTLET_B ...", then the
		// else branch. With returnFlag, "return" goes on its own line before the call, so the
		// call's value is returned.
		for ( int i=0; i<portletCount; i++)
		{
			if ( i==0) 
				code.append("        if (");
			else
				code.append("        elsif (");
			
			// An empty paraCheck compares the p_portlet_id argument instead of a record field.
			if ( paraCheck.length() != 0)
				code.append(paraCheck).
					append(".portlet_id = PORTLET_");
			else
				code.append("p_portlet_id = PORTLET_");
			
			//obtain the portlet name
			tempStr = portletProperties[i].getProperty("name");
			code.append(tempStr.toUpperCase());
			code.append(")  then").append(NL1);
			
			//add the return statement
			if ( returnFlag == true)
				code.append("        return").append(NL1);
			//begin adding actual call
			code.append("            ");
			// The called package is the portlet name in upper case, the same name that
			// generatePortletSpec and declarePortletPackageBody create.
			code.append(tempStr.toUpperCase());
			code.append(".");
			code.append(call);
			code.append("(").append(argTable);
			code.append(");").append(NL2);
			//done with the if
		}//ends every portlet for_loop
		
		// An id matching no portlet raises PORTLET_NOT_FOUND_EXCEPTION, and that includes the
		// routines that return a value.
		code.append("        else").append(NL1);
		code.append("            raise wwpro_api_provider.").
			append("PORTLET_NOT_FOUND_EXCEPTION;").append(NL1);
		code.append("        end if;").append(NL2);
		
		return code.toString();
	}//generate common call
	
	/** Returns the entire package body for a given provider
	 */
	public String getProviderPackageBody()
	{
		// Sections are appended in this order, between the body header and its closing "end".
		// get_portlet comes before get_portlet_list, which calls it. The buffer starts from empty,
		// as in getProviderSpec.
		providerBody.delete(0, providerBody.length());
		generateProviderBodyDecleration();
		generateGetApiVersionCode();
		generateRegisterProviderCode();
		generateDeregisterProviderCode();
		generateDoLoginCode();
		generateGetPortletCode();
		generateGetPortletListCode();
		generateIsPortletRunnableCode();
		generateRegisterPortletCode();
		generateDeregisterPortletCode();
		generateShowPortletCode();
		generateCopyPortletCode();
		generateDescribePortletParametersCode();
		closeProviderPackageBody();
		
		return providerBody.toString();
	}//ends get provider package body
	
	/*Starts here for portlet body generation
	 * A set of generateXXXCode methods populate 
	 * portletBody and then a set of getAPI methods 
	 * access the portletBody 
	 */
	
	
	/* @param index index of the properties in the 
	 * properties array
	 */
	private void generateGetPortletInfoCode(int index)
	{
		String tempStr = propBasePortlet.getProperty("FuncGetPortletInfo");

		//ends with left bracket ie at the end of param list
		SimpleStringBuffer procCode = new SimpleStringBuffer(trimCode(tempStr));
		procCode.append(NL1).append("    is").append(NL1);
		tempStr	=	portletProperties[index].getProperty("name");
		procCode.append("        l_portlet      wwpro_api_provider.").
			append("portlet_record;").append(NL1);
		procCode.append("    begin").append(NL1).append(NL1);
		// The id is the provider package's constant, so the provider spec must be compiled before
		// this body.
		procCode.append("       l_portlet.id := ");
		procCode.append(providerName.toLowerCase());
		procCode.append(".PORTLET_");
		procCode.append(tempStr.toUpperCase()).append(";").append(NL1);
		tempStr = null;
		procCode.append("        l_portlet.provider_id := ").
			append("p_provider_id;").append(NL1);
		// title and name are mandatory. Any exception while writing them becomes a
		// NullPointerException with this message, which stops generation.
		try
		{
			// Quoted values are inserted unchanged between single quotes, so each XML value must
			// be valid inside a PL/SQL string literal.
			procCode.append("        l_portlet.title := '");
			tempStr = portletProperties[index].getProperty("title");
			procCode.append(tempStr).append("';").append(NL1);
			tempStr = null;
		}catch( Exception e)
		{
			throw new NullPointerException(
					"Certain MANDATORY tags in your XML file are absent");
		}
		// For optional fields, the prefix is written before the try. That way the fallback value
		// still completes the same line.
		procCode.append("        l_portlet.short_title := '");
		try
		{
			tempStr = "";
			tempStr 	= portletProperties[index].getProperty("shortTitle");
			procCode.append(tempStr).append("';").append(NL1);
			tempStr = null;
		}catch ( Exception e)
		{
			procCode.append("Some Title").append("';").append(NL1);
		}
		try
		{
			procCode.append("        l_portlet.name := '");
			tempStr = portletProperties[index].getProperty("name");
			procCode.append(tempStr).append("';").append(NL1);
			tempStr = null;
		}catch ( Exception e)
		{
			throw new NullPointerException(
					"Certain MANDATORY tags in your XML file are absent");
		}
		procCode.append("        l_portlet.description := '");
		try
		{
			tempStr = "";
			tempStr = portletProperties[index].getProperty("description");
			procCode.append(tempStr).append("';").append(NL1);
			tempStr = null;
		}catch (Exception e)
		{
			procCode.append("Some Description").append("';").append(NL1);
		}
		// This value and the other unquoted fields go in as PL/SQL expressions, so the XML must
		// hold a literal or expression such as 180, true or sysdate.
		procCode.append("        l_portlet.timeout := ");
		try
		{
			tempStr = "";
			tempStr = portletProperties[index].getProperty("timeout");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch( Exception e)
		{
			procCode.append("180").append(";").append(NL1);
		}		
		procCode.append("        l_portlet.timeout_msg := '");
		try
		{
			tempStr = "";
			tempStr = portletProperties[index].getProperty("timeoutMsg");
			procCode.append(tempStr).append("';").append(NL1);
			tempStr = null;
		}catch (Exception e)
		{
			procCode.append("Some Timeout Message").append("';").append(NL1);
		}		
		procCode.append("        l_portlet.language := '");
		try
		{
			tempStr="";
			tempStr = portletProperties[index].getProperty("language");
			procCode.append(tempStr).append("';").append(NL1);
			tempStr = null;
		}catch( Exception e)
		{
			procCode.append("en").append("';").append(NL1);
		}
		procCode.append("        l_portlet.content_type := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("contentType");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch ( Exception e)
		{
			procCode.append("wwpro_api_provider.CONTENT_TYPE_HTML").append(";").append(NL1);
		}
		procCode.append("        l_portlet.api_version := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("apiVersion");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch ( Exception e)
		{
			procCode.append("1").append(";").append(NL1);
		}
		procCode.append("        l_portlet.call_is_runnable := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("callIsRunnable");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch( Exception e)
		{
			procCode.append("false").append(";").append(NL1);
		}
		procCode.append("        l_portlet.call_get_portlet := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("callGetPortlet");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch ( Exception e)
		{
			procCode.append("false").append(";").append(NL1);
		}
		procCode.append("        l_portlet.accept_content_type := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("acceptContentType");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch (Exception e)
		{
			procCode.append("wwpro_api_provider.CONTENT_TYPE_HTML;").append(NL1);
		}
		procCode.append("        l_portlet.created_on := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("createdOn");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch( Exception e)
		{
			procCode.append("sysdate").append(";").append(NL1);
		}
		// The XML value is quoted, while the fallback is an unquoted call that returns the current
		// user. concat throws on an absent value before the opening quote is written.
		procCode.append("        l_portlet.created_by := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("createdBy");
			procCode.append("'".concat(tempStr)).append("';").append(NL1);
			tempStr = null;
		}catch( Exception e)
		{
			procCode.append("wwctx_api.get_user;").append(NL1);
		}
		procCode.append("        l_portlet.last_updated_on := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("lastUpdatedOn");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch (Exception e)
		{
			procCode.append("sysdate").append(";").append(NL1);
		}
		// Always the current user. No XML key is read for this field.
		procCode.append("        l_portlet.last_updated_by := ");
		procCode.append("wwctx_api.get_user;").append(NL1);
		procCode.append("        l_portlet.preference_store_path := '");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("preferenceStorePath");
			procCode.append(tempStr).append("';").append(NL1);
			tempStr = null;
		}catch ( Exception e)
		{
			procCode.append("").append("';").append(NL1);
		}
		procCode.append("        l_portlet.pass_all_url_params := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("passAllUrlParams");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch ( Exception e)
		{
			procCode.append("true").append(";").append(NL1);
		}
		procCode.append("        l_portlet.cache_level := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("cacheLevel");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch (Exception e)
		{
			procCode.append("1").append(";").append(NL1);
		}
		procCode.append("        l_portlet.rewrite_urls := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("rewriteUrls");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch ( Exception e)
		{
			procCode.append("false").append(";").append(NL1);
		}
		procCode.append("        l_portlet.has_show_link_mode := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("hasShowLinkMode");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch (Exception e)
		{
			procCode.append("false").append(";").append(NL1);
		}
		procCode.append("        l_portlet.mobile_only := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("mobileOnly");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch (Exception e)
		{
			procCode.append("false").append(";").append(NL1);
		}
		// The "showEdit" key also supplies p_show_edit in the generated show procedure.
		procCode.append("        l_portlet.has_show_edit   :=");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("showEdit");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch ( Exception e)
		{
			procCode.append("false").append(";").append(NL1);
		}
		procCode.append("        l_portlet.has_show_edit_defaults := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("showEditDefault");
			procCode.append(tempStr).append(";").append(NL1);
			tempStr = null;
		}catch (Exception e)
		{
			procCode.append("false").append(";").append(NL1);
		}
		procCode.append("        l_portlet.has_show_preview    := ");
		try
		{
			tempStr ="";
			tempStr = portletProperties[index].getProperty("showPreview");
			procCode.append(tempStr).append(";").append(NL1);		
			tempStr = null;
		}catch(Exception e)
		{
			procCode.append("false").append(";").append(NL1);	
		}
		procCode.append("        return l_portlet;").append(NL1);
		procCode.append("    end get_portlet_info;").append(NL1);
		
		portletBody.append(procCode.toString());
		procCode = null;
		tempStr = null;
	}//ends generate get portlet info
	
	//generate is runnable code
	//index	:	(int)	index of the properties table
	private void generateIsRunnableCode(int index)
	{
		// The generated function returns is_logged_on when p_reference_path is null, and true for
		// any portlet instance.
		String tempStr = propBasePortlet.getProperty("FuncIsRunnable");
		SimpleStringBuffer procCode = new SimpleStringBuffer(trimCode(tempStr));
		procCode.append(NL1).append("    is");
		procCode.append(NL1).append("    begin").append(NL1).append(NL1);
		procCode.append("    /*").append(NL1);
		procCode.append("    If p_reference_path is null the caller ").
			append("may be the provider").append(NL1);
		procCode.append("    framework (i.e. the Refresh operation ").
			append("of the Portlet").append(NL1);
		procCode.append("    Repository).").append(NL1);
		procCode.append("    */").append(NL1);
		procCode.append("        if (p_reference_path is null) then").
			append(NL1).append(NL1);
		procCode.append("        /*").append(NL1);
		procCode.append("        The following if statement is the ").
			append("security mechanism that").append(NL1);
		procCode.append("        the portlet implements.  It does not ").
			append("have any other semantic").append(NL1);
		procCode.append("        meaning.  Any portlet is expected to ").
			append("implement their own").append(NL1);
		procCode.append("        security mechanism.").append(NL1).append(NL1);
		procCode.append("        This security mechanism checks if the ").
			append("current user is logged").append(NL1);
		procCode.append("        on or just accessing the portal through ").
			append("the public account.").append(NL1);
		procCode.append("        */").append(NL1);
		procCode.append("            if (wwctx_api.is_logged_on) then").
			append(NL1);
		procCode.append("                return true;").append(NL1);
		procCode.append("            else").append(NL1);
		procCode.append("                return false;").append(NL1);
		procCode.append("            end if;").append(NL1);
		procCode.append("        else").append(NL1);
		procCode.append("        /*").append(NL1);
		procCode.append("        If p_reference_path is not null the ").
			append("caller makes this call as").append(NL1);
		procCode.append("        a security check against the portlet ").
			append("instance.").append(NL1);
		procCode.append("        The security mechanism implemented by ").
			append("this portlet for portlet").
			append(NL1);
		procCode.append("        instances is null so true is returned.").
			append(" Returning this value").append(NL1);
		procCode.append("        indicates that all users have access ").
			append("to this portlet instance.").append(NL1);
		procCode.append("        */").append(NL1);
		procCode.append("            return true;").append(NL1).append(NL1);
		procCode.append("        end if; ").append(NL1).append(NL1);
		procCode.append("    end is_runnable;").append(NL1).append(NL1);
		portletBody.append(procCode.toString());
		procCode = null;
	}//ends generate is runnable
	
	//generate show code
	private void generateShowCode(int index)
	{
		String tempStr = propBasePortlet.getProperty("ProcShow");
		
		//ends with left bracket ie at the end of param list
		SimpleStringBuffer procCode = new SimpleStringBuffer(this.trimCode(tempStr));
		procCode.append(NL1).append("    is").append(NL1);
		procCode.append("        l_portlet      wwpro_api_provider.").
			append("portlet_record;").append(NL1);
		procCode.append("    begin").append(NL1).append(NL1);
		// show checks is_runnable first and raises PORTLET_SECURITY_EXCEPTION before rendering
		// anything.
		procCode.append("        if (not is_runnable(").append(NL1);
		procCode.append("             p_provider_id      => ").
			append("p_portlet_record.provider_id").append(NL1);
		procCode.append("            ,p_reference_path   => ").
			append("p_portlet_record.reference_path)").append(NL1);
		procCode.append("        ) then").append(NL1);
		procCode.append("            raise wwpro_api_provider.").
			append("PORTLET_SECURITY_EXCEPTION;").append(NL1);
		procCode.append("        end if;").append(NL1);
		procCode.append("      /* ").append(NL1).append("      Retrieve the ").
			append("portlet information.").append(NL1);
		procCode.append("      */").append(NL1);
		procCode.append("        l_portlet := get_portlet_info(").append(NL1);
		procCode.append("             p_provider_id   =>  ").append("p_portlet_record.provider_id").append(NL1);
		procCode.append("            ,p_language      =>  ").append("p_portlet_record.language").append(NL1);
		procCode.append("            );").append(NL2);
		// Only MODE_SHOW draws the header and footer. The other listed modes print a line naming
		// the mode, and any other mode prints nothing.
		procCode.append("        if (p_portlet_record.exec_mode = ").
			append("wwpro_api_provider.MODE_SHOW) then").append(NL2);
		procCode.append("            if (p_portlet_record.").
			append("has_title_region) then").append(NL1);
		procCode.append("                /*").append(NL1);
		procCode.append("                Draw the portlet header ").
			append("and specify what links are available").append(NL1);
		procCode.append("                from that header ").
			append("(i.e. details, customize, help, and about).").
			append(NL1);
		procCode.append("                The has_title property is set ").
			append("at the page region level.").append(NL1);
		procCode.append("                */").append(NL1);
		procCode.append("                wwui_api_portlet.").
			append("render_portlet_top").append(NL1);
		procCode.append("                (").append(NL1);
		procCode.append("                     p_portlet_record       ").
			append("=> p_portlet_record").append(NL1);
		procCode.append("                    ,p_title             ").
			append("=> l_portlet.title").append(NL1);
		// Each prefix is written before its try, so the fallback completes the same line.
		procCode.append("                    ,p_show_details       ").
			append("=> ");
		try
		{
			// Inserted unquoted as a PL/SQL boolean expression. false is used if this step throws.
			procCode.append(portletProperties[index].getProperty("showDetails")).append(NL1);
		}catch ( Exception e)
		{
			procCode.append("false").append(NL1);
		}
		procCode.append("                    ,p_show_edit          => ");
		try
		{
			procCode.append(portletProperties[index].getProperty("showEdit")).append(NL1);
		}catch(Exception e)
		{
			procCode.append("false").append(NL1);
		}
		procCode.append("                    ,p_show_help          => ");
		try
		{
			procCode.append(portletProperties[index].getProperty("hasHelp")).append(NL1);
		}catch ( Exception e)
		{
			procCode.append("false").append(NL1);
		}
		procCode.append("                    ,p_show_about         => ");
		try
		{
			procCode.append(portletProperties[index].getProperty("hasAbout")).append(NL1);
		}catch( Exception e)
		{
			procCode.append("false").append(NL1);
		}
		procCode.append("                );").append(NL1);

		
		procCode.append("            end if;").append(NL1).append(NL1);
		procCode.append("            htp.p(wwui_api_portlet.portlet_text(").append(NL1);
		procCode.append("                 p_string   =>  ").
			append("l_portlet.title").append( " || ' - Mode Show' ")
			.append(NL1);
		procCode.append("                ,p_level    =>  1").
			append(NL1);
		procCode.append("                ));").append(NL2);

		procCode.append("            wwui_api_portlet.render_portlet_bottom").
			append(NL1);
		procCode.append("            (").append( NL1);
		procCode.append("                     p_portlet_record       ").
			append("=> p_portlet_record").append(NL1);
	    procCode.append("            );").append(NL1);
	    
	    procCode.append("        elsif (p_portlet_record.exec_mode = ").
	    	append("wwpro_api_provider.MODE_SHOW_ABOUT) then").append(NL1);
	    procCode.append("            htp.p(l_portlet.title ").
	    	append("|| ' - Mode Show About');").append(NL2);
	    procCode.append("        elsif (p_portlet_record.exec_mode = ").
	    	append("wwpro_api_provider.MODE_SHOW_EDIT) then").append(NL1);
	    procCode.append("            htp.p(l_portlet.title ").
	    	append("|| ' - Mode Show Edit');").append(NL2);
	    procCode.append("        elsif (p_portlet_record.exec_mode = ").
	    	append("wwpro_api_provider.MODE_SHOW_HELP) then").append(NL2);
	    procCode.append("            htp.p(l_portlet.title ").
	    	append("|| ' - Mode Show Help');").append(NL2);
	    procCode.append("        elsif (p_portlet_record.exec_mode = ").
	    	append("wwpro_api_provider.MODE_SHOW_DETAILS) then").append(NL1);
	    procCode.append("            htp.p(l_portlet.title ").
	    	append("|| ' - Mode Show Details');").append(NL2);
	    procCode.append("        elsif (p_portlet_record.exec_mode = ").
	    	append("wwpro_api_provider.MODE_PREVIEW) then").append(NL1);
	    procCode.append("            htp.p(l_portlet.title ").
	    	append("|| ' - Mode Show Preview');").append(NL2);
	    procCode.append("        end if;").append(NL2);
		procCode.append("    end show;").append(NL2);		
		portletBody.append( procCode.toString());
		procCode = null;
		tempStr = null;
	}//ends generate show code
	
	//generate portlet describe parameters
	private void generateDescribeParametersCode(int index)
	{
		String tempStr = 	propBasePortlet.getProperty("FuncDescribeParameters");
		
		//ends with left bracket ie at the end of param list
		SimpleStringBuffer procCode = new SimpleStringBuffer(trimCode(tempStr));
		procCode.append(NL1).append("    is").append(NL1);
		procCode.append("        l_params_tab    wwpro_api_provider.").
			append("portlet_parameter_table;").append(NL1);
		procCode.append("    begin").append(NL1).append(NL1);
		// Always returns an empty parameter table.
		procCode.append("          return l_params_tab;").append(NL1).append(NL1);
		procCode.append("    end describe_parameters;").append(NL2);
		
		portletBody.append( procCode.toString());
		procCode = null;
		tempStr = null;
	}//ends portlet describe parameters
	

	//generate portlet register code
	private void generateRegisterCode(int index)
	{
		String tempStr = 	propBasePortlet.getProperty("ProcRegister");
		SimpleStringBuffer procCode = new SimpleStringBuffer(trimCode(tempStr));
		procCode.append("    is").append(NL1);
		procCode.append("    begin").append(NL1);
		procCode.append("        null;").append(NL1);
		procCode.append("    end register;").append(NL1);
		
		portletBody.append( procCode.toString());
		procCode = null;
		tempStr = null;
	}//ends generate portlet register
	
	//generate portlet deregister
	private void generateDeregisterCode(int index)
	{
		String  tempStr = propBasePortlet.getProperty("ProcDeregister");
		SimpleStringBuffer procCode = new SimpleStringBuffer(this.trimCode(tempStr));
		procCode.append("    is").append(NL1);
		procCode.append("    begin").append(NL1);
		procCode.append("        null;").append(NL1);
		procCode.append("    end deregister;").append(NL1);
			
		portletBody.append( procCode.toString());
		procCode = null;
		tempStr = null;
	}//ends generate portlet deregister
	
	//generate portlet copy
	private void generateCopyCode(int index)
	{
		String tempStr = propBasePortlet.getProperty("ProcCopy");
		SimpleStringBuffer procCode = new SimpleStringBuffer(trimCode(tempStr));
		procCode.append("    is").append(NL1);
		procCode.append("    begin").append(NL1);
		procCode.append("        null;").append(NL1);		
		procCode.append("    end copy;").append(NL1);
		
		portletBody.append( procCode.toString());
		procCode = null;
		tempStr = null;
	}//ends generate portlet copy
	
	
	//Access methods
	
	
	/** @return the complete the body for the portlet with <code>index</code>.
	 * @param index index of the fields in the portletProperties.
	 */
	public String getPortletPackageBody(int index)
	{
		// get_portlet_info and is_runnable are appended before show, which calls both.
		declarePortletPackageBody(index);
		generateGetPortletInfoCode(index);
		generateIsRunnableCode(index);		
		generateShowCode(index);	
		generateDescribeParametersCode(index);
		generateRegisterCode(index);
		generateDeregisterCode(index);	
		generateCopyCode(index);
		closePortletPackageBody(index);
		String retVal = portletBody.toString();
		
		portletBody.delete(0, portletBody.length());
		return retVal;
	}//end getPortletPackageBody
	
	//closes the portlet package body
	private void closePortletPackageBody(int index)
	{
		portletBody.append(NL1).append("end ");
		String tempStr  = 	portletProperties[index].getProperty("name");
		portletBody.append(tempStr.toUpperCase());
		portletBody.append(";").append(NL2);
		portletBody.append("/").append(NL2);
	}//ends close portlet body
		
	
	//declares the portlet body
	private void declarePortletPackageBody(int index)
	{
		portletBody.append(NL1).append("CREATE OR REPLACE package body ");
		String tempStr = portletProperties[index].getProperty("name");
		portletBody.append(tempStr.toUpperCase());
		portletBody.append(NL1);
		portletBody.append("is").append(NL2);		
	}//ends declare portlet package body
	
	//strips the leading comment and the trailing ';' from a spec
	private String trimCode(String srcStr)
	{
		SimpleStringBuffer procCode = new SimpleStringBuffer(srcStr);
		procCode.delete(0,procCode.toString().indexOf("*/") + 2);
		// Removes the last ';'. In the example this gives " function f(a in number)", ready for
		// the appended "is".
		procCode.deleteCharAt(procCode.toString().lastIndexOf(";"));
		return procCode.toString();
	}
	
	/** Used for generating the sql file 
	 */
	public String generateSQLFile()
	{
		SimpleStringBuffer sqlFile = new SimpleStringBuffer(SCRIPT_FILE_SIZE);
		//Sets the define
		sqlFile.append("set define !").append(NL1);
		sqlFile.append("prompt Please enter the log file name :").append(NL1);
		sqlFile.append("accept log_file").append(NL1);
		sqlFile.append("spool !log_file").append(NL1).append(NL1);
		sqlFile.append("REM /*").append(NL1);
		sqlFile.append("REM ----------------------------------------------").
			append("--------------------------------------------").append(NL1);
		sqlFile.append("REM        Installation instructions.").append(NL1);
		sqlFile.append("REM ----------------------------------------------").
			append("--------------------------------------------").append(NL1);
		sqlFile.append("REM      Step 1 :  connect to database through sqlplus.").append(NL1);
		sqlFile.append("REM      example : sqlplus <schema_name>/").
			append("<schema_password>@<connect_string>").append(NL1);
		sqlFile.append(NL1).append("REM      Step 2 : Run the generated sql file.").append(NL1);
		sqlFile.append("REM      example : type '@script.sql' at the sql ").
			append("prompt, where 'script.sql' ").append(NL1);
		sqlFile.append("REM      is the generated file name.").append(NL1);
		sqlFile.append(NL1).append("REM      This finishes installation of ").
			append("provider and portlet(s).").append(NL1);
		sqlFile.append("REM ----------------------------------------------").
			append("--------------------------------------------").append(NL1);
		sqlFile.append("REM */").append(NL1).append(NL1);

		//append the provider spec
		sqlFile.append(getProviderSpec());
		// After each CREATE, the script asks SQL*Plus to list compile errors for that package.
		sqlFile.append(showErrors(false, providerName.toUpperCase()));
		
		//append each portlet spec
		for ( int i=0; i< portletCount; i++)
		{
			sqlFile.append(getPortletSpec(i));
			sqlFile.append(showErrors(false, 
					portletProperties[i].getProperty("name").toUpperCase()));
		}//ends for every package spec
		
		//append the package body
		sqlFile.append(getProviderPackageBody());
		sqlFile.append(showErrors(true, providerName.toUpperCase()));

		//append every portlet 
		for ( int i=0; i<portletCount; i++)
		{
			sqlFile.append(getPortletPackageBody(i));
			sqlFile.append(showErrors(true, 
					portletProperties[i].getProperty("name").
					toUpperCase()));
		}//ends for every package body
		
		
		sqlFile.append("prompt").append(NL1);
		sqlFile.append("prompt ... Finished installing provider and portlet ").
			append("packages. Installation log can be found in").append(NL1);
		sqlFile.append("prompt ... the file '!log_file'").append(NL1);
		// Turns substitution off once the script has run.
		sqlFile.append("prompt").append(NL1).append("set define off").append(NL1);
		sqlFile.append("spool off").append(NL1);
		
		return sqlFile.toString();
	}//ends generate sql file
	
	
	/** Calls the <code>generateSQLFile</code> method and just
	 * returns the result as a <code>String</code>.
	 */
	public String writeToFile() throws IOException
	{
		// Only returns the script text. No file is written.
		return generateSQLFile();
	}
	
	/** Generates the SQLFile and then writes the file to the 
	 * <code>path</code> indicated.
	 * @param path the path to write the generated text into.
	 */
	public void writeToFile(String path) throws IOException
	{
		FileOutputStream outFile = null;
		// getBytes with no argument encodes in the platform's default charset.
		byte[] fileBuf = generateSQLFile().getBytes();
		outFile = new FileOutputStream(path);
		outFile.write(fileBuf);
		outFile.flush();
		outFile.close();
		outFile = null;
		fileBuf = null;
	}//ends write to file
	
	/**
	 * Example: showErrors(true, "CLOCK") gives "show errors package  body CLOCK" followed by a
	 * blank line.
	 */
	private String showErrors(boolean body, String objName)
	{
		SimpleStringBuffer retValue = new SimpleStringBuffer(100);
		retValue.append("show errors package  ");
		if (body == true)
			retValue.append("body ");
		retValue.append(objName);
		retValue.append(NL2);
		return retValue.toString();
	}//ends appendShow errors statement
	
}
