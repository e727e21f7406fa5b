package edu.pritadex.commons.util;

import java.io.Serializable;

/**
 * Marks a class that is stored as XML through {@link XmlUtil}.
 */
public interface XmlStorable extends Serializable {
}
