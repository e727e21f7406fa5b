/*
 * Writes example datasets under WORK/ExampleData, where the Example Datasets panel looks, and
 * checks the cards the panel builds from them. It also checks the template written by
 * ExampleDatasetInfo.main. Finally it checks the fallback info and the documentation search that
 * ExampleDatasetInfo.fromHeaderFile gives for a header without menu/info.xml.
 * TestSupport.cleanState deletes WORK/ExampleData before each test, so only the datasets written
 * in a test appear.
 */
package edu.pritadex.seisserv.exampledata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.pritadex.commons.util.XmlUtil;
import edu.pritadex.seisserv.SeisServApp;
import edu.pritadex.seisserv.TestSupport;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * The Example Datasets panel and ExampleDatasetInfo.main; the rules: a missing
 * info.xml gives the placeholder card, findDocumentationFile looks beside the header and in menu/.
 */
class ExampleDataTest extends TestSupport {

	/** Writes ExampleData/name/ in WORK: header, menu/info.xml, menu/icon.png and the doc given. */
	private static File dataset(String name, String title, String doc) throws Exception {
		// The dataset goes in the working folder, not tmp, because that is where the panel looks.
		Path dir = WORK.resolve("ExampleData").resolve(name);
		File header = header(dir, name + ".c30", "BAS01.SHZ");
		XmlUtil.write(new ExampleDatasetInfo(title, "sub", "text"), dir.resolve("menu/info.xml").toFile());
		// A blank 8 by 8 PNG is enough to serve as the card icon.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("menu/icon.png").toFile());
		if (doc != null)
			Files.writeString(dir.resolve(doc), "%PDF");
		return header;
	}

	@Test
	void cardPerDatasetLoadsItsHeader() throws Exception {
		File a = dataset("a", "Demo A", "a_doc.pdf");
		dataset("b", "Demo B", null);
		SeisServApp app = start();
		List<ExampleDatasetPanel> cards = onEdt(() -> all(app.getMainFrame()).stream()
				.filter(c -> c instanceof ExampleDatasetPanel).map(c -> (ExampleDatasetPanel) c).toList());
		// One card per dataset. The test expects them in folder order, a before b.
		assertEquals(2, cards.size());
		ExampleDatasetPanel card = cards.get(0), other = cards.get(1);
		assertTrue(text(card).contains("Demo A"));
		assertTrue(text(other).contains("Demo B"));
		// Desktop.open is not pressed: with a PDF viewer installed it would open one.
		assertEquals("Open Documentation", onEdt(card.docButton::getText));
		assertTrue(onEdt(card.docButton::isEnabled));
		// Dataset b has no documentation file, so its button is disabled.
		assertFalse(onEdt(other.docButton::isEnabled));

		// Loading from card a sets the loaded file and marks that card Loaded and disabled. Card b
		// stays Load and enabled.
		press(card, "Load");
		flush();
		assertEquals(a, app.fileState.file);
		assertTrue(text(app.getMainFrame()).contains(a.getAbsolutePath()));
		assertEquals("Loaded", onEdt(card.loadButton::getText));
		assertFalse(onEdt(card.loadButton::isEnabled));
		assertEquals("Load", onEdt(other.loadButton::getText));
		assertTrue(onEdt(other.loadButton::isEnabled));
	}

	@Test
	void mainWritesTemplateInfo() throws Exception {
		File info = new File("/tmp/info.xml");
		// main writes its template to /tmp/info.xml. Deleting the file first ensures the read sees
		// the freshly written one.
		info.delete();
		ExampleDatasetInfo.main(new String[0]);
		assertEquals("Here will be the title", ((ExampleDatasetInfo) XmlUtil.read(info, ExampleDatasetInfo.class)).getTitle());
	}

	@Test
	void placeholderAndDocumentationLookup() throws Exception {
		File header = header(tmp, "run.c30", "BAS01.SHZ");
		ExampleDatasetInfo info = ExampleDatasetInfo.fromHeaderFile(header);
		// Without menu/info.xml, the title falls back to the header's file name, and the text
		// names the path where info.xml is expected.
		assertEquals("run.c30", info.getTitle());
		assertTrue(info.getText().contains(tmp.resolve("menu/info.xml").toString()), info.getText());

		// "doc.pdf.bak" ends in .bak, so it is not taken as documentation.
		Files.writeString(tmp.resolve("doc.pdf.bak"), "");
		assertNull(info.findDocumentationFile());
		Files.createDirectories(tmp.resolve("menu"));
		// A name in menu/ is matched regardless of letter case.
		File inMenu = Files.writeString(tmp.resolve("menu/UserDOC.PDF"), "").toFile();
		assertEquals(inMenu, info.findDocumentationFile());
		// Once a matching file exists beside the header, it is returned in place of the one in
		// menu/.
		File beside = Files.writeString(tmp.resolve("guide_doc.pdf"), "").toFile();
		assertEquals(beside, info.findDocumentationFile());
	}
}
