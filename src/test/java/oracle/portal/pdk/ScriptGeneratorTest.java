/*
 * Tests ScriptGenerator by writing XML into a temporary directory, building a generator for
 * provider "starter" from it, and checking the generated SQL text with substring counts and
 * regexes. The PORTLETS fixture holds two portlets: clock sets most keys, while news leaves most
 * of them out. This lets the tests check both values taken from the XML and the defaults used when
 * a key is absent.
 */
package oracle.portal.pdk;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXException;

class ScriptGeneratorTest {

	/**
	 * Twelve provider routines; each must be declared in the provider spec and implemented in its
	 * body.
	 */
	static final String[] PROVIDER_ROUTINES = {"get_api_version", "register_provider",
		"deregister_provider", "do_login", "get_portlet_list", "get_portlet", "is_portlet_runnable",
		"register_portlet", "deregister_portlet", "show_portlet", "copy_portlet",
		"describe_portlet_parameters"};
	/**
	 * Seven routines per portlet package. The seven dispatch branches per portlet counted in
	 * providerBodyDispatchesToEachPortlet match this count.
	 */
	static final String[] PORTLET_ROUTINES = {"get_portlet_info", "is_runnable", "show",
		"describe_parameters", "register", "deregister", "copy"};

	/** clock has most keys; news only id, name and title. */
	static final String PORTLETS = "<portlets>"
		+ "<portlet><id>3</id><name>clock</name><title>World Clock</title>"
		+ "<shortTitle>Clock</shortTitle><description>Time in cities</description>"
		+ "<timeout>45</timeout><timeoutMsg>Too slow</timeoutMsg><language>fr</language>"
		+ "<contentType>wwpro_api_provider.CONTENT_TYPE_XML</contentType><apiVersion>2</apiVersion>"
		+ "<callIsRunnable>true</callIsRunnable><createdBy> SCOTT </createdBy>"
		+ "<preferenceStorePath>clock/prefs</preferenceStorePath><cacheLevel>2</cacheLevel>"
		+ "<showDetails>true</showDetails><showEdit>true</showEdit><showPreview>true</showPreview>"
		+ "<hasHelp>true</hasHelp><hasAbout>true</hasAbout></portlet>"
		+ "<portlet><id>7</id><name>news</name><title>Company News</title></portlet>"
		+ "</portlets>";

	/**
	 * JUnit gives each test its own empty directory, so the fixed name portlets.xml never clashes
	 * between tests.
	 */
	@TempDir
	Path dir;

	/**
	 * Each call overwrites portlets.xml. A second call in the same test rereads the file, so it
	 * must pass the same XML to get the same records.
	 */
	ScriptGenerator generator(String xml) throws Exception
	{
		Path file = dir.resolve("portlets.xml");
		Files.writeString(file, xml);
		return new ScriptGenerator("starter", file.toString());
	}

