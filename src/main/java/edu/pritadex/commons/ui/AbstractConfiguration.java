package edu.pritadex.commons.ui;

import edu.pritadex.commons.util.Storable;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlTransient;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;

/**
 * Base of an application's stored settings. It is not mapped by JAXB itself; it holds the window
 * size and position types the subclasses store.
 */
@XmlTransient
public abstract class AbstractConfiguration implements Serializable, Storable {
	private static final long serialVersionUID = 1L;

	/**
	 * A window size. JAXB sees only the two int fields.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class FrameSize implements Serializable {
		private static final long serialVersionUID = 1L;

		private int width;
		private int height;

		public FrameSize() {
		}

		public FrameSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public Dimension getDimension() {
			return new Dimension(width, height);
		}

		public void setDimension(Dimension dimension) {
			width = dimension.width;
			height = dimension.height;
		}
	}

	/**
	 * A window position on the screen. JAXB sees only the two int fields.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class FramePosition implements Serializable {
		private static final long serialVersionUID = 1L;

		private int x;
		private int y;

		public FramePosition() {
		}

		public FramePosition(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public Point getPoint() {
			return new Point(x, y);
		}

		public void setPoint(Point point) {
			x = point.x;
			y = point.y;
		}
	}
}
