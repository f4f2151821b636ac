/*
 * Tests reading and writing the model text: parsing the sample file into a Model and writing it
 * back, the values the parser puts into tasks, entries, calls and activities, error reports naming
 * line and column, and the jbf scanner pieces underneath, the keyword table and the
 * position-tracking reader. Most tests build a Model from a string, so a syntax or name error
 * surfaces as BadFileFormatException from its constructor. One test drives YYparse directly with
 * throwing turned off, to check the code it returns instead.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import jbf.LexException;
import jbf.YYkeyword;
import jbf.YYreader;

import org.junit.Test;

/** J1, J2: the model text in and out through the scanner and parser. */
public class ModelFileTest {
    /**
     * The path is relative, so the tests must run from the project root.
     */
    static String text() throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/test/resources/model.lqn")));
    }

    @Test
    public void modelTextRoundTrips() throws Exception {
        Model m = new Model(text());
        // Writing, parsing the written text and writing again must give the same string; comparing
        // written forms leaves the writer free to lay out text differently from the file.
        String written = m.toString();
        assertEquals(written, new Model(written).toString());

        assertEquals("Test model", m.getComment());
        assertEquals(2, m.getNumberProcessor());
        assertEquals(3, m.getNumberTask());
        Task client = m.getTask("Client");
        assertTrue(client.isReferenceTask());
        Entry c1 = client.getEntry(0);
        assertEquals(2, c1.numberOfPhase);
        assertTrue(c1.getCall("s1").rdv);
        assertFalse(c1.getCall("s2").rdv);
        assertEquals(0.3f, m.getEntry("s1").getCall("b1").probForward, 0f);
        Task server = m.getTask("Server");
        assertEquals(2, server.getNumberActivity());
        assertEquals("a1 ->  a2", server.getActivityConnections());
        assertEquals("a1", m.getEntry("s2").getStartActivity());
        // variables are written back by name, layers follow the rendezvous calls
        assertTrue(written.contains("z $think"));
        assertTrue(written.contains("s s1 $demand 0.2 -1"));
        assertEquals(0, client.layer);
        assertEquals(1, server.layer);
        assertEquals(2, m.getTask("Back").layer);
        // an activity's think time, and text beyond Latin-1
        assertTrue(written, written.contains("Z a1 0.5\n") && !written.contains("c a1"));
        // The comment is replaced in the written text and parsed again, so a character outside
        // Latin-1 must pass both the scanner and the quoted string intact.
        assertEquals("Mod\u00e8le \u03c9", new Model(written.replace("Test model", "Mod\u00e8le \u03c9")).getComment());
    }

    static int parseWithoutThrowing(String text) throws Exception {
        // Error reports go to a discarded writer so they stay out of the test log.
        java.io.PrintWriter quiet = new java.io.PrintWriter(new java.io.StringWriter());
        YYparse p = new YYparse(new YYlex(new StringReader(text), quiet), quiet);
        // With throwing off, yyparse reports the outcome as its return value, YYACCEPT or YYABORT,
        // which the next test compares.
        p.seterrthrow(false);
        return p.yyparse(new Model());
    }

    @Test
    public void parserThatDoesNotThrowGoesOnOrAborts() throws Exception {
        // Shared prefix of a header and processor PC; each case appends the rest of the model.
        String head = "G\n\"c\"\n1e-5\n50\n-1\nP 1\np PC f\n";
        // an action's error is only reported, and the parse goes on
        assertEquals(YYparse.YYACCEPT, parseWithoutThrowing(head + "d PC PC 1.5\n-1\nT 1\nt T1 r e1 -1 PC\n-1\nE 1\ns e1 1 -1\n-1\n"));
        // no state takes the error token
        assertEquals(YYparse.YYABORT, parseWithoutThrowing(head + "  q\n-1\n"));
    }

    @Test
    public void syntaxErrorNamesLineAndChar() throws Exception {
        try {
            new Model("G\n\"c\"\n1e-5\n50\n-1\nP 1\np PC f\n  q\n-1\n");
            fail("no error");
        } catch (BadFileFormatException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("line 8 char 3 token=|q|"));
            assertTrue(e.getMessage(), e.getMessage().contains("\n  q\n"));
        }
    }

    @Test
    public void missingEntryOrProcessorIsReported() throws Exception {
        // Both cases are complete to the grammar; the errors come from names that are never
        // defined, a call to entry e9 and a task on processor PX.
        String head = "G\n\"c\"\n1e-5\n50\n-1\nP 1\np PC f\n-1\nT 1\n";
        try {
            new Model(head + "t T1 r e1 -1 PC\n-1\nE 1\ns e1 1 -1\ny e1 e9 1 -1\n-1\n");
            fail("no error");
        } catch (BadFileFormatException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Entry 'e1' : trying to call a non existing entry ('e9')"));
        }
        try {
            new Model(head + "t T1 r e1 -1 PX\n-1\nE 1\ns e1 1 -1\n-1\n");
            fail("no error");
        } catch (BadFileFormatException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("non existing processor ('PX')"));
        }
    }

    @Test
    public void keywordTableFindsDefinedWordsOnly() throws Exception {
        // Words and token codes pair by position, so entry maps to 2.
        YYkeyword k = new YYkeyword(new String[] {"task", "entry"}, new Integer[] {1, 2});
        assertEquals(Integer.valueOf(2), k.find("entry"));
        // find also takes a StringBuffer and matches it by content.
        assertEquals(Integer.valueOf(1), k.find(new StringBuffer("task")));
        assertNull(k.find("call"));
        try {
            // Arrays of different lengths raise LexException, and the word from the failed call is
            // not added.
            k.definekeywords(new String[] {"a"}, new Integer[] {1, 2});
            fail("no error");
        } catch (LexException e) {
            assertNull(k.find("a"));
        }
    }

    @Test
    public void readerCountsLinesAndChars() throws Exception {
        YYreader r = new YYreader(new StringReader("ab\ncd"));
        r.read();
        assertEquals(1, r.location().lineno());
        assertEquals(0, r.location().charno());
        r.read();
        r.read();
        assertEquals(2, r.location().charno());
        assertEquals(2, r.marklexeme().lineno());
        r.read();
        assertEquals(2, r.location().lineno());
        assertEquals(0, r.location().charno());
        assertEquals("c", r.yyline());
    }
}