	static int count(String text, String part)
	{
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	/** A spec declares the routine after its comment, ending in ';'. */
	static void assertDeclared(String spec, String routine)
	{
		assertTrue(Pattern.compile("\\*/\r\n\\s*(function|procedure) " + routine + "\\b[^;]*;")
			.matcher(spec).find(), routine);
	}

	/** A routine opens with its declaration less comment and ';', and closes with its end label. */
	static void assertImplemented(String body, String routine)
	{
		// "[^;]*?" forbids a ';' before "is", so a bare spec declaration does not count. DOTALL
		// lets ".*?" span lines up to "end <routine>;".
		assertTrue(Pattern.compile("(function|procedure) " + routine + "\\b[^;]*?\\bis\\b.*?end "
			+ routine + ";", Pattern.DOTALL).matcher(body).find(), routine);
	}

	@Test
	void loadReadsRecordsInFileOrder() throws Exception
	{
		ScriptGenerator gen = generator(PORTLETS);
		String spec = gen.getProviderSpec();
		assertTrue(spec.indexOf("PORTLET_CLOCK  constant integer := 3;")
			< spec.indexOf("PORTLET_NEWS  constant integer := 7;"));
		assertTrue(gen.getPortletSpec(1).startsWith("CREATE OR REPLACE PACKAGE NEWS"));
		assertTrue(gen.getPortletPackageBody(0).contains("l_portlet.title := 'World Clock';"));
	}

	@Test
	void loadErrors() throws Exception
	{
		// The portlet element is never closed, so the XML is malformed and the parse fails inside
		// the constructor.
		assertThrows(SAXException.class, () -> generator("<portlets><portlet></portlets>"));
		assertThrows(IOException.class,
			() -> new ScriptGenerator("starter", dir.resolve("absent.xml").toString()));
	}

	@Test
	void providerSpecDeclaresConstantsAndRoutines() throws Exception
	{
		String spec = generator(PORTLETS).getProviderSpec();
		assertTrue(spec.startsWith("\r\n\r\nCREATE OR REPLACE PACKAGE STARTER\r\n"));
		for (String routine : PROVIDER_ROUTINES)
			assertDeclared(spec, routine);
		assertEquals(12, count(spec, "/**") - 1);
		assertTrue(spec.endsWith("END STARTER;\r\n\r\n/\r\n\r\n"));
	}

	@Test
	void portletSpecDeclaresRoutinesAndStartsEmpty() throws Exception
	{
		ScriptGenerator gen = generator(PORTLETS);
		String clock = gen.getPortletSpec(0);
		assertTrue(clock.startsWith("CREATE OR REPLACE PACKAGE CLOCK\r\n"));
		for (String routine : PORTLET_ROUTINES)
			assertDeclared(clock, routine);
		assertTrue(clock.endsWith("END CLOCK;\r\n\r\n/\r\n\r\n"));
		String news = gen.getPortletSpec(1);
		assertTrue(news.startsWith("CREATE OR REPLACE PACKAGE NEWS\r\n"));
		assertFalse(news.contains("CLOCK"));
	}

	@Test
	void providerBodyDispatchesToEachPortlet() throws Exception
	{
		String body = generator(PORTLETS).getProviderPackageBody();
		for (String routine : PROVIDER_ROUTINES)
			assertImplemented(body, routine);
		assertEquals(1, count(body, "/**"));
		assertEquals(1, count(body, "if (clock.is_runnable("));
		assertEquals(1, count(body, "if (news.is_runnable("));
		// Each of the seven portlet routines compares the id once per portlet. Every chain ends in
		// one PORTLET_NOT_FOUND raise, giving 7 in all.
		assertEquals(7, count(body, "= PORTLET_CLOCK)  then"));
		assertEquals(7, count(body, "= PORTLET_NEWS)  then"));
		assertEquals(7, count(body, "else\r\n            raise wwpro_api_provider.PORTLET_NOT_FOUND_EXCEPTION;"));
		assertTrue(body.contains("if (p_portlet_record.portlet_id = PORTLET_CLOCK)  then\r\n"
			+ "            CLOCK.show(p_portlet_record);"));
		assertTrue(body.endsWith("end STARTER;\r\n/\r\n\r\n"));
	}

	@Test
	void portletBodyFromRecord() throws Exception
	{
		String body = generator(PORTLETS).getPortletPackageBody(0);
		for (String routine : PORTLET_ROUTINES)
			assertImplemented(body, routine);
		assertTrue(body.contains("l_portlet.id := starter.PORTLET_CLOCK;"));
		assertTrue(body.contains("l_portlet.short_title := 'Clock';"));
		assertTrue(body.contains("l_portlet.timeout := 45;"));
		assertTrue(body.contains("l_portlet.content_type := wwpro_api_provider.CONTENT_TYPE_XML;"));
		assertTrue(body.contains("l_portlet.created_by := 'SCOTT';"));
		assertTrue(body.contains("l_portlet.has_show_preview    := true;"));
		assertTrue(body.contains(",p_show_edit          => true\r\n"));
		assertTrue(body.contains(",p_show_about         => true\r\n"));
		assertTrue(body.endsWith("end CLOCK;\r\n\r\n/\r\n\r\n"));
	}

	/**
	 * Building clock's body first ensures nothing from it carries into news's body. The last
	 * assertion checks exactly that.
	 */
	@Test
	void portletBodyFallbacksAndCleanBuffer() throws Exception
	{
		ScriptGenerator gen = generator(PORTLETS);
		gen.getPortletPackageBody(0);
		String body = gen.getPortletPackageBody(1);
		assertTrue(body.startsWith("\r\nCREATE OR REPLACE package body NEWS\r\n"));
		// News has no shortTitle, timeout, createdBy or preferenceStorePath. As the buffer stub's
		// comment explains, appending the absent value throws before any text is added, so the
		// default text is used instead.
		assertTrue(body.contains("l_portlet.short_title := 'Some Title';\r\n"));
		assertTrue(body.contains("l_portlet.timeout := 180;\r\n"));
		assertTrue(body.contains("l_portlet.created_by := wwctx_api.get_user;\r\n"));
		assertTrue(body.contains("l_portlet.preference_store_path := '';\r\n"));
		assertTrue(body.contains("\r\n                    ,p_show_details       => false\r\n"
			+ "                    ,p_show_edit          => false\r\n"
			+ "                    ,p_show_help          => false\r\n"
			+ "                    ,p_show_about         => false\r\n"));
		assertFalse(body.contains("CLOCK"));
	}

	@Test
	void portletBodyWithoutTitleFails() throws Exception
	{
		// This record lacks a title, which the body cannot default. The expected
		// NullPointerException and its message pin that failure.
		ScriptGenerator gen = generator("<portlets><portlet><id>1</id><name>clock</name>"
			+ "</portlet></portlets>");
		NullPointerException e = assertThrows(NullPointerException.class,
			() -> gen.getPortletPackageBody(0));
		assertEquals("Certain MANDATORY tags in your XML file are absent", e.getMessage());
	}

	@Test
	void scriptHoldsEverySectionInOrder() throws Exception
	{
		String script = generator(PORTLETS).writeToFile();
		assertTrue(script.startsWith("set define !\r\n"));
		String[] parts = {"CREATE OR REPLACE PACKAGE STARTER", "show errors package  STARTER\r\n",
			"CREATE OR REPLACE PACKAGE CLOCK", "show errors package  CLOCK\r\n",
			"CREATE OR REPLACE PACKAGE NEWS", "show errors package  NEWS\r\n",
			"CREATE OR REPLACE package BODY STARTER", "show errors package  body STARTER\r\n",
			"CREATE OR REPLACE package body CLOCK", "show errors package  body CLOCK\r\n",
			"CREATE OR REPLACE package body NEWS", "show errors package  body NEWS\r\n",
			"set define off\r\n"};
		// Each search starts where the last match was found, so the parts must appear in this
		// order. at > 0 rejects -1, and it can also reject index 0, because the script starts with
		// "set define !".
		int at = 0;
		for (String part : parts)
		{
			at = script.indexOf(part, at);
			assertTrue(at > 0, part);
		}
		assertTrue(script.endsWith("spool off\r\n"));
		// Both counts equal the CRLF count only if every '\n' and every '\r' belongs to a CRLF
		// pair.
		assertEquals(count(script, "\n"), count(script, "\r\n"));
		assertEquals(count(script, "\r"), count(script, "\r\n"));
	}

	@Test
	void writeToFileWritesTheScript() throws Exception
	{
		Path out = dir.resolve("install.sql");
		generator(PORTLETS).writeToFile(out.toString());
		// A second generator reads the same XML, so its generateSQLFile result must equal the
		// bytes written to the file.
		assertEquals(generator(PORTLETS).generateSQLFile(), Files.readString(out));
	}
}
