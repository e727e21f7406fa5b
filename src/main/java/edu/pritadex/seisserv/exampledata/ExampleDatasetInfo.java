package edu.pritadex.seisserv.exampledata;

import edu.pritadex.commons.util.Log;
import edu.pritadex.commons.util.XmlStorable;
import edu.pritadex.commons.util.XmlUtil;

import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlTransient;
import jakarta.xml.bind.annotation.XmlType;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/**
 * Descriptive info about an example dataset, as read from an info.xml file.
 */
@XmlRootElement(name = "ExampleDataset")
@XmlType(name = "ExampleDataset", propOrder = { "title", "exampleOrder", "subtitle", "text" })
public class ExampleDatasetInfo implements XmlStorable {
	private static final long	serialVersionUID	= 1L;
	/**
	 * Title of the example data.
	 */
	private String				title				= "";
	/**
	 * Subtitle of the example data.
	 */
	private String				subtitle			= "";
	/**
	 * Text describing the example data. Can be HTML.
	 */
	private String				text				= "";
	/**
	 * Icon of the example dataset, as read from an "icon.png"
	 */
	private BufferedImage		icon				= null;
	/**
	 * Header file of the dataset.
	 */
	private File				headerfile			= null;
	/**
	 * The place of this example dataset. Place 0 is first etc...
	 */
	private int					exampleOrder		= 0;

	public ExampleDatasetInfo() {
	}

	public ExampleDatasetInfo(String title, String subtitle, String text) {
		super();
		this.title = title;
		this.subtitle = subtitle;
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	// Icon and header file stay out of info.xml; fromHeaderFile fills them from the file system.
	@XmlTransient
	public BufferedImage getIcon() {
		return icon;
	}

	public void setIcon(BufferedImage icon) {
		this.icon = icon;
	}

	@XmlTransient
	public File getHeaderfile() {
		return headerfile;
	}

	public void setHeaderfile(File headerfile) {
		this.headerfile = headerfile;
	}

	// Builds the info for the dataset whose header file is given; info.xml and icon.png are both
	// looked up in the "menu" sub-directory next to that header. Never returns null: if info.xml
	// cannot be read, a placeholder is returned instead, titled with the header's file name and
	// with the failing path as its text.
	public static ExampleDatasetInfo fromHeaderFile(File headerFile) {
		Path datasetFolder = headerFile.toPath().getParent();

		Path infoFilePath = datasetFolder.resolve(Path.of("menu", "info.xml"));
		ExampleDatasetInfo info;
		try {

			info = (ExampleDatasetInfo) XmlUtil.read(infoFilePath.toFile(), ExampleDatasetInfo.class);
		} catch (Exception e) {
			Log.warn(ExampleDatasetInfo.class,
					"Could not read " + infoFilePath.toString() + ":\n" + e.getMessage());
			info = new ExampleDatasetInfo(headerFile.getName(), "", infoFilePath.toString() + " not found.");
		}
		// Set after reading because the header file is @XmlTransient and is never filled from
		// info.xml.
		info.setHeaderfile(headerFile);

		Path iconFilePath = datasetFolder.resolve(Path.of("menu", "icon.png"));
		try {
			// ImageIO.read throws for a missing file but returns null when no reader can decode
			// it, so the icon may be null either way. The panel shows an empty square for a null
			// icon.
			info.setIcon(ImageIO.read(iconFilePath.toFile()));
		} catch (IOException e) {
			Log.warn(ExampleDatasetInfo.class, "Could not read " + iconFilePath.toString() + ":\n" + e.getMessage());
			info.setIcon(null);
		}

		return info;
	}

	/**
	 * Searches for PDF files that need to reside in the same directory as the dataset header dir or in the "menu" directory that is a sub-folder
	 * of the data-header dir.
	 * <p>
	 * A documentation pdf has to match the regex ".*doc.*\\.pdf" to be found!
	 *
	 * @return The documentation PDF as a file, if found. <code>null</code> otherwise.
	 */
	public File findDocumentationFile() {
		/* Search next to the dataset-header XML */
		File[] headerDirFiles = getHeaderfile().getParentFile().listFiles();
		// listFiles returns null when the directory is missing or cannot be listed.
		if (headerDirFiles != null) {
			for (File f : headerDirFiles) {
				// Lower-cased first, so "UserDOC.PDF" matches. matches() needs the whole name to
				// fit, so "doc.pdf.bak" does not. The first hit in listing order wins.
				if (f.getName().toLowerCase().matches(".*doc.*\\.pdf")) {
					return f;
				}
			}
		}

		/* Search sub-dir "menu" where "menu" is resolved on the parent-dir of getHeaderfile() path */
		File[] menuDirFiles = getHeaderfile().getParentFile().toPath().resolve("menu").toFile().listFiles();
		if (menuDirFiles != null) {
			for (File f : menuDirFiles) {
				if (f.getName().toLowerCase().matches(".*doc.*\\.pdf")) {
					return f;
				}
			}
		}

		/* If nothing found --> return null */
		return null;
	}

	public int getExampleOrder() {
		return exampleOrder;
	}

	public void setExampleOrder(int exampleOrder) {
		this.exampleOrder = exampleOrder;
	}

	public static void main(String[] args) {
		ExampleDatasetInfo info = new ExampleDatasetInfo("Here will be the title",
				"... and the subtitle",
				"<html>and some text. <bf>html is fine for each</html>");

		try {
			XmlUtil.write(info, new File("/tmp/info.xml"));
		} catch (JAXBException e) {
			e.printStackTrace();
		}
	}

}
