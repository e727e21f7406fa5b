package edu.pritadex.commons.util;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;

import java.io.File;

/**
 * Reads and writes JAXB-mapped objects as XML files.
 */
public final class XmlUtil {

	private XmlUtil() {
	}

	public static Object read(File file, Class<?> type) throws JAXBException {
		return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(file);
	}

	/**
	 * Writes the object as indented XML, creating the parent folder when missing.
	 */
	public static void write(Object object, File file) throws JAXBException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null)
			parent.mkdirs();
		Marshaller marshaller = JAXBContext.newInstance(object.getClass()).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		marshaller.marshal(object, file);
	}
}
